/*
 * Adapts a Kotlin function to a Play Services task success listener, passing each result through
 * unchanged.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import com.google.android.gms.tasks.OnSuccessListener

internal class PreventiviScreenOnSuccessListener(
    private val function: (Any?) -> Unit,
) : OnSuccessListener<Any?> {

    override fun onSuccess(result: Any?) {
        function(result)
    }
}
