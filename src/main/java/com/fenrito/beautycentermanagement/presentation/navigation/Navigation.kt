package com.fenrito.beautycentermanagement.presentation.navigation

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.FirebaseStorage
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * auth, firestore, storage and state are nullable, so callers may pass null for them.
 */
@Composable
fun Navigation(
    navController: NavHostController,
    context: Context,
    auth: FirebaseAuth?,
    firestore: FirebaseFirestore?,
    storage: FirebaseStorage?,
    activity: AppCompatActivity,
    mainViewModel: MainViewModel,
    showLoading: MutableState<Boolean>,
    state: ScaffoldState?,
    coroutineScope: CoroutineScope
){
    // startDestination "home" has to match a route declared inside this builder block.
    NavHost(
        navController = navController,
        startDestination = "home",
        modifier = Modifier.fillMaxWidth()
    ) {

    }
}
