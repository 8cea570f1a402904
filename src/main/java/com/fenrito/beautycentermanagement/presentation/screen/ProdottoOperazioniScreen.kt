/*
 * Shows a form for adding a new product or editing an existing one, and saves the result to
 * Firestore under the signed-in user's document. ProdottoOperazioniScreen copies the mode and the
 * selected product from MainViewModel into file-level variables. A LaunchedEffect then asks for
 * the suppliers and fills the view model's text states, and a second effect turns the supplier
 * LiveData into a sorted file-level list and a loading flag. ContentPageProdottoOperazioni binds
 * each input to those view model states and builds the supplier dropdown. The Done action calls
 * controlli, which validates the fields, fills a ProdottoModel, writes it to Firestore and returns
 * to the "prodotti" route. The file-level variables and the shared loading state connect the
 * composable and controlli, so mode and prodotto must be set by a composition before controlli
 * runs.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ScaffoldState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Apps
import androidx.compose.material.icons.filled.CameraAlt
import androidx.compose.material.icons.filled.Done
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.livedata.observeAsState
import androidx.navigation.NavController
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.domain.model.FornitoreModel
import com.fenrito.beautycentermanagement.domain.model.ProdottoModel
import com.fenrito.beautycentermanagement.presentation.components.ActionsTopAppBar
import com.fenrito.beautycentermanagement.presentation.components.AlertDialogComponent
import com.fenrito.beautycentermanagement.presentation.components.DropDownWithSearchDialogComponent
import com.fenrito.beautycentermanagement.presentation.components.InputTextComponent
import com.fenrito.beautycentermanagement.presentation.components.LoadingComponent
import com.fenrito.beautycentermanagement.presentation.components.ScaffoldComponent
import com.fenrito.beautycentermanagement.presentation.theme.EBeautyTheme
import com.fenrito.beautycentermanagement.presentation.theme.background_height_radius
import com.fenrito.beautycentermanagement.presentation.theme.card_radius
import com.fenrito.beautycentermanagement.presentation.theme.color_blue
import com.fenrito.beautycentermanagement.presentation.theme.margin_normal
import com.fenrito.beautycentermanagement.presentation.theme.margin_small
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel
import com.fenrito.beautycentermanagement.utils.CommonMethod
import com.fenrito.beautycentermanagement.utils.Constants
import com.fenrito.beautycentermanagement.utils.PreferencesManager
import com.fenrito.beautycentermanagement.utils.State
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * File-level state shared by the composable, the form content and controlli. Holds "NEW" or "EDIT"
 * as read from the view model; any other value makes the seeding effect and the save's mode
 * branches do nothing.
 */
private var mode: String = ""
/**
 * Product being edited. It is reassigned from the view model on every recomposition, and controlli
 * replaces it with a fresh model in "NEW" mode.
 */
private var prodotto: ProdottoModel? = null
/**
 * Suppliers from the last Success emission, sorted by company name. ContentPageProdottoOperazioni
 * reads it to build the dropdown entries.
 */
private var listaFornitori = ArrayList<FornitoreModel>()

