/*
 * Keeps every argument of one pin view call so the same call can be replayed later as a
 * (Composer?, Int?) -> Unit function. Nothing here is mutated, so each replay passes identical
 * values and only the composer and changed flags differ.
 */
package com.fenrito.beautycentermanagement.presentation.components

import androidx.compose.runtime.Composer

/**
 * Recomposition callback that re-invokes the pin view with its captured arguments.
 */
class PinViewLambda4(
    private val text1: String,
    private val text2: String,
    private val text3: String,
    private val text4: String,
    private val text5: String,
    private val isError: Boolean,
    private val isFocused: Boolean,
    private val onFocus: () -> Unit,
    private val onKeyDown: () -> Unit,
    private val onDone: () -> Unit,
    private val label: String,
    private val hint: String,
    private val length: Int,
    private val onValueChange: (String) -> Unit,
    private val onComplete: (String) -> Unit,
    private val otpCount: Int,
    private val minLength: Int,
    private val maxLength: Int
) : Function2<Composer?, Int?, Unit> {

    override fun invoke(composer: Composer?, changed: Int?) {
        // Arguments go by position in declaration order. Many neighbours share a type (five
        // Strings, three () -> Unit, several Ints), so reordering them would still compile but
        // would feed wrong values.
        pinViewComposable4(
            text1,
            text2,
            text3,
            text4,
            text5,
            isError,
            isFocused,
            onFocus,
            onKeyDown,
            onDone,
            label,
            hint,
            length,
            onValueChange,
            onComplete,
            otpCount,
            minLength,
            maxLength,
            composer,
            changed,
        )
    }
}
