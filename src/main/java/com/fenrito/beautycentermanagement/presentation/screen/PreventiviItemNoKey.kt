/*
 * A function object that ignores its argument and always returns null.
 */
package com.fenrito.beautycentermanagement.presentation.screen

class PreventiviItemNoKey : (Any) -> Any?{
    override fun invoke(index: Any): Any? {
    return null
    }
}