/**
 * Pagina Inserimento/Modifica di un Prodotto
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun ProdottoOperazioniScreen(
    navController: NavController,
    context: Context,
    scaffoldState: ScaffoldState,
    coroutineScope: CoroutineScope,
    firebaseAuth: FirebaseAuth,
    firebaseFirestore: FirebaseFirestore,
    viewModel: MainViewModel,
    onClickBack: () -> Unit
) {

    // Set again on every composition, so any code that reads Constants.TAG after this screen is
    // shown sees this screen's name.
    Constants.TAG="ProdottoOperazioni"

    // These are read on every recomposition rather than remembered, so controlli and the Firestore
    // callbacks always see the values the view model held at the most recent composition.
    mode= viewModel.modeOnlyCompose
    prodotto = viewModel.prodottoSelezionato

    // Only the current camera permission status is checked here; nothing on this screen asks for
    // the permission, and a denied status leads to the settings dialog instead.
    val cameraPermissionState: PermissionState = rememberPermissionState(android.Manifest.permission.CAMERA)

    //Alert Dialog Conferme
    val openAlertDialogCheckConferme = remember { mutableStateOf(false)}
    //Alert Dialog permessi Camera non abilitati
    val openAlertDialogPermissionCamera = remember { mutableStateOf(false) }

    //Loading
    val loading = remember { mutableStateOf(false) }

    //Keyboard Controller
    val keyboardController = LocalSoftwareKeyboardController.current

    //Preferenze Utente
    val manager = remember {
        // The manager is remembered so that recomposition does not create a new instance. The
        // preference lookup on the next line still runs on every composition.
        PreferencesManager(context)
    }
    // When true, or when the key is absent, leaving the screen first asks for confirmation. When
    // false, every exit path resets the product and navigates at once.
    val check_conferme = manager.getDataBoolean("check_conferme",true)

    //Fornitore Selezionato
    val fornitore_dropdown_selezionato = remember { mutableStateOf("")}

    //Observers
    //Lista Fornitori da Firebase
    val listaFornitoriObserver = viewModel.getListaFornitoriLiveData.observeAsState()


    //Dati della Pagina
    LaunchedEffect(key1 = true, block = {

        loading.value = true
        viewModel.getAllFornitori()

        if (mode == "NEW"){
            // When the fromCameraProdotti flag is set, the code already held in the view model is
            // kept and only the other fields are cleared. The flag is then reset so that a later
            // visit starts from an empty form.
            viewModel.valorecodiceprodotto.value = if(Constants.fromCameraProdotti)  viewModel.valorecodiceprodotto.value else ""
            // The supplier selection is not set in this branch, so a new product starts with the
            // empty string, which the dropdown shows as "---".
            viewModel.valorenomeprodotto.value = ""
            viewModel.valorepesoprodotto.value = ""
            viewModel.valoreprezzoacquistoprodotto.value = ""
            viewModel.valoreprezzoprodotto.value = ""
            viewModel.valorequantitaprodotto.value = ""
            viewModel.valorenoteprodotto.value = ""
            // The fidelity field also starts empty. If it is still empty at save time, controlli
            // stores "0".
            viewModel.valorefidelityprodotto.value = ""
            Constants.fromCameraProdotti=false
        }
        else if (mode == "EDIT"){
            // In edit mode every field is filled from the selected product, and a null field
            // becomes an empty string. The code is still kept if it was set while the camera flag
            // was on.
            viewModel.valorecodiceprodotto.value = if(Constants.fromCameraProdotti)  viewModel.valorecodiceprodotto.value else prodotto?.codice_prodotto ?: ""
            viewModel.valorenomeprodotto.value = prodotto?.nome_prodotto ?: ""
            viewModel.valorepesoprodotto.value = prodotto?.peso_prodotto ?: ""
            viewModel.valoreprezzoacquistoprodotto.value = prodotto?.prezzo_acquisto_prodotto ?: ""
            viewModel.valoreprezzoprodotto.value = prodotto?.prezzo_prodotto ?: ""
            viewModel.valorequantitaprodotto.value = prodotto?.quantita_prodotto ?: ""
            viewModel.valorenoteprodotto.value = prodotto?.note_prodotto ?: ""

            //Fornitore Selezionato
            fornitore_dropdown_selezionato.value = prodotto?.fornitore_prodotto ?: ""

            // An empty fidelity value is written back as "0" on save, so a product saved from this
            // screen shows "0" here rather than a blank field.
            viewModel.valorefidelityprodotto.value = prodotto?.fidelity_points_prodotto ?: ""
            Constants.fromCameraProdotti=false
        }


        Constants.fromCameraProdotti=false
    })

    // Evaluated whenever the LiveData state changes, so loading follows it, not only the
    // LaunchedEffect, while other recompositions leave a pending save's spinner on.
    LaunchedEffect(listaFornitoriObserver.value) { when (listaFornitoriObserver.value) {
        is State.Loading -> {
            // Loading shows the spinner in place of the whole form, because the scaffold content
            // chooses between LoadingComponent and the form.
            loading.value = true
        }
        is State.Failed -> {
            // On failure the spinner goes away and the form appears. The supplier list keeps
            // whatever it held before, which is empty the first time.
            loading.value = false
        }
        is State.Success<*> -> {
            // A new list is built on each Success, so a repeated emission replaces the suppliers
            // instead of adding them twice.
            listaFornitori = ArrayList()
                loading.value = false
                ((listaFornitoriObserver.value as State.Success<*>).data as ArrayList<*>).forEach {
                    listaFornitori.add(it as FornitoreModel)
                }

            //Ordina per nomeAzienda
            if(listaFornitori.isNotEmpty()){
                // Sorts with String.compareTo, which is case-sensitive. For example, "Zeta" comes
                // before "alfa" because uppercase letters sort before lowercase ones.
                listaFornitori.sortWith { o1, o2 -> o1.nomeAziendaFornitore!!.compareTo(o2.nomeAziendaFornitore!!) }
            }


        }
        else -> {
            // Any other state, including the initial null before the LiveData emits, hides the
            // spinner.
            loading.value = false
        }
    } }

    //Alla pressione del back del telefono
    BackHandler(enabled = true) {

        // With confirmations on, the system back button only opens the discard dialog; the
        // dialog's positive button does the actual reset and navigation.
        if(check_conferme){
            openAlertDialogCheckConferme.value=true
        }
        else{
            // The selected product is replaced with an empty model, so a later visit to this
            // screen does not pick up the discarded product.
            viewModel.prodottoSelezionato = ProdottoModel()
            // popBackStack returns false when "prodotti" is not on the back stack. In that case
            // the route is pushed instead, so the user lands on the product list either way.
            if (!navController.popBackStack("prodotti", false)) navController.navigate("prodotti")
        }

    }

    //Componenti della pagina
    val topBartitle = stringResource(id = R.string.prodotti)
    // Three actions: the camera, Done (which runs validation and the save), and a third that
    // clears the selection and hands control to onClickBack without asking for confirmation.
    val topBarRightIcons = listOf(
        (
            //Camera
            ActionsTopAppBar(
                icon = Icons.Default.CameraAlt,
                onClickAction = {

                    //Check Fotocamera sullo smartphone
                    val hasCamera =  context.packageManager.hasSystemFeature(
                        PackageManager.FEATURE_CAMERA
                    )
                    if(hasCamera)  {
                        //Permesso Fotocamera abilitato
                        if(cameraPermissionState.status.isGranted){
                            // The camera screen opens only when the device reports a camera and
                            // the permission is already granted; otherwise the settings dialog or
                            // a snackbar appears.
                            navController.navigate("camera")
                        }
                        else{
                            //Permesso Fotocamera non abilitato
                            openAlertDialogPermissionCamera.value=true
                        }
                    }
                    else{
                        // This runs in the screen's coroutine scope so that the click handler
                        // returns straight away while the snackbar is shown.
                        coroutineScope.launch { showNoCameraSnackbar(scaffoldState,context) }
                    }


                }
            )
        ),
        (
            //Done
            ActionsTopAppBar(
                icon = Icons.Default.Done,
                onClickAction = {
                    //Check Dati
                    controlli(
                        keyboardController,
                        loading,
                        viewModel,
                        firebaseAuth,
                        firebaseFirestore,
                        coroutineScope,
                        scaffoldState,
                        navController,
                        context,
                        fornitore_dropdown_selezionato
                    )
                }
            )
        ),
        (
                //Anteprima
                ActionsTopAppBar(
                    icon = Icons.Default.Apps,
                    onClickAction = {
                        viewModel.prodottoSelezionato = ProdottoModel()
                        onClickBack()
                    }
                )
                )
    )

    // The top bar's back arrow follows the same rule as the system back button: a confirmation
    // dialog when check_conferme is true, and direct navigation otherwise.
    ScaffoldComponent(
        state = scaffoldState,
        text = topBartitle,
        backVisible = true,
        actions = topBarRightIcons ,
        onClickBack = {
            if(check_conferme){
                // This only opens the dialog. The reset and navigation run only if the user
                // confirms.
                openAlertDialogCheckConferme.value=true
            }
            else{
                viewModel.prodottoSelezionato = ProdottoModel()
                if (!navController.popBackStack("prodotti", false)) navController.navigate("prodotti")
            }
                          },
        onClickFloatingButton = {},
        content = {

            if(loading.value){
                // While loading is true the form is not composed at all, so its inputs are hidden
                // during the supplier fetch and during a save.
                LoadingComponent(true)
            }
            else{
                // The form reads its values from the view model states, so hiding it behind the
                // spinner and showing it again keeps whatever the user had typed.
                ContentPageProdottoOperazioni(viewModel,fornitore_dropdown_selezionato)
            }

        }
    )

    //ALERT DIALOG CHECK CONFERME INSERIMENTO PRODOTTO
    if (openAlertDialogCheckConferme.value) {

        // The strings are read inside the if block, so they are looked up only while the dialog is
        // showing.
        val titoloAlertDialog = stringResource(id = R.string.annulla)
        val messaggioAlertDialog = stringResource(id = R.string.annulla_testo_inserimento)
        val positiveButton = stringResource(id = R.string.si)
        val negativeButton = stringResource(id = R.string.no)

        // The positive button discards the edits: it closes the dialog, resets the selected
        // product and returns to "prodotti" in the same way as the no-confirmation path. Tapping
        // outside or the negative button only closes the dialog.
        AlertDialogComponent(
            titoloAlertDialog,
            messaggioAlertDialog,
            positiveButton,
            negativeButton,
            buttonPositiveVisibility = true,
            buttonNegativeVisibility = true,
            onClickOutside = { openAlertDialogCheckConferme.value = false },
            onClickButtonPositive = {
                openAlertDialogCheckConferme.value = false
                //Reset Prodotto
                viewModel.prodottoSelezionato = ProdottoModel()
                if (!navController.popBackStack("prodotti", false)) navController.navigate("prodotti")
            },
            onClickButtonNegative = {
                openAlertDialogCheckConferme.value = false
            }
        )

    }

    //ALERT DIALOG PERMESSI FOTOCAMERA
    if (openAlertDialogPermissionCamera.value) {

        // The dialog offers a way to the app settings, because nothing on this screen requests the
        // camera permission.
        val titoloAlertDialog = stringResource(id = R.string.attenzione)
        val messaggioAlertDialog = stringResource(id = R.string.permessi_noabilitati_camera)
        val positiveButton = stringResource(id = R.string.impostazioni)
        val negativeButton = stringResource(id = R.string.ok)

        // Tapping outside does nothing and the positive button does not clear the flag, so only
        // the negative button closes this dialog. It is still showing when the user comes back
        // from settings.
        AlertDialogComponent(
            titoloAlertDialog,
            messaggioAlertDialog,
            positiveButton,
            negativeButton,
            buttonPositiveVisibility = true,
            buttonNegativeVisibility = true,
            onClickOutside = { },
            onClickButtonPositive = {

                val settingsIntent =
                    Intent().apply {
                        // ACTION_APPLICATION_DETAILS_SETTINGS combined with a "package:" URI opens
                        // the system details page for this app, where the camera permission can be
                        // turned on.
                        action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        data = Uri.fromParts("package", context.packageName, null)
                    }

                context.startActivity(settingsIntent)

            },
            onClickButtonNegative = {
                openAlertDialogPermissionCamera.value = false
            }
        )

    }



}

/**
 * Draws the form. Each text input is bound directly to a MutableState in the view model, so typing
 * updates the same states that controlli reads at save time. The dropdown entries are rebuilt from
 * the current selection and from listaFornitori on every recomposition.
 */
