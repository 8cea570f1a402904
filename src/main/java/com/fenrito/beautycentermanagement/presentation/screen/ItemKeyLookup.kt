/*
 * Maps a list position to a key computed from the item there.
 */
package com.fenrito.beautycentermanagement.presentation.screen

internal class ItemKeyLookup(
    private val key: (item: Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
