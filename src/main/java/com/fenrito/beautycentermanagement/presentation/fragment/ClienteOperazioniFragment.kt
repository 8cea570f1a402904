/*
 * Shows a Compose form inside a fragment for creating, editing or viewing one client, and saves it
 * together with an optional cropped profile photo in Firebase Storage. The mode string ("NEW",
 * "EDIT" or "VIEW") comes from the fragment arguments or the shared viewModel. It decides whether
 * the fields start empty, are prefilled from the selected client, or are disabled. Field values
 * live as MutableState objects on viewModel, so they outlast recomposition and the trip to the
 * crop screen. controlli validates them, copies them into cliente and calls insertCliente; the
 * insert result reaches attachObserves through LiveData, and a Success hands over to upload, which
 * sends any pending crop and then navigates back. The flags in Constants (uriFilePath, uriContent,
 * fromDashboardCliente, modeClienteOperazioni) connect this screen with the activity's crop
 * launcher and with the screens it returns to.
 */
package com.fenrito.beautycentermanagement.presentation.fragment

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.activity.compose.BackHandler
import androidx.appcompat.app.AppCompatActivity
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
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.HelpOutline
import androidx.compose.material.icons.filled.Apps
import androidx.compose.material.icons.filled.Done
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import coil.compose.AsyncImage
import com.canhub.cropper.CropImageContractOptions
import com.canhub.cropper.CropImageOptions
import com.canhub.cropper.CropImageView
import com.fenrito.beautycentermanagement.BaseFragment
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.domain.model.ClienteModel
import com.fenrito.beautycentermanagement.presentation.activity.MainActivity
import com.fenrito.beautycentermanagement.presentation.components.ActionsTopAppBar
import com.fenrito.beautycentermanagement.presentation.components.AlertDialogComponent
import com.fenrito.beautycentermanagement.presentation.components.CalendarFieldComponent
import com.fenrito.beautycentermanagement.presentation.components.DropDownDialogComponent
import com.fenrito.beautycentermanagement.presentation.components.InputTextComponent
import com.fenrito.beautycentermanagement.presentation.components.ScaffoldComponent
import com.fenrito.beautycentermanagement.presentation.theme.EBeautyTheme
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
import com.fenrito.beautycentermanagement.utils.CommonMethod
import com.fenrito.beautycentermanagement.utils.CommonMethod.Companion.hideLoader
import com.fenrito.beautycentermanagement.utils.CommonMethod.Companion.showLoader
import com.fenrito.beautycentermanagement.utils.Constants
import com.fenrito.beautycentermanagement.utils.Constants.TAG
import com.fenrito.beautycentermanagement.utils.Constants.fromDashboardCliente
import com.fenrito.beautycentermanagement.utils.Constants.modeClienteOperazioni
import com.fenrito.beautycentermanagement.utils.State
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference
import com.google.firebase.storage.UploadTask
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

/**
 * Hilt entry point; the annotation names BaseFragment as the base class that Hilt puts in place
 * behind the generated superclass.
 */
@AndroidEntryPoint(BaseFragment::class)
class ClienteOperazioniFragment : Hilt_ClienteOperazioniFragment() {
    /**
     * One of "NEW", "EDIT" or "VIEW". It is rewritten on every composition of
     * ClienteOperazioniScreen and read later by the click handlers, the LiveData observers and the
     * upload callbacks to choose behaviour and messages.
     */
    private var mode: String? = null
    /**
     * Root reference of the default Storage bucket. upload and download both resolve the same
     * immagini/<uid>/clienti/<id>/profilo child, so the two paths must change together.
     */
    private var storageRef: StorageReference? = FirebaseStorage.getInstance().reference
    /**
     * Set to true by the image observer once a fresh crop arrives. While it is true, both prefill
     * branches in ContentPageClienteOperazioni are skipped, so the values typed before the crop
     * are kept. No line here sets it back to false.
     */
    private var newImg = false
    /**
     * Rebuilt on every recomposition of the form. Index 0 is the entry the gender dropdown shows
     * as selected.
     */
    private var sessoDropDown: MutableList<String>? = null
    /**
     * Supplies the signed-in user's uid, which is the second segment of every storage path used
     * here.
     */
    private var mAuth: FirebaseAuth? = FirebaseAuth.getInstance()
    /**
     * The client being shown. It is replaced by viewModel.clienteSelezionato on each composition
     * of the screen, and controlli swaps in a fresh ClienteModel when the mode is NEW.
     */
    private var cliente: ClienteModel? = ClienteModel()
    /**
     * A single Snackbar reused for every message. It is created in onCreateView, and the later
     * uses with !! rely on that having already happened.
     */
    private var snackbar: Snackbar? = null

