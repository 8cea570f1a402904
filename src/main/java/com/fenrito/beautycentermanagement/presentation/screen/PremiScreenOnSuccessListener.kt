/*
 * Adapts a Kotlin function to a Play Services OnSuccessListener, passing each success result, null
 * included, on unchanged.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import com.google.android.gms.tasks.OnSuccessListener

class PremiScreenOnSuccessListener(private val function: (Any?) -> Unit) : OnSuccessListener<Any> {
    override fun onSuccess(result: Any?) {
        function.invoke(result)
    }
}
