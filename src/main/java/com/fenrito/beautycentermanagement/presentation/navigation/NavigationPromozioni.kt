/*
 * Hosts the promotions section as a nested navigation graph with two routes, "promozioni" (the
 * start) and "promozioneOperazioni", each rendering its own screen. Both screens get the same
 * navController, scaffold state, coroutine scope, Firebase instances and MainViewModel, so state
 * held in the view model carries over when one route navigates to the other.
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
import com.fenrito.beautycentermanagement.presentation.screen.PromozioneOperazioniScreen
import com.fenrito.beautycentermanagement.presentation.screen.PromozioniScreen
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel
import kotlinx.coroutines.CoroutineScope

@Composable
fun NavigationPromozioni(
  navController: NavHostController,
  context: Context,
  scaffoldState: ScaffoldState,
  coroutineScope: CoroutineScope,
  firebaseAuth: FirebaseAuth,
  firebaseFirestore: FirebaseFirestore,
  viewModel: MainViewModel,
  fragmentActivity: FragmentActivity,
  onClickBack: () -> Unit
) {
  // startDestination must match one of the route strings declared below. Calls such as
  // navigate("promozioneOperazioni") resolve against these same literals, so renaming a route
  // means changing every caller too.
  NavHost(
    navController,
    startDestination = "promozioni",
    modifier = Modifier.fillMaxWidth(),
  ) {
    composable(
      "promozioni",
      enterTransition = { slideInHorizontally { _ -> 0 } },
      exitTransition = { slideOutHorizontally { _ -> 0 } }
    ) {
      PromozioniScreen(
        navController,
        context,
        scaffoldState,
        coroutineScope,
        firebaseAuth,
        firebaseFirestore,
        viewModel,
        fragmentActivity,
        onClickBack
      )
    }

    // -------------------- Promozione Operazioni -------------------- //
    composable(
      "promozioneOperazioni",
      enterTransition = { slideInHorizontally { _ -> 0 } },
      exitTransition = { slideOutHorizontally { _ -> 0 } }
    ) {
      // Unlike the start screen, this one is not passed fragmentActivity.
      PromozioneOperazioniScreen(
        navController,
        context,
        scaffoldState,
        coroutineScope,
        firebaseAuth,
        firebaseFirestore,
        viewModel,
        onClickBack
      )
    }
  }
}
