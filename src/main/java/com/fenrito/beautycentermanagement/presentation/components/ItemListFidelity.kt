/*
 * Renders one row of a fidelity list: a card with a client's photo, name, fidelity card number and
 * point balance, which calls onItemClick when tapped. The row first shows a local drawable chosen
 * from the client's sex. If the client has an imageUri, an effect calls download, which resolves a
 * Firebase Storage download URL and writes it into remembered state. That state change recomposes
 * the row with AsyncImage. The points line falls back to zero when the fidelity record or its
 * points are missing, and a preview renders the row with sample data and no Firebase instances.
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
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import coil.compose.AsyncImage
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.domain.model.ClienteModel
import com.fenrito.beautycentermanagement.domain.model.FidelityModel
import com.fenrito.beautycentermanagement.presentation.theme.EBeautyTheme
import com.fenrito.beautycentermanagement.presentation.theme.card_radius
import com.fenrito.beautycentermanagement.presentation.theme.img_profile_size
import com.fenrito.beautycentermanagement.presentation.theme.margin_bottom_button_float
import com.fenrito.beautycentermanagement.presentation.theme.margin_no
import com.fenrito.beautycentermanagement.presentation.theme.margin_normal
import com.fenrito.beautycentermanagement.utils.CommonMethod

/**
 * The Firebase instances are nullable so callers such as the preview can pass null; this
 * composable only forwards them to download.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ItemListFidelityComponent(cliente:ClienteModel,
                              fidelity:FidelityModel,
                              firebaseAuth: FirebaseAuth?,
                              firebaseStorage: FirebaseStorage?,
                              withBottomMargin:Boolean,
                              onItemClick: () -> Unit) {
    // The card is focusable and clickable. Its start, top and end padding always use
    // margin_normal, while the bottom switches between margin_bottom_button_float and margin_no
    // according to withBottomMargin.
    CardViewComponent(
        modifier = Modifier
            .focusable()
            .clickable(onClick = onItemClick)
            .padding(
                start = margin_normal, top = margin_normal, end = margin_normal,
                bottom = if (withBottomMargin) margin_bottom_button_float else margin_no
            )) {
        Column(verticalArrangement = Arrangement.Top,
               horizontalAlignment = Alignment.Start) {
            Row(modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically) {
                // LOGIC LOAD IMAGE
                Box(contentAlignment = Alignment.TopStart) {
                    // Holds the resolved download URL as a string, with empty meaning none yet.
                    // Keying remember on cliente resets it to empty when the row is reused for a
                    // different client, so the previous client's photo is not kept.
                    val uri: MutableState<String> = remember(cliente) {mutableStateOf("")}
                    if (cliente.imageUri != null) {
                        // Once a URL is stored this condition turns false, so the effect below
                        // leaves composition and no second download starts for the same client.
                        if (uri.value.isEmpty()) {
                            // Keyed on the client, so the download starts once per client while this
                            // block stays composed. After a failure, uri stays empty and it is not
                            // retried until the item leaves and re-enters composition.
                            LaunchedEffect(key1 = cliente) {
                                // download reports through callbacks instead of returning a value,
                                // so each result is written into uri, and that state write is what
                                // triggers recomposition; an error leaves the value empty.
                                download(
                                    cliente,
                                    firebaseStorage,
                                    firebaseAuth,
                                    callbackSuccess = {
                                        uri.value = it.toString()
                                    },
                                    callbackError = {
                                        uri.value = ""
                                    })
                            }
                        }
                    }
                    // An empty uri covers three cases: no imageUri, a download still pending, or a
                    // download that failed. Each shows the local sex-based drawable, unclipped.
                    if (uri.value.isEmpty()) {
                        Image(
                            painter = painterResource(
                                id = CommonMethod.getImageFromSex(cliente.sesso!!)
                            ),
                            contentDescription = null,
                            modifier = Modifier
                                .height(img_profile_size)
                                .width(img_profile_size),
                        )
                    }else{
                        // Coil loads the remote URL. The same sex-based drawable serves as
                        // placeholder while loading and as the error image, so a broken link looks
                        // like the no-photo case, except that here the image is clipped to
                        // card_radius corners.
                        AsyncImage(model = uri.value, contentDescription = null, modifier = Modifier
                            .height(img_profile_size)
                            .width(img_profile_size)
                            .clip(RoundedCornerShape(card_radius)),
                            placeholder = painterResource(id = CommonMethod.getImageFromSex(cliente.sesso!!)),
                            error = painterResource(id = CommonMethod.getImageFromSex(cliente.sesso!!)))
                    }
                }
                Column(modifier = Modifier.fillMaxWidth()) {
                    // Full name is nome and cognome joined by a space, e.g. Mario and Rossi give
                    // Mario Rossi.
                    TextViewMediumComponent(
                        text = cliente.nome + " " + cliente.cognome,
                        modifier = Modifier.padding(PaddingValues(horizontal = margin_normal)),
                        weight = FontWeight.Bold)
                    // The card line is the localized fidelity label, then n°:, then
                    // tessera_fidelity as stored.
                    TextViewMediumComponent(
                        text = stringResource(id = R.string.fidelity) +" n°: " + cliente.tessera_fidelity,
                        modifier = Modifier.padding(PaddingValues(horizontal = margin_normal))
                    )
                    // The points line has three paths. A fidelity record with a non-empty points
                    // string shows that string, e.g. punti_fidelity 25 shows 25 followed by the
                    // localized points label. A record with null or empty points, or no record at
                    // all (null id_fidelity), shows 0 with the same label.
                    if (fidelity.id_fidelity != null) {
                        if (fidelity.punti_fidelity != null && fidelity.punti_fidelity != "") {
                            TextViewMediumComponent(
                                text = fidelity.punti_fidelity + " " + stringResource(id = R.string.punti_fedelta),
                                modifier = Modifier.padding(PaddingValues(horizontal = margin_normal))
                            )
                        } else {
                            TextViewMediumComponent(
                                text = "0 " + stringResource(id = R.string.punti_fedelta),
                                modifier = Modifier.padding(PaddingValues(horizontal = margin_normal))
                            )
                        }
                    } else {
                        TextViewMediumComponent(
                            text = "0 " + stringResource(id = R.string.punti_fedelta),
                            modifier = Modifier.padding(PaddingValues(horizontal = margin_normal))
                        )
                    }
                }
            }
        }
    }
}

/**
 * Resolves the download URL of a client's profile picture and passes it to callbackSuccess. It
 * calls callbackError when the client has no imageUri, when the lookup fails, or when it succeeds
 * with a null URI. The function returns at once and results arrive later through the Task
 * listeners. When firebaseStorage is null, storageRef and url are null and neither callback runs.
 */
