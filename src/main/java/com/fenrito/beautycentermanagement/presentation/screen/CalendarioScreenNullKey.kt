package com.fenrito.beautycentermanagement.presentation.screen

// Default content type for list items: always null
object CalendarioScreenNullKey : Function1<Any?, Void?> {
    /**
     * Returns null for every item, so all rows share one content type.
     */
    override fun invoke(it: Any?): Void? = null
}
