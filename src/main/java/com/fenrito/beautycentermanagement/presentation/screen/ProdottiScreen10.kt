/*
 * Holds the state and services the products page needs and, when invoked from composition, chooses
 * between a loading indicator and the page content. The same showLoading MutableState is read here
 * and also handed to ContentPageProdotti, so whatever the content writes to it decides what this
 * class shows on the next recomposition. The three snapshot lists and the filter index are passed
 * on as references, so changes the content makes to them are shared with every other holder.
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
import com.fenrito.beautycentermanagement.domain.model.FornitoreModel
import com.fenrito.beautycentermanagement.domain.model.LavoroModel
import com.fenrito.beautycentermanagement.domain.model.ProdottoModel
import com.fenrito.beautycentermanagement.presentation.components.LoadingComponent
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Constructor arguments are stored unchanged and only forwarded. viewModel may be null and is
 * passed on without a check here.
 */
internal class ProdottiScreen10(
    private val showLoading: MutableState<Boolean>,
    private val listaProdotti: SnapshotStateList<ProdottoModel>,
    private val listaLavori: SnapshotStateList<LavoroModel>,
    private val listaFornitori: SnapshotStateList<FornitoreModel>,
    private val navController: NavController,
    private val context: Context,
    private val scaffoldState: ScaffoldState,
    private val coroutineScope: CoroutineScope,
    private val firebaseAuth: FirebaseAuth,
    private val firebaseFirestore: FirebaseFirestore,
    private val viewModel: MainViewModel?,
    private val selectedFilterState: MutableIntState
) {

    // Shows the loading indicator while loading, otherwise the products page.
    @Composable
    operator fun invoke() {
        // Reading showLoading.value inside a composable subscribes this call to the flag, so
        // switching it from true to false recomposes and replaces the indicator with the page.
        if (showLoading.value) {
            LoadingComponent(true)
        } else {
            // The content also receives showLoading, so it can bring the indicator back by setting
            // the flag to true.
            ContentPageProdotti(
                listaProdotti,
                listaLavori,
                listaFornitori,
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
}
