/*
 * Holds the values captured for one screen entry and, when Compose calls it with a composer and
 * change flags, passes them all in order to preventivoOperazioniLambda, returning its result. The
 * fields are fixed at construction, so every invoke replays the same states, snapshot lists,
 * items, index and count. Only composer and changed vary between calls.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel
import kotlinx.coroutines.CoroutineScope

// Forwards the captured values together with the composer to the screen's content lambda.
class PreventivoOperazioniLambda7(
    val context: Context,
    val viewModel: MainViewModel,
    val state: MutableIntState,
    val secondState: MutableState<*>,
    val string: String,
    val list: SnapshotStateList<*>,
    val secondList: SnapshotStateList<*>,
    val thirdList: SnapshotStateList<*>,
    val fourthList: SnapshotStateList<*>,
    val fifthList: SnapshotStateList<*>,
    val softwareKeyboardController: SoftwareKeyboardController?,
    val coroutineScope: CoroutineScope,
    val scaffoldState: ScaffoldState,
    val thirdState: MutableState<*>,
    val fourthState: MutableState<*>,
    val fifthState: MutableState<*>,
    val items: List<*>,
    val index: Int,
    val count: Int,
) : Function2<Composer?, Int, Any?> {

    /**
     * The captured values go first and composer and changed go last; the call's order matches the
     * declared field order, so any added field needs a matching slot there.
     */
    override fun invoke(composer: Composer?, changed: Int): Any? {
        return preventivoOperazioniLambda(
            context,
            viewModel,
            state,
            secondState,
            string,
            list,
            secondList,
            thirdList,
            fourthList,
            fifthList,
            softwareKeyboardController,
            coroutineScope,
            scaffoldState,
            thirdState,
            fourthState,
            fifthState,
            items,
            index,
            count,
            composer,
            changed,
        )
    }
}
