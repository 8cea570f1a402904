/*
 * Adapts a Kotlin lambda to the Play Services OnSuccessListener, passing each result, including
 * null, straight to it.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import com.google.android.gms.tasks.OnSuccessListener

internal class TrattamentiScreenSamOnSuccessListener(private val function: (Any?) -> Unit):
    OnSuccessListener<Any?> {
    override fun onSuccess(result: Any?) {
        return function(result)
    }
}
