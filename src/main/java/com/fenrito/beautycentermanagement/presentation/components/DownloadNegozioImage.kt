/*
 * Wraps the shared download helper so a shop's image link ends up in a Compose state string that
 * the UI can observe.
 */
package com.fenrito.beautycentermanagement.presentation.components

import android.net.Uri
import androidx.compose.runtime.MutableState
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.storage.FirebaseStorage
import com.fenrito.beautycentermanagement.domain.model.NegozioModel

internal suspend fun downloadNegozioImage(
    negozio: NegozioModel,
    storage: FirebaseStorage,
    auth: FirebaseAuth,
    image: MutableState<String>
) {
    // The first lambda stores the received Uri as text in image, and the second, which takes no
    // arguments, sets image to an empty string.
    download(
        negozio,
        storage,
        auth,
        { uri: Uri -> image.value = uri.toString() },
        { image.value = "" }
    )
}
