/*
 * Wraps the administrator screen in its own navigation host, whose single route, amministratore,
 * is also the start destination. All inputs, including the Firebase handles, the coroutine scope,
 * the view model and the activity, go to AmministratoreScreen unchanged, so this host adds only
 * routing and transitions.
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
import com.fenrito.beautycentermanagement.presentation.screen.AmministratoreScreen
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel
import kotlinx.coroutines.CoroutineScope

@Composable
fun NavigationAmministratore(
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
    // With only one destination, this graph gives navController no other route to reach, so
    // leaving the screen depends on onClickBack and the caller.
    NavHost(navController = navController, startDestination = "amministratore", modifier = Modifier.fillMaxWidth()) {
        // The zero offsets make the enter and exit slides start and end in place, so no horizontal
        // motion shows; viewModel is passed under the parameter name model.
        composable(route = "amministratore", enterTransition = { slideInHorizontally(initialOffsetX = {0}) }, exitTransition = { slideOutHorizontally(targetOffsetX = {0}) }) { AmministratoreScreen(navController = navController, context = context, scaffoldState = scaffoldState, coroutineScope = coroutineScope, firebaseAuth = firebaseAuth, firebaseFirestore = firebaseFirestore, model = viewModel, fragmentActivity = fragmentActivity, onClickBack = onClickBack) }
    }
}
