package com.fenrito.beautycentermanagement.presentation.activity

import android.content.Context
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.fenrito.beautycentermanagement.utils.CommonMethod

// Listener that handles the completion of the in-app review process
internal class InAppReviewCompleteListener<TResult>(private val context: Context) : OnCompleteListener<TResult> {

    /**
     * Runs once the review task finishes, whether it succeeded or failed; the task is not read, so
     * "OK" is always sent.
     */
    override fun onComplete(it: Task<TResult>) {
        // Registers the result of the in-app review process (e.g., "OK") for Firebase Analytics
        CommonMethod.setFirebaseAnalytics("OK", "Review", context)
    }

}
