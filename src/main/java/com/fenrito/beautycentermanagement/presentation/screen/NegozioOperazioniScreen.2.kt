package com.fenrito.beautycentermanagement.presentation.screen

import androidx.activity.compose.ManagedActivityResultLauncher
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
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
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
import com.fenrito.beautycentermanagement.presentation.components.InputTextComponent
import com.fenrito.beautycentermanagement.presentation.theme.background_height_radius
import com.fenrito.beautycentermanagement.presentation.theme.card_radius
import com.fenrito.beautycentermanagement.presentation.theme.color_blue
import com.fenrito.beautycentermanagement.presentation.theme.img_profile_upload_size
import com.fenrito.beautycentermanagement.presentation.theme.image_radius
import com.fenrito.beautycentermanagement.presentation.theme.margin_large
import com.fenrito.beautycentermanagement.presentation.theme.margin_medium
import com.fenrito.beautycentermanagement.presentation.theme.margin_normal
import com.fenrito.beautycentermanagement.presentation.theme.margin_small
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel

/**
 * Compared by exact string: "NEW" clears the form, "EDIT" loads it from datiNegozio, and any other
 * value does neither. It is a plain variable, not Compose state, so changing it does not by itself
 * cause a recomposition.
 */
private var mode = "NEW"

// Set once a new image has been picked, so the form is not reset on recomposition
private var newImg = false

/**
 * Shop create/edit form whose state lives in mainViewModelState. The reset/load block below is not
 * wrapped in remember or an effect, so it runs on every composition while newImg is false and
 * writes over the view model values each time.
 */
