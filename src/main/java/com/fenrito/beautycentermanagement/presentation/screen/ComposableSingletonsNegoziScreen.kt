/*
 * Holds one composable lambda that builds every dependency NegoziScreen takes and renders the
 * screen with them, so its caller supplies nothing. Navigation, scaffold and coroutine state are
 * remembered across recompositions, while the three Firebase handles come from the default app's
 * shared instances.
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
internal object ComposableSingletonsNegoziScreen {
    @JvmField
    val lambda1: @Composable () -> Unit =
        @Composable {
            val navController = rememberNavController()
            val context = LocalContext.current
            val scaffoldState = rememberScaffoldState()
            val scope = rememberCoroutineScope()
            val auth = FirebaseAuth.getInstance()
            val firestore = FirebaseFirestore.getInstance()
            val storage = FirebaseStorage.getInstance()

            // The trailing lambda is empty, so any callback NegoziScreen fires through it does
            // nothing here.
            NegoziScreen(
                navController = navController,
                context = context,
                scaffoldState = scaffoldState,
                scope = scope,
                auth = auth,
                firestore = firestore,
                storage = storage,
                adminIdToManage = null
            ) { }
        }
}
