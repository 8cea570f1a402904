/*
 * Draws one prize row of a lazy list: invoke takes a row index, reads that prize from items and
 * renders it with ItemListPremioComponent. The filtered list is read through a shared reference,
 * so whatever it holds at composition time decides which row is marked as focused. Clicking a row
 * opens an options dialog. Its choices go to PremioOptionsListener, which receives the view model,
 * navigation, Firestore, auth, coroutine scope and snackbar state held here and uses none of them
 * until a choice is made.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.app.AlertDialog
import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.domain.model.PremioModel
import com.fenrito.beautycentermanagement.presentation.components.ItemListPremioComponent
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

/**
 * filteredItems is a mutable holder rather than a plain list, so the caller can swap the list
 * after construction and each later composition compares against the newest one.
 */
class PremiItemsContent(
    private val items: List<PremioModel>,
    private val filteredItems: Ref.ObjectRef<List<PremioModel>>,
    private val context: Context,
    private val viewModel: MainViewModel?,
    private val navController: NavController,
    private val showLoading: MutableState<Boolean>,
    private val firebaseFirestore: FirebaseFirestore,
    private val firebaseAuth: FirebaseAuth,
    private val coroutineScope: CoroutineScope,
    private val scaffoldState: ScaffoldState
) {
    /**
     * Called once per emitted row; index counts into items, not into filteredItems, so the two
     * lists may differ in size.
     */
    @Composable
    public operator fun invoke(scope: LazyItemScope, index: Int) {
        // get throws IndexOutOfBoundsException when index is outside 0 until items.size.
        val model: PremioModel = this.items.get(index)
        // currentFocus is true when this model equals the last filtered element; last() throws if
        // that list is empty. Each click builds a fresh dialog whose choices go to
        // PremioOptionsListener for this model.
        ItemListPremioComponent(
            cliente = model,
            currentFocus = model == this.filteredItems.element.last(),
            context = this.context,
            clickListener = {
                val builder = AlertDialog.Builder(this.context)
                builder.setTitle(model.nome_premio)
                builder.setItems(
                    R.array.common_action,
                    PremioOptionsListener(
                        viewModel = this.viewModel,
                        filteredItem = model,
                        navController = this.navController,
                        context = this.context,
                        showLoading = this.showLoading,
                        firebaseFirestore = this.firebaseFirestore,
                        firebaseAuth = this.firebaseAuth,
                        coroutineScope = this.coroutineScope,
                        scaffoldState = this.scaffoldState
                    )
                )
                    .show()
            }
        )
    }
}