    /**
     * Adjusts the activity margins, prepares the snackbar and returns a ComposeView that hosts the
     * themed screen.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        (requireActivity() as MainActivity).setMarginActivity()
        // The snackbar is anchored to the container, so this fragment must be added to a parent
        // view; a null container throws here.
        snackbar = Snackbar.make(container!!, "", Snackbar.LENGTH_LONG)
        return ComposeView(requireContext()).apply {
            // Disposes the composition together with the fragment's view tree, so remembered state
            // and LaunchedEffects live exactly as long as the fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                EBeautyTheme(false) {
                    ClienteOperazioniScreen()
                }
            }
        }
    }

    /**
     * Runs on every recomposition. Each time, it re-reads the mode and the client and publishes
     * the mode before laying out the scaffold, its back handling, three toolbar actions and the
     * help dialog.
     */
    @Composable
    private fun ClienteOperazioniScreen() {
        TAG = "ClienteOperazioni"
        // Fragment arguments take priority over the viewModel. If the "mode" key is missing, mode
        // becomes null, which matches none of the three modes: the fields are neither cleared nor
        // prefilled, and every field stays enabled because null != "VIEW". A null viewModel.mode
        // instead becomes the string "null", with the same effect.
        mode = if (arguments != null) arguments?.getString("mode") else viewModel.mode.toString()
        cliente = viewModel.clienteSelezionato
        // Copied into the shared Constants so other screens can read the mode; the photo click
        // handler writes it again just before launching the crop.
        modeClienteOperazioni = mode

        // Help dialog visibility. It is remembered, so it survives recomposition but not disposal
        // of the view.
        var openDialog by remember { mutableStateOf(false) }
        fun guida() {
            openDialog = true
        }
        // System back. In NEW mode it returns to the client list. Otherwise it returns to the
        // client dashboard if that is where the user came from, clearing the flag first so it is
        // used only once, or else to the list, and then it resets both viewModel streams that
        // attachObserves listens to.
        BackHandler {
            if (mode == "NEW") {
                controlloAnnulla(requireContext(), ClientiFragment())
            } else {
                if (Constants.fromDashboardCliente) {
                    fromDashboardCliente = false
                    controlloAnnulla(requireContext(), ClienteDashboardFragment())
                } else {
                    controlloAnnulla(requireContext(), ClientiFragment())
                }
                viewModel.resetGetImage()
                viewModel.resetInsertCustomer()
            }
        }
        // The toolbar back button in onClickBack repeats the BackHandler logic exactly, so both
        // back paths lead to the same screen and reset the same state.
        ScaffoldComponent(
            text = stringResource(id = R.string.cliente),
            floatingButtonVisible = true,
            onClickBack = {
                if (mode == "NEW") {
                    controlloAnnulla(requireContext(), ClientiFragment())
                } else {
                    if (Constants.fromDashboardCliente) {
                        fromDashboardCliente = false
                        controlloAnnulla(requireContext(), ClienteDashboardFragment())
                    } else {
                        controlloAnnulla(requireContext(), ClientiFragment())
                    }
                    viewModel.resetGetImage()
                    viewModel.resetInsertCustomer()
                }
            },
            onClickFloatingButton = { },
            actions = listOf(
                ActionsTopAppBar(
                    icon = Icons.Default.Done,
                    onClickAction = { if (mode != "VIEW") controlli() },
                ),
                ActionsTopAppBar(
                    icon = Icons.AutoMirrored.Filled.HelpOutline,
                    onClickAction = { guida() },
                ),
                ActionsTopAppBar(
                    icon = Icons.Default.Apps,
                    onClickAction = {
                        goToFragment(HomeFragment())
                        fromDashboardCliente = false
                        viewModel.resetGetImage()
                        viewModel.resetInsertCustomer()
                    },
                )
            )
        ) {
            // The form body. Its own LaunchedEffect registers the observers the first time it
            // enters composition.
            ContentPageClienteOperazioni()
        }

        // Only the positive button is visible. Tapping outside, positive or negative all clear the
        // same flag, so every way out closes the dialog.
        if (openDialog) {
            AlertDialogComponent(
                title = stringResource(id = R.string.help),
                text = stringResource(id = R.string.guida_inseriscicliente_descr),
                buttonPositiveText = stringResource(id = R.string.okricordo),
                buttonNegativeText = "",
                buttonPositiveVisibility = true,
                buttonNegativeVisibility = false,
                onClickOutside = { openDialog = false },
                onClickButtonPositive = { openDialog = false },
                onClickButtonNegative = { openDialog = false },
            )
        }
    }



