/*
 * Wraps a call to prodottiScreenContent as a function that takes a Composer and an Int. The
 * constructor captures every other argument the content needs, with the lists and the loading
 * state held under star-projected types. invoke casts those back to ProdottoModel lists and a
 * Boolean state. It then forwards all captured values in order and appends the Composer and Int it
 * receives.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.navigation.NavController
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Holds the captured values so the content can be run later with only a Composer and an Int.
 */
private class ProdottiScreenLambda27(
    private val items: SnapshotStateList<*>,
    private val filteredItems: SnapshotStateList<*>,
    private val selectedItems: SnapshotStateList<*>,
    private val navController: NavController,
    private val context: Context,
    private val scaffoldState: ScaffoldState,
    private val coroutineScope: CoroutineScope,
    private val firebaseAuth: FirebaseAuth,
    private val firebaseFirestore: FirebaseFirestore,
    private val viewModel: MainViewModel?,
    private val showLoading: MutableState<*>,
    private val selectedIndex: MutableIntState,
    private val index: Int,
    private val position: Int
) : Function2<Composer?, Int, Unit> {

    /**
     * Erasure means these casts pass for any SnapshotStateList or MutableState. A wrong element
     * type fails only later, when an element is read as ProdottoModel.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p0: Composer?, p1: Int) {
        // The argument order must match the parameter list. The three lists share one type, so
        // swapping them would still compile.
        prodottiScreenContent(
            items as SnapshotStateList<com.fenrito.beautycentermanagement.domain.model.ProdottoModel>,
            filteredItems as SnapshotStateList<com.fenrito.beautycentermanagement.domain.model.ProdottoModel>,
            selectedItems as SnapshotStateList<com.fenrito.beautycentermanagement.domain.model.ProdottoModel>,
            navController,
            context,
            scaffoldState,
            coroutineScope,
            firebaseAuth,
            firebaseFirestore,
            viewModel,
            showLoading as MutableState<Boolean>,
            selectedIndex,
            index,
            position,
            p0,
            p1
        )
    }
}
