/*
 * Holds one composable wrapper around the shared AccountOperazioni INSTANCE, created once with a
 * fixed key.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

object `ComposableSingletons$AccountOperazioniScreenKt` {
    internal var lambda_1 = composableLambdaInstance(
        1179591268,
        false,
        `ComposableSingletons$AccountOperazioniScreenKt$1`.INSTANCE
    ) as Function2<Composer, Int, Unit>
}
