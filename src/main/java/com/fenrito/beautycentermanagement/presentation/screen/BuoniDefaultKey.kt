/*
 * Key function that ignores its argument and always returns null.
 */
package com.fenrito.beautycentermanagement.presentation.screen

@Suppress("UNCHECKED_CAST")
object BuoniDefaultKey: (Any?) -> Any? {
    override fun invoke(item: Any?): Any? {
        return null
    }
}
