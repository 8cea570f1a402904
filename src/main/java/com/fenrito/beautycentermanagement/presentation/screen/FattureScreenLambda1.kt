package com.fenrito.beautycentermanagement.presentation.screen

import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.compose.rememberNavController

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore

/**
 * FirebaseAuth and Firestore getInstance need the default FirebaseApp already initialized. The nav
 * controller, scaffold state and scope are new and survive only recomposition; onClickBack does
 * nothing.
 */
internal val FattureScreenLambda1: @Composable (() -> Unit) = @Composable {
    FattureScreen(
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
