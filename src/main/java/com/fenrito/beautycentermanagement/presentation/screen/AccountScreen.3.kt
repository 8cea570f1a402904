package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.UserProfileChangeRequest
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.presentation.activity.LoginComponent
import com.fenrito.beautycentermanagement.utils.CommonMethod
import com.fenrito.beautycentermanagement.utils.Constants
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Clears the login flag and the cached client list so the next account does not see the previous
 * user's data.
 */
private fun signOut(firebaseAuth: FirebaseAuth) {
    firebaseAuth.signOut()
    Constants.isLOGGED = false
    Constants.cacheClienti = ArrayList()
}
private fun updateShopName(
    context: Context, shopName: String,
    coroutineScope: CoroutineScope, scaffoldState: ScaffoldState,
    showLoading: MutableState<Boolean>, keyboardController: SoftwareKeyboardController?,
    onShopNameChanged: () -> Unit
) {
    //campi vuoti
    if (TextUtils.isEmpty(shopName)) {
        coroutineScope.launch {
            scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.field_required))
        }
        return
    }

    val user: FirebaseUser = FirebaseAuth.getInstance().currentUser!!

    // The comparison ignores case, so "Shop" and "shop" count as the same name and no update is
    // sent.
    if (shopName.equals(user.displayName, true)) {
        coroutineScope.launch {
            scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.stessoshopname))
        }
        return
    }

    //internet assente
    if (!CommonMethod.getInternetConnection(context)) {
        // Requires the context to be an AppCompatActivity, or the cast throws ClassCastException.
        CommonMethod.showDialogInternetAbsent(context as AppCompatActivity, context)

        return
    }

    // Re-reads the signed-in user so the global flag matches FirebaseAuth before the update is
    // attempted.
    Constants.isLOGGED = FirebaseAuth.getInstance().currentUser != null
    if (!Constants.isLOGGED) {
        //utente non loggato
        val newintent = Intent(context, LoginComponent::class.java)
        context.startActivity(newintent)
    } else {
        //utente loggato
        keyboardController?.hide()

        // Loading is cleared in both branches of the completion listener, which runs on the main
        // thread, so a failed update never leaves the spinner showing.
        showLoading.value = true
        val user: FirebaseUser = FirebaseAuth.getInstance().currentUser!!
        val profileUpdates = UserProfileChangeRequest.Builder()
            .setDisplayName(shopName)
            .build()

        user.updateProfile(profileUpdates)
            .addOnCompleteListener { task: Task<Void?> ->
                if (task.isSuccessful) {
                    showLoading.value = false
                    // showSnackbar suspends until the snackbar is dismissed, so it runs in its own
                    // coroutine and onShopNameChanged is not held back by it.
                    coroutineScope.launch {
                        onShopNameUpdated(scaffoldState, context)
                    }
                    onShopNameChanged()
                } else {
                    showLoading.value = false
                    coroutineScope.launch {
                        onShopNameUpdateFailed(scaffoldState, context)
                    }

                }
            }

    }
}
private fun resetPassword(context: Context,
                          coroutineScope: CoroutineScope, scaffoldState: ScaffoldState,
                          showLoading: MutableState<Boolean>, keyboardController: SoftwareKeyboardController?,
                          auth: FirebaseAuth, email: String, onPasswordChanged: () -> Unit){

    //email vuota
    if (TextUtils.isEmpty(email)) {


        coroutineScope.launch {
            scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.field_required))
        }


        return
    }




    //internet assente
    if (!CommonMethod.getInternetConnection(context)) {
        // Requires the context to be an AppCompatActivity, or the cast throws ClassCastException.
        CommonMethod.showDialogInternetAbsent(context as AppCompatActivity, context)

        return
    }


    Constants.isLOGGED = FirebaseAuth.getInstance().currentUser != null
    if(!Constants.isLOGGED){
        //utente non loggato
        val newintent = Intent(context, LoginComponent::class.java)
        context.startActivity(newintent)
    }else{
        //utente loggato

        keyboardController?.hide()

        showLoading.value = true






        // The reset email goes to the typed address, which need not be the signed-in user's email.
        auth.sendPasswordResetEmail(email)
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {

                    showLoading.value = false
                    coroutineScope.launch {
                        onPasswordResetSent(scaffoldState, context)
                    }
                    onPasswordChanged()
                    //ok mail inviata
                } else {
                    showLoading.value = false
                    coroutineScope.launch {
                        onPasswordResetFailed(scaffoldState, context)
                    }


                }
            }
    }

}
