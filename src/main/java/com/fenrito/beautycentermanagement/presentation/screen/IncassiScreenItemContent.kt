package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.fenrito.beautycentermanagement.domain.model.LavoroModel
import com.fenrito.beautycentermanagement.presentation.components.ItemListIncassoComponent

class IncassiScreenItemContent(
    internal val items: List<LavoroModel>,
    internal val checkMonete: String,
    internal val context: Context
) : (LazyItemScope, Int, Composer, Int) -> Unit {

    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        sourceInformation(composer, "C148@6730L22:LazyDsl.kt#428nma")
        var dirty: Int
        // Bits 0xe carry the scope's change state. When the caller left them unset, the composer
        // decides: 4 means changed, 2 means unchanged.
        if ((changed and 0xe) == 0) {
            dirty = (if (composer.changed(scope)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        // Bits 0x70 do the same for index, with 32 meaning changed and 16 meaning unchanged.
        if ((changed and 0x70) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // Skip the item only when the masked flags show nothing changed and the composer allows
        // skipping. Otherwise the item is drawn again.
        if ((dirty and 0x2db) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-632812321, dirty, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:148)")
            }
            // Reads from items, so index must be in range.
            val model = items[index]
            // Start and end must stay paired, even though the body makes a single call.
            composer.startReplaceableGroup(-1577939503)
            ItemListIncassoComponent(
                model,
                model == listaLavori.last(),
                checkMonete,
                listaClienti,
                context,
                IncassiScreenEmptyAction,
                composer,
                LavoroModel.`$stable` or 0x39000,
                0
            )
            composer.endReplaceableGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
