/*
 * Key function that ignores its argument and always returns null.
 */
package com.fenrito.beautycentermanagement.presentation.screen

object FornitoriItemsDefaultKey : Function1<Any, Nothing?> {
    override fun invoke(index: Any): Nothing? = null
}
