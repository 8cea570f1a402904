/*
 * Sets up the account section's two destinations, starting on the account page. Both screens
 * receive the same controller, scaffold state, scope, Firebase instances, view model and back
 * action. Because of this, values kept in the view model carry over from one screen to the other.
 */
package com.fenrito.beautycentermanagement.presentation.navigation

import android.content.Context
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.gson.Gson
import com.fenrito.beautycentermanagement.domain.model.InformazioneModel
import com.fenrito.beautycentermanagement.presentation.screen.AccountOperazioniScreen
import com.fenrito.beautycentermanagement.presentation.screen.AccountScreen
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Account graph: the account page and its editor, which receives the InformazioneModel as JSON in
 * the {informazioni} path argument and parses it back.
 */
@Composable
fun NavigationAccount(
    navController: NavHostController, context: Context, scaffoldState: ScaffoldState,
    coroutineScope: CoroutineScope, firebaseAuth: FirebaseAuth, firebaseFirestore: FirebaseFirestore,
    viewModel: MainViewModel, onClickBack: () -> Unit
) {
    NavHost(navController = navController, startDestination = Destinations.ROUTE_ACCOUNT, modifier = Modifier.fillMaxWidth()) {
        // Both offset lambdas return 0, so the slide starts and ends in place and produces no
        // visible movement.
        composable(route = Destinations.ROUTE_ACCOUNT, enterTransition = { slideInHorizontally(initialOffsetX = {0}) }, exitTransition = { slideOutHorizontally(targetOffsetX = {0}) }) {
            AccountScreen(navController, context, scaffoldState, coroutineScope, firebaseAuth, firebaseFirestore, viewModel, onClickBack)
        }
        // If the argument is absent, getString yields null and Gson's fromJson returns null for
        // null input, so the elvis falls back to a default InformazioneModel(). Malformed JSON
        // throws a JsonSyntaxException instead.
        composable(route = Destinations.ROUTE_ACCOUNT_OPERAZIONI, enterTransition = { slideInHorizontally(initialOffsetX = {0}) }, exitTransition = { slideOutHorizontally(targetOffsetX = {0}) }) { entry ->
            val informazioni = Gson().fromJson(entry.arguments?.getString("informazioni"), InformazioneModel::class.java) ?: InformazioneModel()
            // The editor gets the copy parsed from JSON, not an object shared with AccountScreen.
            AccountOperazioniScreen(navController, context, scaffoldState, coroutineScope, firebaseAuth, firebaseFirestore, viewModel, informazioni, onClickBack)
        }
    }
}
