/*
 * A one-argument function that ignores its input and always returns null.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import kotlin.jvm.internal.Lambda

object DefaultItemKey : Lambda<Void?>(1), Function1<Any?, Void?> {
    override fun invoke(p1: Any?): Void? {
        return null
    }
}
