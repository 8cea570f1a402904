/*
 * Reacts to the biometric prompt's outcome for HomeFragment. Success moves the fragment to the
 * biometric position, errors open the PIN dialog through the shared state, and failed attempts
 * show a toast.
 */
package com.fenrito.beautycentermanagement.presentation.fragment

import android.widget.Toast
import androidx.biometric.BiometricPrompt
import androidx.compose.runtime.MutableState
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.utils.Constants

class HomeFragmentAuthenticationCallback(
    private val alertDialogInsertPinState: MutableState<Boolean>,
    private val fragment: HomeFragment
    ) : BiometricPrompt.AuthenticationCallback() {

    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
        super.onAuthenticationError(errorCode, errString)
        /*in caso di errore del prompt viene attivato l'alertDialog per il PIN*/
        if(errorCode > 0){
            // Standard BiometricPrompt error codes are all positive, so cancellation and lockout
            // open the PIN dialog just as hardware errors do; zero or below leaves it closed.
            alertDialogInsertPinState.value = true
        }
    }

    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        super.onAuthenticationSucceeded(result)
        fragment.changeFragment(Constants.positionFragmentForBiometric)
    }

    /**
     * Called for each unrecognized attempt while the prompt stays open, so the toast can repeat.
     */
    override fun onAuthenticationFailed() {
        super.onAuthenticationFailed()
        /*quando un tentativo di autenticazione fallisce viene mostrato il toast*/
        Toast.makeText(fragment.requireContext(),
            fragment.requireContext().getString(R.string.biometric_auth_failed),
            Toast.LENGTH_SHORT).show()
    }

}
