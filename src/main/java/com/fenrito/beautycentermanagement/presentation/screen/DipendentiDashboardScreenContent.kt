/*
 * Returns a composable lambda that shows either a loading indicator or the dashboard page,
 * depending on the current value of showLoading. All other arguments, including showLoading
 * itself, are passed unchanged to ContentPageDipendenteDashboard.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.FirebaseStorage
import com.fenrito.beautycentermanagement.presentation.components.LoadingComponent
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * showLoading.value is read inside the lambda, so Compose recomposes it whenever that state
 * changes. That switches between the two branches.
 */
fun DipendentiDashboardScreenContent(
    showLoading: MutableState<Boolean>,
    context: Context,
    firebaseAuth: FirebaseAuth,
    firebaseFirestore: FirebaseFirestore,
    firebaseStorage: FirebaseStorage,
    scaffoldState: ScaffoldState,
    coroutineScope: CoroutineScope,
    image: MutableState<String>,
    navController: NavController,
    viewModel: MainViewModel?,
    bottomSheetNoteState: MutableState<Boolean>
): @Composable () -> Unit = {

    if (showLoading.value) LoadingComponent(true)
    else {

        // The argument order here differs from this function's own parameter list, for example
        // showLoading comes after firebaseStorage. Keep it matched to
        // ContentPageDipendenteDashboard's positional signature.
        ContentPageDipendenteDashboard(
            context,
            firebaseAuth,
            firebaseFirestore,
            firebaseStorage,
            showLoading,
            scaffoldState,
            coroutineScope,
            image,
            navController,
            viewModel,
            bottomSheetNoteState
        )

    }

}
