/*
 * Renders one row of the calendar's lazy appointment list. For the given index it reads the item
 * from items and checks whether it equals the final entry of listaAppuntamenti. It hands both
 * results to ItemListAppuntamentoComponent, along with a CalendarioScreenEventSelectedAction that
 * carries the same appointment and the screen's dependencies.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.fenrito.beautycentermanagement.domain.model.AppuntamentoModel
import com.fenrito.beautycentermanagement.presentation.components.ItemListAppuntamentoComponent
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel
import com.fenrito.beautycentermanagement.utils.PreferencesManager

import androidx.compose.material.ScaffoldState

import kotlinx.coroutines.CoroutineScope

class CalendarioScreenItemContent(
    internal val items: List<Any>,
    internal val listaAppuntamenti: List<AppuntamentoModel>?,
    internal val context: Context,
    internal val fragmentActivity: FragmentActivity,
    internal val viewModel: MainViewModel,
    internal val navController: NavController,
    internal val sharedPref: PreferencesManager,
    internal val firebaseAuth: FirebaseAuth,
    internal val firebaseFirestore: FirebaseFirestore,
    internal val scaffoldState: ScaffoldState,
    internal val coroutineScope: CoroutineScope
) {
    @Composable
    fun invoke(lazyItemScope: LazyItemScope, it: Int) {
        // Every entry of items must be an AppuntamentoModel, or this cast throws. An index outside
        // items throws even earlier.
        val appointment = items[it] as AppuntamentoModel
        // The flag is true when the appointment equals the last element of listaAppuntamenti, so
        // an earlier entry equal to it is flagged too. A null list throws here, and an empty one
        // throws from last(). A fresh action is built on every composition.
        ItemListAppuntamentoComponent(
            appointment,
            appointment == listaAppuntamenti!!.last(),
            context,
            CalendarioScreenEventSelectedAction(
                appointment,
                this.fragmentActivity,
                this.context,
                this.viewModel,
                this.navController,
                this.sharedPref,
                this.firebaseAuth,
                this.firebaseFirestore,
                this.scaffoldState,
                this.coroutineScope
            )
        )
    }
}
