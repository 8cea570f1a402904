/*
 * A one-argument function that ignores its argument and always returns null.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

object PremiDefaultContentType : Lambda<Void?>(1), Function1<Any, Void?> {
    override fun invoke(index: Any): Void? = null
}
