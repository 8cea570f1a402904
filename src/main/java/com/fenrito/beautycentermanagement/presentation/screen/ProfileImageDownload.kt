/*
 * Loads the profile image URL for dipendenteDashboard into urlImage through download. The first
 * callback stores the received value as text, and the second clears the URL to an empty string.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import androidx.compose.runtime.MutableState
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.storage.FirebaseStorage

internal fun profileImageDownload(storage: FirebaseStorage, auth: FirebaseAuth,
                                  profileRefreshing: MutableState<Boolean>,
                                  urlImage: MutableState<String>) {
    download(dipendenteDashboard, storage, auth, profileRefreshing, {
        urlImage.value = it.toString()
    }, {
        urlImage.value = ""
    })
}
