/*
 * Turns a list position into a key by passing the item at that index to the supplied key function.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import com.fenrito.beautycentermanagement.domain.model.BuonoModel

@Suppress("UNCHECKED_CAST")
class BuoniItemKeyLookup(private val key: (Any) -> Any, private val items: List<BuonoModel>): (Int) -> Any {
    override fun invoke(position: Int): Any {
        return this.key(this.items[position])
    }
}
