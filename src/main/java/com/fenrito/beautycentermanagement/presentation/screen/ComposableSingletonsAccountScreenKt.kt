/*
 * Holds one composable wrapper around the shared AccountScreen INSTANCE, built once with a fixed
 * key.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

object `ComposableSingletons$AccountScreenKt` {
    internal var lambda_1 = composableLambdaInstance(
        1904002276,
        false,
        `ComposableSingletons$AccountScreenKt$1`.INSTANCE
    ) as Function2<Composer, Int, Unit>
}
