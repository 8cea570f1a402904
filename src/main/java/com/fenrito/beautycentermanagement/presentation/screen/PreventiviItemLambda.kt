/*
 * Renders one row of a lazy list of quotes. invoke takes the item at the given index in items and
 * flags whether it equals the last element of filteredItems. It passes both, with the context, to
 * ItemListPreventivoComponent, together with a PreventivoActionsDialog built from the same item
 * and the shared screen state. filteredItems is read through its reference on every call, so the
 * last-row flag follows whatever list it holds at that moment.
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
import com.fenrito.beautycentermanagement.domain.model.PreventivoModel
import com.fenrito.beautycentermanagement.presentation.components.ItemListPreventivoComponent
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

// Content of one row in the list of quotes.
class PreventiviItemLambda(
    private val items: List<PreventivoModel>,
    private val filteredItems: Ref.ObjectRef<List<PreventivoModel>>,
    private val context: Context,
    private val viewModel: MainViewModel,
    private val coroutineScope: CoroutineScope,
    private val scaffoldState: ScaffoldState,
    private val navController: NavController,
    private val showLoading: MutableState<Boolean>,
    private val firebaseFirestore: FirebaseFirestore,
    private val firebaseAuth: FirebaseAuth,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // index must lie in 0 until items.size, or this lookup throws.
        val item = items[index]

        // The flag compares by equals, so every row equal to the last filtered element gets it;
        // last() throws if filteredItems is empty.
        ItemListPreventivoComponent(
            item,
            item == filteredItems.element.last(),
            context,
            PreventivoActionsDialog(
                context,
                item,
                viewModel,
                coroutineScope,
                scaffoldState,
                navController,
                showLoading,
                firebaseFirestore,
                firebaseAuth,
            ),
        )
    }
}
