/*
 * Turns a per-item content-type function into an index lookup, so an index outside the list
 * throws.
 */
package com.fenrito.beautycentermanagement.presentation.screen

class  ItemsContentTypeLambda(
    private val contentType: (item: Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        val item = items[index]
        return contentType(item)
    }
}
