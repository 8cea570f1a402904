/*
 * Draws one grid cell for the section at a given position. It takes the name and icon from items
 * and the badge flag from notifiche at the same position. A click hands that position to
 * setFragment together with the navigation, context, activity, view model and PIN dialog state.
 */
package com.fenrito.beautycentermanagement.presentation.screen.old

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.fenrito.beautycentermanagement.domain.model.SezioneModel
import com.fenrito.beautycentermanagement.presentation.components.GridViewItemComponent
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel

private data class SezioneItemContent(
    val items: List<SezioneModel>,
    val notifiche: List<SezioneModel>?,
    val navController: NavHostController,
    val context: Context,
    val activity: AppCompatActivity,
    val viewModel: MainViewModel,
    val alertDialogInsertPinState: MutableState<Boolean>
): @Composable (LazyGridItemScope, Int) -> Unit {
    @Composable
    override fun invoke(p1: LazyGridItemScope, p2: Int) {
        val item = items[p2]
        // notifiche is matched to items by position: a null list or a null element gives false,
        // but a non-null list shorter than items throws on get.
        GridViewItemComponent(nome = item.nome,
            icona = item.icona,
            notifica = notifiche?.get(p2)?.notifica ?: false) {
            // setFragment receives only the position, not the item, so what it opens depends on
            // where the section sits in items.
            setFragment(p2,
                navController,
                context,
                activity,
                viewModel,
                alertDialogInsertPinState)
            }
    }
}
