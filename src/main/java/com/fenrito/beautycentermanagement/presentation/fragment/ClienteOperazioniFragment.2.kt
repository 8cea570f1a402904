package com.fenrito.beautycentermanagement.presentation.fragment

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import coil.compose.AsyncImage
import com.canhub.cropper.CropImageContractOptions
import com.canhub.cropper.CropImageOptions
import com.canhub.cropper.CropImageView
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.domain.model.ClienteModel
import com.fenrito.beautycentermanagement.presentation.activity.MainActivity
import com.fenrito.beautycentermanagement.presentation.components.CalendarFieldComponent
import com.fenrito.beautycentermanagement.presentation.components.DropDownDialogComponent
import com.fenrito.beautycentermanagement.presentation.components.InputTextComponent
import com.fenrito.beautycentermanagement.presentation.theme.background_height_radius
import com.fenrito.beautycentermanagement.presentation.theme.card_radius
import com.fenrito.beautycentermanagement.presentation.theme.color_blue
import com.fenrito.beautycentermanagement.presentation.theme.img_profile_upload_size
import com.fenrito.beautycentermanagement.presentation.theme.image_radius
import com.fenrito.beautycentermanagement.presentation.theme.inputfield_width
import com.fenrito.beautycentermanagement.presentation.theme.margin_large
import com.fenrito.beautycentermanagement.presentation.theme.margin_medium
import com.fenrito.beautycentermanagement.presentation.theme.margin_minus
import com.fenrito.beautycentermanagement.presentation.theme.margin_normal
import com.fenrito.beautycentermanagement.presentation.theme.margin_small
import com.fenrito.beautycentermanagement.utils.Constants
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseNavFragment::class)
class ClienteOperazioniFragment : Hilt_ClienteOperazioniFragment() {
    /**
     * Compared against "NEW", "EDIT" and "VIEW". Any other value, null included, skips both
     * prefill branches and leaves every field editable.
     */
    private var mode: String? = null
    private var sessoDropDown: MutableList<String>? = null
    /**
     * When true, the view model already holds the form values. Neither prefill branch runs, and
     * the gender list starts from the view model value.
     */
    private var newImg: Boolean = false
    private var cliente: ClienteModel? = ClienteModel()