@Composable
private fun ContentPageNegozioOperazioni(
    auth: FirebaseAuth,
    firebaseStorage: FirebaseStorage,
    mainViewModelState: MainViewModel,
    showLoading: MutableState<Boolean>,
    launcherImageContent: ManagedActivityResultLauncher<CropImageContractOptions, CropImageView.CropResult>,
) {

    /**
     * IMAGINE NEGOZIO
     */
    mainViewModelState.getImageLiveData.observe(LocalLifecycleOwner.current) {
        // Accept an image only while uriFilePath is set. The click handler clears uriFilePath
        // before opening the cropper, so a value delivered before uriFilePath is set again is
        // ignored rather than shown as the new picture.
        if (it != null && mainViewModelState.uriFilePath != null) {
            // Stored in string form, the same form the download callback writes, so AsyncImage
            // gets one kind of model either way.
            mainViewModelState.imageNegozio.value = it.toString()
            // Setting newImg stops both the NEW reset and the EDIT reload below, so the picked
            // image and anything already typed survive later compositions. Nothing in this
            // function sets it back to false.
            newImg = true
        }
    }

    // Ripulisco i dati se sono in modalità nuovo
    if (mode == "NEW" && !newImg) {
        mainViewModelState.nomeNegozio.value = ""
        // An empty image string means no image. The picture box then shows the camera placeholder,
        // and the empty value is also what allows the download effect to fetch a stored image.
        mainViewModelState.imageNegozio.value = ""
        mainViewModelState.indirizzoNegozio.value = ""
        mainViewModelState.numeroNegozio.value = ""
        mainViewModelState.capNegozio.value = ""
        mainViewModelState.cittaNegozio.value = ""
        mainViewModelState.provinciaNegozio.value = ""
        mainViewModelState.telefonoNegozio.value = ""
        mainViewModelState.cellulareNegozio.value = ""
        mainViewModelState.emailNegozio.value = ""
        mainViewModelState.switchNegozioLuAperto.value = false
        mainViewModelState.switchNegozioLuContinuato.value = false
        mainViewModelState.switchNegozioMaAperto.value = false
        mainViewModelState.switchNegozioMaContinuato.value = false
        mainViewModelState.switchNegozioMeAperto.value = false
        mainViewModelState.switchNegozioMeContinuato.value = false
        mainViewModelState.switchNegozioGiAperto.value = false
        mainViewModelState.switchNegozioGiContinuato.value = false
        mainViewModelState.switchNegozioVeAperto.value = false
        mainViewModelState.switchNegozioVeContinuato.value = false
        mainViewModelState.switchNegozioSaAperto.value = false
        mainViewModelState.switchNegozioSaContinuato.value = false
        mainViewModelState.switchNegozioDoAperto.value = false
        mainViewModelState.switchNegozioDoContinuato.value = false
        mainViewModelState.orarioNegozioLuMattDalle.value = ""
        mainViewModelState.orarioNegozioLuMattAlle.value = ""
        mainViewModelState.orarioNegozioLuPomDalle.value = ""
        mainViewModelState.orarioNegozioLuPomAlle.value = ""
        mainViewModelState.orarioNegozioMaMattDalle.value = ""
        mainViewModelState.orarioNegozioMaMattAlle.value = ""
        mainViewModelState.orarioNegozioMaPomDalle.value = ""
        mainViewModelState.orarioNegozioMaPomAlle.value = ""
        mainViewModelState.orarioNegozioMeMattDalle.value = ""
        mainViewModelState.orarioNegozioMeMattAlle.value = ""
        mainViewModelState.orarioNegozioMePomDalle.value = ""
        mainViewModelState.orarioNegozioMePomAlle.value = ""
        mainViewModelState.orarioNegozioGiMattDalle.value = ""
        mainViewModelState.orarioNegozioGiMattAlle.value = ""
        mainViewModelState.orarioNegozioGiPomDalle.value = ""
        mainViewModelState.orarioNegozioGiPomAlle.value = ""
        mainViewModelState.orarioNegozioVeMattDalle.value = ""
        mainViewModelState.orarioNegozioVeMattAlle.value = ""
        mainViewModelState.orarioNegozioVePomDalle.value = ""
        mainViewModelState.orarioNegozioVePomAlle.value = ""
        mainViewModelState.orarioNegozioSaMattDalle.value = ""
        mainViewModelState.orarioNegozioSaMattAlle.value = ""
        mainViewModelState.orarioNegozioSaPomDalle.value = ""
        mainViewModelState.orarioNegozioSaPomAlle.value = ""
        mainViewModelState.orarioNegozioDoMattDalle.value = ""
        mainViewModelState.orarioNegozioDoMattAlle.value = ""
        mainViewModelState.orarioNegozioDoPomDalle.value = ""
        mainViewModelState.orarioNegozioDoPomAlle.value = ""

    } else {

        // Reached when mode is not "NEW" or an image has already been picked. The newImg check
        // keeps the fields as they are after a pick instead of reloading them from datiNegozio.
        // The image is not copied here: imageNegozio is filled by the download effect in the
        // picture box.
        if (mode == "EDIT" && !newImg) {

            // Every nullable field falls back to "" (or false for the switches), so the bound
            // inputs never receive null. Names differ between the two sides: telefonoNegozio comes
            // from telefono_fisso_negozio and cellulareNegozio from telefono_mobile_negozio.
            mainViewModelState.nomeNegozio.value = datiNegozio.nome_negozio ?: ""
            mainViewModelState.indirizzoNegozio.value = datiNegozio.indirizzo_negozio ?: ""
            mainViewModelState.numeroNegozio.value = datiNegozio.numero_negozio ?: ""
            mainViewModelState.capNegozio.value = datiNegozio.cap_negozio ?: ""
            mainViewModelState.cittaNegozio.value = datiNegozio.citta_negozio ?: ""
            mainViewModelState.provinciaNegozio.value = datiNegozio.provincia_negozio ?: ""
            mainViewModelState.telefonoNegozio.value = datiNegozio.telefono_fisso_negozio ?: ""
            mainViewModelState.cellulareNegozio.value = datiNegozio.telefono_mobile_negozio ?: ""
            mainViewModelState.emailNegozio.value = datiNegozio.email_negozio ?: ""

            /**
             * Recupero gli orari settimanali di apertura per ogni giorno
             */
            mainViewModelState.switchNegozioLuAperto.value = datiNegozio.isOpenLun ?: false
            // Each day has an open flag and a continuato flag, both read with the same
            // null-to-false fallback. The seven pairs feed the DayDetails rows at the end of the
            // form.
            mainViewModelState.switchNegozioLuContinuato.value =
                datiNegozio.isContinuatoLun ?: false

            mainViewModelState.switchNegozioMaAperto.value = datiNegozio.isOpenMar ?: false
            mainViewModelState.switchNegozioMaContinuato.value =
                datiNegozio.isContinuatoMar ?: false

            mainViewModelState.switchNegozioMeAperto.value = datiNegozio.isOpenMer ?: false
            mainViewModelState.switchNegozioMeContinuato.value =
                datiNegozio.isContinuatoMer ?: false

            mainViewModelState.switchNegozioGiAperto.value = datiNegozio.isOpenGio ?: false
            mainViewModelState.switchNegozioGiContinuato.value =
                datiNegozio.isContinuatoGio ?: false

            mainViewModelState.switchNegozioVeAperto.value = datiNegozio.isOpenVen ?: false
            mainViewModelState.switchNegozioVeContinuato.value =
                datiNegozio.isContinuatoVen ?: false

            mainViewModelState.switchNegozioSaAperto.value = datiNegozio.isOpenSab ?: false
            mainViewModelState.switchNegozioSaContinuato.value =
                datiNegozio.isContinuatoSab ?: false

            mainViewModelState.switchNegozioDoAperto.value = datiNegozio.isOpenDom ?: false
            mainViewModelState.switchNegozioDoContinuato.value =
                datiNegozio.isContinuatoDom ?: false

            // Opening times are kept as plain strings, four per day: morning from/to and afternoon
            // from/to. Missing values become "", the same empty value the NEW reset writes.
            mainViewModelState.orarioNegozioLuMattDalle.value = datiNegozio.lunediDalleAM ?: ""
            mainViewModelState.orarioNegozioLuMattAlle.value = datiNegozio.lunediAlleAM ?: ""
            mainViewModelState.orarioNegozioLuPomDalle.value = datiNegozio.lunediDallePM ?: ""
            mainViewModelState.orarioNegozioLuPomAlle.value = datiNegozio.lunediAllePM ?: ""

            mainViewModelState.orarioNegozioMaMattDalle.value = datiNegozio.martediDalleAM ?: ""
            mainViewModelState.orarioNegozioMaMattAlle.value = datiNegozio.martediAlleAM ?: ""
            mainViewModelState.orarioNegozioMaPomDalle.value = datiNegozio.martediDallePM ?: ""
            mainViewModelState.orarioNegozioMaPomAlle.value = datiNegozio.martediAllePM ?: ""

            mainViewModelState.orarioNegozioMeMattDalle.value = datiNegozio.mercolediDalleAM ?: ""
            mainViewModelState.orarioNegozioMeMattAlle.value = datiNegozio.mercolediAlleAM ?: ""
            mainViewModelState.orarioNegozioMePomDalle.value = datiNegozio.mercolediDallePM ?: ""
            mainViewModelState.orarioNegozioMePomAlle.value = datiNegozio.mercolediAllePM ?: ""

            mainViewModelState.orarioNegozioGiMattDalle.value = datiNegozio.giovediDalleAM ?: ""
            mainViewModelState.orarioNegozioGiMattAlle.value = datiNegozio.giovediAlleAM ?: ""
            mainViewModelState.orarioNegozioGiPomDalle.value = datiNegozio.giovediDallePM ?: ""
            mainViewModelState.orarioNegozioGiPomAlle.value = datiNegozio.giovediAllePM ?: ""

            mainViewModelState.orarioNegozioVeMattDalle.value = datiNegozio.venerdiDalleAM ?: ""
            mainViewModelState.orarioNegozioVeMattAlle.value = datiNegozio.venerdiAlleAM ?: ""
            mainViewModelState.orarioNegozioVePomDalle.value = datiNegozio.venerdiDallePM ?: ""
            mainViewModelState.orarioNegozioVePomAlle.value = datiNegozio.venerdiAllePM ?: ""

            mainViewModelState.orarioNegozioSaMattDalle.value = datiNegozio.sabatoDalleAM ?: ""
            mainViewModelState.orarioNegozioSaMattAlle.value = datiNegozio.sabatoAlleAM ?: ""
            mainViewModelState.orarioNegozioSaPomDalle.value = datiNegozio.sabatoDallePM ?: ""
            mainViewModelState.orarioNegozioSaPomAlle.value = datiNegozio.sabatoAllePM ?: ""

            mainViewModelState.orarioNegozioDoMattDalle.value = datiNegozio.domenicaDalleAM ?: ""
            mainViewModelState.orarioNegozioDoMattAlle.value = datiNegozio.domenicaAlleAM ?: ""
            mainViewModelState.orarioNegozioDoPomDalle.value = datiNegozio.domenicaDallePM ?: ""
            mainViewModelState.orarioNegozioDoPomAlle.value =
                datiNegozio.domenicaAllePM ?: ""

        }

    }

    // Blue header band with rounded bottom corners. height comes before fillMaxSize, so the height
    // stays at background_height_radius and fillMaxSize only stretches the width.
    Box(
        modifier = Modifier
            .height(background_height_radius)
            .fillMaxSize()
            .background(
                color_blue, shape = RoundedCornerShape(
                    bottomEnd = card_radius, bottomStart = card_radius
                )
            )
    )

    // The whole form scrolls as one column. rememberScrollState keeps the offset across
    // recompositions.
    Box(
        modifier = Modifier.verticalScroll(rememberScrollState()),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            /**
             * IMMAGINE NEGOZIO
             */
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(margin_medium),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {

                Box(
                    modifier = Modifier.clickable {
                        // Records the current shop on the view model before the cropper opens.
                        mainViewModelState.negozioSelezionato = datiNegozio

                        // Both URIs are cleared before each launch, so a result left over from an
                        // earlier pick cannot pass the uriFilePath check in the observer above.
                        mainViewModelState.uriFilePath = null
                        mainViewModelState.uriContent = null

                        // The camera is left out of the source choices. fixAspectRatio keeps the
                        // crop frame at the options' aspect ratio, left at its default here, and
                        // guidelines are drawn over the frame while cropping.
                        val cropOptions = CropImageOptions(
                            imageSourceIncludeCamera = false,
                            guidelines = CropImageView.Guidelines.ON,
                            autoZoomEnabled = true,
                            fixAspectRatio = true
                        )
                        // A null URI makes the cropper ask the user to pick an image first instead
                        // of cropping a given one.
                        val contractOptions = CropImageContractOptions(null, cropOptions)
                        launcherImageContent.launch(contractOptions)


                    },
                    contentAlignment = Alignment.TopStart
                ) {

                    // The download runs only when the shop has a stored imageUri and no image
                    // string is loaded yet. The constant key starts the effect once each time this
                    // branch enters composition. On success the string becomes non-empty, the
                    // branch leaves composition and the AsyncImage below takes over. On error the
                    // string stays empty and the branch stays composed, so the effect does not run
                    // again. A retry happens only if the branch leaves and re-enters composition.
                    if (datiNegozio.imageUri != null && mainViewModelState.imageNegozio.value.length == 0) {
                        LaunchedEffect(true) {
                            download(
                                firebaseStorage = firebaseStorage,
                                firebaseAuth = auth,
                                showLoading = showLoading,
                                callbackSuccess = {
                                    mainViewModelState.imageNegozio.value = it.toString()
                                },
                                callbackError = {
                                    mainViewModelState.imageNegozio.value = ""
                                }
                            )
                        }
                    }

                    // An empty string shows the static camera icon. Any other value is handed to
                    // Coil as the image model.
                    if (mainViewModelState.imageNegozio.value.length == 0) {
                        Image(
                            painter = painterResource(id = R.drawable.fotocamera),
                            contentDescription = null,
                            modifier = Modifier
                                .height(img_profile_upload_size)
                                .width(img_profile_upload_size)
                        )
                    } else {
                        // Placeholder and error use the same camera icon, so a picture that is
                        // still loading or fails to load looks like the empty state.
                        AsyncImage(
                            model = mainViewModelState.imageNegozio.value,
                            placeholder = painterResource(R.drawable.fotocamera),
                            error = painterResource(R.drawable.fotocamera),
                            contentDescription = null,
                            modifier = Modifier
                                .height(img_profile_upload_size)
                                .width(img_profile_upload_size)
                                .clip(RoundedCornerShape(image_radius)),
                        )
                    }

                }

            }
            /**
             * FINE RIQUADRO IMMAGINE NEGOZIO
             */

            /**
             * DATI NEGOZIO - INIZIO PARTE INPUT TEXT
             */
            // Nome negozio / indirizzo
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(horizontal = margin_normal),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {

                // Two boxes of weight 0.5f split each row into equal halves. The same pattern
                // repeats in every row below.
                Box(
                    modifier = Modifier.fillMaxWidth().weight(0.5f),
                    contentAlignment = Alignment.Center
                ) {
                    InputTextComponent(
                        textState = mainViewModelState.nomeNegozio,
                        labelId = stringResource(R.string.nome_negozio),
                        keyboardKeyType = KeyboardType.Text,
                        keyboardImeAction = ImeAction.Next,
                        modifier = Modifier.padding(margin_small)
                    )
                }
                Box(
                    modifier = Modifier.fillMaxWidth().weight(0.5f),
                    contentAlignment = Alignment.Center
                ) {
                    InputTextComponent(
                        textState = mainViewModelState.indirizzoNegozio,
                        labelId = stringResource(R.string.indirizzo),
                        keyboardKeyType = KeyboardType.Text,
                        keyboardImeAction = ImeAction.Next,
                        modifier = Modifier.padding(margin_small)
                    )
                }

            }

            // Indirizzo NUM./CAP
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(horizontal = margin_normal),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {

                Box(
                    modifier = Modifier.fillMaxWidth().weight(0.5f),
                    contentAlignment = Alignment.Center
                ) {
                    InputTextComponent(
                        textState = mainViewModelState.numeroNegozio,
                        labelId = stringResource(R.string.numero),
                        keyboardKeyType = KeyboardType.Text,
                        keyboardImeAction = ImeAction.Next,
                        modifier = Modifier.padding(margin_small)
                    )
                }
                Box(
                    modifier = Modifier.fillMaxWidth().weight(0.5f),
                    contentAlignment = Alignment.Center
                ) {
                    // Only the CAP field asks for a numeric keyboard. The street number uses the
                    // text keyboard like the other address parts.
                    InputTextComponent(
                        textState = mainViewModelState.capNegozio,
                        labelId = stringResource(R.string.cap),
                        keyboardKeyType = KeyboardType.Number,
                        keyboardImeAction = ImeAction.Next,
                        modifier = Modifier.padding(margin_small)
                    )
                }

            }

            // CITTA / PROVINCIA
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(horizontal = margin_normal),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {

                Box(
                    modifier = Modifier.fillMaxWidth().weight(0.5f),
                    contentAlignment = Alignment.Center
                ) {
                    InputTextComponent(
                        textState = mainViewModelState.cittaNegozio,
                        labelId = stringResource(R.string.citta),
                        keyboardKeyType = KeyboardType.Text,
                        keyboardImeAction = ImeAction.Next,
                        modifier = Modifier.padding(margin_small)
                    )
                }
                Box(
                    modifier = Modifier.fillMaxWidth().weight(0.5f),
                    contentAlignment = Alignment.Center
                ) {
                    InputTextComponent(
                        textState = mainViewModelState.provinciaNegozio,
                        labelId = stringResource(R.string.provincia),
                        keyboardKeyType = KeyboardType.Text,
                        keyboardImeAction = ImeAction.Next,
                        modifier = Modifier.padding(margin_small)
                    )
                }

            }

            // RECAPITI TELEFONICI
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(horizontal = margin_normal),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {

                Box(
                    modifier = Modifier.fillMaxWidth().weight(0.5f),
                    contentAlignment = Alignment.Center
                ) {
                    InputTextComponent(
                        textState = mainViewModelState.telefonoNegozio,
                        labelId = stringResource(R.string.telefono),
                        keyboardKeyType = KeyboardType.Phone,
                        keyboardImeAction = ImeAction.Next,
                        modifier = Modifier.padding(margin_small)
                    )
                }
                Box(
                    modifier = Modifier.fillMaxWidth().weight(0.5f),
                    contentAlignment = Alignment.Center
                ) {
                    InputTextComponent(
                        textState = mainViewModelState.cellulareNegozio,
                        labelId = stringResource(R.string.cellulare),
                        keyboardKeyType = KeyboardType.Phone,
                        keyboardImeAction = ImeAction.Next,
                        modifier = Modifier.padding(margin_small)
                    )
                }

            }

            // FAX / EMAIL
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(horizontal = margin_normal),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {

                Box(
                    modifier = Modifier.fillMaxWidth().weight(0.5f),
                    contentAlignment = Alignment.Center
                ) {
                    InputTextComponent(
                        textState = mainViewModelState.faxNegozio,
                        labelId = stringResource(R.string.fax),
                        keyboardKeyType = KeyboardType.Phone,
                        keyboardImeAction = ImeAction.Next,
                        modifier = Modifier.padding(margin_small)
                    )
                }
                Box(
                    modifier = Modifier.fillMaxWidth().weight(0.5f),
                    contentAlignment = Alignment.Center
                ) {
                    InputTextComponent(
                        textState = mainViewModelState.emailNegozio,
                        labelId = stringResource(R.string.email),
                        keyboardKeyType = KeyboardType.Email,
                        keyboardImeAction = ImeAction.Next,
                        modifier = Modifier.padding(margin_small)
                    )
                }

            }

            // SITO WEB
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(start = margin_normal, end = margin_normal, bottom = margin_large),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {

                Box(
                    modifier = Modifier.fillMaxWidth().weight(0.5f),
                    contentAlignment = Alignment.Center
                ) {
                    // Last text field of the form, so it uses Done where the others use Next.
                    InputTextComponent(
                        textState = mainViewModelState.sitoWebNegozio,
                        labelId = stringResource(R.string.sitoweb),
                        keyboardKeyType = KeyboardType.Text,
                        keyboardImeAction = ImeAction.Done,
                        modifier = Modifier.padding(margin_small)
                    )
                }
                // Empty half-width box. Without it the website field would be the only weighted
                // child and would take the whole row instead of matching the half width of the
                // fields above.
                Box(
                    modifier = Modifier.fillMaxWidth().weight(0.5f),
                    contentAlignment = Alignment.Center
                ) {
                }

            }

            /**
             * DATI NEGOZIO - FINE PARTE INPUT TEXT
             */

            /**
             * CHIUSURA SETTIMANALE
             */

            //LU
            DayDetails(
                label = stringResource(R.string.lunedi_esteso),
                switchAperto = mainViewModelState.switchNegozioLuAperto,
                switchContinuato = mainViewModelState.switchNegozioLuContinuato,
                dalleAM = mainViewModelState.orarioNegozioLuMattDalle,
                alleAM = mainViewModelState.orarioNegozioLuMattAlle,
                dallePM = mainViewModelState.orarioNegozioLuPomDalle,
                allePM = mainViewModelState.orarioNegozioLuPomAlle
            )

            //MA
            DayDetails(
                label = stringResource(R.string.martedi_esteso),
                switchAperto = mainViewModelState.switchNegozioMaAperto,
                switchContinuato = mainViewModelState.switchNegozioMaContinuato,
                dalleAM = mainViewModelState.orarioNegozioMaMattDalle,
                alleAM = mainViewModelState.orarioNegozioMaMattAlle,
                dallePM = mainViewModelState.orarioNegozioMaPomDalle,
                allePM = mainViewModelState.orarioNegozioMaPomAlle
            )

            //ME
            DayDetails(
                label = stringResource(R.string.mercoledi_esteso),
                switchAperto = mainViewModelState.switchNegozioMeAperto,
                switchContinuato = mainViewModelState.switchNegozioMeContinuato,
                dalleAM = mainViewModelState.orarioNegozioMeMattDalle,
                alleAM = mainViewModelState.orarioNegozioMeMattAlle,
                dallePM = mainViewModelState.orarioNegozioMePomDalle,
                allePM = mainViewModelState.orarioNegozioMePomAlle
            )

            //GI
            DayDetails(
                label = stringResource(R.string.giovedi_esteso),
                switchAperto = mainViewModelState.switchNegozioGiAperto,
                switchContinuato = mainViewModelState.switchNegozioGiContinuato,
                dalleAM = mainViewModelState.orarioNegozioGiMattDalle,
                alleAM = mainViewModelState.orarioNegozioGiMattAlle,
                dallePM = mainViewModelState.orarioNegozioGiPomDalle,
                allePM = mainViewModelState.orarioNegozioGiPomAlle
            )

            //VE
            DayDetails(
                label = stringResource(R.string.venerdi_esteso),
                switchAperto = mainViewModelState.switchNegozioVeAperto,
                switchContinuato = mainViewModelState.switchNegozioVeContinuato,
                dalleAM = mainViewModelState.orarioNegozioVeMattDalle,
                alleAM = mainViewModelState.orarioNegozioVeMattAlle,
                dallePM = mainViewModelState.orarioNegozioVePomDalle,
                allePM = mainViewModelState.orarioNegozioVePomAlle
            )

            //SA
            DayDetails(
                label = stringResource(R.string.sabato_esteso),
                switchAperto = mainViewModelState.switchNegozioSaAperto,
                switchContinuato = mainViewModelState.switchNegozioSaContinuato,
                dalleAM = mainViewModelState.orarioNegozioSaMattDalle,
                alleAM = mainViewModelState.orarioNegozioSaMattAlle,
                dallePM = mainViewModelState.orarioNegozioSaPomDalle,
                allePM = mainViewModelState.orarioNegozioSaPomAlle
            )

            //DO
            DayDetails(
                label = stringResource(R.string.domenica_esteso),
                switchAperto = mainViewModelState.switchNegozioDoAperto,
                switchContinuato = mainViewModelState.switchNegozioDoContinuato,
                dalleAM = mainViewModelState.orarioNegozioDoMattDalle,
                alleAM = mainViewModelState.orarioNegozioDoMattAlle,
                dallePM = mainViewModelState.orarioNegozioDoPomDalle,
                allePM = mainViewModelState.orarioNegozioDoPomAlle
            )

        }
    }

}
