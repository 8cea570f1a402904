/*
 * Holds one composable wrapper around the shared AmministratoreScreen INSTANCE, built once with a
 * fixed key.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

object `ComposableSingletons$AmministratoreScreenKt` {
    internal var lambda_1 = composableLambdaInstance(
        -708080896,
        false,
        `ComposableSingletons$AmministratoreScreenKt$1`.INSTANCE
    ) as Function2<Composer, Int, Unit>
}
