package com.fenrito.beautycentermanagement.presentation.screen

// Default lookup that gives every item a null value
internal object NoItemKey : (Any?) -> Nothing? {
    /**
     * Ignores the item, so every item yields the same null.
     */
    override fun invoke(p1: Any?): Nothing? = null
}