    /*
     * Client form: photo, personal data, contacts and notes, with the
     * gender dropdown and the birth date picker.
     */
    @Composable
    private fun ContentPageClienteOperazioni() {
        // Keyed on Unit, so the LiveData observers are registered once when the form enters
        // composition rather than on every recomposition; they are bound to viewLifecycleOwner and
        // end with the view.
        LaunchedEffect(Unit) { attachObserves(viewModel.imageCliente) }
        // Set after a gender is picked, so recomposition keeps the values already typed in
        var isResponsive_dropdown  = remember { mutableStateOf<Boolean>(false) }
        // Set after the first prefill, so later recompositions keep the values already typed in
        val isPrefilled = remember { mutableStateOf(false) }
        // This runs once per composition, and only while both flags are false. In NEW mode
        // every field, the photo included, is reset to empty.
        if(mode == "NEW" && !newImg && !isResponsive_dropdown.value && !isPrefilled.value) {
            // Setting the flag first stops this block from running again on the next recomposition
            // and wiping out what the user typed.
            isPrefilled.value = true
            viewModel.nomeCliente.value = ""
            // The photo is cleared too, so a picture left from a client viewed earlier is not
            // shown on a blank form.
            viewModel.imageCliente.value = ""
            viewModel.cognomeCliente.value = ""
            viewModel.sessoCliente.value = ""
            viewModel.professioneCliente.value = ""
            viewModel.dataNascitaCliente.value = ""
            viewModel.nazioneNascitaCliente.value = ""
            viewModel.luogoNascitaCliente.value = ""
            viewModel.indirizzoCliente.value = ""
            viewModel.numeroCliente.value = ""
            viewModel.capCliente.value = ""
            viewModel.cittaCliente.value = ""
            viewModel.provinciaCliente.value = ""
            viewModel.telefonoCliente.value = ""
            viewModel.cellulareCliente.value = ""
            viewModel.cellulare2Cliente.value = ""
            viewModel.emailCliente.value = ""
            viewModel.codiceCliente.value = ""
            viewModel.fidelityCliente.value = ""
            viewModel.noteCliente.value = ""
        } else if((mode == "EDIT" || mode == "VIEW") && !newImg && !isResponsive_dropdown.value && !isPrefilled.value) {
            // Prefills from cliente; orEmpty turns every null field into "". The photo is not set
            // here: it is fetched by the download effect in the photo box.
            isPrefilled.value = true
            viewModel.nomeCliente.value = cliente?.nome.orEmpty()
            viewModel.cognomeCliente.value = cliente?.cognome.orEmpty()
            viewModel.sessoCliente.value = cliente?.sesso.orEmpty()
            viewModel.professioneCliente.value = cliente?.professione.orEmpty()
            viewModel.dataNascitaCliente.value = cliente?.data_nasc.orEmpty()
            viewModel.nazioneNascitaCliente.value = cliente?.nazione_nasc.orEmpty()
            viewModel.luogoNascitaCliente.value = cliente?.luogo_nasc.orEmpty()
            viewModel.indirizzoCliente.value = cliente?.indirizzo.orEmpty()
            viewModel.numeroCliente.value = cliente?.numero.orEmpty()
            viewModel.capCliente.value = cliente?.cap.orEmpty()
            viewModel.cittaCliente.value = cliente?.citta.orEmpty()
            viewModel.provinciaCliente.value = cliente?.provincia.orEmpty()
            viewModel.telefonoCliente.value = cliente?.telefono.orEmpty()
            viewModel.cellulareCliente.value = cliente?.cellulare.orEmpty()
            viewModel.cellulare2Cliente.value = cliente?.cellulare2.orEmpty()
            viewModel.emailCliente.value = cliente?.email.orEmpty()
            viewModel.codiceCliente.value = cliente?.codice_cliente.orEmpty()
            viewModel.fidelityCliente.value = cliente?.tessera_fidelity.orEmpty()
            viewModel.noteCliente.value = cliente?.note.orEmpty()
        }
        // The list order is: the current gender if known, then "---", then every entry of
        // array_sesso. For example, when editing a client whose sesso is "A" with no pick yet, the
        // list is ["A", "---", ...array], so "A" shows as selected. After the user picks "B", the
        // list becomes ["B", "---", ...array].
        sessoDropDown = mutableListOf()


        // Used only before the user touches the dropdown; after a pick, the viewModel value placed
        // by the next block takes its place.
        if((mode == "EDIT" || mode == "VIEW") &&
            !cliente?.sesso.isNullOrEmpty() && !isResponsive_dropdown.value) {
            cliente?.sesso
            sessoDropDown?.add(cliente?.sesso!!)
        }

        // After a pick or a returned crop, the current viewModel value goes first. An empty value,
        // as stored after choosing "---", adds nothing, so "---" becomes index 0 and shows as
        // selected.
        if((isResponsive_dropdown.value || newImg) && viewModel.sessoCliente.value.length > 0){
            sessoDropDown?.add(viewModel.sessoCliente.value)
        }

        // "---" stands for no selection; the selection callback turns it back into an empty
        // string.
        sessoDropDown?.add("---")

        // The array entries always follow the leading entries, so a stored gender that matches one
        // of them appears twice in the list.
        for(s in stringArrayResource(id = R.array.array_sesso).toMutableList()) sessoDropDown?.add(s)


        // A coloured band with rounded bottom corners, drawn before the scrolling box so the photo
        // row and the fields sit on top of it.
        Box(modifier = Modifier.height(background_height_radius).fillMaxSize().background(color = color_blue, shape = RoundedCornerShape(bottomStart = card_radius, bottomEnd = card_radius)
        ))
        // The whole form scrolls vertically as one column.
        Box(modifier = Modifier.verticalScroll(rememberScrollState())){
            Column() {
            Row(modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(margin_medium),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically) {
                // Tapping the photo (except in VIEW mode) saves the client and the mode into
                // shared state, clears any previous crop URIs and launches the activity's crop
                // contract with the camera source excluded, guidelines on and a fixed aspect
                // ratio.
                Box(modifier = Modifier
                    .clickable(onClick = {
                        if(mode != "VIEW"){
                            // The cast requires cliente to be non-null at this point.
                            viewModel.clienteSelezionato = cliente as ClienteModel
                            Constants.modeClienteOperazioni = mode
                            // With both cleared, the image observer ignores any image until the
                            // crop flow sets uriFilePath again, and upload has nothing old to
                            // send.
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
                    // Fetches the stored photo only when the client has an imageUri and no image
                    // is shown yet. The effect is keyed on true, so it fires once while this
                    // branch stays composed; on failure the value is cleared again, but the effect
                    // does not relaunch.
                    if(cliente?.imageUri != null && viewModel.imageCliente.value.length == 0)
                        LaunchedEffect(true) {
                            download(callbackSuccess = {
                                viewModel.imageCliente.value = it.toString()
                            }, {
                                viewModel.imageCliente.value = ""
                            })
                        }
                    // An empty value shows the camera drawable; anything else is handed to
                    // AsyncImage as a URL or URI string, with the same drawable shown while
                    // loading and on error.
                    if(viewModel.imageCliente.value.length == 0) {
                        Image(painter = painterResource(R.drawable.fotocamera), contentDescription = null, modifier = Modifier.height(img_profile_upload_size).width(img_profile_upload_size))
                    } else {
                        AsyncImage(
                            viewModel.imageCliente.value,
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
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .weight(0.5f),
                    contentAlignment = Alignment.Center) {
                    // Each input is bound to its viewModel MutableState, which controlli reads
                    // back on save; every input is disabled in VIEW mode. The first and last names
                    // are two of the three fields controlli requires.
                    InputTextComponent(
                        viewModel.nomeCliente,
                        stringResource(id = R.string.nome_obb),
                        KeyboardType.Text,
                        ImeAction.Next,
                        Modifier.padding(margin_small),
                        enabled = mode != "VIEW"
                    )
                }
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .weight(0.5f),
                    contentAlignment = Alignment.Center) {
                    InputTextComponent(
                        viewModel.cognomeCliente,
                        stringResource(id = R.string.cognome_obb),
                        KeyboardType.Text,
                        ImeAction.Next,
                        Modifier.padding(margin_small),
                        enabled = mode != "VIEW")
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
                    // The initial selection is a new state holding item 0 on each recomposition,
                    // which is why the order of sessoDropDown decides what is shown. The callback
                    // receives an index into the same list.
                    DropDownDialogComponent(items = sessoDropDown!!.toList(),
                        mutableStateOf(sessoDropDown!!.toList().get(0)),
                        stringResource(R.string.sesso),
                        Modifier.padding(start = margin_small, end = margin_small, top = margin_minus),
                        enabled = mode != "VIEW") {
                        // The index points into the list built during this composition, so it
                        // matches the entry that was tapped.
                        val sesso = sessoDropDown!!.toList()[it]
                        if(sesso != "---")
                            viewModel.sessoCliente.value = sesso
                        else
                            viewModel.sessoCliente.value = ""
                        // Marks that the user has chosen, which stops both prefill branches and
                        // the insertion of the stored gender from running again.
                        isResponsive_dropdown.value = true
                    }
                }
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .weight(0.5f),
                    contentAlignment = Alignment.Center) {
                    InputTextComponent(
                        viewModel.professioneCliente,
                        stringResource(R.string.professione),
                        KeyboardType.Text,
                        ImeAction.Next,
                        Modifier.padding(margin_small),
                        enabled = mode != "VIEW")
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
                    // The field itself does not take typed input here; tapping it opens the
                    // Material date picker, which writes dd/MM/yyyy into dataNascitaCliente.
                    CalendarFieldComponent(viewModel.dataNascitaCliente, stringResource(R.string.datanascita),
                        Modifier.padding(margin_small).width(inputfield_width),
                        enabled = mode != "VIEW") {
                        showDatePicker(viewModel.dataNascitaCliente)
                    }
                }
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .weight(0.5f),
                    contentAlignment = Alignment.Center) {
                    InputTextComponent(
                        viewModel.nazioneNascitaCliente,
                        stringResource(R.string.nazionenascita),
                        KeyboardType.Text,
                        ImeAction.Next,
                        Modifier.padding(margin_small),
                        enabled = mode != "VIEW")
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
                        viewModel.luogoNascitaCliente,
                        stringResource(R.string.luogonascita),
                        KeyboardType.Text,
                        ImeAction.Next,
                        Modifier.padding(margin_small),
                        enabled = mode != "VIEW")
                }
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .weight(0.5f),
                    contentAlignment = Alignment.Center) {
                    InputTextComponent(
                        viewModel.indirizzoCliente,
                        stringResource(R.string.indirizzo),
                        KeyboardType.Text,
                        ImeAction.Next,
                        Modifier.padding(margin_small),
                        enabled = mode != "VIEW")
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
                        viewModel.numeroCliente,
                        stringResource(R.string.numero),
                        KeyboardType.Text,
                        ImeAction.Next,
                        Modifier.padding(margin_small),
                        enabled = mode != "VIEW")
                }
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .weight(0.5f),
                    contentAlignment = Alignment.Center) {
                    // The postal code field uses the number keyboard; the phone fields below use
                    // the phone keyboard. The keyboard type only guides input, and controlli does
                    // not check these formats.
                    InputTextComponent(
                        viewModel.capCliente,
                        stringResource(R.string.cap),
                        KeyboardType.Number,
                        ImeAction.Next,
                        Modifier.padding(margin_small),
                        enabled = mode != "VIEW")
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
                        viewModel.cittaCliente,
                        stringResource(R.string.citta),
                        KeyboardType.Text,
                        ImeAction.Next,
                        Modifier.padding(margin_small),
                        enabled = mode != "VIEW")
                }
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .weight(0.5f),
                    contentAlignment = Alignment.Center) {
                    InputTextComponent(
                        viewModel.provinciaCliente,
                        stringResource(R.string.provincia),
                        KeyboardType.Text,
                        ImeAction.Next,
                        Modifier.padding(margin_small),
                        enabled = mode != "VIEW")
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
                    // The mobile number is the third field controlli requires; whitespace alone
                    // counts as empty there.
                    InputTextComponent(
                        viewModel.cellulareCliente,
                        stringResource(id = R.string.cellulare_obb),
                        KeyboardType.Phone,
                        ImeAction.Next,
                        Modifier.padding(margin_small),
                        enabled = mode != "VIEW")
                }
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .weight(0.5f),
                    contentAlignment = Alignment.Center) {
                    InputTextComponent(
                        viewModel.cellulare2Cliente,
                        stringResource(R.string.cellulare2),
                        KeyboardType.Phone,
                        ImeAction.Next,
                        Modifier.padding(margin_small),
                        enabled = mode != "VIEW")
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
                        viewModel.telefonoCliente,
                        stringResource(R.string.telefono),
                        KeyboardType.Phone,
                        ImeAction.Next,
                        Modifier.padding(margin_small),
                        enabled = mode != "VIEW")
                }
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .weight(0.5f),
                    contentAlignment = Alignment.Center) {
                    // The email is optional; when filled in, controlli only checks that it
                    // contains both "@" and ".".
                    InputTextComponent(
                        viewModel.emailCliente,
                        stringResource(R.string.email),
                        KeyboardType.Email,
                        ImeAction.Next,
                        Modifier.padding(margin_small),
                        enabled = mode != "VIEW")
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
                        viewModel.codiceCliente,
                        stringResource(R.string.codice),
                        KeyboardType.Text,
                        ImeAction.Next,
                        Modifier.padding(margin_small),
                        enabled = mode != "VIEW")
                }
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .weight(0.5f),
                    contentAlignment = Alignment.Center) {
                    InputTextComponent(
                        viewModel.fidelityCliente,
                        stringResource(R.string.numero_fidelity),
                        KeyboardType.Text,
                        ImeAction.Next,
                        Modifier.padding(margin_small),
                        enabled = mode != "VIEW")
                }
            }
            // The last row takes the full width (weight 1f) and adds a large bottom margin so the
            // notes field stays clear of the screen edge.
            Row(modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(start = margin_normal, end = margin_normal, bottom = margin_large),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
                ) {
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                    contentAlignment = Alignment.Center) {
                    // Notes span several lines, and ImeAction.Default leaves the Enter key to
                    // insert new lines.
                    InputTextComponent(
                        viewModel.noteCliente,
                        stringResource(R.string.note_hint),
                        KeyboardType.Text,
                        ImeAction.Default,
                        Modifier.padding(margin_small),
                        enabled = mode != "VIEW",
                        singleLine = false)
                }
            }
        }
        }
    }

    /**
     * Wires the two viewModel LiveData streams to this view's lifecycle. The image stream fills
     * the given photo state only while a crop is pending, and the insert stream shows or hides the
     * loader, reports failures and starts upload on success.
     */
    private fun attachObserves(image: MutableState<String>) {
        viewModel.getImageLiveData.observe(viewLifecycleOwner) {
            if (it != null) {
                // A non-null Constants.uriFilePath marks a crop that has not been uploaded yet;
                // otherwise values on this stream are ignored. Both the photo click and upload
                // clear it.
                if (Constants.uriFilePath != null) {
                    image.value = it.toString()
                    // Once set, the prefill branches stay skipped, so the values in the form
                    // outlive the recompositions caused by returning from the crop.
                    newImg = true
                }
            }
        }

        // Loading shows the loader. Success passes control to upload, which handles navigation,
        // messages and hiding the loader. Failed shows an error chosen by the mode and hides the
        // loader, and any other state only hides the loader.
        viewModel.insertClientiLiveData.observe(viewLifecycleOwner) {
            when (it) {
                is State.Loading -> {
                    CommonMethod.showLoader(activity as AppCompatActivity?, requireContext())
                }
                is State.Success -> {
                    // The image upload starts only after the record is saved, and it uses the same
                    // cliente id that the record carries.
                    upload()
                }
                is State.Failed -> {

                    // VIEW mode gets no message here, because the save action does nothing in VIEW
                    // mode.
                    if (mode == "NEW")
                        snackbar!!.setText(R.string.errore_inserimento).show()
                    else if (mode == "EDIT")
                        snackbar!!.setText(R.string.errore_modifica).show()

                    CommonMethod.hideLoader(requireActivity() as AppCompatActivity)

                }
                else -> {
                    CommonMethod.hideLoader(requireActivity() as AppCompatActivity)
                }
            }
        }
    }

    /**
     * Hides the keyboard, then checks the first name, last name, mobile number and email in that
     * order; the first failing check shows its snackbar and stops. If every check passes, it
     * builds or updates cliente, decides its imageUri and sends it with insertCliente, but only
     * when online and logged in.
     */
    private fun controlli() {
        (activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
            view?.windowToken, 0
        )

        val nome = viewModel.nomeCliente.value
        val cognome = viewModel.cognomeCliente.value
        val sesso = viewModel.sessoCliente.value
        val professione = viewModel.professioneCliente.value
        val dataNasc = viewModel.dataNascitaCliente.value
        val nazioneNasc = viewModel.nazioneNascitaCliente.value
        val luogoNasc = viewModel.luogoNascitaCliente.value
        val indirizzo = viewModel.indirizzoCliente.value
        val numero = viewModel.numeroCliente.value
        val cap = viewModel.capCliente.value
        val citta = viewModel.cittaCliente.value
        val provincia = viewModel.provinciaCliente.value
        val telefono = viewModel.telefonoCliente.value
        val cellulare = viewModel.cellulareCliente.value
        val cellulare2 = viewModel.cellulare2Cliente.value
        val email = viewModel.emailCliente.value
        val codiceCliente = viewModel.codiceCliente.value
        val tesseraFidelity = viewModel.fidelityCliente.value
        val note = viewModel.noteCliente.value

        // Trimming makes whitespace-only input count as empty; for example, a first name of "   "
        // shows the nomevuoto message.
        if (nome.trim().isEmpty()) {
            snackbar!!.setText(R.string.nomevuoto).show()
        } else if (cognome.trim().isEmpty()) {
            snackbar!!.setText(R.string.cognomevuoto).show()
        } else if (cellulare.trim().isEmpty()) {
            snackbar!!.setText(R.string.cellvuoto).show()
        } else if (email.isNotEmpty() && !(email.contains("@") && email.contains("."))) {
            snackbar!!.setText(R.string.emailerrata).show()
        } else {

            CommonMethod.showLoader(activity as AppCompatActivity?, requireContext())

            // A new client gets a fresh model with a random UUID string as its id, so the record
            // and its storage path share the same id.
            if (mode == "NEW") {
                cliente = ClienteModel()
                cliente!!.id_cliente = UUID.randomUUID().toString()
            }
            if (mode == "EDIT") {
                if (cliente != null) {
                    cliente!!.id_cliente = cliente!!.id_cliente
                }
            }

            // Seconds since the epoch as a string, using integer division; for example, 12345678
            // ms becomes "12345".
            val currentDate: String =
                (System.currentTimeMillis() / 1000L).toString()

            var uriFile: String?
            if (Constants.uriFilePath != null) {
                // Storage path of the client's profile image
                uriFile = try {
                    "gs://storage-bucket.example/immagini/${mAuth?.currentUser?.uid}/clienti/${cliente?.id_cliente}/profilo"
                } catch (e: Exception) {
                    null
                }
            } else
                uriFile = cliente?.imageUri


            // Every form value overwrites the matching field of cliente, so fields left empty are
            // saved as empty strings.
            cliente?.nome = nome
            cliente?.cognome = cognome
            cliente?.sesso = sesso
            cliente?.professione = professione
            cliente?.data_nasc = dataNasc
            cliente?.nazione_nasc = nazioneNasc
            cliente?.luogo_nasc = luogoNasc
            cliente?.indirizzo = indirizzo
            cliente?.numero = numero
            cliente?.cap = cap
            cliente?.citta = citta
            cliente?.provincia = provincia
            cliente?.telefono = telefono
            cliente?.cellulare = cellulare
            cliente?.cellulare2 = cellulare2
            cliente?.email = email
            cliente?.note = note

            cliente?.codice_cliente = codiceCliente
            cliente?.tessera_fidelity = tesseraFidelity


            // Only new clients get an insertion timestamp; edits keep whatever value the model
            // already has.
            if (mode == "NEW") {
                cliente?.timestamp_inserimento = currentDate
            }

            cliente?.imageUri = uriFile


            // A connection is checked first, and a missing one shows a dialog. Without a login,
            // the loader is just hidden and nothing is sent. Otherwise the result of insertCliente
            // comes back through insertClientiLiveData to the observer in attachObserves.
            if (CommonMethod.getInternetConnection(requireContext())) {
                if (Constants.isLOGGED)
                    cliente?.let { viewModel.insertCliente(it) }
                else
                    CommonMethod.hideLoader(requireActivity() as AppCompatActivity)
            } else {
                CommonMethod.showDialogInternetAbsent(activity as AppCompatActivity, requireContext())
            }

        }

        CommonMethod.hideLoader(requireActivity() as AppCompatActivity)
    }

    /**
     * Runs after a successful insert. With a pending crop, it uploads Constants.uriContent to the
     * client's profile path; when the task finishes, either way, it returns to the dashboard or
     * the list, shows a message for the mode, hides the loader and resets both streams. Without a
     * crop, it does the same steps at once, resetting only the insert stream.
     */
    private fun upload() {
        var uploadTask: UploadTask? = null
        if(Constants.uriFilePath != null) {
            val imageRef = storageRef?.child("immagini/${mAuth?.currentUser?.uid!!}/clienti/${cliente?.id_cliente!!}/profilo")
            // A non-null uriFilePath is taken to mean uriContent is set as well; if it is not,
            // this throws.
            uploadTask = imageRef?.putFile(Constants.uriContent!!)
            // The crop is used once, so a later save without a new crop uploads nothing.
            Constants.uriFilePath = null

            // By this point the record is already saved, so a failure only reports that the image
            // could not be stored before navigating away.
            uploadTask?.addOnFailureListener {
                if(Constants.fromDashboardCliente) {
                    Constants.fromDashboardCliente = false
                    goToFragment(ClienteDashboardFragment())
                } else {
                    goToFragment(ClientiFragment())
                }
                if (mode == "NEW") {
                    snackbar?.setText(R.string.errore_inserimento_img)?.show()
                } else if (mode == "EDIT") {
                    snackbar?.setText(R.string.errore_modifica_img)?.show()
                }
                hideLoader(requireActivity() as AppCompatActivity)
                viewModel.resetGetImage()
                viewModel.resetInsertCustomer()
            }?.addOnSuccessListener {
                if(Constants.fromDashboardCliente) {
                    Constants.fromDashboardCliente = false
                    goToFragment(ClienteDashboardFragment())
                } else {
                    goToFragment(ClientiFragment())
                }
                if (mode == "NEW") {
                    snackbar!!.setText(R.string.inserimento_testo).show()
                } else if (mode == "EDIT") {
                    snackbar!!.setText(R.string.aggiornamento_testo).show()
                }
                hideLoader(requireActivity() as AppCompatActivity)
                viewModel.resetGetImage()
                viewModel.resetInsertCustomer()
            }
        } else {
            // No image to send, so the flow finishes at once and the message reports the saved
            // record.
            if(Constants.fromDashboardCliente) {
                Constants.fromDashboardCliente = false
                goToFragment(ClienteDashboardFragment())
            } else {
                goToFragment(ClientiFragment())
            }
            if (mode == "NEW") {
                snackbar!!.setText(R.string.inserimento_testo).show()
            } else if (mode == "EDIT") {
                snackbar!!.setText(R.string.aggiornamento_testo).show()
            }
            hideLoader(requireActivity() as AppCompatActivity)
            viewModel.resetInsertCustomer()
        }
    }

    /**
     * Shows the loader and asks Storage for the download URL of the client's profile path. A
     * non-null Uri goes to callbackSuccess; a null Uri or a failed task goes to callbackError, and
     * the loader is hidden in both cases. It requires a signed-in user and a cliente with a
     * non-null id, or it throws.
     */
    fun download(
        callbackSuccess: (Uri) -> Unit,
        callbackError: () -> Unit
    ) {
        showLoader(getActivity() as AppCompatActivity?, requireContext())
        storageRef?.child("immagini/${mAuth?.currentUser?.uid!!}/clienti/${cliente!!.id_cliente!!}/profilo")?.downloadUrl?.addOnSuccessListener {img ->
            hideLoader(requireActivity() as AppCompatActivity)
            // A null Uri is routed to the error callback, so the caller sees it the same way as a
            // failed task.
            img?.let {
                callbackSuccess(it)
            } ?: callbackError()
        }?.addOnFailureListener { err ->
            hideLoader(requireActivity() as AppCompatActivity)
            callbackError()
        }
    }

    /**
     * Opens a Material date picker with no preset selection; confirming writes the chosen day into
     * the given state as dd/MM/yyyy, and cancelling leaves the state unchanged.
     */
    private fun showDatePicker(data: MutableState<String>) {
        // Initialize a material date picker
        val datePicker =
            MaterialDatePicker.Builder.datePicker()
                .build()
        datePicker.show(parentFragmentManager, datePicker.toString())

        // Handles positive button click
        datePicker.addOnPositiveButtonClickListener {

            // Format the date
            val sdf = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
            // The picker reports the selection as UTC milliseconds, so formatting in UTC keeps the
            // chosen day; in a time zone west of UTC the local formatter would show the previous
            // day.
            sdf.timeZone = TimeZone.getTimeZone("UTC")
            data.value = sdf.format(Date(it))
        }
    }

    /**
     * Wraps the screen in the theme with its default arguments. It calls the real screen, so it
     * needs an attached fragment with a context and a viewModel, and it runs the same side effects
     * on TAG and the mode.
     */
    @Composable
    fun ClienteOperazioniScreenPreview() {
        EBeautyTheme {
            ClienteOperazioniScreen()
        }
    }
}
