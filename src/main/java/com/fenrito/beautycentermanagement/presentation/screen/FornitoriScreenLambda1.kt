package com.fenrito.beautycentermanagement.presentation.screen

import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.compose.rememberNavController

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore

/**
 * The nav controller, scaffold state and coroutine scope are created here and kept only across
 * recomposition. Firebase instances are the shared defaults; onClickBack does nothing.
 */
internal val FornitoriScreenLambda1: @Composable (() -> Unit) = @Composable {
    FornitoriScreen(
        navController = rememberNavController(),
        context = LocalContext.current,
        scaffoldState = rememberScaffoldState(),
        coroutineScope = rememberCoroutineScope(),
        firebaseAuth = FirebaseAuth.getInstance(),
        firebaseFirestore = FirebaseFirestore.getInstance(),
        model = null,
        onClickBack = { }
    )
}
