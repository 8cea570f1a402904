/*
 * Hosts the report section as a navigation graph with one route, "report", which is also its start
 * destination. It renders ReportScreen there with the caller's navController, Firebase instances,
 * scaffold state, coroutine scope and activity, and hands onClickBack straight to the screen.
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
import com.fenrito.beautycentermanagement.presentation.screen.ReportScreen
import kotlinx.coroutines.CoroutineScope

@Composable
fun NavigationReport(
  navController: NavHostController,
  context: Context,
  scaffoldState: ScaffoldState,
  coroutineScope: CoroutineScope,
  firebaseAuth: FirebaseAuth,
  firebaseFirestore: FirebaseFirestore,
  fragmentActivity: FragmentActivity,
  onClickBack: () -> Unit
) {
  NavHost(
    navController,
    startDestination = "report",
    modifier = Modifier.fillMaxWidth(),
  ) {
    composable(
      "report",
      enterTransition = { slideInHorizontally { _ -> 0 } },
      exitTransition = { slideOutHorizontally { _ -> 0 } }
    ) {
      // The arguments are positional and come in a different order from the promotions screens:
      // the Firebase instances come before the scaffold state and scope.
      ReportScreen(
        navController,
        context,
        firebaseAuth,
        firebaseFirestore,
        scaffoldState,
        coroutineScope,
        fragmentActivity,
        onClickBack
      )
    }
  }
}
