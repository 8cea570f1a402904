/*
 * Lists preventivi loaded through MainViewModel and lets the user search, sort, open, delete and
 * export each one as a PDF. PreventiviScreen asks the viewModel once for all preventivi and
 * negozi. It rebuilds the list from the observed LiveData, picks the shop name used as the PDF
 * title, and hands the list to ContentPagePreventivi, which filters and sorts it and draws one
 * expandable card per entry. Taps store the chosen entry and a NEW or EDIT mode in the viewModel
 * before navigating to preventivoOperazioni. The sort choice, the shop name and the documents
 * folder live in file-level variables shared by these functions, and creaPdfPreventivo writes the
 * PDF with iText and opens it through a FileProvider URI.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.with
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.DrawerValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ScaffoldState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.HelpOutline
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.DensityMedium
import androidx.compose.material.icons.filled.FormatLineSpacing
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material.icons.filled.PictureAsPdf
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.core.content.FileProvider
import androidx.navigation.NavController
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.itextpdf.text.Document
import com.itextpdf.text.DocumentException
import com.itextpdf.text.Element
import com.itextpdf.text.Font
import com.itextpdf.text.FontFactory
import com.itextpdf.text.Paragraph
import com.itextpdf.text.pdf.PdfPCell
import com.itextpdf.text.pdf.PdfPTable
import com.itextpdf.text.pdf.PdfWriter
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.domain.model.NegozioModel
import com.fenrito.beautycentermanagement.domain.model.PreventivoModel
import com.fenrito.beautycentermanagement.presentation.components.*
import com.fenrito.beautycentermanagement.presentation.components.ActionsTopAppBar
import com.fenrito.beautycentermanagement.presentation.components.AlertDialogComponent
import com.fenrito.beautycentermanagement.presentation.components.LoadingComponent
import com.fenrito.beautycentermanagement.presentation.components.ScaffoldComponent
import com.fenrito.beautycentermanagement.presentation.components.SearchTextComponent
import com.fenrito.beautycentermanagement.presentation.components.TextViewMediumComponent
import com.fenrito.beautycentermanagement.presentation.theme.*
import com.fenrito.beautycentermanagement.presentation.theme.EBeautyTheme
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel
import com.fenrito.beautycentermanagement.utils.CommonMethod
import com.fenrito.beautycentermanagement.utils.Constants
import com.fenrito.beautycentermanagement.utils.State
import com.fenrito.beautycentermanagement.utils.showToast
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Shop name printed as the PDF title by creaPdfPreventivo. It stays null until PreventiviScreen
 * has seen a successful negozi result, and it keeps its value for the life of the process, across
 * visits to the screen.
 */
private var nomeNegozio: String? = null
/**
 * Folder for generated PDFs. creaPdfPreventivo sets it before each export and then reads it back
 * to rebuild the path of the file it just wrote.
 */
private var documentiPath: String? = null
/**
 * Index of the chosen sort order, shared by the sort dialog in PreventiviScreen and the when in
 * ContentPagePreventivi. Because it is snapshot state at file level, it starts at 0 (date) and
 * keeps the last choice while the process lives. Any change recomposes its readers and re-sorts
 * the list.
 */
private var checkboxSelected by mutableIntStateOf(0)

