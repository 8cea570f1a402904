/*
 * Shows either a loading indicator or the treatments page, depending on showLoading, and forwards
 * every collaborator unchanged to ContentPageTrattamenti. The page receives the same showLoading
 * state that gates it. Any write to that state therefore makes this body recompose and switch
 * branches. selectedFilterState is handed over as the order parameter.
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
import com.fenrito.beautycentermanagement.domain.model.TrattamentoModel
import com.fenrito.beautycentermanagement.presentation.components.LoadingComponent
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel

import kotlinx.coroutines.CoroutineScope

/**
 * viewModel may be null, and it is passed on as mainViewModel without being checked here.
 */
internal class TrattamentiScreenBody(
    private val showLoading: MutableState<Boolean>,
    private val listaTrattamenti: SnapshotStateList<TrattamentoModel>,
    private val navController: NavController,
    private val context: Context,
    private val scaffoldState: ScaffoldState,
    private val coroutineScope: CoroutineScope,
    private val firebaseAuth: FirebaseAuth,
    private val firebaseFirestore: FirebaseFirestore,
    private val viewModel: MainViewModel?,
    private val selectedFilterState: MutableIntState
): @Composable () -> Unit
{
    @Composable
    override fun invoke() {

        // Reading showLoading.value during composition subscribes this body to that state, so
        // every change re-runs this branch choice.
        if (showLoading.value) {
            LoadingComponent(true)
        } else {
            ContentPageTrattamenti(
                listaTrattamenti = listaTrattamenti,
                navController = navController,
                context = context,
                scaffoldState = scaffoldState,
                coroutineScope = coroutineScope,
                firebaseAuth = firebaseAuth,
                firebaseFirestore = firebaseFirestore,
                mainViewModel = viewModel,
                showLoading = showLoading,
                order = selectedFilterState
            )
        }

    }
}
