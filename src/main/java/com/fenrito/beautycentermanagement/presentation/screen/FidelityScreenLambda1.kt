package com.fenrito.beautycentermanagement.presentation.screen

import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.compose.rememberNavController

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.FirebaseStorage

/**
 * Uses the default Firebase Auth, Firestore and Storage instances, so the default FirebaseApp must
 * exist first. The nav controller is new, so navigation stays within this composition;
 * onClickBack does nothing.
 */
internal val FidelityScreenLambda1: @Composable (() -> Unit) = @Composable {
    FidelityScreen(
        navController = rememberNavController(),
        context = LocalContext.current,
        scaffoldState = rememberScaffoldState(),
        coroutineScope = rememberCoroutineScope(),
        firebaseAuth = FirebaseAuth.getInstance(),
        firebaseFirestore = FirebaseFirestore.getInstance(),
        firebaseStorage = FirebaseStorage.getInstance(),
        model = null,
        onClickBack = { }
    )
}