@Composable
private fun ContentPageProdottoOperazioni(
    viewModel: MainViewModel,
    fornitore_dropdown_selezionato: MutableState<String>) {

    // Full-width base modifier shared by every row. Each row adds its own padding to it.
    val modifierNuovoProdotto = Modifier
        .fillMaxWidth()

    //Filtro Fornitore
    var lista_fornitori_per_dropdown = mutableListOf<String>()
    // The current selection is placed first so that it becomes the dropdown's shown value. For
    // example, selection "Alfa" with suppliers Alfa and Beta gives [Alfa, ---, Alfa, Beta], while
    // an empty selection gives [---, Alfa, Beta] and shows "---".
    if(fornitore_dropdown_selezionato.value.isNotEmpty()) lista_fornitori_per_dropdown.add(fornitore_dropdown_selezionato.value)
    // "---" is the entry meaning no supplier; onClickItem and controlli both turn it into an empty
    // string.
    lista_fornitori_per_dropdown.add("---")

    listaFornitori.forEach {
        // A supplier with a null company name becomes an empty entry in the list.
        lista_fornitori_per_dropdown.add(it.nomeAziendaFornitore.orEmpty())
    }

        //Colore Sfondo della pagina
        Box(
            modifier = Modifier
                .height(background_height_radius)
                .fillMaxSize()
                .background(
                    color_blue, RoundedCornerShape(
                        0.dp,
                        0.dp,
                        card_radius,
                        card_radius
                    )
                )
        )

        //Contenuto Pagina Inserimento Prodotto
        Box(
            modifier = Modifier
                .verticalScroll(rememberScrollState()),
            contentAlignment = Alignment.TopStart
        ) {

            // Rows are stacked from the top inside a vertically scrollable box, so the notes field
            // can still be reached on small screens.
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                // The name row is the only one with top padding, which sets the whole form below
                // the top edge of the blue background.
                Row(
                    modifier = modifierNuovoProdotto
                        .wrapContentHeight()
                        .padding(
                            PaddingValues(
                                start = margin_normal,
                                top = margin_normal,
                                end = margin_normal
                            )
                        ),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    //Nome
                    Box(modifier = Modifier.fillMaxWidth()) {
                        // The name is required: controlli shows an error and does not save when
                        // this field is empty.
                        InputTextComponent(
                            state = viewModel.valorenomeprodotto,
                            label = stringResource(id = R.string.nome),
                            keyboardType = KeyboardType.Text,
                            imeAction = ImeAction.Next,
                            modifier = Modifier.padding(margin_small)
                        )
                    }

                }

                Row(
                    modifier = modifierNuovoProdotto
                        .wrapContentHeight()
                        .padding(PaddingValues(horizontal = margin_normal)),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {


                    //Codice Prodotto
                    Box(modifier = Modifier.fillMaxWidth().weight(0.5f),contentAlignment = Alignment.Center) {
                        // In new mode this field may already hold a value from the camera flow,
                        // because the seeding effect keeps it when fromCameraProdotti is set.
                        InputTextComponent(
                            state = viewModel.valorecodiceprodotto,
                            label = stringResource(id = R.string.codice),
                            keyboardType = KeyboardType.Text,
                            imeAction = ImeAction.Next,
                            modifier = Modifier.padding(margin_small)
                        )
                    }

                    //Peso Prodotto
                    Box(modifier = Modifier.fillMaxWidth().weight(0.5f),contentAlignment = Alignment.Center) {
                        // Weight is entered as free text with no format check, and it is stored
                        // just as typed.
                        InputTextComponent(
                            state = viewModel.valorepesoprodotto,
                            label = stringResource(id = R.string.peso),
                            keyboardType = KeyboardType.Text,
                            imeAction = ImeAction.Next,
                            modifier = Modifier.padding(margin_small)
                        )
                    }


                }

                Row(
                    modifier = modifierNuovoProdotto
                        .wrapContentHeight()
                        .padding(PaddingValues(horizontal = margin_normal)),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {


                    //Prezzo Acquisto Prodotto
                    Box(modifier = Modifier.fillMaxWidth().weight(0.5f),contentAlignment = Alignment.Center) {
                        // A decimal keyboard is offered, but the text is stored only after it
                        // passes through CommonMethod.calcolaDecimali in controlli.
                        InputTextComponent(
                            state = viewModel.valoreprezzoacquistoprodotto,
                            label = stringResource(id = R.string.prezzo_acquisto),
                            keyboardType = KeyboardType.Decimal,
                            imeAction = ImeAction.Next,
                            modifier = Modifier.padding(margin_small)
                        )

                    }

                    //Prezzo Prodotto
                    Box(modifier = Modifier.fillMaxWidth().weight(0.5f),contentAlignment = Alignment.Center) {
                        // The selling price is handled like the purchase price: decimal keyboard,
                        // then CommonMethod.calcolaDecimali before storing.
                        InputTextComponent(
                            state = viewModel.valoreprezzoprodotto,
                            label = stringResource(id = R.string.prezzovendita),
                            keyboardType = KeyboardType.Decimal,
                            imeAction = ImeAction.Next,
                            modifier = Modifier.padding(margin_small)
                        )
                    }

                }

                Row(
                    modifier = modifierNuovoProdotto
                        .wrapContentHeight()
                        .padding(PaddingValues(horizontal = margin_normal)),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {


                    //Quantità Prodotto
                    Box(modifier = Modifier.fillMaxWidth().weight(0.5f),contentAlignment = Alignment.Center) {
                        // Quantity is the second required field. controlli checks it only for
                        // emptiness, after the name, and stores it as a string.
                        InputTextComponent(
                            state = viewModel.valorequantitaprodotto,
                            label = stringResource(id = R.string.quantita),
                            keyboardType = KeyboardType.Number,
                            imeAction = ImeAction.Next,
                            modifier = Modifier.padding(margin_small)
                        )
                    }

                    //Punti Fedeltà Prodotto
                    Box(modifier = Modifier.fillMaxWidth().weight(0.5f),contentAlignment = Alignment.Center) {
                        // Fidelity points may be left empty; controlli then stores "0".
                        InputTextComponent(
                            state = viewModel.valorefidelityprodotto,
                            label = stringResource(id = R.string.punti_fedelta),
                            keyboardType = KeyboardType.Number,
                            imeAction = ImeAction.Next,
                            modifier = Modifier.padding(margin_small)
                        )
                    }


                }


                Row(
                    modifier = modifierNuovoProdotto
                        .wrapContentHeight()
                        .padding(PaddingValues(horizontal = margin_normal)),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {


                    //Fornitore Prodotto
                    Box(modifier = Modifier.fillMaxWidth(),contentAlignment = Alignment.TopStart) {
                        // The Column wraps the dropdown so that it lines up at the top-left of the
                        // full-width box.
                        Column(
                            modifier = Modifier,
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {

                            // itemSelected is a new state built from the head of the list on every
                            // recomposition, so the shown value always follows
                            // fornitore_dropdown_selezionato rather than any state kept inside the
                            // component.
                            DropDownWithSearchDialogComponent(
                                label = stringResource(id = R.string.fornitori),
                                items = lista_fornitori_per_dropdown.toList(),
                                itemSelected = if (lista_fornitori_per_dropdown.size > 0) mutableStateOf(
                                    lista_fornitori_per_dropdown.toList()[0]
                                ) else mutableStateOf<String>("---"),
                                modifier = Modifier.fillMaxWidth().padding(
                                    PaddingValues(margin_small)
                                ),
                                onClickItem = {fornitore_dropdown_scelto ->

                                    fornitore_dropdown_selezionato.value = if(fornitore_dropdown_scelto != "---" )fornitore_dropdown_scelto else ""

                                })

                        }

                    }

                }

                Row(
                    modifier = modifierNuovoProdotto
                        .wrapContentHeight()
                        .padding(PaddingValues(horizontal = margin_normal)),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {


                    //Note
                    Box(modifier = Modifier.fillMaxWidth(),contentAlignment = Alignment.TopStart) {
                        // The notes field alone is multi-line with the default IME action, so the
                        // enter key adds a new line instead of moving focus.
                        InputTextComponent(
                            state = viewModel.valorenoteprodotto,
                            label = stringResource(id = R.string.note),
                            keyboardType = KeyboardType.Text,
                            imeAction = ImeAction.Default,
                            modifier = Modifier.wrapContentHeight().padding(PaddingValues(margin_small)),
                            singleLine = false
                        )
                    }

                }

            }
        }

}

/**
 * Controlli Pre salvataggio (Inserimento o Modifica) prodotto
 */
 private fun controlli(
     keyboardController: SoftwareKeyboardController?,
     loading: MutableState<Boolean>,
     viewModel: MainViewModel,
     firebaseAuth: FirebaseAuth,
     firebaseDB: FirebaseFirestore,
     coroutineScope: CoroutineScope,
     scaffoldState: ScaffoldState,
     navController: NavController,
     context: Context,
     fornitore_dropdown_selezionato: MutableState<String>) {

     // The keyboard is hidden before anything else, so it closes even when a save is already
     // running or validation fails.
     keyboardController?.hide()

     // A save already in progress keeps the spinner on; another tap is ignored until it ends.
     if (loading.value) return

     //Nome
     val nome_prodotto = viewModel.valorenomeprodotto.value
     //Codice
     val codice_prodotto = viewModel.valorecodiceprodotto.value
     //Peso
     val peso_prodotto = viewModel.valorepesoprodotto.value
     //Prezzo Acquisto
     val prezzo_acquisto = viewModel.valoreprezzoacquistoprodotto.value
     //Prezzo
     val prezzo = viewModel.valoreprezzoprodotto.value
     //Quantità
     val quantita = viewModel.valorequantitaprodotto.value
     //Note
     val note = viewModel.valorenoteprodotto.value
     //Fornitore Prodotto
     val fornitore_prodotto = if(fornitore_dropdown_selezionato.value == "---") "" else fornitore_dropdown_selezionato.value
    //Fidelity Points
     val fidelitypoints= viewModel.valorefidelityprodotto.value



     // Only two checks run, name first and then quantity, and only the first failure is reported.
     // For example, with both fields empty only the name error appears.
     if (nome_prodotto.isEmpty()) {
         // Each snackbar is launched in the screen's scope so that controlli returns without
         // waiting for it.
         coroutineScope.launch {
             scaffoldState.snackbarHostState.showSnackbar(
                 context.getString(R.string.erroreNome)
             )
         }
     }
     else if (quantita.isEmpty()) {
         coroutineScope.launch {
             scaffoldState.snackbarHostState.showSnackbar(
                 context.getString(R.string.erroreQuantita)
             )
         }
     }
     else {

         //Mostro la progreesbar
         loading.value = true

         // A new product gets a fresh model and a random UUID, which also becomes its Firestore
         // document id.
         if(mode=="NEW"){
             prodotto= ProdottoModel()
             prodotto!!.id_prodotto=UUID.randomUUID().toString()
         }
         else if(mode=="EDIT"){
             prodotto!!.id_prodotto=prodotto!!.id_prodotto
         }

         // Every form value is written onto prodotto. In edit mode this is the object read from
         // the view model, so its id stays the same and the save overwrites the same document.
         prodotto!!.nome_prodotto= nome_prodotto
         prodotto!!.codice_prodotto= codice_prodotto
         prodotto!!.peso_prodotto= peso_prodotto
         // Both prices are stored in the form returned by CommonMethod.calcolaDecimali, not as
         // typed.
         prodotto!!.prezzo_acquisto_prodotto=CommonMethod.calcolaDecimali(prezzo_acquisto)
         prodotto!!.prezzo_prodotto=CommonMethod.calcolaDecimali(prezzo)
         prodotto!!.quantita_prodotto= quantita
         prodotto!!.note_prodotto= note

         //Fornitore prodotto
         prodotto!!.fornitore_prodotto= fornitore_prodotto

         //Fidelity Points
         if(fidelitypoints.isNotEmpty()) prodotto?.fidelity_points_prodotto= fidelitypoints
         else prodotto?.fidelity_points_prodotto= "0"

         //Salvo il timestamp inserimento prodotto solo in caso di inserimento
         val timestampInserimento =
             (System.currentTimeMillis() / 1000).toString()
         // Only new products get a timestamp, in whole seconds as a string (for example, 1234567
         // ms gives "1234"), so an edit keeps the original insertion time.
         if(mode=="NEW") prodotto?.timestamp_inserimento_prodotto= timestampInserimento


         //Inserisco il prodotto nel firebase database
         val user = firebaseAuth.currentUser
         // The user's uid picks the per-user subtree, so products live under
         // utenti/{uid}/prodotti/{id_prodotto}.
         val uid = user?.uid
         // set replaces the whole document with the model's fields, both for an insert and for an
         // edit.
         firebaseDB.collection("utenti")
             .document(uid!!).collection("prodotti")
             .document(prodotto?.id_prodotto!!)
             .set(prodotto!!)
             .addOnSuccessListener {

                 //Nascondo la prpogreesbar
                 loading.value = false

                 // mode is read when the callback runs, from the file-level variable, so it
                 // reflects the latest composition at that moment.
                 if(mode=="NEW"){
                     coroutineScope.launch {
                         scaffoldState.snackbarHostState.showSnackbar(
                             context.getString(R.string.inserimento_completato)
                         )
                     }
                 }
                 else if(mode=="EDIT"){
                     coroutineScope.launch {
                         scaffoldState.snackbarHostState.showSnackbar(
                             context.getString(R.string.modifica_completata)
                         )
                     }
                 }

                 // After a successful save the screen returns to the product list, falling back to
                 // navigate when "prodotti" is not on the back stack.
                 if (!navController.popBackStack("prodotti", false)) navController.navigate("prodotti")

             }
             .addOnFailureListener {

                 //Nascondo la progressbar
                 loading.value = false

                 // After a failure the screen stays open with its fields kept in the view model,
                 // so the user can tap Done again once the spinner is gone.
                 if(mode=="NEW"){
                     coroutineScope.launch {
                         scaffoldState.snackbarHostState.showSnackbar(
                             context.getString(R.string.errore_inserimento)
                         )
                     }
                 }
                 else if(mode=="EDIT"){
                     coroutineScope.launch {
                         scaffoldState.snackbarHostState.showSnackbar(
                             context.getString(R.string.errore_modifica)
                         )
                     }
                 }

             }
     }
}

/**
 * The preview renders only the theme wrapper with no content, because the screen needs a
 * NavController, Firebase instances and a view model.
 */
@Preview
@Composable
fun ProdottoOperazioniScreenPreview() {
    // An empty theme block, so the preview shows no part of the form.
    EBeautyTheme {
    }
}
