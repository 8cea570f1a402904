/*
 * Renders one home grid cell. The section at the given index supplies label and icon, and a click
 * asks HomeFragment.setFragment to open that position, sharing the PIN dialog state so the
 * fragment can raise it.
 */
package com.fenrito.beautycentermanagement.presentation.fragment

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.fenrito.beautycentermanagement.domain.model.SezioneModel
import com.fenrito.beautycentermanagement.presentation.components.GridViewItemComponent

class HomeFragmentItemContent(
    private val items: List<SezioneModel>,
    private val notifiche: List<SezioneModel>?,
    private val fragment: HomeFragment,
    private val alertDialogInsertPinState: MutableState<Boolean>
) {

    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        val item = items[index]

        // A null notifiche list shows no badge; a non-null one must be at least as long as items,
        // since get(index) throws otherwise.
        GridViewItemComponent(
            text = item.nome,
            painter = item.icona,
            notifica = notifiche?.get(index)?.notifica ?: false,
            onClick = {
                fragment.setFragment(
                    position = index,
                    alertDialogInsertPinState = alertDialogInsertPinState
                )
            }
        )
    }

}
