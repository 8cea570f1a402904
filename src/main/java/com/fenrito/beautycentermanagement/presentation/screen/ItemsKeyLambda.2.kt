/*
 * Turns a per-item key function into an index lookup, where invoke(i) applies key to items[i].
 */
package com.fenrito.beautycentermanagement.presentation.screen

class ItemsKeyLambda(
    private val key: (item: Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        val item = items[index]
        return key(item)
    }
}