/**
 * Loads data once, turns the two LiveData states into the loading flag and the shop name, wires
 * the top-bar actions and back handling, and then shows either the loading indicator or
 * ContentPagePreventivi.
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalFoundationApi::class)
@Composable
fun PreventiviScreen(navController: NavController, context: Context, scaffoldState: ScaffoldState, coroutineScope: CoroutineScope,
                    firebaseAuth: FirebaseAuth, firebaseFirestore: FirebaseFirestore, viewModel: MainViewModel?,
                    onClickBack : () -> Unit){

    // Written on every recomposition, so the shared value reflects whichever screen composed last.
    Constants.TAG = "Preventivi"

    // While true, the content area shows LoadingComponent instead of the search header and list.
    val loadingState = remember { mutableStateOf(false) }
    // Controls the help dialog opened from the question-mark action.
    val isInfoPopupShowing = remember { mutableStateOf(false) }

    // Not remembered. A new empty list is created on each recomposition and refilled from the
    // current LiveData value below, so it never carries entries over from an earlier pass.
    val listaPreventivi = mutableStateListOf<PreventivoModel>()
    // Null when the viewModel is null. The when below then falls to else and clears the loading
    // flag.
    val listaPreventiviLiveData = viewModel?.getListaPreventiviLiveData?.observeAsState()
    val listaNegozi = mutableStateListOf<NegozioModel>()
    // Observed the same way as the preventivi. Only its first element, together with the signed-in
    // user's displayName, feeds nomeNegozio.
    val listaNegoziLiveData = viewModel?.getListaNegoziLiveData?.observeAsState()

    // Keyed on a constant, so both requests are sent only once per entry into composition, not on
    // every recomposition. The results come back through the LiveData observed above.
    LaunchedEffect(true) {
        // Set before the requests so the spinner shows at once. The state handlers below clear it
        // again.
        loadingState.value = true

        viewModel?.getAllPreventivi()
        viewModel?.getAllNegozi()

    }

    // Runs on every recomposition and turns the current preventivi state into list contents and
    // the loading flag.
    when(listaPreventiviLiveData?.value){
        is State.Success -> {
            // The cast below is unchecked, so the Success payload must be an ArrayList of
            // PreventivoModel.
            loadingState.value = false
            (listaPreventiviLiveData.value as State.Success<ArrayList<PreventivoModel>>).data.forEach { item ->
                listaPreventivi.add(item)
            }
            val dateFormat: DateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
            // Parses each data_preventivo with the dd/MM/yyyy pattern. Every entry needs a
            // non-null date in that form, or the !! or the parse throws during composition. sortBy
            // keeps entries with equal dates in their original order.
            listaPreventivi.sortBy { TargetPreventivo ->  dateFormat.parse(TargetPreventivo.data_preventivo!!)!! }
            // The sort is ascending, so reversing puts the newest date first.
            // ContentPagePreventivi sorts the list again by checkboxSelected, so this order holds
            // only until that runs.
            listaPreventivi.reverse()
        }
        is State.Failed -> {
            loadingState.value = false
        }
        is State.Loading -> {
            loadingState.value = true
        }
        else -> {
            // No state yet, or no viewModel, so nothing counts as loading.
            loadingState.value = false
        }
    }
    // Evaluated after the preventivi block in the same composition, so whatever this block writes
    // to loadingState overrides the value set there.
    when(listaNegoziLiveData?.value){
        is State.Success -> {
            loadingState.value = false
            (listaNegoziLiveData.value as State.Success<ArrayList<NegozioModel>>).data.forEach { item ->
                listaNegozi.add(item)
            }
            // Priority for the shop name: a non-empty displayName of the current user, then the
            // first negozio's nome_negozio, then R.string.app_name. For example, with an empty
            // displayName and an empty negozi list, the PDF title falls back to the app name.
            nomeNegozio = if (firebaseAuth.currentUser?.displayName != null && firebaseAuth.currentUser?.displayName != ""){
                firebaseAuth.currentUser?.displayName
            }else{
                // An empty shop list and, further down, a null nome_negozio both fall back to the
                // app name.
                if (listaNegozi.size == 0){
                    context.getString(R.string.app_name)
                }else{
                    if(listaNegozi[0].nome_negozio != null){
                        listaNegozi[0].nome_negozio
                    }else{
                        context.getString(R.string.app_name)
                    }
                }
            }
        }
        is State.Failed -> {
            loadingState.value = false
        }
        is State.Loading -> {
            loadingState.value = true
        }
        else -> {
            loadingState.value = false
        }
    }

    // System back empties preventivoSelezionato in the viewModel before leaving, the same as the
    // top-bar back arrow does, so the selection is an empty PreventivoModel once this screen is
    // gone.
    BackHandler {
        viewModel?.preventivoSelezionato = PreventivoModel()
        onClickBack()
    }

    // The floating button resets the selection and sets mode NEW before navigating to
    // preventivoOperazioni. Card taps set EDIT instead.
    ScaffoldComponent(
        state = scaffoldState,
        text = stringResource(R.string.preventivi),
        backVisible = true,
        floatingButtonVisible = true,
        onClickBack = {
            viewModel?.preventivoSelezionato = PreventivoModel()
            onClickBack()
        },
        onClickFloatingButton = {
            viewModel?.preventivoSelezionato = PreventivoModel()
            viewModel?.modeOnlyCompose = "NEW"
            navController.navigate("preventivoOperazioni")
        },
        actions = listOf(
            ActionsTopAppBar(
                icon = Icons.Default.FormatLineSpacing,
            ){
                // The label order must match the indexes read by the sort when in
                // ContentPagePreventivi: date, name, price ascending, price descending.
                val items = arrayOf(
                    context.getString(R.string.data),
                    context.getString(R.string.nome),
                    context.getString(R.string.prezzo_crescente),
                    context.getString(R.string.prezzo_decrescente)
                )

                // A platform AlertDialog built from the context passed in. It is shown at once and
                // is not tied to composition.
                val alertDialogBuilder = AlertDialog.Builder(context)
                alertDialogBuilder.apply {
                    // Not cancelable, so back and outside taps do not close it. Only the neutral
                    // button does.
                    setCancelable(false)
                    setTitle(R.string.ordina)
                    // The current checkboxSelected is pre-checked. Each click writes the checked
                    // position back at once, and because that is snapshot state, the list behind
                    // the dialog re-sorts while the dialog is still open.
                    setSingleChoiceItems(
                        items,
                        checkboxSelected
                    ){ dialog:DialogInterface?, which ->
                        when (which) {
                            // Every branch stores the list view's checked position. A which
                            // outside 0 to 3 changes nothing.
                            0 -> checkboxSelected = (dialog as AlertDialog).listView.checkedItemPosition
                            1 -> checkboxSelected = (dialog as AlertDialog).listView.checkedItemPosition
                            2 -> checkboxSelected = (dialog as AlertDialog).listView.checkedItemPosition
                            3 -> checkboxSelected = (dialog as AlertDialog).listView.checkedItemPosition
                        }
                    }
                    // Only dismisses. The choice was already stored by the item listener.
                    setNeutralButton(context.getText(R.string.okricordo)){ dialog, _ ->
                        dialog.dismiss()
                    }
                }
                alertDialogBuilder.show()
            },
            ActionsTopAppBar(
                icon = Icons.AutoMirrored.Filled.HelpOutline,
            ){
                // Shows the help dialog composed at the bottom of this screen.
                isInfoPopupShowing.value = true
            }
        ),
        content = {
            if(loadingState.value){
                // While loading, the whole content area is replaced, so neither the search field
                // nor the list is drawn.
                LoadingComponent(true)
            }else{
                // Receives the per-composition list built above. ContentPagePreventivi may sort
                // that list in place.
                ContentPagePreventivi(
                    listaPreventivi = listaPreventivi,
                    controller = navController,
                    context = context,
                    state = scaffoldState,
                    scope = coroutineScope,
                    auth = firebaseAuth,
                    firestore = firebaseFirestore,
                    viewModel = viewModel,
                    loadingState = loadingState
                )
            }
        })

    // Outside taps and the positive button both hide the dialog. The negative handler does
    // nothing.
    if(isInfoPopupShowing.value){
        AlertDialogComponent(stringResource(R.string.help),
            stringResource(R.string.guida_preventivi_descr),
            stringResource(R.string.okricordo), "",
            true,
            false,
            onClickOutside = {
                isInfoPopupShowing.value = false
            },
            onClickButtonPositive = {
                isInfoPopupShowing.value = false
            },
            onClickButtonNegative = {
            }
        )
    }

}

/**
 * Draws the search header and then either the empty-list message or a LazyColumn of cards. Each
 * card can be tapped to edit, long-pressed to start the actions dialog, or expanded to reach the
 * actions, delete and PDF buttons.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterialApi::class, ExperimentalAnimationApi::class)
@Composable
private fun ContentPagePreventivi(
    listaPreventivi: SnapshotStateList<PreventivoModel>,
    controller: NavController,
    context: Context,
    state: ScaffoldState,
    scope: CoroutineScope,
    auth: FirebaseAuth,
    firestore: FirebaseFirestore,
    viewModel: MainViewModel?,
    loadingState: MutableState<Boolean>
){

    // The search text survives recompositions of this function. An empty string means no filter.
    val textSearchState = remember { mutableStateOf("") }

    // Filtered and sorted in place inside the LazyColumn; without a search it is the original list itself
    var filteredItems: SnapshotStateList<PreventivoModel>

    // First box: the blue header band that holds the search field.
    Box(
        modifier = Modifier
            .height(height = background_height_medium)
            .fillMaxSize()
            .background(color_blue),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
        ) {
            // onSearch only copies the text into textSearchState. Filtering happens in the
            // LazyColumn builder below when it recomposes.
            SearchTextComponent(
                value = textSearchState,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = margin_normal),
                onSearch = {
                    textSearchState.value = it
                })
        }
    }

    // Second box: the blue band with rounded lower corners drawn under the header.
    Box(
        modifier = Modifier
            .height(height = background_height_radius)
            .fillMaxSize()
            .background(
                color = color_blue,
                shape = RoundedCornerShape(
                    bottomStart = card_radius,
                    bottomEnd = card_radius,
                    topStart = 0.dp,
                    topEnd = 0.dp
                )
            )
    )

    // Checks the unfiltered list, so a search that matches nothing shows an empty LazyColumn
    // rather than this message.
    if(listaPreventivi.size == 0){
        TextViewMediumComponent(text = stringResource(R.string.nodatipreventivi),
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    vertical = margin_xxx_large
                ),
            textAlign = TextAlign.Center
        )
    }else{
        LazyColumn(modifier = Modifier
            .fillMaxWidth()
        )
        {
            // This runs inside the LazyColumn content lambda, which reads textSearchState and
            // checkboxSelected, so a change to either rebuilds filteredItems.
            filteredItems = if (textSearchState.value.isEmpty()) {
                listaPreventivi
            } else {
                // The query is lowercased with the default locale and trimmed, and the fields are
                // lowercased the same way. For example, " ABC " becomes "abc" and matches a note
                // containing "Abc".
                val search = textSearchState.value.lowercase(Locale.getDefault()).trim()
                // A fresh state list, so while a search is active the sort below leaves
                // listaPreventivi untouched.
                val resultList = mutableStateListOf<PreventivoModel>()
                // Each field is tested in turn and the else-if chain stops at the first hit, so an
                // item is added at most once. A null field is matched as empty text.
                listaPreventivi.forEach { preventivo ->
                    if(preventivo.nome_preventivo.orEmpty().lowercase(Locale.getDefault()).contains(search)){
                        resultList.add(preventivo)
                    }else if(preventivo.nome_cliente_preventivo.orEmpty().lowercase(Locale.getDefault()).contains(search)){
                        resultList.add(preventivo)
                    }else if(preventivo.cognome_cliente_preventivo.orEmpty().lowercase(Locale.getDefault()).contains(search)){
                        resultList.add(preventivo)
                    }else if(preventivo.data_preventivo.orEmpty().lowercase(Locale.getDefault()).contains(search)){
                        resultList.add(preventivo)
                    }else if(preventivo.prezzo_totale_preventivo.orEmpty().lowercase(Locale.getDefault()).contains(search)){
                        resultList.add(preventivo)
                    }else if(preventivo.prezzo_totale_scontato_preventivo.orEmpty().lowercase(Locale.getDefault()).contains(search)){
                        resultList.add(preventivo)
                    }else if(preventivo.note_preventivo.orEmpty().lowercase(Locale.getDefault()).contains(search)){
                        resultList.add(preventivo)
                    }
                }
                // Results keep the order of listaPreventivi until the sort below.
                resultList
            }

            // The index comes from the sort dialog: 0 is date newest first, 1 is name, 2 is price
            // ascending, and any other value is price descending. checkboxSelected is Compose
            // state, so a new choice re-sorts the list.
            when (checkboxSelected) {
                0 -> {
                    // Same dd/MM/yyyy parsing as in PreventiviScreen. A null or malformed date
                    // throws inside the comparator.
                    val dateFormat: DateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
                    filteredItems
                        .sortWith { object1, object2 ->
                            dateFormat.parse(object1.data_preventivo!!).compareTo(dateFormat.parse(object2.data_preventivo!!))
                        }
                    // Reversing the ascending sort puts the newest first. Entries with equal dates
                    // also end up in reversed relative order.
                    filteredItems.reverse()
                }
                1 -> {
                    // Case-insensitive by nome_preventivo. Null names count as empty text and so
                    // sort first.
                    filteredItems
                        .sortWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.nome_preventivo.orEmpty() })
                }
                2 -> {
                    filteredItems
                        .sortWith(Comparator { oldItem: PreventivoModel?, newItem: PreventivoModel? ->
                            val oldNumber = CommonMethod.extractInt(oldItem?.prezzo_totale_preventivo!!)
                            val newNumber = CommonMethod.extractInt(newItem?.prezzo_totale_preventivo!!)
                            oldNumber.compareTo(newNumber)
                        })
                }
                else -> {
                    // Same integer comparison as the ascending case, then reversed so the highest
                    // comes first.
                    filteredItems
                        .sortWith(Comparator { oldItem: PreventivoModel?, newItem: PreventivoModel? ->
                            val oldNumber = CommonMethod.extractInt(oldItem?.prezzo_totale_preventivo!!)
                            val newNumber = CommonMethod.extractInt(newItem?.prezzo_totale_preventivo!!)
                            oldNumber.compareTo(newNumber)
                        })
                    filteredItems.reverse()
                }
            }

            // Keys come from id_preventivo, which must be non-null and unique within the list. The
            // key also ties each row's remembered state to its preventivo when the order changes.
            items(
                items = filteredItems ,
                key = { item -> item.id_preventivo!! }
            ) { item ->
                val flippedStateValue = remember { mutableStateOf(false) }
                // Per-row state, kept while the row stays composed. flippedStateValue tells
                // whether the button area under the card is expanded.
                val qrCodeBitmap = remember { mutableStateOf<Bitmap?>(null) }

                // Row-local triggers. The first starts PreventivoActionsDialog, the second opens
                // the delete confirmation, and the third shows a loading overlay and is handed to
                // PreventivoActionsDialog.
                val showPreventivoOptionsDialog = remember { mutableStateOf(false) }
                val showEliminaPreventivoTaglioDialog = remember { mutableStateOf(false) }
                val showLoading = remember { mutableStateOf(false) }

                // Driven by showLoading, which only PreventivoActionsDialog receives.
                if(showLoading.value){
                    LoadingComponent(true)
                }

                if (qrCodeBitmap.value == null && item.qr_code_preventivo != null && item.qr_code_preventivo != "") {
                    val qrCodeContent = item.qr_code_preventivo.toString()
                    // The QR bitmap is built once from qr_code_preventivo while the row stays in
                    // composition. With a null or empty code the bitmap stays null and no image is
                    // drawn.
                    qrCodeBitmap.value = CommonMethod.generateQRCode(qrCodeContent)
                }

                // When the flag turns true, the effect enters composition and runs once. Clearing
                // the flag removes it, so the next long press starts a new run.
                if(showPreventivoOptionsDialog.value){
                    LaunchedEffect(true) {
                        // Gets the row's preventivo and the shared objects, and the value it
                        // returns is invoked right away inside the effect's coroutine.
                        PreventivoActionsDialog(context, item, viewModel, scope, state, controller, showLoading, firestore, auth)()
                        // Cleared after the call returns, which also takes this LaunchedEffect out
                        // of composition.
                        showPreventivoOptionsDialog.value = false
                    }
                }

                // Click and long click cover the whole card row. tween(0) makes position changes
                // after a re-sort jump instead of animating.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            horizontal = margin_normal,
                            vertical = 0.dp
                        )
                        .animateItemPlacement(
                            tween(0)
                        ).combinedClickable(
                            onClick = {
                                when (state.drawerState.currentValue) {
                                    // A tap while the drawer is open only closes the drawer and
                                    // does not open the preventivo.
                                    DrawerValue.Open -> {
                                        scope.launch { state.drawerState.close() }
                                    }
                                    DrawerValue.Closed -> {
                                        // The selected item and the EDIT mode must be set before
                                        // navigating, since preventivoOperazioni reads them from
                                        // the shared viewModel.
                                        viewModel?.preventivoSelezionato = item
                                        viewModel?.modeOnlyCompose = "EDIT"
                                        controller.navigate("preventivoOperazioni")
                                    }
                                }
                            },
                            onLongClick = {
                                showPreventivoOptionsDialog.value = true
                            }
                        ),
                    verticalAlignment = Alignment.CenterVertically,
                ) {

                    // Every card has a fixed 2.2 width-to-height ratio, whatever the length of its
                    // text.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .aspectRatio(2.2f),
                        contentAlignment = Alignment.Center
                    ) {

                        Card(
                            modifier = Modifier.fillMaxSize(),
                            shape = RoundedCornerShape(card_radius),
                            backgroundColor = Color.White,
                        ) {
                            Box (
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(margin_normal)
                            ){
                                // Two cells: text details on the left, QR code and id on the
                                // right.
                                Grid(count = 2,
                                    content = {
                                        bindingGridItem {
                                            Column(
                                                modifier = Modifier.fillMaxWidth(),
                                                horizontalAlignment = Alignment.Start,
                                                verticalArrangement = Arrangement.Center
                                            ) {
                                                // nome_preventivo and data_preventivo are read with
                                                // !!, so a row needs both to render.
                                                TextViewMediumComponent(text = item.nome_preventivo!!,
                                                    color = colorBlack,
                                                    fontSize = medium_text_size
                                                )
                                                // Client name and surname joined by a single space.
                                                TextViewBaseComponent(
                                                    text = item.nome_cliente_preventivo + " " + item.cognome_cliente_preventivo,
                                                    textColor = colorApp,
                                                    fontSize = top_bar_text_size
                                                )
                                                TextViewSmallComponent(text = item.data_preventivo!!,
                                                    color = colorGrey
                                                )

                                                // A discounted entry shows the discounted total in
                                                // red above the full total struck through. Other
                                                // entries show only the full total.
                                                if(item.isScontato){
                                                    TextViewMediumComponent(text = item.prezzo_totale_scontato_preventivo!!,
                                                        color = colorRed,
                                                        fontSize = base_text_size
                                                    )
                                                    TextViewMediumComponent(text = item.prezzo_totale_preventivo!!,
                                                        color = colorBlack,
                                                        lineThrough = true,
                                                        fontSize = base_text_size
                                                    )
                                                }else{
                                                    TextViewMediumComponent(text = item.prezzo_totale_preventivo!!,
                                                        color = colorBlack,
                                                        fontSize = base_text_size
                                                    )
                                                }
                                            }
                                        }

                                        bindingGridItem(1) {
                                            Column(
                                                modifier = Modifier.fillMaxWidth(),
                                                horizontalAlignment = Alignment.End,
                                                verticalArrangement = Arrangement.Center
                                            ) {
                                                // Drawn only once a QR bitmap has been generated for
                                                // this row.
                                                if(qrCodeBitmap.value != null){
                                                    ImageComponent(modifier = Modifier
                                                        .size(base_icon_size),
                                                        imageBitmap = qrCodeBitmap.value!!.asImageBitmap(),
                                                        contentDescription = item.qr_code_preventivo
                                                    )
                                                }
                                                // Shows the id as text, or nothing when it is null.
                                                TextViewSmallComponent(text = if(item.id_preventivo != null) item.id_preventivo.toString() else ""
                                                )
                                            }
                                        }
                                    }
                                )
                                // Toggles the button area under the card. The arrow points up
                                // while it is expanded.
                                IconButtonComponent(
                                    imageVector = if (flippedStateValue.value) Icons.Default.KeyboardArrowUp else Icons.Default.KeyboardArrowDown,
                                    modifier = Modifier
                                        .fillMaxHeight()
                                        .align(Alignment.CenterEnd)
                                ){
                                    flippedStateValue.value = !flippedStateValue.value
                                }
                            }
                        }
                    }
                }

                // Cross-fades between the empty collapsed column and the three button rows. Both
                // branches of transitionSpec use the same fade.
                @Suppress("NAME_SHADOWING")
                AnimatedContent(targetState = flippedStateValue.value,
                    transitionSpec = {
                        if (!flippedStateValue.value){
                            fadeIn() with fadeOut()
                        }else{
                            fadeIn() with fadeOut()
                        }
                    }
                ) { targetState ->
                    if (!targetState){
                        // Collapsed: an empty, padded column.
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(
                                    horizontal = margin_normal,
                                    vertical = 0.dp
                                ),
                        ) {

                        }
                    }else{
                        // Expanded: three centred rows, each one a button between two dividers.
                        // The buttons are actions, delete and PDF.
                        Column (
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(
                                    horizontal = margin_normal,
                                    vertical = 0.dp
                                ),
                        ){
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.Center,
                                verticalAlignment = Alignment.CenterVertically
                            ) {

                                // A second launcher for the same actions dialog, composed only
                                // while the row is expanded. It re-checks the flag inside the
                                // coroutine, so it does nothing if the flag is already false by
                                // the time the coroutine runs.
                                if (showPreventivoOptionsDialog.value) {
                                    LaunchedEffect(true) {
                                        if (showPreventivoOptionsDialog.value) {
                                            PreventivoActionsDialog(context, item, viewModel, scope, state, controller, showLoading, firestore, auth)()
                                            showPreventivoOptionsDialog.value = false
                                        }
                                    }
                                }

                                // Equal weights on both dividers keep the button centred.
                                DividerComponent(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(top = margin_xxx_large)
                                        .weight(1f)
                                        .height(dp_1),
                                    color = colorGrey
                                )
                                Box(
                                    modifier = Modifier
                                        .height(height = height_icon)
                                        .width(height_icon),
                                    contentAlignment = Alignment.Center
                                ) {
                                    Card(
                                        modifier = Modifier.fillMaxSize(),
                                        shape = RoundedCornerShape(card_radius),
                                        backgroundColor = Color.White,
                                        elevation = dp_8
                                    ) {
                                        IconButtonComponent(
                                            imageVector = Icons.Default.DensityMedium,
                                            modifier = Modifier
                                                .fillMaxSize(),
                                            contentDescription = "",
                                            colors = colorApp
                                        ) {
                                            // Same trigger as a long press on the card.
                                            showPreventivoOptionsDialog.value = true
                                        }
                                    }
                                }
                                DividerComponent(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(top = margin_xxx_large)
                                        .weight(1f)
                                        .height(dp_1),
                                    color = colorGrey
                                )
                            }
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.Center,
                                verticalAlignment = Alignment.CenterVertically
                            ) {

                                // Confirmation for a preventivo with items. The size check is also
                                // true when lista_voci_preventivo is null, because a null size is
                                // not equal to 0.
                                if (showEliminaPreventivoTaglioDialog.value && item.lista_voci_preventivo?.size != 0) {
                                    InfoPopup(
                                        funIsShowing = { isShowing ->
                                            showEliminaPreventivoTaglioDialog.value = isShowing
                                        },
                                        onClickYes = {
                                            scope.launch {
                                                // Each product line ("P") has its quantity given
                                                // back to the product of the same name through the
                                                // viewModel before the preventivo is deleted. All of
                                                // this runs in one coroutine, in order.
                                                for(prodotto in 0..item.lista_voci_preventivo!!.size -1){
                                                    // Only lines with categoria_item_preventivo "P" and
                                                    // a non-null name are returned, and their quantity
                                                    // must be non-null. For example, one P line with
                                                    // quantity 2 plus a line of another category produce
                                                    // a single call with that name and 2.
                                                    item.lista_voci_preventivo!![prodotto].takeIf { it.categoria_item_preventivo == "P" }?.nome_item_preventivo?.let { nome_item_preventivo ->
                                                        viewModel!!.aumentaDisponibilitaItemListaPreventiviScontrini(nome_item_preventivo,
                                                            item.lista_voci_preventivo!![prodotto].quantita_item_preventivo!!
                                                        )
                                                    }

                                                }

                                                viewModel!!.deletePreventivo(item)
                                                // Shown after the delete call returns, inside the
                                                // coroutine started on scope.
                                                context.showToast(context.getString(R.string.preventivo_eliminato))
                                            }

                                        },
                                        title = stringResource(R.string.attenzione),
                                        description = stringResource(R.string.descr_dialog_elimina_preventivo)
                                    )
                                }

                                DividerComponent(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(top = margin_xxx_large)
                                        .weight(1f)
                                        .height(dp_1),
                                    color = colorGrey
                                )
                                Box(
                                    modifier = Modifier
                                        .height(height = height_icon)
                                        .width(height_icon),
                                    contentAlignment = Alignment.Center
                                ) {
                                    Card(
                                        modifier = Modifier.fillMaxSize(),
                                        shape = RoundedCornerShape(card_radius),
                                        backgroundColor = Color.White,
                                        elevation = dp_8
                                    ) {
                                        // The delete button is shown unless the list is exactly
                                        // empty. A null list counts as non-empty here.
                                        if(item.lista_voci_preventivo?.size != 0){
                                            IconButtonComponent(
                                                imageVector = Icons.Default.Delete,
                                                modifier = Modifier
                                                    .fillMaxSize(),
                                                contentDescription = "",
                                                colors = colorRed
                                            ) {
                                                // Opens the confirmation for this row.
                                                showEliminaPreventivoTaglioDialog.value = true
                                            }
                                        }
                                    }
                                }
                                DividerComponent(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(top = margin_xxx_large)
                                        .weight(1f)
                                        .height(dp_1),
                                    color = colorGrey
                                )
                            }

                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.Center,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // Confirmation for a preventivo whose items list is empty. It
                                // deletes directly, with no stock changes and no toast.
                                if (showEliminaPreventivoTaglioDialog.value && item.lista_voci_preventivo?.size == 0) {
                                    InfoPopup(
                                        funIsShowing = { isShowing ->
                                            showEliminaPreventivoTaglioDialog.value = isShowing
                                        },
                                        onClickYes = {
                                            scope.launch {
                                                viewModel!!.deletePreventivo(item)
                                            }
                                        },
                                        title = stringResource(R.string.attenzione),
                                        description = stringResource(R.string.descr_dialog_elimina_preventivo)
                                    )
                                }

                                DividerComponent(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(top = margin_xxx_large)
                                        .weight(1f)
                                        .height(dp_1),
                                    color = colorGrey
                                )
                                Box(
                                    modifier = Modifier
                                        .height(height = height_icon)
                                        .width(height_icon),
                                    contentAlignment = Alignment.Center
                                ) {
                                    Card(
                                        modifier = Modifier.fillMaxSize(),
                                        shape = RoundedCornerShape(card_radius),
                                        backgroundColor = Color.White,
                                        elevation = dp_8
                                    ) {
                                        IconButtonComponent(
                                            imageVector = Icons.Default.PictureAsPdf,
                                            modifier = Modifier
                                                .fillMaxSize(),
                                            contentDescription = "",
                                            colors = colorHKRed
                                        ) {
                                            // No PDF is made when the items list is exactly empty.
                                            // A null list passes this check.
                                            if(item.lista_voci_preventivo?.size != 0){
                                                // Runs inside the click handler. creaPdfPreventivo
                                                // writes the file and starts the viewer
                                                // synchronously, with no dispatch to another thread.
                                                creaPdfPreventivo(item, context, scope, state)
                                            }
                                        }
                                    }
                                }
                                DividerComponent(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(top = margin_xxx_large)
                                        .weight(1f)
                                        .height(dp_1),
                                    color = colorGrey
                                )
                            }
                        }
                    }
                }
            }
        }
    }

}

/**
 * Builds a PDF for one preventivo in the app's external files folder and opens it in a PDF viewer.
 * The layout is: shop name, then preventivo name and date, then the client line and the notes,
 * and, when there are items, a four-column table followed by the total or the discounted totals.
 * iText and file-writing errors are reported in a snackbar and logged.
 */
