/*
 * Shows one employee as a clickable card with a profile picture and three text lines: full name,
 * the value from calcoloEta for the birth date, and the hire date. The picture starts as a
 * drawable chosen from sessoDipendente. When imageUri is set, a LaunchedEffect calls download(),
 * which asks Firebase Storage for a download URL. Its callbacks write the URL into a remembered
 * state. A non-empty state swaps the drawable for an AsyncImage, so the drawable and the network
 * image take turns through that single string.
 */
package com.fenrito.beautycentermanagement.presentation.components

import android.content.res.Configuration.UI_MODE_NIGHT_NO
import android.content.res.Configuration.UI_MODE_NIGHT_YES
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
import androidx.compose.ui.tooling.preview.Preview
import coil.compose.AsyncImage
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.storage.FirebaseStorage
import com.fenrito.beautycentermanagement.domain.model.DipendenteModel
import com.fenrito.beautycentermanagement.presentation.theme.EBeautyTheme
import com.fenrito.beautycentermanagement.presentation.theme.card_radius
import com.fenrito.beautycentermanagement.presentation.theme.img_profile_size
import com.fenrito.beautycentermanagement.presentation.theme.margin_bottom_button_float
import com.fenrito.beautycentermanagement.presentation.theme.margin_no
import com.fenrito.beautycentermanagement.presentation.theme.margin_normal
import com.fenrito.beautycentermanagement.utils.CommonMethod

/**
 * Needs a non-null sessoDipendente. When firebaseStorage is non-null and the employee has an
 * imageUri, it also needs a signed-in user, because download() asserts the current uid. With a
 * null firebaseStorage, neither callback runs and the drawable stays.
 */
@Composable
fun ItemListDipendenteComponent(
    dipendente : DipendenteModel,
    firebaseAuth: FirebaseAuth?,
    firebaseStorage: FirebaseStorage?,
    hasBottomButton : Boolean,
    onItemClick: () -> Unit
){
    // Only the bottom padding varies. For example, with hasBottomButton true the card gets start,
    // top and end margin_normal and a bottom of margin_bottom_button_float. Otherwise the bottom
    // is margin_no.
    CardViewComponent(

        modifier = Modifier.focusable()
            .clickable { onItemClick() }
            .padding(
                start = margin_normal,
                top = margin_normal,
                end = margin_normal,
                bottom = if(hasBottomButton){ margin_bottom_button_float }else{margin_no}
            )
    ) {

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {

                Box(
                    contentAlignment = Alignment.TopStart
                ) {

                    // variabile che contiene il link di download della foto profilo
                    var imgDipendente = remember(dipendente) { mutableStateOf("") }

                    // recupero del link della foto profilo da firebase storage tramite la funzione download()
                    if(dipendente.imageUri != null && imgDipendente.value.isEmpty()){

                        // Keyed on dipendente, so the download starts once per employee while this
                        // branch stays composed and restarts if dipendente changes. A success
                        // fills imgDipendente and removes this branch. A failure leaves it empty,
                        // but the effect does not relaunch.
                        LaunchedEffect(key1 = dipendente) {
                            download(
                                dipendente = dipendente,
                                firebaseStorage = firebaseStorage,
                                firebaseAuth = firebaseAuth,
                                callbackSuccess = {
                                    imgDipendente.value = it.toString()
                                },
                                callbackError = { imgDipendente.value = "" }
                            )
                        }

                    }

                    // An empty string stands for "no photo yet or photo unavailable". This covers
                    // the time before download completes, failures, and employees without
                    // imageUri.
                    if(imgDipendente.value.isEmpty()){

                        // nessuna foto di profilo disponibile
                        Image(
                            painter = painterResource(id = CommonMethod.getImageFromSex(dipendente.sessoDipendente!!)),
                            contentDescription = null,
                            modifier = Modifier
                                .height(img_profile_size)
                                .width(img_profile_size)
                        )

                    }else{

                        // mostra la foto di profilo dell'utente
                        AsyncImage(
                            model = imgDipendente.value,
                            contentDescription = null,
                            modifier = Modifier
                                .height(img_profile_size)
                                .width(img_profile_size)
                                .clip(RoundedCornerShape(card_radius)),
                            placeholder = painterResource(id = CommonMethod.getImageFromSex(dipendente.sessoDipendente!!)),
                            error = painterResource(id = CommonMethod.getImageFromSex(dipendente.sessoDipendente!!))
                        )

                    }
                }

                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                ) {

                    // Name and surname are joined with one space into a single bold line.
                    TextViewMediumComponent(
                        text = "${dipendente.nomeDipendente} ${dipendente.cognomeDipendente}",
                        modifier = Modifier.padding(
                            PaddingValues(
                                horizontal = margin_normal
                            )
                        ),
                        weight = FontWeight.Bold
                    )

                    TextViewMediumComponent(
                        text = CommonMethod.calcoloEta(dipendente.dataNascDipendente),
                        modifier = Modifier.padding(
                            PaddingValues(
                                horizontal = margin_normal
                            )
                        )
                    )

                    // The hire date is shown as stored. A null value gives an empty line rather
                    // than removing the row.
                    TextViewMediumComponent(
                        text = dipendente.dataAssunzioneDipendente ?: "",
                        modifier = Modifier.padding(
                            PaddingValues(
                                horizontal = margin_normal
                            )
                        )
                    )

                }
            }
        }
    }
}

    /**
     * Top-level and private, so only this file can call it. It builds the storage reference,
     * starts an asynchronous URL request, and reports back through exactly one of the two
     * callbacks, except when firebaseStorage is null. In that case the reference is null and
     * nothing is called.
     */
    private fun download(
        dipendente: DipendenteModel,
        firebaseStorage: FirebaseStorage?,
        firebaseAuth: FirebaseAuth?,
        callbackSuccess: (Uri) -> Unit,
        callbackError: () -> Unit
    ){

        val imageFileRefToUpload = firebaseStorage?.reference?.let {
           // The path is immagini/<current uid>/dipendenti/<id_dipendente>/profilo. It uses only
           // the ids, not the value of imageUri. The !! throws when there is no current user, but
           // only when storage is non-null, because it sits inside let.
           it.child("immagini/${firebaseAuth?.currentUser?.uid!!}/dipendenti/${dipendente.id_dipendente}/profilo")
        }

        // imageUri acts only as a flag here. If it is null, the error callback runs at once,
        // without any network request.
        if(dipendente.imageUri != null){

            // Firebase Task listeners added without an executor run on the main thread. That is
            // where the caller's callbacks write Compose state and cause recomposition.
            imageFileRefToUpload?.downloadUrl?.addOnSuccessListener {
                // The Uri arrives as a platform type, so a null result is routed to the error
                // callback instead of being passed on.
                if (it != null) {
                    callbackSuccess(it)
                } else {
                    callbackError()
                }
            }?.addOnFailureListener {
                callbackError()
            }

        }else{
            callbackError()
        }
    }

    /**
     * Renders the preview in both night and day modes. The theme body is empty, so no card
     * appears.
     */
    @Preview(name = "Dark Mode", uiMode = UI_MODE_NIGHT_YES)
    @Preview(name = "Light Mode", uiMode = UI_MODE_NIGHT_NO)
    @Composable
    fun ItemListDipendenteComponentPreview(){
        EBeautyTheme {
        }
    }
