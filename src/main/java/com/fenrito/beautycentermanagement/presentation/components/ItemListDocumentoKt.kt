/*
 * Draws a clickable card for one client with a profile picture above the full name. The picture
 * starts as a drawable picked from the client's sex. When the client has an imageUri, a
 * LaunchedEffect asks Firebase Storage for the download URL of the stored profile image. The
 * private download helper reports back through success and error callbacks, which write into a
 * remembered url state. A non-empty url swaps the drawable for an AsyncImage loaded from that URL.
 */
package com.fenrito.beautycentermanagement.presentation.components

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import coil.compose.AsyncImage
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.storage.FirebaseStorage
import com.fenrito.beautycentermanagement.domain.model.ClienteModel
import com.fenrito.beautycentermanagement.presentation.theme.EBeautyTheme
import com.fenrito.beautycentermanagement.presentation.theme.card_radius
import com.fenrito.beautycentermanagement.presentation.theme.img_profile_size
import com.fenrito.beautycentermanagement.presentation.theme.margin_normal
import com.fenrito.beautycentermanagement.presentation.theme.margin_small
import com.fenrito.beautycentermanagement.utils.CommonMethod

@Composable
fun ItemListDocumentoComponent(
    cliente: ClienteModel,
    firebaseAuth: FirebaseAuth?, firebaseStorage: FirebaseStorage?,
    onItemClick: () -> Unit
) {
    // Padding comes after clickable in the chain, so the padded margin is still part of the tap
    // area and focus target.
    CardViewComponent(
        modifier = Modifier
            .focusable()
            .clickable {
                onItemClick()
            }
            .padding(margin_small)
    ) {
        Column(
            Modifier
                .fillMaxWidth()
                .wrapContentHeight(), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
            Box() {
                // The state is keyed on the client id and imageUri, so an item slot reused for
                // another client starts empty instead of showing the previous client's URL.
                var url = remember(cliente.id_cliente, cliente.imageUri) {
                    mutableStateOf("")
                }
                // The download runs only while no URL is held. Since the effect is keyed on the
                // client, it starts once per client each time the item enters composition and does
                // not retry after a failure.
                if(cliente.imageUri != null && url.value.isEmpty()) {
                    LaunchedEffect(cliente.id_cliente, cliente.imageUri) {
                        // On success the Uri is stored as a string, which makes url non-empty and
                        // switches rendering to AsyncImage; the error path writes an empty string,
                        // so the drawable stays in place.
                        download(cliente, firebaseStorage, firebaseAuth, {
                            url.value = it.toString()
                        }, {
                            url.value = ""
                        })
                    }
                }
                if(url.value.isEmpty()) {
                    // The fallback drawable comes from CommonMethod.getImageFromSex and is drawn
                    // at the same size as the loaded photo, so the layout does not shift when the
                    // URL arrives.
                    Image(painter = painterResource(id = CommonMethod.getImageFromSex(cliente.sesso!!)), contentDescription = null,Modifier.height(img_profile_size).width(img_profile_size))
                }
                else {
                    // The sex-based drawable is also the placeholder and error image, so a slow or
                    // failed network load looks the same as having no photo.
                    AsyncImage(
                        model = url.value,
                        contentDescription = null,
                        modifier = Modifier
                            .height(img_profile_size)
                            .width(img_profile_size)
                            .clip(RoundedCornerShape(card_radius)),
                        placeholder = painterResource(id = CommonMethod.getImageFromSex(cliente.sesso!!)),
                        error = painterResource(id = CommonMethod.getImageFromSex(cliente.sesso!!)),
                    )
                }
            }
            Row() {
                Column(
                    Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The name is nome and cognome joined by a single space: nome "A" and cognome
                    // "B" show "A B".
                    TextViewMediumComponent(
                        cliente.nome+" "+cliente.cognome,
                        textAlign = TextAlign.Center,
                        weight = FontWeight.Bold,
                        modifier = Modifier.padding(PaddingValues(horizontal = margin_normal))
                    )
                }
            }
        }
    }
}

// Resolves the download URL of the client's profile picture in storage
private fun download(cliente: ClienteModel, firebaseStorage: FirebaseStorage?, firebaseAuth: FirebaseAuth?, callbackSuccess: (Uri) -> Unit,callbackError: () -> Unit) {
    // The path is built from the signed-in user's uid and the client id: uid "u1" and id_cliente 7
    // give "immagini/u1/clienti/7/profilo". If firebaseStorage is null, the safe calls leave
    // profiloRef null.
    val profiloRef = firebaseStorage?.reference?.child("immagini/" + firebaseAuth?.currentUser?.uid!! + "/clienti/" + cliente.id_cliente + "/profilo")
    // With a null profiloRef, no request is made and neither callback runs, so the item keeps its
    // drawable.
    if(cliente.imageUri != null) {profiloRef?.downloadUrl?.addOnSuccessListener { uri ->
        if(uri != null) callbackSuccess(uri)
        else callbackError()
    }?.addOnFailureListener {
        callbackError()
    }}
    else callbackError()
}

@Preview
@Composable
fun ItemListDocumentoComponentPreview() {
    // The preview shows only the theme wrapper with no card inside.
    EBeautyTheme {
    }
}
