package com.fenrito.beautycentermanagement.presentation.screen

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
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
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import coil.compose.AsyncImage
import com.canhub.cropper.CropImageContractOptions
import com.canhub.cropper.CropImageOptions
import com.canhub.cropper.CropImageView
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.storage.FirebaseStorage
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.domain.model.DipendenteModel
import com.fenrito.beautycentermanagement.presentation.components.CalendarFieldWithDatePickerDialogComponent
import com.fenrito.beautycentermanagement.presentation.components.DropDownDialogComponent
import com.fenrito.beautycentermanagement.presentation.components.InputTextComponent
import com.fenrito.beautycentermanagement.presentation.theme.background_height_radius
import com.fenrito.beautycentermanagement.presentation.theme.card_radius
import com.fenrito.beautycentermanagement.presentation.theme.color_blue
import com.fenrito.beautycentermanagement.presentation.theme.image_radius
import com.fenrito.beautycentermanagement.presentation.theme.img_profile_upload_size
import com.fenrito.beautycentermanagement.presentation.theme.inputfield_width
import com.fenrito.beautycentermanagement.presentation.theme.margin_large
import com.fenrito.beautycentermanagement.presentation.theme.margin_medium
import com.fenrito.beautycentermanagement.presentation.theme.margin_minus
import com.fenrito.beautycentermanagement.presentation.theme.margin_normal
import com.fenrito.beautycentermanagement.presentation.theme.margin_small
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel

// Employee operations screen: the form state is set up from the selected employee,
// then the photo picker and the input fields are laid out in a scrollable column.
private var newImg = false
/**
 * File-level list rebuilt on every composition at 140. It is a plain variable, not Compose state,
 * so reassigning it does not itself cause a recomposition.
 */
private var sessoDropDown: MutableList<String>? = null
/**
 * Mode is one of "NEW", "EDIT" or "VIEW", compared as plain strings throughout. "VIEW" disables
 * every input and the photo picker. "NEW" clears the form. "EDIT" and "VIEW" load it from
 * dipendente.
 */
private var mode = "NEW"

/**
 * Starts as an empty model rather than null, so the cast at 181 succeeds in "NEW" mode. If it is
 * ever set to null, that cast throws when the photo is tapped.
 */
private var dipendente: DipendenteModel? = DipendenteModel()

/**
 * Fills the shared form fields on the view model from mode and dipendente, then lays out the photo
 * picker and the input fields. All field values live in model, so they outlast this composable.
 */
