/*
 * A single shared function that ignores its argument and always returns null.
 */
package com.fenrito.beautycentermanagement.presentation.screen

object ItemsNullLambda : (Any?) -> Nothing? {

    override fun invoke(p1: Any?): Nothing? {
        return null
    }
}
