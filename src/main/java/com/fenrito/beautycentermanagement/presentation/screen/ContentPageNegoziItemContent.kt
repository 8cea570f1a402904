/*
 * Renders one row of a shop list. It takes the shop model at an index, flags whether that model is
 * the last filtered item, and passes it to ItemListNegozioComponent with two callbacks.
 * NegozioActionsDialog is the open-item callback and DeleteImageDialog is the delete-image
 * callback. Both receive the same Firebase clients, view model, scaffold and coroutine scope, and
 * DeleteImageDialog also gets the shared loading flag.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.FirebaseStorage
import com.fenrito.beautycentermanagement.domain.model.NegozioModel
import com.fenrito.beautycentermanagement.presentation.components.ItemListNegozioComponent
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel

import kotlinx.coroutines.CoroutineScope

import kotlin.jvm.internal.Ref

/**
 * filteredItems is read through its Ref on every call to item, so each composition sees the list
 * the holder points to at that moment.
 */
internal class ContentPageNegoziItemContent(
    private val items: List<NegozioModel>,
    private val filteredItems: Ref.ObjectRef<List<NegozioModel>>,
    private val firebaseAuth: FirebaseAuth,
    private val firebaseStorage: FirebaseStorage,
    private val context: Context,
    private val viewModel: MainViewModel,
    private val navController: NavController,
    private val firebaseFirestore: FirebaseFirestore,
    private val scaffoldState: ScaffoldState,
    private val coroutineScope: CoroutineScope,
    private val showLoading: MutableState<Boolean>
    ) {
    @Composable
    fun item(scope: LazyItemScope, index: Int) {
        // index must lie within items, or the lookup throws IndexOutOfBoundsException.
        val item = items[index]
        // The item comes from items but is compared with the last element of filteredItems. last()
        // throws NoSuchElementException when that list is empty.
        val lastElementVisible = (item == filteredItems.element.last())

        ItemListNegozioComponent(
            negozio = item,
            firebaseAuth = firebaseAuth,
            firebaseStorage = firebaseStorage,
            isLast = lastElementVisible,
            itemOpen = NegozioActionsDialog(
                context,
                item,
                viewModel,
                navController,
                firebaseAuth,
                firebaseFirestore,
                scaffoldState,
                coroutineScope,
                firebaseStorage
            ),
            showDialogListener = DeleteImageDialog(
                context = context,
                showLoading = showLoading,
                filteredItem = item,
                firebaseStorage = firebaseStorage,
                firebaseAuth = firebaseAuth,
                firebaseFirestore = firebaseFirestore,
                viewModel = viewModel
            )
        )
    }
}
