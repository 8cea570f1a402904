/*
 * Draws one row of a lazy list of LavoroModel. It takes the model at the given index and renders
 * it with ItemListIncassoComponent, passing the currency check string, the client list and the
 * context.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.fenrito.beautycentermanagement.domain.model.LavoroModel
import com.fenrito.beautycentermanagement.presentation.components.ItemListIncassoComponent

class IncassiScreenItemContent(
    internal val items: List<LavoroModel>,
    internal val checkMonete: String,
    internal val context: Context
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must be within items, or the lookup throws IndexOutOfBoundsException.
        val model = items[index]
        // The last-row flag compares with listaLavoriIncassi.last() by equality, and last() throws
        // if that list is empty.
        ItemListIncassoComponent(
            model,
            model == listaLavoriIncassi.last(),
            checkMonete,
            listaClientiIncassi,
            context,
            IncassiScreenEmptyAction
        )
    }
}