    /*
     * Client form: photo, personal data, contacts and notes, with the
     * gender dropdown and the birth date picker.
     */
    @Composable
    private fun ContentPageClienteOperazioni() {
        attachObserves(getViewModel().imageCliente)
        // Set after a gender is picked, so recomposition keeps the values already typed in
        var isResponsive_dropdown  = remember { mutableStateOf<Boolean>(false) }
        // This runs on every recomposition while both flags are false, not only once. In NEW mode
        // every field, the photo included, is reset to empty until a gender is picked or an image
        // is returned.
        if(mode == "NEW" && !newImg && !isResponsive_dropdown.value) {
            getViewModel().nomeCliente.value = ""
            getViewModel().imageCliente.value = ""
            getViewModel().cognomeCliente.value = ""
            getViewModel().sessoCliente.value = ""
            getViewModel().professioneCliente.value = ""
            getViewModel().dataNascitaCliente.value = ""
            getViewModel().nazioneNascitaCliente.value = ""
            getViewModel().luogoNascitaCliente.value = ""
            getViewModel().indirizzoCliente.value = ""
            getViewModel().numeroCliente.value = ""
            getViewModel().capCliente.value = ""
            getViewModel().cittaCliente.value = ""
            getViewModel().provinciaCliente.value = ""
            getViewModel().telefonoCliente.value = ""
            getViewModel().cellulareCliente.value = ""
            getViewModel().cellulare2Cliente.value = ""
            getViewModel().emailCliente.value = ""
            getViewModel().codiceCliente.value = ""
            getViewModel().fidelityCliente.value = ""
            getViewModel().noteCliente.value = ""
        } else if((mode == "EDIT" || mode == "VIEW") && !newImg && !isResponsive_dropdown.value) {
            getViewModel().nomeCliente.value = cliente?.nome.orEmpty()
            getViewModel().cognomeCliente.value = cliente?.cognome.orEmpty()
            getViewModel().sessoCliente.value = cliente?.sesso.orEmpty()
            getViewModel().professioneCliente.value = cliente?.professione.orEmpty()
            getViewModel().dataNascitaCliente.value = cliente?.data_nasc.orEmpty()
            getViewModel().nazioneNascitaCliente.value = cliente?.nazione_nasc.orEmpty()
            getViewModel().luogoNascitaCliente.value = cliente?.luogo_nasc.orEmpty()
            getViewModel().indirizzoCliente.value = cliente?.indirizzo.orEmpty()
            getViewModel().numeroCliente.value = cliente?.numero.orEmpty()
            getViewModel().capCliente.value = cliente?.cap.orEmpty()
            getViewModel().cittaCliente.value = cliente?.citta.orEmpty()
            getViewModel().provinciaCliente.value = cliente?.provincia.orEmpty()
            getViewModel().telefonoCliente.value = cliente?.telefono.orEmpty()
            getViewModel().cellulareCliente.value = cliente?.cellulare.orEmpty()
            getViewModel().cellulare2Cliente.value = cliente?.cellulare2.orEmpty()
            getViewModel().emailCliente.value = cliente?.email.orEmpty()
            getViewModel().codiceCliente.value = cliente?.codice_cliente.orEmpty()
            getViewModel().fidelityCliente.value = cliente?.tessera_fidelity.orEmpty()
            getViewModel().noteCliente.value = cliente?.note.orEmpty()
        }
        // Rebuilt from scratch on each recomposition, so entries from earlier passes never pile
        // up.
        sessoDropDown = mutableListOf()


        // The stored gender goes first so the dropdown opens on it. The isNullOrEmpty check is
        // what keeps the !! below from throwing.
        if((mode == "EDIT" || mode == "VIEW") &&
            !cliente?.sesso.isNullOrEmpty() && !isResponsive_dropdown.value) {
            cliente?.sesso
            sessoDropDown?.add(cliente?.sesso!!)
        }

        // After a pick or an image return, the list head comes from the view model instead, so the
        // current choice survives the redraw.
        if((isResponsive_dropdown.value || newImg) && getViewModel().sessoCliente.value.length > 0){
            sessoDropDown?.add(getViewModel().sessoCliente.value)
        }

        // Placeholder entry; choosing it clears the gender. For a client with gender "F" and a
        // resource array of "M" and "F", the list is "F", "---", "M", "F" and the dropdown opens
        // on "F". With no gender it opens on "---".
        sessoDropDown?.add("---")

        // Resource options always follow the current value and the placeholder, so none of them is
        // ever at index 0.
        for(s in stringArrayResource(id = R.array.array_sesso).toMutableList()) sessoDropDown?.add(s)


        // Fixed-height blue band with rounded bottom corners. It sits outside the scrolling box,
        // so it does not move with the form.
        Box(modifier = Modifier.height(background_height_radius).fillMaxSize().background(color = color_blue, shape = RoundedCornerShape(bottomStart = card_radius, bottomEnd = card_radius)
        ))
        Box(modifier = Modifier.verticalScroll(rememberScrollState())){
            Column() {
            Row(modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(margin_medium),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically) {
                // Tapping the photo opens the picker in every mode except VIEW.
                Box(modifier = Modifier
                    .clickable(onClick = {
                        if(mode != "VIEW"){
                            // The cast throws if cliente is null; the field starts as an empty
                            // ClienteModel, so it holds unless null is assigned later. Client and
                            // mode are stored outside the fragment before the activity-owned
                            // launcher opens the crop screen. That screen offers the gallery only
                            // and keeps the crop frame at a fixed aspect ratio.
                            getViewModel().clienteSelezionato = cliente as ClienteModel
                            Constants.modeClienteOperazioni = mode
                            // Cleared before each launch, so only this crop run can fill them.
                            Constants.uriFilePath = null
                            Constants.uriContent = null
                            (requireActivity() as MainActivity).resultTakeImage?.launch(CropImageContractOptions(null, CropImageOptions(
                                imageSourceIncludeCamera = false,
                                guidelines = CropImageView.Guidelines.ON,
                                autoZoomEnabled = true,
                                fixAspectRatio = true
                            )))
                        }

                    }),
                    contentAlignment = Alignment.TopStart) {
                    // Downloads only when the client has a stored image and nothing is loaded yet.
                    // The constant key starts the effect once while this branch stays in
                    // composition. On failure the value stays empty and the camera icon is shown.
                    if(cliente?.imageUri != null && getViewModel().imageCliente.value.length == 0)
                        LaunchedEffect(true) {
                            download(callbackSuccess = {
                                getViewModel().imageCliente.value = it.toString()
                            }, {
                                getViewModel().imageCliente.value = ""
                            })
                        }
                    // An empty value means no photo, so the static camera icon is drawn instead of
                    // starting a load. AsyncImage uses the same icon while loading and on error.
                    if(getViewModel().imageCliente.value.length == 0) {
                        Image(painter = painterResource(R.drawable.fotocamera), contentDescription = null, modifier = Modifier.height(img_profile_upload_size).width(img_profile_upload_size))
                    } else {
                        AsyncImage(
                            getViewModel().imageCliente.value,
                            contentDescription = null,
                            modifier = Modifier.height(img_profile_upload_size).width(img_profile_upload_size).clip(RoundedCornerShape(image_radius)),
                            placeholder = painterResource(R.drawable.fotocamera),
                            error = painterResource(R.drawable.fotocamera))
                    }
                }
            }
            Row(modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(horizontal = margin_normal),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically) {
                // Each box takes weight 0.5f, so the two fields of a row split it evenly.
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .weight(0.5f),
                    contentAlignment = Alignment.Center) {
                    // Every field is read-only in VIEW mode and editable in any other mode.
                    InputTextComponent(
                        getViewModel().nomeCliente,
                        stringResource(id = R.string.nome_obb),
                        KeyboardType.Text,
                        ImeAction.Next,
                        Modifier.padding(margin_small),
                        isEditable = mode != "VIEW"
                    )
                }
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .weight(0.5f),
                    contentAlignment = Alignment.Center) {
                    InputTextComponent(
                        getViewModel().cognomeCliente,
                        stringResource(id = R.string.cognome_obb),
                        KeyboardType.Text,
                        ImeAction.Next,
                        Modifier.padding(margin_small),
                        isEditable = mode != "VIEW")
                }
            }
            Row(modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(horizontal = margin_normal),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
                ) {
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .weight(0.5f),
                    contentAlignment = Alignment.Center) {
                    // The selected state is created anew on every recomposition and always starts
                    // at index 0. So the dropdown shows whatever the list building above put
                    // first, not a remembered choice.
                    DropDownDialogComponent(list = sessoDropDown!!.toList(),
                        mutableStateOf(sessoDropDown!!.toList().get(0)),
                        stringResource(R.string.sesso),
                        Modifier.padding(start = margin_small, end = margin_small, top = margin_minus),
                        isEditable = mode != "VIEW") {
                        // The index points into the same list the dropdown was built from; "---"
                        // maps to an empty gender.
                        val sesso = sessoDropDown!!.toList()[it]
                        if(sesso != "---")
                            getViewModel().sessoCliente.value = sesso
                        else
                            getViewModel().sessoCliente.value = ""
                        // Once this is set, both prefill branches and the stored-gender list head
                        // are skipped on later recompositions. From then on the view model values,
                        // including this pick, are no longer overwritten.
                        isResponsive_dropdown.value = true
                    }
                }
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .weight(0.5f),
                    contentAlignment = Alignment.Center) {
                    InputTextComponent(
                        getViewModel().professioneCliente,
                        stringResource(R.string.cap),
                        KeyboardType.Text,
                        ImeAction.Next,
                        Modifier.padding(margin_small),
                        isEditable = mode != "VIEW")
                }
            }
            Row(modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(horizontal = margin_normal),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
                ) {
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .weight(0.5f),
                    contentAlignment = Alignment.Center) {
                    // A click opens the date picker with the birth date state as the target for
                    // the chosen date.
                    CalendarFieldComponent(getViewModel().dataNascitaCliente, stringResource(R.string.datanascita),
                        Modifier.padding(margin_small).width(inputfield_width),
                        isEditable = mode != "VIEW") {
                        showDatePicker(getViewModel().dataNascitaCliente)
                    }
                }
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .weight(0.5f),
                    contentAlignment = Alignment.Center) {
                    InputTextComponent(
                        getViewModel().nazioneNascitaCliente,
                        stringResource(R.string.nazionenascita),
                        KeyboardType.Text,
                        ImeAction.Next,
                        Modifier.padding(margin_small),
                        isEditable = mode != "VIEW")
                }
            }
            Row(modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(horizontal = margin_normal),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
                ) {
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .weight(0.5f),
                    contentAlignment = Alignment.Center) {
                    InputTextComponent(
                        getViewModel().luogoNascitaCliente,
                        stringResource(R.string.luogonascita),
                        KeyboardType.Text,
                        ImeAction.Next,
                        Modifier.padding(margin_small),
                        isEditable = mode != "VIEW")
                }
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .weight(0.5f),
                    contentAlignment = Alignment.Center) {
                    InputTextComponent(
                        getViewModel().indirizzoCliente,
                        stringResource(R.string.indirizzo),
                        KeyboardType.Text,
                        ImeAction.Next,
                        Modifier.padding(margin_small),
                        isEditable = mode != "VIEW")
                }
            }
            Row(modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(horizontal = margin_normal),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
                ) {
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .weight(0.5f),
                    contentAlignment = Alignment.Center) {
                    InputTextComponent(
                        getViewModel().numeroCliente,
                        stringResource(R.string.numero),
                        KeyboardType.Text,
                        ImeAction.Next,
                        Modifier.padding(margin_small),
                        isEditable = mode != "VIEW")
                }
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .weight(0.5f),
                    contentAlignment = Alignment.Center) {
                    InputTextComponent(
                        getViewModel().capCliente,
                        stringResource(R.string.cap),
                        KeyboardType.Number,
                        ImeAction.Next,
                        Modifier.padding(margin_small),
                        isEditable = mode != "VIEW")
                }
            }
            Row(modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(horizontal = margin_normal),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
                ) {
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .weight(0.5f),
                    contentAlignment = Alignment.Center) {
                    InputTextComponent(
                        getViewModel().cittaCliente,
                        stringResource(R.string.citta),
                        KeyboardType.Text,
                        ImeAction.Next,
                        Modifier.padding(margin_small),
                        isEditable = mode != "VIEW")
                }
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .weight(0.5f),
                    contentAlignment = Alignment.Center) {
                    InputTextComponent(
                        getViewModel().provinciaCliente,
                        stringResource(R.string.provincia),
                        KeyboardType.Text,
                        ImeAction.Next,
                        Modifier.padding(margin_small),
                        isEditable = mode != "VIEW")
                }
            }
            Row(modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(horizontal = margin_normal),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
                ) {
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .weight(0.5f),
                    contentAlignment = Alignment.Center) {
                    InputTextComponent(
                        getViewModel().cellulareCliente,
                        stringResource(id = R.string.cellulare_obb),
                        KeyboardType.Phone,
                        ImeAction.Next,
                        Modifier.padding(margin_small),
                        isEditable = mode != "VIEW")
                }
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .weight(0.5f),
                    contentAlignment = Alignment.Center) {
                    InputTextComponent(
                        getViewModel().cellulare2Cliente,
                        stringResource(R.string.cellulare2),
                        KeyboardType.Phone,
                        ImeAction.Next,
                        Modifier.padding(margin_small),
                        isEditable = mode != "VIEW")
                }
            }
            Row(modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(horizontal = margin_normal),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
                ) {
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .weight(0.5f),
                    contentAlignment = Alignment.Center) {
                    InputTextComponent(
                        getViewModel().telefonoCliente,
                        stringResource(R.string.telefono),
                        KeyboardType.Phone,
                        ImeAction.Next,
                        Modifier.padding(margin_small),
                        isEditable = mode != "VIEW")
                }
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .weight(0.5f),
                    contentAlignment = Alignment.Center) {
                    InputTextComponent(
                        getViewModel().emailCliente,
                        stringResource(R.string.email),
                        KeyboardType.Email,
                        ImeAction.Next,
                        Modifier.padding(margin_small),
                        isEditable = mode != "VIEW")
                }
            }
            Row(modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(horizontal = margin_normal),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
                ) {
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .weight(0.5f),
                    contentAlignment = Alignment.Center) {
                    InputTextComponent(
                        getViewModel().codiceCliente,
                        stringResource(R.string.codice),
                        KeyboardType.Text,
                        ImeAction.Next,
                        Modifier.padding(margin_small),
                        isEditable = mode != "VIEW")
                }
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .weight(0.5f),
                    contentAlignment = Alignment.Center) {
                    InputTextComponent(
                        getViewModel().fidelityCliente,
                        stringResource(R.string.numero_fidelity),
                        KeyboardType.Text,
                        ImeAction.Next,
                        Modifier.padding(margin_small),
                        isEditable = mode != "VIEW")
                }
            }
            Row(modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(start = margin_normal, end = margin_normal, bottom = margin_large),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
                ) {
                // The notes box fills the whole row with weight 1f. It takes multi-line input and
                // uses ImeAction.Default, since it is the last field and has no next one to move
                // to.
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                    contentAlignment = Alignment.Center) {
                    InputTextComponent(
                        getViewModel().noteCliente,
                        stringResource(R.string.note_hint),
                        KeyboardType.Text,
                        ImeAction.Default,
                        Modifier.padding(margin_small),
                        isEditable = mode != "VIEW",
                        singleLine = false)
                }
            }
        }
        }
    }
}
