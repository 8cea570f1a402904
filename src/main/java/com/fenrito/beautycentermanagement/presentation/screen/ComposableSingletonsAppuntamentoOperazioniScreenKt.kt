/*
 * Holds one composable wrapper, untracked and with a fixed key, around the shared
 * AppuntamentoOperazioni INSTANCE.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

object `ComposableSingletons$AppuntamentoOperazioniScreenKt` {
    internal var lambda_1 = composableLambdaInstance(
        -1007141666,
        false,
        `ComposableSingletons$AppuntamentoOperazioniScreenKt$1`.INSTANCE
    ) as Function2<Composer, Int, Unit>
}
