/*
 * Composable entry point for the buoni screen. It holds every dependency the page needs and
 * chooses between a loading indicator and the page content. Because invoke reads the shared
 * loading state, Compose recomposes it and swaps the view whenever that flag changes.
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
import com.fenrito.beautycentermanagement.domain.model.BuonoModel
import com.fenrito.beautycentermanagement.presentation.components.LoadingComponent
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel
import kotlinx.coroutines.CoroutineScope

@Suppress("UNCHECKED_CAST", "DEPRECATION")
class BuoniScreenContent (private val showLoading: MutableState<Boolean>, private val listaBuoni: SnapshotStateList<BuonoModel>, private val navController: NavController, private val context: Context, private val scaffoldState: ScaffoldState, private val coroutineScope: CoroutineScope, private val firebaseAuth: FirebaseAuth, private val firebaseFirestore: FirebaseFirestore, private val viewModel: MainViewModel?, private val selectedFilterState: MutableIntState) {
    @Composable
    operator fun invoke() {
        // While showLoading is true, only LoadingComponent is shown. Otherwise, ContentPageBuoni
        // receives every stored value, with the view model passed as model. The same MutableState
        // is handed on, so the page can raise the flag and switch back to the loader.
        if(this.showLoading.value) LoadingComponent(true) else ContentPageBuoni(listaBuoni = this.listaBuoni, navController = this.navController, context = this.context, scaffoldState = this.scaffoldState, coroutineScope = this.coroutineScope, firebaseAuth = this.firebaseAuth, firebaseFirestore = this.firebaseFirestore, model = this.viewModel, showLoading = this.showLoading, selectedFilterState = this.selectedFilterState)
    }
}
