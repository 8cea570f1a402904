/*
 * Adapts a Kotlin (Any?) -> Unit function into a Play services OnSuccessListener, passing each
 * success result on unchanged.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import com.google.android.gms.tasks.OnSuccessListener

internal class OnSuccessListenerAdapter(private val function: Function1<Any?, Unit>) : OnSuccessListener<Any> {
    override fun onSuccess(obj: Any?) {
        function.invoke(obj)
    }
}
