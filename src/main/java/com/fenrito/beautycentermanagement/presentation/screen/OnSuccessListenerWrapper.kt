/*
 * Adapts a Kotlin lambda to Play services' OnSuccessListener, passing each success result to it
 * unchanged.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import com.google.android.gms.tasks.OnSuccessListener

class OnSuccessListenerWrapper(private val function: (Any?) -> Unit) :
    OnSuccessListener<Any> {
    override fun onSuccess(result: Any?) {
        function(result)
    }
}
