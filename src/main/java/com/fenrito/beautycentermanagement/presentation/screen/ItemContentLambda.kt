/*
 * Renders one row of a lazy list of ClienteSelectedModel entries by casting items[index], flagging
 * whether it equals the final entry of lista, and passing both to ItemListMessaggioComponent. The
 * items list and lista are read separately, and the shared selezionati state holds the count of
 * selected entries in lista.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import com.fenrito.beautycentermanagement.presentation.components.ItemListMessaggioComponent

class ItemContentLambda(
    private val items: List<Any>,
    private val lista: List<ClienteSelectedModel>,
    private val context: Context,
    private val selezionati: MutableIntState
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Any element that is not a ClienteSelectedModel throws ClassCastException here.
        val item = items[index] as ClienteSelectedModel
        val isLast = (item == lista.last())
        ItemListMessaggioComponent(
            item,
            context,
            isLast,
        ) {
            // Recounts the whole list each time, e.g. two selected entries out of five store 2,
            // instead of incrementing or decrementing a counter.
            selezionati.value = lista.filter { it.isSelected }.size
        }
    }
}
