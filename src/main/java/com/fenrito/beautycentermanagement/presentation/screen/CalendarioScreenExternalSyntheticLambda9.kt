/*
 * Adapts a classic Android View click to the calendar's appointment handling. An instance
 * remembers one appointment and the screen's dependencies. When it is set as a view's click
 * listener, every click passes them to handleEventClick.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import android.view.View

import androidx.compose.material.ScaffoldState
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.fenrito.beautycentermanagement.domain.model.AppuntamentoModel
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel
import com.fenrito.beautycentermanagement.utils.PreferencesManager

import kotlinx.coroutines.CoroutineScope

class CalendarioScreenExternalSyntheticLambda9(
    val appointment: AppuntamentoModel,
    val fragmentActivity: FragmentActivity,
    val context: Context,
    val viewModel: MainViewModel,
    val navController: NavController,
    val sharedPref: PreferencesManager,
    val firebaseAuth: FirebaseAuth,
    val firebaseFirestore: FirebaseFirestore,
    val scaffoldState: ScaffoldState,
    val coroutineScope: CoroutineScope
) : View.OnClickListener {

    /**
     * The OnClickListener signature lets view be null. It is forwarded untouched as the last
     * argument, after the ten captured values, so handleEventClick alone decides how to treat it.
     */
    override fun onClick(view: View?) {
        handleEventClick(
            this.appointment,
            this.fragmentActivity,
            this.context,
            this.viewModel,
            this.navController,
            this.sharedPref,
            this.firebaseAuth,
            this.firebaseFirestore,
            this.scaffoldState,
            this.coroutineScope,
            view
        )
    }
}
