package com.fenrito.beautycentermanagement.presentation.screen

// Maps a list index to the key of the item at that index.
class ItemsIndexedKeyLambda(
    private val key: (Int, Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    /**
     * index must be within items, or items[index] throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Int) = key(index, items[index])
}
