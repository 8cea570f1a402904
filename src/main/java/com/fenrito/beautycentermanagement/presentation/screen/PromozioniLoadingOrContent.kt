/*
 * Switches the promotions screen between a loading indicator and its content. The value of
 * showLoading picks the branch. Every other argument is passed on unchanged to
 * ContentPagePromozioni, and showLoading itself is passed on as well.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.navigation.NavController

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.fenrito.beautycentermanagement.domain.model.PromozioneModel
import com.fenrito.beautycentermanagement.presentation.components.LoadingComponent
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel

import kotlinx.coroutines.CoroutineScope

@Composable
internal fun PromozioniLoadingOrContent(
    showLoading: MutableState<Boolean>,
    listaPromozioni: SnapshotStateList<PromozioneModel>,
    navController: NavController,
    context: Context,
    scaffoldState: ScaffoldState,
    coroutineScope: CoroutineScope,
    firebaseAuth: FirebaseAuth,
    firebaseFirestore: FirebaseFirestore,
    viewModel: MainViewModel?,
    selectedFilterState: MutableIntState
) {
    // Reading showLoading.value subscribes this composable to that state, so any write to it
    // recomposes this function and swaps the branch shown.
    if (showLoading.value) {
        LoadingComponent(true)
    } else {
        // Arguments are positional, so their order must match ContentPagePromozioni's parameters.
        // There showLoading comes after viewModel, unlike in this function's own signature, and
        // viewModel may be null.
        ContentPagePromozioni(
            listaPromozioni,
            navController,
            context,
            scaffoldState,
            coroutineScope,
            firebaseAuth,
            firebaseFirestore,
            viewModel,
            showLoading,
            selectedFilterState
        )
    }
}
