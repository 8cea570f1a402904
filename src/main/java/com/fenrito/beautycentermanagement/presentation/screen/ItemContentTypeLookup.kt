/*
 * Maps a list position to its item's content type using the given function.
 */
package com.fenrito.beautycentermanagement.presentation.screen

internal class ItemContentTypeLookup(
    private val contentType: (item: Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int) = contentType(items[index])
}
