/*
 * Turns a per-item key function into an index lookup; out-of-range indexes throw.
 */
package com.fenrito.beautycentermanagement.presentation.screen

 class PreventiviItemKey(private val key:(Any) -> Any,private val items : List<Any> ) : (Int) -> Any{
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
 }
