/*
 * Hosts the notifications area in its own navigation graph with one destination, "notifiche". That
 * route is also the start destination, so NotificheScreen appears as soon as the NavHost is
 * composed. Every argument from the caller is forwarded unchanged to that screen, and the host
 * itself keeps no state.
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
import com.google.firebase.storage.FirebaseStorage
import com.fenrito.beautycentermanagement.presentation.screen.NotificheScreen
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * The position and onClickBack values are not read here; they only pass through to
 * NotificheScreen.
 */
@Composable
fun NavigationNotifiche(navController: NavHostController,
                        context: Context,
                        scaffoldState: ScaffoldState,
                        coroutineScope: CoroutineScope,
                        firebaseAuth: FirebaseAuth,
                        firebaseFirestore: FirebaseFirestore,
                        firebaseStorage: FirebaseStorage,
                        viewModel: MainViewModel,
                        position: Int,
                        onClickBack: () -> Unit) {
    NavHost(
        navController = navController,
        startDestination = "notifiche",
        modifier = Modifier.fillMaxWidth()
    ) {
        // Notifiche
        composable(
            route = "notifiche",
            enterTransition = {
                slideInHorizontally(initialOffsetX = { 0 })
            },
            exitTransition = {
                slideOutHorizontally(targetOffsetX = { 0 })
            }
        ) {
            // Arguments are passed by position, so their order must follow NotificheScreen's
            // parameter list.
            NotificheScreen(
                navController,
                context,
                scaffoldState,
                coroutineScope,
                firebaseAuth,
                firebaseFirestore,
                firebaseStorage,
                viewModel,
                position,
                onClickBack
            )
        }
    }
}
