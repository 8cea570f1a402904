/*
 * Wraps a Kotlin lambda as a Play services OnSuccessListener, passing each result, possibly null,
 * straight through.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import com.google.android.gms.tasks.OnSuccessListener

internal class FornitoriOnSuccessListener(private val function: (Any?) -> Unit) :
    OnSuccessListener<Any?> {
    override fun onSuccess(result: Any?) {
        function(result)
    }
}
