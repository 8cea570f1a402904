/*
 * Holds five composable lambda wrappers, each built once when the object initializes from a shared
 * INSTANCE with its own key and untracked, so code that reads these fields reuses the same
 * objects.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

object `ComposableSingletons$AbbonamentoScreenKt` {
    /**
     * The integer is the group key for this lambda and false marks it untracked; the cast exposes
     * the wrapper as a plain function of composer and change flags.
     */
    internal var lambda_1 = composableLambdaInstance(
        592004531,
        false,
        `ComposableSingletons$AbbonamentoScreenKt$1`.INSTANCE
    ) as Function2<Composer, Int, Unit>

    internal var lambda_2 = composableLambdaInstance(
        -579502884,
        false,
        `ComposableSingletons$AbbonamentoScreenKt$2`.INSTANCE
    ) as Function2<Composer, Int, Unit>

    internal var lambda_3 = composableLambdaInstance(
        -571239734,
        false,
        `ComposableSingletons$AbbonamentoScreenKt$3`.INSTANCE
    ) as Function2<Composer, Int, Unit>

    internal var lambda_4 = composableLambdaInstance(
        -1931116493,
        false,
        `ComposableSingletons$AbbonamentoScreenKt$4`.INSTANCE
    ) as Function2<Composer, Int, Unit>

    internal var lambda_5 = composableLambdaInstance(
        1060302788,
        false,
        `ComposableSingletons$AbbonamentoScreenKt$5`.INSTANCE
    ) as Function2<Composer, Int, Unit>
}
