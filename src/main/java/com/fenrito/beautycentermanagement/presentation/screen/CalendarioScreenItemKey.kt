package com.fenrito.beautycentermanagement.presentation.screen

// Maps a list index to the key of the item at that position
class CalendarioScreenItemKey(internal val key: Function1<Any?, Any?>, internal val items: List<Any?>) : Function1<Int, Any?> {
    /**
     * An index outside items throws IndexOutOfBoundsException before key runs.
     */
    override fun invoke(i: Int): Any? = this.key.invoke(this.items[i])
}
