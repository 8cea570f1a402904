/*
 * Hosts a two-screen navigation graph that opens on the "buoni" route and can also show
 * "buonoOperazioni". Both screens get the same navigation controller, scaffold state, coroutine
 * scope, Firebase instances, view model and back callback, so any state they share travels through
 * these objects.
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
import com.fenrito.beautycentermanagement.presentation.screen.BuoniScreen
import com.fenrito.beautycentermanagement.presentation.screen.BuonoOperazioniScreen
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel
import kotlinx.coroutines.CoroutineScope

@Composable
fun NavigationBuoni(
    navController: NavHostController,
    context: Context,
    scaffoldState: ScaffoldState,
    coroutineScope: CoroutineScope,
    firebaseAuth: FirebaseAuth,
    firebaseFirestore: FirebaseFirestore,
    viewModel: MainViewModel,
    fragmentActivity: FragmentActivity,
    onClickBack: () -> Unit,
) {

    // The route strings here must match exactly the strings given to navController.navigate, or
    // navigation fails to find the destination.
    NavHost(
        navController = navController,
        startDestination = "buoni",
        modifier = Modifier.fillMaxWidth()
    ) {

        // The offset lambdas return 0, so the slide starts and ends at the screen's own position
        // and the screen moves no distance when it enters or leaves.
        composable(
            route = "buoni",
            enterTransition = { slideInHorizontally { 0 } },
            exitTransition = { slideOutHorizontally { 0 } }
        ) {
            // The view model goes to the parameter named model here, but to viewModel on the other
            // screen.
            BuoniScreen(
                navController = navController,
                context = context,
                scaffoldState = scaffoldState,
                coroutineScope = coroutineScope,
                firebaseAuth = firebaseAuth,
                firebaseFirestore = firebaseFirestore,
                model = viewModel,
                fragmentActivity = fragmentActivity,
                onClickBack = onClickBack
            )
        }

        // This route takes no arguments, so the screen receives only the shared objects passed
        // below.
        composable(
            route = "buonoOperazioni",
            enterTransition = { slideInHorizontally { 0 } },
            exitTransition = { slideOutHorizontally { 0 } }
        ) {
            // It gets the same onClickBack as the start screen, not a callback that pops back to
            // "buoni".
            BuonoOperazioniScreen(
                navController = navController,
                context = context,
                scaffoldState = scaffoldState,
                coroutineScope = coroutineScope,
                firebaseAuth = firebaseAuth,
                firebaseFirestore = firebaseFirestore,
                viewModel = viewModel,
                onClickBack = onClickBack
            )
        }

    }
}
