/*
 * Renders a single row of a lazy buoni list from an index. It pairs the element at that index with
 * a new actions menu built from the shared context, view model, navigation, loading flag, Firebase
 * clients, coroutine scope and scaffold state.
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
import com.fenrito.beautycentermanagement.domain.model.BuonoModel
import com.fenrito.beautycentermanagement.presentation.components.ItemListBuonoComponent
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

/**
 * Builds one buono row; each composition creates a new BuoniItemActionsMenu for the row's element.
 */
internal class BuoniItemContent(
    private val items: List<BuonoModel>,
    private val filteredItems: Ref.ObjectRef<List<BuonoModel>>,
    private val context: Context,
    private val viewModel: MainViewModel?,
    private val navController: NavController,
    private val showLoading: MutableState<Boolean>,
    private val firebaseFirestore: FirebaseFirestore,
    private val firebaseAuth: FirebaseAuth,
    private val coroutineScope: CoroutineScope,
    private val scaffoldState: ScaffoldState
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must be valid for items. Otherwise the lookup throws
        // IndexOutOfBoundsException.
        val element = items[index]
        // isLastIndex compares by equality with the last element of the list held in
        // filteredItems, not by position. Any element equal to that one is flagged. If that list
        // is empty, last() throws NoSuchElementException.
        ItemListBuonoComponent(
            buono = element,
            isLastIndex = element == filteredItems.element.last(),
            context = context,
            buoniAction = BuoniItemActionsMenu(context, element, viewModel, navController, showLoading, firebaseFirestore, firebaseAuth, coroutineScope, scaffoldState)
        )
    }
}
