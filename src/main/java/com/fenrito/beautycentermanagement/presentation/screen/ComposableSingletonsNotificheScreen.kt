/*
 * Holds two composable lambdas: lambda1 draws nothing, and lambda2 builds every dependency
 * NotificheScreen takes and shows the screen with them. The navigation, scaffold and coroutine
 * state are remembered, so they survive recomposition, and the Firebase handles come from the
 * default app's shared instances.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.compose.rememberNavController
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.FirebaseStorage

@Suppress("ktlint:standard:class-naming")
internal object ComposableSingletonsNotificheScreen {
    @JvmField
    val lambda1: @Composable () -> Unit = { }

    @JvmField
    val lambda2: @Composable () -> Unit =
        @Composable {
            val navController = rememberNavController()
            val context = LocalContext.current
            val scaffoldState = rememberScaffoldState()
            // The scope is tied to this composition and is cancelled when lambda2 leaves it, so
            // any work launched through it stops then.
            val scope = rememberCoroutineScope()
            val auth = FirebaseAuth.getInstance()
            val firestore = FirebaseFirestore.getInstance()
            val storage = FirebaseStorage.getInstance()

            // The trailing lambda is empty, so whatever NotificheScreen reports through it is
            // ignored here.
            NotificheScreen(
                navController = navController,
                context = context,
                scaffoldState = scaffoldState,
                scope = scope,
                auth = auth,
                firestore = firestore,
                storage = storage,
                adminIdToManage = null,
                initialTabIndex = 0
            ) { }
        }
}
