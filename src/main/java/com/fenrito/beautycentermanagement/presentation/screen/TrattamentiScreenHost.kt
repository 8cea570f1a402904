package com.fenrito.beautycentermanagement.presentation.screen

import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.FragmentActivity
import androidx.navigation.compose.rememberNavController
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore

@Composable
private fun TrattamentiScreenHost() {
    // Each dependency is created here. The nav controller, scaffold state and scope are remembered
    // across recompositions. the view model is null and back does nothing.
    TrattamentiScreen(
        navController = rememberNavController(),
        context = LocalContext.current,
        scaffoldState = rememberScaffoldState(),
        coroutineScope = rememberCoroutineScope(),
        firebaseAuth = FirebaseAuth.getInstance(),
        firebaseFirestore = FirebaseFirestore.getInstance(),
        viewModel = null,
        fragmentActivity = FragmentActivity(),
        onClickBack = {},
    )
}
