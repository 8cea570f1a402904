/*
 * Bundles one appointment with the screen's activity, context, view model, navigation,
 * preferences, Firebase clients, scaffold state and coroutine scope so that a no-argument callback
 * can later run eventSelected with them. Nothing is computed here. CalendarioScreenItemContent
 * builds one instance for each row it renders.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context

import androidx.compose.material.ScaffoldState
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.fenrito.beautycentermanagement.domain.model.AppuntamentoModel
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel
import com.fenrito.beautycentermanagement.utils.PreferencesManager

import kotlinx.coroutines.CoroutineScope

internal class CalendarioScreenEventSelectedAction(
    internal val filteredItem: AppuntamentoModel,
    internal val fragmentActivity: FragmentActivity,
    internal val context: Context,
    internal val viewModel: MainViewModel,
    internal val navController: NavController,
    internal val sharedPref: PreferencesManager,
    internal val firebaseAuth: FirebaseAuth,
    internal val firebaseFirestore: FirebaseFirestore,
    internal val scaffoldState: ScaffoldState,
    internal val coroutineScope: CoroutineScope
) : Function0<Unit> {
    /**
     * As a Function0<Unit>, an instance fits any () -> Unit slot. Every call repeats eventSelected
     * with the same captured values, passed in the order they were stored.
     */
    override fun invoke() {
        eventSelected(
            this.filteredItem,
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
    }
}
