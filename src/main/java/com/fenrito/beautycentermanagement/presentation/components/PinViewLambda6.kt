/*
 * Captures the arguments of a four-text pin view call and replays them through pinViewComposable6
 * each time it is invoked with a composer and changed flags. Unlike PinViewLambda4, it carries no
 * fifth text, label or completion callback.
 */
package com.fenrito.beautycentermanagement.presentation.components

import androidx.compose.runtime.Composer

/**
 * Recomposition callback that re-invokes the pin view with its captured arguments.
 */
class PinViewLambda6(
    private val text1: String,
    private val text2: String,
    private val text3: String,
    private val text4: String,
    private val isError: Boolean,
    private val isFocused: Boolean,
    private val onFocus: () -> Unit,
    private val onKeyDown: () -> Unit,
    private val onDone: () -> Unit,
    private val hint: String,
    private val length: Int,
    private val onValueChange: (String) -> Unit,
    private val otpCount: Int,
    private val minLength: Int,
    private val maxLength: Int
) : Function2<Composer?, Int?, Unit> {

    override fun invoke(composer: Composer?, changed: Int?) {
        // The order must mirror pinViewComposable6's parameter list exactly, because adjacent
        // Strings and Ints would accept a swap without a compile error.
        pinViewComposable6(
            text1,
            text2,
            text3,
            text4,
            isError,
            isFocused,
            onFocus,
            onKeyDown,
            onDone,
            hint,
            length,
            onValueChange,
            otpCount,
            minLength,
            maxLength,
            composer,
            changed,
        )
    }
}
