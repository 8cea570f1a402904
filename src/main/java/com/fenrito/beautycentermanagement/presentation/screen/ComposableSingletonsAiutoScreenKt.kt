/*
 * Holds one composable wrapper around the shared AiutoScreen INSTANCE, created once with a fixed
 * key.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

object `ComposableSingletons$AiutoScreenKt` {
    internal var lambda_1 = composableLambdaInstance(
        -442823292,
        false,
        `ComposableSingletons$AiutoScreenKt$1`.INSTANCE
    ) as Function2<Composer, Int, Unit>
}