internal fun creaPdfPreventivo(preventivoSelezionato:PreventivoModel, context: Context, scope: CoroutineScope, state: ScaffoldState){

    // Created outside the try so the finally block can close it on every path.
    val document = Document()

    try {

        // The path ends with a slash, which the rebuild of the path further down relies on when it
        // appends the file name.
        val dir = "${context.getExternalFilesDir(null)}/EBeauty/Documenti/"
        // Stored at file level and read back below to build the path to open.
        documentiPath = dir
        val filection = File(documentiPath!!)
        // Creates any missing folders. An existing folder is left as it is.
        filection.mkdirs()

        val nomeCognomeCliente = preventivoSelezionato.nome_cliente_preventivo + " " + preventivoSelezionato.cognome_cliente_preventivo

        // The name is built from the preventivo label and the client's name and surname only, so
        // two preventivi for the same client share one file. The old file is removed first so the
        // export replaces it.
        val fileDaEliminare = File(filection, context.getString(R.string.preventivo)+" "+nomeCognomeCliente+".pdf")
        if (fileDaEliminare.exists()) {
            fileDaEliminare.delete()
        }

        val file = File(filection, context.getString(R.string.preventivo)+" "+nomeCognomeCliente+".pdf")

        // Binds the document to the output stream. open must be called before any add.
        PdfWriter.getInstance(document, FileOutputStream(file))
        document.open()

        // Four fonts: a bold title, a bold subtitle for the final total, normal text, and
        // strike-through for the full total when a discount applies.
        val fontTitle = FontFactory.getFont("Arial", 14f, Font.BOLD)
        val fontSubTitle = FontFactory.getFont("Arial", 10f, Font.BOLD)
        val fontText = FontFactory.getFont("Arial", 10f, Font.NORMAL)
        val fontPriceDiscount = FontFactory.getFont("Arial", 10f, Font.STRIKETHRU)

        // nomeNegozio comes from PreventiviScreen, so the title depends on that screen having
        // received the negozi list earlier.
        val nomeNegozioParagraph = com.itextpdf.text.Paragraph(nomeNegozio,fontTitle)
        nomeNegozioParagraph.alignment = Element.ALIGN_CENTER
        document.add(nomeNegozioParagraph)

        // Blank paragraphs act as vertical spacing between sections.
        document.add(Paragraph("\n\n"))

        val descrizioneSpesaParagraph = com.itextpdf.text.Paragraph(context.getString(R.string.preventivo)+": "+preventivoSelezionato.nome_preventivo.toString(), fontText)

        val dataSpesaParagraph = com.itextpdf.text.Paragraph(context.getString(R.string.data)+": "+preventivoSelezionato.data_preventivo.toString(), fontText)

        val costoTrattamentoParagraph = com.itextpdf.text.Paragraph(context.getString(R.string.cliente)+": "+
                preventivoSelezionato.nome_cliente_preventivo+" "+preventivoSelezionato.cognome_cliente_preventivo+" - "+
                preventivoSelezionato.cellulare_cliente_preventivo.toString(), fontText)
        val notePreventivoParagraph = com.itextpdf.text.Paragraph(preventivoSelezionato.note_preventivo, fontText)

        // Two borderless cells on one line: preventivo name on the left, date on the right.
        val nomeNegozioTable = PdfPTable(2)
        val descrizioneSpesaCell = PdfPCell(com.itextpdf.text.Phrase(descrizioneSpesaParagraph))
        descrizioneSpesaCell.border = 0
        descrizioneSpesaCell.horizontalAlignment = Element.ALIGN_LEFT
        nomeNegozioTable.addCell(descrizioneSpesaCell)
        val dataSpesaCell = PdfPCell(com.itextpdf.text.Phrase(dataSpesaParagraph))
        dataSpesaCell.border = 0
        dataSpesaCell.horizontalAlignment = Element.ALIGN_RIGHT
        nomeNegozioTable.addCell(dataSpesaCell)
        document.add(nomeNegozioTable)

        // Client line: name, surname and cellulare_cliente_preventivo in one borderless full-width
        // cell.
        val costoTrattamentoTable = PdfPTable(1)
        val costoTrattamentoCell = PdfPCell(com.itextpdf.text.Phrase(costoTrattamentoParagraph))
        costoTrattamentoCell.border = 0
        costoTrattamentoCell.horizontalAlignment = Element.ALIGN_LEFT
        costoTrattamentoTable.addCell(costoTrattamentoCell)
        document.add(costoTrattamentoTable)

        document.add(Paragraph("\n"))

        // The notes go in their own borderless cell.
        val notePreventivoTable = PdfPTable(1)
        val notePreventivoCell = PdfPCell(com.itextpdf.text.Phrase(notePreventivoParagraph))
        notePreventivoCell.border = 0
        notePreventivoCell.horizontalAlignment = Element.ALIGN_LEFT
        notePreventivoTable.addCell(notePreventivoCell)
        document.add(notePreventivoTable)

        document.add(Paragraph("\n"))

        // The items table and the totals are added only for a non-empty list. The !! requires the
        // list itself to be non-null.
        if(preventivoSelezionato.lista_voci_preventivo!!.size > 0){
            val table = PdfPTable(4)
            // Header cells wrap plain strings with no font, so iText's default font applies to
            // them.
            val quantitàTitle: PdfPCell = PdfPCell(com.itextpdf.text.Phrase(context.getString(R.string.quantita)))
            quantitàTitle.horizontalAlignment = Element.ALIGN_CENTER
            val nomeTitle: PdfPCell = PdfPCell(com.itextpdf.text.Phrase(context.getString(R.string.trattamenti)+"/"+context.getString(R.string.prodotti)))
            nomeTitle.horizontalAlignment = Element.ALIGN_CENTER
            val prezzoTitle: PdfPCell = PdfPCell(com.itextpdf.text.Phrase(context.getString(R.string.prezzo)))
            prezzoTitle.horizontalAlignment = Element.ALIGN_CENTER
            val currentExpensesTitle: PdfPCell = PdfPCell(com.itextpdf.text.Phrase(context.getString(R.string.totale)))
            currentExpensesTitle.horizontalAlignment = Element.ALIGN_CENTER
            // The relative widths 0.75, 3, 0.75 and 0.75 sum to 5.25, so the name column takes
            // about 57% of the width and each other column about 14%.
            table.setWidths(floatArrayOf(0.75f, 3f, 0.75f, 0.75f))
            table.addCell(quantitàTitle)
            table.addCell(nomeTitle)
            table.addCell(prezzoTitle)
            table.addCell(currentExpensesTitle)

            /*
            Qui creo i dettagli delle tabella
            */
            for (elemento in preventivoSelezionato.lista_voci_preventivo!!) {
                // toString on a missing value prints the text null in the cell.
                val quantita = Paragraph(elemento.quantita_item_preventivo.toString(), fontText)
                val nome = Paragraph(elemento.nome_item_preventivo.toString(), fontText)
                val prezzo = Paragraph(elemento.prezzo_item_preventivo.toString(), fontText)
                val currentExpenses = Paragraph(CommonMethod.calcolaDecimali((elemento.prezzo_item_preventivo!!.replace(',', '.').toDouble()*elemento.quantita_item_preventivo!!.toDouble()).toString()), fontText)

                /*
                Mostro i dati nelle criterie della tabella
                 */
                val quantitaCell: PdfPCell = PdfPCell(com.itextpdf.text.Phrase(quantita))
                // Text columns are left-aligned and numeric columns right-aligned.
                quantitaCell.horizontalAlignment = Element.ALIGN_LEFT
                val nomeCell: PdfPCell = PdfPCell(com.itextpdf.text.Phrase(nome))
                nomeCell.horizontalAlignment = Element.ALIGN_LEFT
                val prezzoCell: PdfPCell = PdfPCell(com.itextpdf.text.Phrase(prezzo))
                prezzoCell.horizontalAlignment = Element.ALIGN_RIGHT
                val currentExpensesCell: PdfPCell = PdfPCell(com.itextpdf.text.Phrase(currentExpenses))
                currentExpensesCell.horizontalAlignment = Element.ALIGN_RIGHT
                // Cells are added four per row, matching the column count, so each item fills one
                // table row.
                table.addCell(quantitaCell)
                table.addCell(nomeCell)
                table.addCell(prezzoCell)
                table.addCell(currentExpensesCell)
            }
            /*
            Aggiungo tabella al documento
            */
            document.add(table)

            // With a discount, the full total is struck through and the discounted total follows
            // in bold. Each sits right-aligned in its own borderless one-cell table.
            if (preventivoSelezionato.isScontato){
                val prezzoTotale = Paragraph(preventivoSelezionato.prezzo_totale_preventivo, fontPriceDiscount)
                val prezzoTotaleScontato = Paragraph(preventivoSelezionato.prezzo_totale_scontato_preventivo, fontSubTitle)

                val prezzoTotaleTable = PdfPTable(1)
                val prezzoTotaleCell = PdfPCell(com.itextpdf.text.Phrase(prezzoTotale))
                prezzoTotaleCell.border = 0
                prezzoTotaleCell.horizontalAlignment = Element.ALIGN_RIGHT
                prezzoTotaleTable.addCell(prezzoTotaleCell)
                document.add(prezzoTotaleTable)

                val prezzoTotaleScontatoTable = PdfPTable(1)
                val prezzoTotaleScontatoCell = PdfPCell(com.itextpdf.text.Phrase(prezzoTotaleScontato))
                prezzoTotaleScontatoCell.border = 0
                prezzoTotaleScontatoCell.horizontalAlignment = Element.ALIGN_RIGHT
                prezzoTotaleScontatoTable.addCell(prezzoTotaleScontatoCell)
                document.add(prezzoTotaleScontatoTable)
            }else{
                // Without a discount, only the full total is shown, in bold.
                val prezzoTotale = Paragraph(preventivoSelezionato.prezzo_totale_preventivo, fontSubTitle)

                val prezzoTotaleTable = PdfPTable(1)
                val prezzoTotaleCell = PdfPCell(com.itextpdf.text.Phrase(prezzoTotale))
                prezzoTotaleCell.border = 0
                prezzoTotaleCell.horizontalAlignment = Element.ALIGN_RIGHT
                prezzoTotaleTable.addCell(prezzoTotaleCell)
                document.add(prezzoTotaleTable)
            }
        }

        // Closing here writes the PDF out before the viewer is launched below.
        document.close()

        val nomeFile = preventivoSelezionato.nome_cliente_preventivo + " " + preventivoSelezionato.cognome_cliente_preventivo
        // Rebuilt from documentiPath and the same name parts, so it points at the file just
        // written.
        val path = documentiPath+context.getString(R.string.preventivo)+" "+nomeFile+".pdf"
        val aperturaFile = File(path)
        val packageManager: PackageManager = context.packageManager
        val i = Intent(Intent.ACTION_VIEW)
        i.type = "application/pdf"
        // Asks whether any app can view a PDF. The query uses a generic intent that has only the
        // type set and no data.
        val list: List<ResolveInfo> =
            packageManager.queryIntentActivities(i, PackageManager.MATCH_DEFAULT_ONLY)
        //check list size
        if (list.isEmpty()) {
            scope.launch { state.snackbarHostState.showSnackbar(context.getString(R.string.noapppdf)) }
        } else {

            if (aperturaFile.isFile) { //file exist
                val target = Intent()
                target.action = Intent.ACTION_VIEW
                // The authority is the package name plus ".provider" and must match a FileProvider
                // declared with that authority. The URI is built from file, which names the same
                // path as aperturaFile.
                val uri: Uri = FileProvider.getUriForFile(context, context.applicationContext.packageName+".provider", file)
                target.setDataAndType(uri, "application/pdf")
                // Lets the receiving viewer read the content URI without access to the app's files
                // folder.
                target.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

                try {
                    // The success snackbar is launched before startActivity, so it is queued even
                    // if startActivity then throws.
                    scope.launch { state.snackbarHostState.showSnackbar(context.getString(R.string.doccreato)) }
                    context.startActivity(target)
                } catch (exception: Exception) {
                    // Any exception from starting the viewer lands here and shows the failure
                    // snackbar.
                    scope.launch { state.snackbarHostState.showSnackbar(context.getString(R.string.docfallito)) }
                    Log.e("PDFCreator", "FileUriExposedException:$exception")
                }
            } else {
                // Reached when the written file cannot be found at the rebuilt path.
                scope.launch { state.snackbarHostState.showSnackbar(context.getString(R.string.noclientepdf)) }

            }
        }
    } catch (de: DocumentException) {
        // iText document errors and I/O errors end in the same failure snackbar. The log message
        // tells them apart.
        scope.launch { state.snackbarHostState.showSnackbar(context.getString(R.string.docfallito)) }
        Log.e("PDFCreator", "DocumentException:$de")
    } catch (ioe: IOException) {
        scope.launch { state.snackbarHostState.showSnackbar(context.getString(R.string.docfallito)) }
        Log.e("PDFCreator", "ioException:$ioe")
    } finally {
        // Runs on success and on both caught errors, so the document is closed on those paths too.
        document.close()

    }

}

/**
 * The preview renders only the theme wrapper, with no content inside.
 */
@Preview (showBackground = true)
@Composable
fun PreventiviScreenPreview(){
    EBeautyTheme {
    }
}
