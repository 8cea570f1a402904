/*
 * Builds the per-cell content lambda for a lazy grid. For a given index it reads the SezioneModel
 * from items and draws a GridViewItemComponent with that section's nome and icona. Its click is
 * wired to DipendenteActionHandler, which receives the navigation, Firebase, coroutine and
 * scaffold objects unchanged.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.FirebaseStorage
import com.fenrito.beautycentermanagement.domain.model.SezioneModel
import com.fenrito.beautycentermanagement.presentation.components.GridViewItemComponent
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * The returned lambda runs with a LazyGridItemScope receiver and an index. items[index] throws if
 * the index is outside 0 until items.size, so the grid's item count must match items.
 * DipendenteActionHandler is called during composition and gets only the position, not the
 * SezioneModel.
 */
@OptIn(ExperimentalFoundationApi::class)
fun ContentPageDipendenteDashboardItemContent(
    items: List<SezioneModel>,
    viewModel: MainViewModel?,
    navController: NavController,
    bottomSheetNoteState: MutableState<Boolean>,
    context: Context,
    firebaseAuth: FirebaseAuth,
    firebaseStorage: FirebaseStorage,
    firebaseFirestore: FirebaseFirestore,
    coroutineScope: CoroutineScope,
    scaffoldState: ScaffoldState
): @Composable LazyGridItemScope.(Int) -> Unit = { index ->
    val item = items[index]
    GridViewItemComponent(
        item.nome,
        item.icona,
        false,
        onClick = DipendenteActionHandler(
            index,
            viewModel,
            navController,
            bottomSheetNoteState,
            context,
            firebaseAuth,
            firebaseStorage,
            firebaseFirestore,
            coroutineScope,
            scaffoldState
        )
    )
}
