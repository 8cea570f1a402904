/*
 * A key function that returns null for every item it receives.
 */
package com.fenrito.beautycentermanagement.presentation.screen

internal object ContentPageNegoziNullKey : kotlin.jvm.functions.Function1<Any, Nothing?> {
    override fun invoke(item: Any): Nothing? = null
}
