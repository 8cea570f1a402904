/*
 * Adapts an item-to-content-type function to an index-based one by passing items[index] to
 * contentType; an index outside items throws.
 */
package com.fenrito.beautycentermanagement.presentation.screen

class ItemContentTypeLambda(
    private val contentType: (Any) -> Any,
    private val items: List<Any>
) :
    (Int) -> Any {
    override fun invoke(index: Int): Any =
        contentType(items[index])
}