private fun download(cliente: ClienteModel, firebaseStorage: FirebaseStorage?, firebaseAuth: FirebaseAuth?, callbackSuccess: (Uri) -> Unit, callbackError: () -> Unit) {
    val storage: FirebaseStorage? = firebaseStorage
    // The object path is immagini/, the signed-in user's uid, /clienti/, the client id, then
    // /profilo. For example, uid u1 and id_cliente 7 give immagini/u1/clienti/7/profilo, so each
    // user's files sit under their own uid folder.
    val storageRef: StorageReference? = storage?.reference?.child("immagini/" + firebaseAuth?.currentUser?.uid!! + "/clienti/" + cliente.id_cliente + "/profilo")
    // Repeats the caller's imageUri check so the function also holds on its own; only the presence
    // of imageUri matters here, not its value.
    if (cliente.imageUri != null) {
        val url: Task<Uri>? = storageRef?.downloadUrl
        // Success and failure listeners are chained on the same Task, so both a successful lookup
        // and a failed one reach a callback.
        url?.addOnSuccessListener {
            if (it != null) {
                callbackSuccess(it)
            } else {
                callbackError()
            }
        }?.addOnFailureListener {
            callbackError()
        }
    } else {
        callbackError()
    }
}

/**
 * Preview with a sample client and fidelity record and null Firebase instances. With
 * punti_fidelity 25, the points line reads 25 plus the localized label.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Preview(showBackground = false, showSystemUi = true, backgroundColor = 0xFF00000)
@Composable
fun ItemListFidelityComponentPreview() {
    EBeautyTheme() {
        ItemListFidelityComponent(
            cliente = ClienteModel(nome = "Mario", cognome = "Rossi"),
            fidelity = FidelityModel(id_fidelity = "1235gywgdf", punti_fidelity = "25"),
            firebaseAuth = null,
            firebaseStorage = null,
            withBottomMargin = false,
            onItemClick = {}
        )
    }
}
