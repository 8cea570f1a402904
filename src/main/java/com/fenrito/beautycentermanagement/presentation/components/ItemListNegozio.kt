/*
 * Renders one shop card and resolves its logo from cloud storage. The card starts with a store
 * icon. When the shop has imageUri and both Firebase objects are given, a one-time effect passes
 * the remembered image string to downloadNegozioImage. Once that string is non-empty, the icon
 * gives way to an AsyncImage of it. download turns the storage path into a download Uri and
 * answers through exactly one of its two callbacks. It answers at once when there is no imageUri,
 * and later from the Task listeners otherwise.
 */
package com.fenrito.beautycentermanagement.presentation.components

import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.Store
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import coil.compose.AsyncImage
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.storage.FirebaseStorage
import com.fenrito.beautycentermanagement.domain.model.NegozioModel
import com.fenrito.beautycentermanagement.presentation.theme.card_radius
import com.fenrito.beautycentermanagement.presentation.theme.color_yellow
import com.fenrito.beautycentermanagement.presentation.theme.icon_size_large
import com.fenrito.beautycentermanagement.presentation.theme.img_profile_size
import com.fenrito.beautycentermanagement.presentation.theme.margin_bottom_button_float
import com.fenrito.beautycentermanagement.presentation.theme.margin_no
import com.fenrito.beautycentermanagement.presentation.theme.margin_normal

/**
 * One shop of the list: its logo (downloaded from storage when imageUri is set; a tap on it calls
 * showDialogListener), name, address, phone and e-mail, and a star on the main shop. A tap on the
 * row calls itemOpen.
 */
@Composable
fun ItemListNegozioComponent(
    negozio: NegozioModel,
    firebaseAuth: FirebaseAuth?,
    firebaseStorage: FirebaseStorage?,
    isLast: Boolean,
    itemOpen: () -> Unit,
    showDialogListener: () -> Unit
) {
    CardViewComponent(
        modifier = Modifier
            .focusable()
            .clickable { itemOpen() }
            .padding(
                start = margin_normal, top = margin_normal, end = margin_normal,
                bottom = if (isLast) margin_bottom_button_float else margin_no
            )
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Box(contentAlignment = Alignment.TopStart) {
                // An empty string means no logo yet. The same value gates the fetch and chooses
                // between icon and image.
                val image = remember { mutableStateOf("") }
                // The fetch is skipped when there is no imageUri, when a logo is already held, or
                // when either Firebase object is null; in each of those cases the store icon
                // stays.
                if (negozio.imageUri != null && image.value.isEmpty() && firebaseStorage != null && firebaseAuth != null) {
                    // key1 never changes, so the effect starts once while this branch is composed.
                    // When image.value becomes non-empty the condition turns false and the effect
                    // leaves the composition, which cancels anything still running in it.
                    LaunchedEffect(key1 = true) {
                        downloadNegozioImage(negozio, firebaseStorage, firebaseAuth, image)
                    }
                }
                if (image.value.isEmpty()) {
                    Icon(
                        Icons.Default.Store,
                        contentDescription = null,
                        tint = MaterialTheme.colorScheme.primary,
                        modifier = Modifier.size(img_profile_size)
                    )
                } else {
                    // Only the loaded logo answers showDialogListener. Its own clickable takes the
                    // tap, so itemOpen on the card does not fire for taps on the logo.
                    AsyncImage(
                        model = image.value,
                        contentDescription = null,
                        modifier = Modifier
                            .size(img_profile_size)
                            .clip(RoundedCornerShape(card_radius))
                            .clickable { showDialogListener() }
                    )
                }
            }
            // weight(1f) gives the text all width left over, which keeps the star pinned at the
            // right edge.
            Column(modifier = Modifier.weight(1f).padding(horizontal = margin_normal)) {
                TextViewMediumComponent(text = negozio.nome_negozio ?: "", weight = FontWeight.Bold)
                // trim only removes outer spaces, e.g. address "Via Roma" with a null number gives
                // "Via Roma".
                TextViewSmallComponent(text = "${negozio.indirizzo_negozio ?: ""} ${negozio.numero_negozio ?: ""}".trim())
                // A null in the middle keeps both spaces, e.g. cap "00100", null city and province
                // "RM" give "00100  RM".
                TextViewSmallComponent(
                    text = "${negozio.cap_negozio ?: ""} ${negozio.citta_negozio ?: ""} ${negozio.provincia_negozio ?: ""}".trim()
                )
                (negozio.telefono_mobile_negozio?.takeIf { it.isNotEmpty() } ?: negozio.telefono_fisso_negozio)
                    ?.takeIf { it.isNotEmpty() }?.let { TextViewSmallComponent(text = it) }
                // The phone line above prefers the mobile number and falls back to the landline
                // when mobile is null or empty; nothing shows when both are. The e-mail line
                // likewise appears only when non-empty.
                negozio.email_negozio?.takeIf { it.isNotEmpty() }?.let { TextViewSmallComponent(text = it) }
            }
            // The star is drawn only for the main shop.
            if (negozio.isNegozio_principale) {
                Icon(Icons.Default.Star, contentDescription = null, tint = color_yellow, modifier = Modifier.size(icon_size_large))
            }
        }
    }
}

/**
 * Looks up the download URL of the shop's logo, immagini/<uid>/negozi/<id_negozio>/profilo, as the
 * other rows do for their profile images.
 */
internal fun download(
    negozio: NegozioModel,
    firebaseStorage: FirebaseStorage,
    firebaseAuth: FirebaseAuth,
    callbackSuccess: (Uri) -> Unit,
    callbackError: () -> Unit
) {
    // Without imageUri no request is made and callbackError runs synchronously, before download
    // returns.
    if (negozio.imageUri != null) {
        // A signed-in user is required: with currentUser null, the !! throws before any request is
        // sent. Listeners added without an executor run on the main thread. A successful result
        // with a null Uri also goes to callbackError, so the caller gets exactly one answer.
        firebaseStorage.reference
            .child("immagini/${firebaseAuth.currentUser?.uid!!}/negozi/${negozio.id_negozio}/profilo")
            .downloadUrl
            .addOnSuccessListener { if (it != null) callbackSuccess(it) else callbackError() }
            .addOnFailureListener { callbackError() }
    } else {
        // Same error path as a failed lookup, so callers need not tell "no logo" apart from
        // "lookup failed".
        callbackError()
    }
}
