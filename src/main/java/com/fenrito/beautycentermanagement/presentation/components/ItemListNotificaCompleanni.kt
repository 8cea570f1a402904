/*
 * Shows one client as a tappable card in a birthday notification list, with a profile picture,
 * full name and age. The picture starts as a stock image chosen from the client's sex. If the
 * client has an imageUri, a keyed effect calls the private download function, which asks Firebase
 * Storage for a download URL. Its callbacks write into remembered state, and the recomposition
 * then shows the remote image through Coil. The age text comes from CommonMethod.calcoloEta and
 * gets the localized years suffix unless it is "N.D.".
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import coil.compose.AsyncImage
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.storage.FirebaseStorage
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.domain.model.ClienteModel
import com.fenrito.beautycentermanagement.presentation.theme.EBeautyTheme
import com.fenrito.beautycentermanagement.presentation.theme.card_radius
import com.fenrito.beautycentermanagement.presentation.theme.img_profile_size
import com.fenrito.beautycentermanagement.presentation.theme.margin_normal
import com.fenrito.beautycentermanagement.presentation.theme.margin_small
import com.fenrito.beautycentermanagement.utils.CommonMethod

/**
 * Any tap on the card calls onItemClick. With a null firebaseStorage no request is made, no
 * callback fires and the stock image stays.
 */
@Composable
fun ItemListNotificaCompleanniComponent(
    cliente: ClienteModel,
    firebaseAuth: FirebaseAuth?,
    firebaseStorage: FirebaseStorage?,
    onItemClick: (() -> Unit)
){
    // Padding comes after clickable in the chain, so the margin is inside the tappable area rather
    // than outside it.
    CardViewComponent(
        modifier = Modifier
            .focusable()
            .clickable { onItemClick() }
            .padding(margin_small)
    ){
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box(
                contentAlignment = Alignment.TopStart
            ) {
                //Calcolo l'uri su Firebase Storage
                val uri = remember(cliente) { mutableStateOf("") }
                if (cliente.imageUri != null && uri.value.isEmpty()) {
                    // The effect is keyed on the client, so it runs once per client while this branch stays
                    // composed. After a URL arrives, the isEmpty check drops the branch, so the
                    // download is not started again for the same client.
                    LaunchedEffect(key1 = cliente) {
                        // On success the URL string replaces the empty value, which switches to
                        // AsyncImage. On failure the value is set back to empty, so the stock
                        // image stays, and the effect is not relaunched for the same client.
                        download(
                            cliente,
                            firebaseStorage,
                            firebaseAuth,
                            { u ->
                                uri.value = u.toString()
                            },
                            { uri.value = "" }
                        )
                    }
                }
                if (uri.value.isEmpty()) { // Se uri è vuoto mostro un'immagine di stock
                    // cliente.sesso is unwrapped with !!, so every client rendered here must have
                    // sesso set or composition throws.
                    Image(
                        painter = painterResource(id = CommonMethod.getImageFromSex(cliente.sesso!!)), contentDescription = null,
                        modifier = Modifier.height(img_profile_size).width(img_profile_size)
                    )
                    } else {
                        //Inserisce su card l'immagine del cliente
                        AsyncImage(
                            model = uri.value,
                            contentDescription = null,
                            modifier = Modifier
                                .height(img_profile_size)
                                .width(img_profile_size)
                                .clip(RoundedCornerShape(card_radius)),
                            error = painterResource(id = CommonMethod.getImageFromSex(cliente.sesso!!)),
                            placeholder = painterResource(id = CommonMethod.getImageFromSex(cliente.sesso!!))
                        )
                    }
                }
            // The name and age sit below the picture in a full-width column, centred horizontally,
            // with margin_normal padding on both sides.
            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    TextViewMediumComponent(
                        text = (cliente.nome + " " + cliente.cognome),
                        weight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        modifier = Modifier.padding(PaddingValues(horizontal = margin_normal))
                    )
                    //Metto l'età del cliente
                    val eta = CommonMethod.calcoloEta(cliente.data_nasc)
                    // "N.D." is shown alone. Any other value, such as "34", becomes "34" plus a
                    // space and the R.string.anni text.
                    TextViewMediumComponent(
                        text =
                        if (eta == "N.D.")
                                eta
                        else
                            eta + " " + (stringResource(id = R.string.anni)),
                        textAlign = TextAlign.Center,
                        modifier = Modifier.padding(PaddingValues(horizontal = margin_normal))
                    )
                }
            }
        }
       }
    }

@Composable
fun ItemListNotificaCompleanniComponentPreview() {
    EBeautyTheme{
    }
}

/**
 * Only the presence of cliente.imageUri matters here. The storage path is built from the signed-in
 * user's uid and id_cliente. For example, uid "abc" and id 7 give
 * "immagini/abc/clienti/7/profilo".
 */
private fun download(
    cliente: ClienteModel,
    firebaseStorage: FirebaseStorage?,
    firebaseAuth: FirebaseAuth?,
    callbackSuccess: (Uri) -> Unit,
    callbackError: (() -> Unit)
) {
    // The safe-call chain skips building the path when firebaseStorage is null. With a non-null
    // storage, currentUser must exist, because its uid is taken with !!.
    val storageRef = firebaseStorage?.reference?.child(
        "immagini" + "/" +
                firebaseAuth?.currentUser?.uid!! + "/" +
                "clienti" + "/" + cliente.id_cliente + "/" + "profilo"
    )
    if (cliente.imageUri != null) {
        // The listeners run later, when the Storage task completes. A failed lookup, such as a
        // missing object, goes to callbackError.
        storageRef?.downloadUrl?.addOnSuccessListener {
            if (it != null)
                callbackSuccess(it)
            else
                callbackError()
        }?.addOnFailureListener { callbackError() }
    } else {
        // Without an imageUri the error callback runs right away, which keeps the caller's stock
        // image.
        callbackError()
    }
}