@Composable
private fun ContentPageDipendenteOperazioni(
    auth: FirebaseAuth,
    storage: FirebaseStorage,
    model: MainViewModel,
    showLoading: MutableState<Boolean>,
    launcherCaptureImg: ManagedActivityResultLauncher<CropImageContractOptions, CropImageView.CropResult>
) {
    model.getImageLiveData.observe(LocalLifecycleOwner.current) {
        if (it != null && model.uriFilePath != null) {
            model.imageDipendente.value = it.toString()
            newImg = true
        }
    }
    // Becomes true after the first sex choice at 297. Until then, and while newImg is false, every
    // composition pass runs one of the two blocks below and overwrites the fields.
    val recompose = remember { mutableStateOf(false) }
    // New employee: every field, including the image, is cleared. Each field ends up as "" rather
    // than null.
    if (mode == "NEW" && !newImg && !recompose.value) {
        model.imageDipendente.value = ""

        model.nomeDipendente.value = ""
        model.cognomeDipendente.value = ""
        model.sessoDipendente.value = ""
        model.dataNascDipendente.value = ""
        model.nazioneNascDipendente.value = ""
        model.luogoNascDipendente.value = ""
        model.indirizzoDipendente.value = ""
        model.numeroDipendente.value = ""
        model.capDipendente.value = ""
        model.cittaDipendente.value = ""
        model.provinciaDipendente.value = ""
        model.dataAssunzioneDipendente.value = ""
        model.telefonoDipendente.value = ""
        model.cellulareDipendente.value = ""
        model.cellulare2Dipendente.value = ""
        model.emailDipendente.value = ""
        model.noteDipendente.value = ""

        model.ruoloDipendente.value = ""
        model.contrattoDipendente.value = ""
        model.livelloDipendente.value = ""
        model.stipendioMensileLordoDipendente.value = ""
        model.stipendioMensileNettoDipendente.value = ""
        model.mensilitaDipendente.value = ""
    } else if ((mode == "EDIT" || mode == "VIEW") && !newImg && !recompose.value) {

        model.nomeDipendente.value = dipendente?.nomeDipendente ?: ""
        model.cognomeDipendente.value = dipendente?.cognomeDipendente ?: ""
        model.sessoDipendente.value = dipendente?.sessoDipendente ?: ""
        model.dataNascDipendente.value = dipendente?.dataNascDipendente ?: ""
        model.nazioneNascDipendente.value = dipendente?.nazioneNascDipendente ?: ""
        model.luogoNascDipendente.value = dipendente?.luogoNascDipendente ?: ""

        model.indirizzoDipendente.value = dipendente?.indirizzoDipendente ?: ""
        model.numeroDipendente.value = dipendente?.numeroDipendente ?: ""
        model.capDipendente.value = dipendente?.capDipendente ?: ""
        model.cittaDipendente.value = dipendente?.cittaDipendente ?: ""
        model.provinciaDipendente.value = dipendente?.provinciaDipendente ?: ""
        model.dataAssunzioneDipendente.value = dipendente?.dataAssunzioneDipendente ?: ""

        model.telefonoDipendente.value = dipendente?.telefonoDipendente ?: ""
        model.cellulareDipendente.value = dipendente?.cellulareDipendente ?: ""
        model.cellulare2Dipendente.value = dipendente?.cellulare2Dipendente ?: ""
        model.emailDipendente.value = dipendente?.emailDipendente ?: ""
        model.noteDipendente.value = dipendente?.noteDipendente ?: ""

        model.ruoloDipendente.value = dipendente?.ruoloDipendente ?: ""
        model.contrattoDipendente.value = dipendente?.contrattoDipendente ?: ""
        model.livelloDipendente.value = dipendente?.livelloDipendente ?: ""
        model.stipendioMensileLordoDipendente.value = dipendente?.stipendioMensileLordo ?: ""
        model.stipendioMensileNettoDipendente.value = dipendente?.stipendioMensileNetto ?: ""
        model.mensilitaDipendente.value = dipendente?.mensilitaDipendente ?: ""
    }

    // Order matters. Index 0 is the entry preselected at 277, so the current value goes first and
    // the resource entries follow. For example, with a saved value "F", the list becomes ["F",
    // then every array_sesso_v2 entry].
    sessoDropDown = ArrayList()
    if (mode == "EDIT" || mode == "VIEW") {
        val sex = dipendente?.sessoDipendente
        // The saved value leads only before the user has chosen. Afterwards, 147 puts the chosen
        // value first instead.
        if (!sex.isNullOrEmpty()) if (!recompose.value) {
            (sessoDropDown as ArrayList<String>).add(sex)
        }
    }
    // After a choice or a new image, the value currently in the form leads. If "---" was chosen,
    // the value is "" and nothing is added, so the first resource entry is preselected.
    if ((recompose.value || newImg) && model.sessoDipendente.value.isNotEmpty()) (sessoDropDown as ArrayList<String>).add(
        model.sessoDipendente.value
    )
    // Resource entries are appended after any leading value.
    stringArrayResource(R.array.array_sesso_v2).toMutableList().forEach {
        sessoDropDown?.add(it)
    }

    // Header band with rounded bottom corners. height comes before fillMaxSize, so the band keeps
    // background_height_radius as its height.
    Box(
        modifier = Modifier
            .height(background_height_radius)
            .fillMaxSize()
            .background(
                color_blue,
                shape = RoundedCornerShape(bottomStart = card_radius, bottomEnd = card_radius)
            )
    )
    // The whole form scrolls vertically. The band at 154 does not scroll.
    Box(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
    ) {
        Column(modifier = Modifier) {
            // Img
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(PaddingValues(margin_medium)),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier
                        .clickable {
                            // In "VIEW" mode a tap does nothing.
                            if (mode != "VIEW") {
                                // The employee is stored on the model before the picker opens.
                                // Both uri fields are cleared so that only the coming crop result
                                // sets them again.
                                model.dipendenteSelezionato = dipendente as DipendenteModel
                                model.uriFilePath = null
                                model.uriContent = null
                                // start picker to get image for cropping and then use the image in cropping activity
                                launcherCaptureImg.launch(
                                    CropImageContractOptions(
                                        null, CropImageOptions(
                                            imageSourceIncludeCamera = false,
                                            guidelines = CropImageView.Guidelines.ON,
                                            autoZoomEnabled = true,
                                            fixAspectRatio = true
                                        )
                                    )
                                )
                            }
                        }
                ) {
                    // Downloads only when the employee has a stored image and nothing is shown
                    // yet. In "NEW" mode the field was cleared at 84. In edit mode a picked image
                    // sets the field first, so no download runs.
                    if (dipendente?.imageUri != null) if (model.imageDipendente.value.isEmpty()) {
                        // The key true makes the download run once while this branch stays in the
                        // composition. On success the image field gets the result as a string; on
                        // failure it goes back to "", which shows the camera icon.
                        LaunchedEffect(true) {
                            download(storage, auth, showLoading, {
                                model.imageDipendente.value = it.toString()
                            }, {
                                model.imageDipendente.value = ""
                            })
                        }
                    }
                    // An empty image field shows the camera icon at the upload size.
                    if (model.imageDipendente.value.isEmpty()) {
                        val painter =
                            painterResource(id = R.drawable.fotocamera)
                        Image(
                            painter = painter,
                            contentDescription = null,
                            modifier = Modifier
                                .height(img_profile_upload_size)
                                .width(img_profile_upload_size)
                        )
                    } else {
                        // Loads whatever string is in imageDipendente. The camera icon stands in
                        // while loading and on error.
                        AsyncImage(model = model.imageDipendente.value,
                            contentDescription = null,
                            modifier = Modifier
                                .height(img_profile_upload_size)
                                .width(img_profile_upload_size)
                                .clip(RoundedCornerShape(image_radius)),
                            error = painterResource(id = R.drawable.fotocamera),
                            placeholder = painterResource(id = R.drawable.fotocamera)
                        )
                    }
                }
            }
            // Nome Cognome
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(PaddingValues(horizontal = margin_normal)),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Each cell of a row takes weight 0.5, so the two fields split the width evenly.
                Box(
                    modifier = Modifier.fillMaxWidth().weight(0.5f), contentAlignment = Alignment.Center
                ) {
                    // Fields marked _obb in their label resource are the required ones. Every
                    // input is read-only in "VIEW" mode.
                    InputTextComponent( // Nome
                        value = model.nomeDipendente,
                        label = stringResource(R.string.nome_obb),
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Next,
                        modifier = Modifier.padding(PaddingValues(margin_small)),
                        isEnabled = (mode != "VIEW")
                    )
                }
                Box(
                    modifier = Modifier.fillMaxWidth().weight(0.5f), contentAlignment = Alignment.Center
                ) {
                    InputTextComponent( // Cognome
                        value = model.cognomeDipendente,
                        label = stringResource(R.string.cognome_obb),
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Next,
                        modifier = Modifier.padding(margin_small),
                        isEnabled = (mode != "VIEW")
                    )
                }
            }
            // Sesso & Data Assunzione
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(PaddingValues(horizontal = margin_normal)),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // This field is kept in the same row as the hire date.
                Box(
                    modifier = Modifier.fillMaxWidth().weight(0.5f), contentAlignment = Alignment.Center
                ) {
                    // sessoDropDown was assigned at 140 in this same pass. The list must hold at
                    // least one entry, or [0] below throws.
                    val dropDownMenuSesso = sessoDropDown!!.toList()
                    // Not remembered, so it is recreated on every pass and always preselects the
                    // list's first entry. The dropdown's shown value therefore follows the list
                    // order built at 140–151.
                    val index =
                        mutableStateOf(sessoDropDown!!.toList()[0])
                    // The arguments after the modifier are positional. The second one enables the
                    // dropdown only outside "VIEW" mode.
                    DropDownDialogComponent( // Sesso
                        dropDownMenuSesso,
                        index,
                        stringResource(R.string.sesso),
                        Modifier.padding(
                            start = margin_small, top = margin_minus, end = margin_small
                        ),
                        false,
                        (mode != "VIEW"),
                        false,
                        false
                    ) { selectedIndex: Int ->
                        val item: String = sessoDropDown!!.toList()[selectedIndex]
                        // "---" stands for no choice and is stored as "".
                        if (item != "---") {
                            model.sessoDipendente.value = item
                        } else {
                            model.sessoDipendente.value = ""
                        }
                        // From now on the reset and load blocks are skipped, and 147 keeps the
                        // chosen value at the top of the list.
                        recompose.value = true
                    }
                }
                Box(
                    modifier = Modifier.fillMaxWidth().weight(0.5f), contentAlignment = Alignment.Center
                ) {
                    // This boolean argument enables the date picker outside "VIEW" mode. The
                    // picked date is written back to the same field.
                    CalendarFieldWithDatePickerDialogComponent( // Data Assunzione
                        textDate = model.dataAssunzioneDipendente,
                        label = stringResource(R.string.dataassunzione),
                        modifier = Modifier
                            .padding(margin_small)
                            .width(inputfield_width),
                        interactionSource = (mode != "VIEW")
                    ) {
                        model.dataAssunzioneDipendente.value = it
                    }
                }

            }

            // Data Nascita & Nazione Nascita
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(PaddingValues(horizontal = margin_normal)),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The birth date follows the same pattern as the hire date.
                Box(
                    modifier = Modifier.fillMaxWidth().weight(0.5f), contentAlignment = Alignment.Center
                ) {
                    CalendarFieldWithDatePickerDialogComponent( // Data Nascita
                        textDate = model.dataNascDipendente,
                        label = stringResource(R.string.datanascita),
                        modifier = Modifier
                            .padding(margin_small)
                            .width(inputfield_width),
                        interactionSource = (mode != "VIEW")
                    ) {
                        model.dataNascDipendente.value = it
                    }
                }
                Box(
                    modifier = Modifier.fillMaxWidth().weight(0.5f), contentAlignment = Alignment.Center
                ) {
                    InputTextComponent( // Nazione Nascita
                        value = model.nazioneNascDipendente,
                        label = stringResource(R.string.nazionenascita),
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Next,
                        modifier = Modifier.padding(margin_small),
                        isEnabled = (mode != "VIEW")
                    )
                }
            }

            // Luogo Nascita & Indirizzo
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(PaddingValues(horizontal = margin_normal)),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier.fillMaxWidth().weight(0.5f), contentAlignment = Alignment.Center
                ) {
                    InputTextComponent( // Luogo Nascita
                        value = model.luogoNascDipendente,
                        label = stringResource(R.string.luogonascita),
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Next,
                        modifier = Modifier.padding(margin_small),
                        isEnabled = (mode != "VIEW")
                    )
                }
                Box(
                    modifier = Modifier.fillMaxWidth().weight(0.5f), contentAlignment = Alignment.Center
                ) {
                    InputTextComponent( // Indirizzo
                        value = model.indirizzoDipendente,
                        label = stringResource(R.string.indirizzo),
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Next,
                        modifier = Modifier.padding(margin_small),
                        isEnabled = (mode != "VIEW")
                    )
                }
            }

            // N° & Cap
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(PaddingValues(horizontal = margin_normal)),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier.fillMaxWidth().weight(0.5f), contentAlignment = Alignment.Center
                ) {
                    InputTextComponent( // Numero
                        value = model.numeroDipendente,
                        label = stringResource(R.string.numero),
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Next,
                        modifier = Modifier.padding(margin_small),
                        isEnabled = (mode != "VIEW")
                    )
                }
                Box(
                    modifier = Modifier.fillMaxWidth().weight(0.5f), contentAlignment = Alignment.Center
                ) {
                    // The postal code uses a numeric keyboard. Only the keyboard is set here; the
                    // text itself is not checked.
                    InputTextComponent( // Cap
                        value = model.capDipendente,
                        label = stringResource(R.string.cap),
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Next,
                        modifier = Modifier.padding(margin_small),
                        isEnabled = (mode != "VIEW")
                    )
                }
            }

            // Città & Provincia
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(PaddingValues(horizontal = margin_normal)),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier.fillMaxWidth().weight(0.5f), contentAlignment = Alignment.Center
                ) {
                    InputTextComponent( // Citta
                        value = model.cittaDipendente,
                        label = stringResource(R.string.citta),
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Next,
                        modifier = Modifier.padding(margin_small),
                        isEnabled = (mode != "VIEW")
                    )
                }
                Box(
                    modifier = Modifier.fillMaxWidth().weight(0.5f), contentAlignment = Alignment.Center
                ) {
                    InputTextComponent( // Provincia
                        value = model.provinciaDipendente,
                        label = stringResource(R.string.provincia),
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Next,
                        modifier = Modifier.padding(margin_small),
                        isEnabled = (mode != "VIEW")
                    )
                }
            }

            // Cellulare & Cellulare2
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(PaddingValues(horizontal = margin_normal)),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier.fillMaxWidth().weight(0.5f), contentAlignment = Alignment.Center
                ) {
                    // Both mobile fields and the phone field use the phone keyboard.
                    InputTextComponent( // Cellulare
                        value = model.cellulareDipendente,
                        label = stringResource(R.string.cellulare_obb),
                        keyboardType = KeyboardType.Phone,
                        imeAction = ImeAction.Next,
                        modifier = Modifier.padding(margin_small),
                        isEnabled = (mode != "VIEW")
                    )
                }
                Box(
                    modifier = Modifier.fillMaxWidth().weight(0.5f), contentAlignment = Alignment.Center
                ) {
                    InputTextComponent( // Cellulare2
                        value = model.cellulare2Dipendente,
                        label = stringResource(R.string.cellulare2),
                        keyboardType = KeyboardType.Phone,
                        imeAction = ImeAction.Next,
                        modifier = Modifier.padding(margin_small),
                        isEnabled = (mode != "VIEW")
                    )
                }
            }

            // Telefono & Email
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(PaddingValues(horizontal = margin_normal)),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier.fillMaxWidth().weight(0.5f), contentAlignment = Alignment.Center
                ) {
                    InputTextComponent( // Telefono
                        value = model.telefonoDipendente,
                        label = stringResource(R.string.telefono),
                        keyboardType = KeyboardType.Phone,
                        imeAction = ImeAction.Next,
                        modifier = Modifier.padding(margin_small),
                        isEnabled = (mode != "VIEW")
                    )
                }
                Box(
                    modifier = Modifier.fillMaxWidth().weight(0.5f), contentAlignment = Alignment.Center
                ) {
                    // The email keyboard only changes the key layout. The address is not validated
                    // here.
                    InputTextComponent( // Email
                        value = model.emailDipendente,
                        label = stringResource(R.string.email),
                        keyboardType = KeyboardType.Email,
                        imeAction = ImeAction.Next,
                        modifier = Modifier.padding(margin_small),
                        isEnabled = (mode != "VIEW")
                    )
                }
            }

            // Ruolo & Contratto
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(PaddingValues(horizontal = margin_normal)),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier.fillMaxWidth().weight(0.5f), contentAlignment = Alignment.Center
                ) {
                    InputTextComponent( // Ruolo
                        value = model.ruoloDipendente,
                        label = stringResource(R.string.ruolo),
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Next,
                        modifier = Modifier.padding(margin_small),
                        isEnabled = (mode != "VIEW")
                    )
                }
                Box(
                    modifier = Modifier.fillMaxWidth().weight(0.5f), contentAlignment = Alignment.Center
                ) {
                    InputTextComponent( // Contratto
                        value = model.contrattoDipendente,
                        label = stringResource(R.string.contratto),
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Next,
                        modifier = Modifier.padding(margin_small),
                        isEnabled = (mode != "VIEW")
                    )
                }
            }

            // Livello contrattuale & Mensilità
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(PaddingValues(horizontal = margin_normal)),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier.fillMaxWidth().weight(0.5f), contentAlignment = Alignment.Center
                ) {
                    // The level and month-count fields use a numeric keyboard.
                    InputTextComponent( // Livello Contrattuale
                        value = model.livelloDipendente,
                        label = stringResource(R.string.livellocontrattuale),
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Next,
                        modifier = Modifier.padding(margin_small),
                        isEnabled = (mode != "VIEW")
                    )
                }
                Box(
                    modifier = Modifier.fillMaxWidth().weight(0.5f), contentAlignment = Alignment.Center
                ) {
                    InputTextComponent( // Mensilità
                        value = model.mensilitaDipendente,
                        label = stringResource(R.string.mensilita),
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Next,
                        modifier = Modifier.padding(margin_small),
                        isEnabled = (mode != "VIEW")
                    )
                }
            }

            // Stipendio Mesile
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(PaddingValues(horizontal = margin_normal)),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier.fillMaxWidth().weight(0.5f), contentAlignment = Alignment.Center
                ) {
                    // The net salary is shown before the gross one. Both use a decimal keyboard
                    // and are kept as strings in the model.
                    InputTextComponent( // Stipendio mensile netto
                        value = model.stipendioMensileNettoDipendente,
                        label = stringResource(R.string.stipendiomensilenetto),
                        keyboardType = KeyboardType.Decimal,
                        imeAction = ImeAction.Next,
                        modifier = Modifier.padding(margin_small),
                        isEnabled = (mode != "VIEW")
                    )
                }
                Box(
                    modifier = Modifier.fillMaxWidth().weight(0.5f), contentAlignment = Alignment.Center
                ) {
                    InputTextComponent( // Stipendio mensile lordo
                        value = model.stipendioMensileLordoDipendente,
                        label = stringResource(R.string.stipendiomensilelordo),
                        keyboardType = KeyboardType.Decimal,
                        imeAction = ImeAction.Next,
                        modifier = Modifier.padding(margin_small),
                        isEnabled = (mode != "VIEW")
                    )
                }
            }

            // Note
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(
                        PaddingValues(start = margin_normal, end = margin_normal, bottom = margin_large)
                    ),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Weight 1f gives the notes field the full row width. The bottom margin keeps it
                // clear of the screen edge when scrolled to the end.
                Box(
                    modifier = Modifier.fillMaxWidth().weight(1f), contentAlignment = Alignment.Center
                ) {
                    // Default IME action because this is the last field. imgBg is false only here.
                    InputTextComponent( // Note
                        value = model.noteDipendente,
                        label = stringResource(R.string.note_hint),
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Default,
                        modifier = Modifier.padding(margin_small),
                        isEnabled = (mode != "VIEW"),
                        imgBg = false
                    )
                }
            }
        }
    }
}
