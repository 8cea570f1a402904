/*
 * Builds the navigation graph for the calendar section: a NavHost on the given controller that
 * starts at "calendario" and also hosts "appuntamentoOperazioni". Every parameter is passed
 * unchanged to whichever screen is shown, so both screens share one controller, scaffold,
 * coroutine scope, Firebase instances, view model and activity. Each destination logs an analytics
 * event through CommonMethod before drawing its screen.
 */
package com.fenrito.beautycentermanagement.presentation.navigation

import android.content.Context
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.fenrito.beautycentermanagement.presentation.screen.AppuntamentoOperazioniScreen
import com.fenrito.beautycentermanagement.presentation.screen.CalendarioScreen
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel
import com.fenrito.beautycentermanagement.utils.CommonMethod
import kotlinx.coroutines.CoroutineScope

@Composable
fun NavigationCalendario(
    navController: NavHostController,
    context: Context,
    scaffoldState: ScaffoldState,
    coroutineScope: CoroutineScope,
    firebaseAuth: FirebaseAuth,
    firebaseFirestore: FirebaseFirestore,
    viewModel: MainViewModel,
    fragmentActivity: FragmentActivity,
    onClickBack: () -> Unit) {

    // Calendario
    NavHost(navController = navController,
        startDestination = "calendario",
        modifier = Modifier.fillMaxWidth()){

        // Both offset lambdas return 0, so each slide starts and ends at the content's own
        // position and causes no horizontal motion. The other route uses the same pair.
        composable (route = "calendario",
            enterTransition = {slideInHorizontally(initialOffsetX = { 0 }) },
            exitTransition = { slideOutHorizontally(targetOffsetX = { 0 }) }) {

            // This call sits directly in the destination's composable body, so it runs again on
            // every recomposition, not only on first arrival.
            CommonMethod.setFirebaseAnalytics("Calendario", "Fragment", context)

            CalendarioScreen(navController, context, scaffoldState,coroutineScope, firebaseAuth, firebaseFirestore, viewModel, fragmentActivity, onClickBack)
        }

        // The route takes no arguments, so anything the screen needs must come from the parameters
        // passed below.
        composable (route = "appuntamentoOperazioni",
            enterTransition = {slideInHorizontally(initialOffsetX = { 0 }) },
            exitTransition = { slideOutHorizontally(targetOffsetX = { 0 }) }) {

            CommonMethod.setFirebaseAnalytics("AppuntamentoOperazioni", "Fragment", context)

            AppuntamentoOperazioniScreen(navController, context, scaffoldState,coroutineScope, firebaseAuth, firebaseFirestore, viewModel, fragmentActivity, onClickBack)
        }
    }
}
