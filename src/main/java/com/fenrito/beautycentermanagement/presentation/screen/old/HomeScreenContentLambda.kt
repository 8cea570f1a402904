/*
 * Wraps the home screen content call as a composable function object. The ten values it needs are
 * stored as properties when the object is built, and each invoke passes them unchanged to
 * ContentPageHome. The two MutableState flags are passed as the same objects, so writes made
 * through them are seen by anyone else holding those states.
 */
package com.fenrito.beautycentermanagement.presentation.screen.old

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * As a data class, its equals and hashCode cover all ten properties, so two instances built from
 * the same values compare equal.
 */
private data class HomeScreenContentLambda(
    val scaffoldState: ScaffoldState,
    val coroutineScope: CoroutineScope,
    val context: Context,
    val navController: NavHostController,
    val mAuth: FirebaseAuth,
    val dbFirestore: FirebaseFirestore,
    val viewModel: MainViewModel,
    val activity: AppCompatActivity,
    val showLoading: MutableState<Boolean>,
    val alertDialogInsertPinState: MutableState<Boolean>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Arguments are positional, so their order must match ContentPageHome's parameter list;
        // swapping the two MutableState<Boolean> values would still compile.
        ContentPageHome(
            scaffoldState,
            coroutineScope,
            context,
            navController,
            mAuth,
            dbFirestore,
            viewModel,
            activity,
            showLoading,
            alertDialogInsertPinState
        )
    }
}
