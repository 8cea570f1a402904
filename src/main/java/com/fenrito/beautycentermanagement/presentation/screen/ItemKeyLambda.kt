/*
 * Turns an item-to-key function into an index-to-key function by passing items[index] to key.
 */
package com.fenrito.beautycentermanagement.presentation.screen

class ItemKeyLambda(private val key: (Any) -> Any, private val items: List<Any>) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
