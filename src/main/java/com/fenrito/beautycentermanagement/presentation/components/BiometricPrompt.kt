package com.fenrito.beautycentermanagement.presentation.components

import androidx.biometric.BiometricPrompt
import androidx.compose.runtime.Composable
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.fenrito.beautycentermanagement.R

/**
 * Set by BiometricPromptComponent while it composes, so the caller can run
 * biometricPrompt.authenticate(promptInfo) right after it.
 */
lateinit var biometricPrompt: BiometricPrompt
lateinit var promptInfo: BiometricPrompt.PromptInfo

/**
 * Builds the fingerprint prompt of fragmentActivity: success calls onSuccess, an error (the "use
 * PIN" button, a cancel, a lockout) calls onError with the BiometricPrompt error code. A rejected
 * finger leaves the prompt open for another try.
 */
@Composable
fun BiometricPromptComponent(
    fragmentActivity: FragmentActivity,
    onSuccess: () -> Unit,
    onError: (Int) -> Unit
) {
    biometricPrompt = BiometricPrompt(
        fragmentActivity,
        ContextCompat.getMainExecutor(fragmentActivity),
        object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                super.onAuthenticationError(errorCode, errString)
                onError(errorCode)
            }

            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                super.onAuthenticationSucceeded(result)
                onSuccess()
            }
        })

    promptInfo = BiometricPrompt.PromptInfo.Builder()
        .setTitle(fragmentActivity.getString(R.string.biometric_title))
        .setSubtitle(fragmentActivity.getString(R.string.biometric_description))
        .setNegativeButtonText(fragmentActivity.getString(R.string.biometric_accedi_con_pin))
        .build()
}
