package com.fenrito.beautycentermanagement.presentation.screen

// Maps a list index to the content type of the item at that position
class CalendarioScreenItemContentType(internal val contentType: Function1<Any?, Any?>, internal val items: List<Any?>) : Function1<Int, Any?> {
    /**
     * Same index lookup as the key mapper, so out-of-range indexes throw.
     */
    override fun invoke(i: Int): Any? = this.contentType.invoke(this.items[i])
}
