package com.fenrito.beautycentermanagement.presentation.screen

import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.compose.rememberNavController
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore

@Composable
private fun TurniScreenHost() {
    // Unlike TrattamentiScreenHost, no activity is passed. The getInstance calls return the
    // default Firebase instances. model must be a nullable parameter to accept null.
    TurniScreen(
        navController = rememberNavController(),
        context = LocalContext.current,
        scaffoldState = rememberScaffoldState(),
        coroutineScope = rememberCoroutineScope(),
        firebaseAuth = FirebaseAuth.getInstance(),
        firebaseFirestore = FirebaseFirestore.getInstance(),
        model = null,
        onClickBack = {},
    )
}
