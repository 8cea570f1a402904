/*
 * Shows a searchable grid of clients and three buttons for blank documents, and starts generating
 * a document when the user picks a client or a document type. On entry the screen asks the view
 * model for every client and watches the returned state, keeping a loader up until a result
 * arrives. The client list and a shared loading flag are then passed to the content composable,
 * which does the filtering and the grid layout. A click passes its choice through two top-level
 * variables: the picked client or the document type. It then raises a one-shot flag, so the
 * matching document component is composed with that value on the next pass.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context

import androidx.activity.compose.BackHandler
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
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ScaffoldState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.HelpOutline
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.navigation.NavController

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.FirebaseStorage
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.domain.model.ClienteModel
import com.fenrito.beautycentermanagement.presentation.components.ActionsTopAppBar
import com.fenrito.beautycentermanagement.presentation.components.AlertDialogComponent
import com.fenrito.beautycentermanagement.presentation.components.DocumentoClienteComponent
import com.fenrito.beautycentermanagement.presentation.components.DocumentoVuotoComponent
import com.fenrito.beautycentermanagement.presentation.components.ItemListDocumentoComponent
import com.fenrito.beautycentermanagement.presentation.components.LoadingComponent
import com.fenrito.beautycentermanagement.presentation.components.ScaffoldComponent
import com.fenrito.beautycentermanagement.presentation.components.SearchTextComponent
import com.fenrito.beautycentermanagement.presentation.components.TextViewMediumComponent
import com.fenrito.beautycentermanagement.presentation.components.TextViewSmallComponent
import com.fenrito.beautycentermanagement.presentation.theme.EBeautyTheme
import com.fenrito.beautycentermanagement.presentation.theme.background_height_medium
import com.fenrito.beautycentermanagement.presentation.theme.background_height_radius
import com.fenrito.beautycentermanagement.presentation.theme.card_radius
import com.fenrito.beautycentermanagement.presentation.theme.color_blue
import com.fenrito.beautycentermanagement.presentation.theme.margin_normal
import com.fenrito.beautycentermanagement.presentation.theme.margin_small
import com.fenrito.beautycentermanagement.presentation.theme.margin_xx_small
import com.fenrito.beautycentermanagement.presentation.theme.margin_xxx_large
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel
import com.fenrito.beautycentermanagement.utils.Constants
import com.fenrito.beautycentermanagement.utils.State

import java.util.Locale

import kotlinx.coroutines.CoroutineScope

/**
 * Top-level and public, so it outlives any one composition. A grid click writes it before raising
 * the flag, and the client document component reads it in the following pass.
 */
var clienteSelezionato: ClienteModel = ClienteModel()
/**
 * Written by the three blank-document buttons just before they raise their flag, and passed as-is
 * to the blank-document component. It starts as "SA", so that is the type used if nothing has set
 * it yet.
 */
private var tipoDoc = "SA" // SA - Scheda Anagrafica - SC - Scheda Cliente - SM - Scheda Morfologica
@Composable
fun DocumentiScreen(
    navController: NavController,
    context: Context,
    scaffoldState: ScaffoldState,
    coroutineScope: CoroutineScope,
    firebaseAuth: FirebaseAuth,
    firebaseFirestore: FirebaseFirestore,
    firebaseStorage: FirebaseStorage,
    model: MainViewModel?,
    onClickBack: () -> Unit
) {
    // Overwrites the shared tag on every composition of this screen, not only on the first.
    Constants.TAG = "Documenti"

    // Remembered so the flag survives recomposition. The content composable receives the same
    // state object and can clear it.
    val showLoading = remember {
        mutableStateOf(value = false)
    }
    val alertDialogHelpState = remember {
        mutableStateOf(value = false)
    }

    // Filled only from a Success result. Content reads the list directly, so its emptiness decides
    // between the no-clients message and the grid.
    val listaClienti: SnapshotStateList<ClienteModel> = mutableStateListOf()

    // Null when there is no view model. The when below then takes its else branch and hides the
    // loader.
    val listaClientiState = model?.getListaClientiLiveData?.observeAsState()

    // The constant key makes this run once when the screen enters composition, not on each
    // recomposition. The loader is raised before the request so it shows even before the first
    // state arrives.
    LaunchedEffect(key1 = true) {
        showLoading.value = true
        model?.getAllClienti()
    }

    // Only Loading keeps the loader up. Success, Failed, an unknown state or no value at all each
    // hide it, so a failed load ends on the empty-list message.
    when (val result = listaClientiState?.value) {
        is State.Loading -> showLoading.value = true
        is State.Success -> {
            showLoading.value = false
            // Rows are added only while the list is empty, so a list that already has items is not
            // appended to again.
            if (listaClienti.isEmpty()) {
                result.data.forEach {
                    listaClienti.add(it)
                }
                // Sorts by nome with case ignored, and a null nome counts as "". For example,
                // null, "bruno" and "Anna" come out as null, "Anna", "bruno".
                listaClienti.sortWith(
                    comparator = compareBy(String.CASE_INSENSITIVE_ORDER) {
                        it.nome ?: ""
                    }) // Sort ignoring case
            }
        }
        is State.Failed -> showLoading.value = false
        else -> showLoading.value = false
    }

    // Sends the system back gesture to the same callback as the toolbar back arrow.
    BackHandler { onClickBack() }

    // The scaffold body is either the loader or the page, never both, chosen by showLoading on
    // each pass.
    ScaffoldComponent(
        state = scaffoldState,
        text = stringResource(id = R.string.documenti),
        backVisible = true,
        floatingButtonVisible = false,
        onClickBack = { onClickBack() },
        onClickFloatingButton = {},
        actions = listOf(
            ActionsTopAppBar(
                icon = Icons.AutoMirrored.Filled.HelpOutline,
                onClickAction = { alertDialogHelpState.value = true }
            )
        ),
        content = {
            if (showLoading.value)
                LoadingComponent( true)
            else
                ContentPageDocumenti(
                    listaClienti = listaClienti,
                    context = context,
                    scaffoldState = scaffoldState,
                    coroutineScope = coroutineScope,
                    firebaseAuth = firebaseAuth,
                    firebaseFirestore = firebaseFirestore,
                    firebaseStorage = firebaseStorage,
                    showLoading = showLoading
                )
        }
    )
    // The help dialog stays while the flag is true. Both a tap outside and the positive button
    // clear it, and the negative button is hidden.
    if (alertDialogHelpState.value) {
        AlertDialogComponent(
            title = stringResource(id = R.string.help),
            text = stringResource(id = R.string.guida_documenti_descr),
            buttonPositiveText = stringResource(id = R.string.okricordo),
            buttonNegativeText = "",
            buttonPositiveVisibility = true,
            buttonNegativeVisibility = false,
            onClickOutside = { alertDialogHelpState.value = false },
            onClickButtonPositive = { alertDialogHelpState.value = false },
            onClickButtonNegative = {}
        )
    }

}

/**
 * Lays out the search header, the blank-document buttons and the client grid. It also owns the two
 * one-shot flags that compose a document component.
 */
@Composable
private fun ContentPageDocumenti(
    listaClienti: SnapshotStateList<ClienteModel>,
    context: Context,
    scaffoldState: ScaffoldState,
    coroutineScope: CoroutineScope,
    firebaseAuth: FirebaseAuth,
    firebaseFirestore: FirebaseFirestore,
    firebaseStorage: FirebaseStorage,
    showLoading: MutableState<Boolean>
) {
    // An empty string means no filtering. The value is remembered, so it survives the
    // recompositions caused by typing.
    val textSearchState = remember { mutableStateOf("") }
    // Genera documento cliente
    val generaDocumentoClienteState = remember { mutableStateOf(false) }
    // Raised by any of the three type buttons and cleared in the same pass that composes the blank
    // document.
    val generaDocumentoVuotoState = remember { mutableStateOf(false) }


    // Blue header band that holds the search field. Each search result replaces the text state,
    // which filters the grid below.
    Box(
        Modifier
            .height(background_height_medium)
            .fillMaxSize()
            .background(color_blue),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier.fillMaxWidth()
        ) {
            SearchTextComponent(
                value = textSearchState,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = margin_normal),
                onSearch = { textSearchState.value = it }
            )

        }

    }

    // Blue strip with a label and three equally weighted buttons, one for each blank document
    // type.
    Box(
        Modifier
            .wrapContentHeight()
            .background(color_blue)
            .padding(start = margin_normal, top = margin_small, end = margin_normal),
        contentAlignment = Alignment.TopStart
    ) {

        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {

            TextViewSmallComponent(
                text = stringResource(id = R.string.documenti_vuoti),
                color = MaterialTheme.colorScheme.inversePrimary
            )

            // Each Column gets weight 1f, so the three buttons share the remaining width evenly
            // after the label.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(start = margin_normal),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Each click first stores the type in the top-level tipoDoc and then raises the
                // flag. The blank-document component therefore reads the type that was just
                // chosen.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(weight = 1f)
                        .padding(end = margin_xx_small)
                        .background(
                            MaterialTheme.colorScheme.background,
                            shape = MaterialTheme.shapes.extraLarge
                        )
                        .clickable {
                            tipoDoc = "SA"
                            generaDocumentoVuotoState.value = true
                        },
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    TextViewSmallComponent(
                        text = stringResource(id = R.string.scheda_anagrafica_sa),
                        modifier = Modifier.padding(margin_small)
                    )
                }

                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(weight = 1f)
                        .padding(end = margin_xx_small)
                        .background(
                            MaterialTheme.colorScheme.background,
                            shape = MaterialTheme.shapes.extraLarge
                        )
                        .clickable {
                            tipoDoc = "SC"
                            generaDocumentoVuotoState.value = true
                        },
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    TextViewSmallComponent(
                        text = stringResource(id = R.string.scheda_cliente_sc),
                        modifier = Modifier.padding(margin_small)
                    )
                }

                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(weight = 1f)
                        .padding(end = margin_xx_small)
                        .background(
                            MaterialTheme.colorScheme.background,
                            shape = MaterialTheme.shapes.medium
                        )
                        .clickable {
                            tipoDoc = "SM"
                            generaDocumentoVuotoState.value = true
                        },
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    TextViewSmallComponent(
                        text = stringResource(id = R.string.scheda_morfologica_sm),
                        modifier = Modifier.padding(margin_small)
                    )
                }

            }

        }

    }

    // Empty band with rounded bottom corners that closes off the blue header.
    Box(
        Modifier
            .height(background_height_radius)
            .fillMaxSize()
            .background(
                color_blue,
                shape = RoundedCornerShape(
                    bottomEnd = card_radius,
                    bottomStart = card_radius
                )
            )
    )


    // Checks the full list, not the filtered one. A search with no matches gives an empty grid,
    // not this message.
    if (listaClienti.size == 0) {

        TextViewMediumComponent(
            text = stringResource(id = R.string.nodaticlienti),
            modifier = Modifier
                .fillMaxSize()
                .padding(vertical = margin_xxx_large),
            textAlign = TextAlign.Center
        )

    } else {
        val configuration = LocalConfiguration.current
        val screenWidthDp = configuration.screenWidthDp
        // Picks the column count from the screen width in dp. For example, 360 gives 2 columns,
        // 720 gives 3 and 1024 gives 4.
        val columns: Int = when {
            screenWidthDp < 300 -> 1 // 1 column for widths less than 300
            screenWidthDp in 300..599 -> 2
            screenWidthDp in 600..899 -> 3
            else -> 4 // Default to 4 columns for widths of 900 or greater
        }

        LazyVerticalGrid(
            columns = GridCells.Fixed(count = columns),
            contentPadding = PaddingValues(margin_small)
        ) {

            // The emptiness check is made before trimming. A query of only spaces trims to "", and
            // contains("") is true for every client, so all of them are shown.
            val lista = if (textSearchState.value.isEmpty())
                listaClienti
            else {
                // Both sides are lowercased with the default locale, so the match ignores case.
                // For example, the query " ROS " becomes "ros" and matches a cognome of "Rossi".
                val query = textSearchState.value.lowercase(Locale.getDefault()).trim()
                // While a search is active, a null nome, cognome, email or cellulare is treated
                // as an empty string.
                listaClienti.filter {
                    (it.nome ?: "").lowercase(Locale.getDefault()).contains(query)
                            || (it.cognome ?: "").lowercase(Locale.getDefault()).contains(query)
                            || (it.email ?: "").lowercase(Locale.getDefault()).contains(query)
                            || (it.cellulare ?: "").lowercase(Locale.getDefault()).contains(query)
                }.toMutableStateList()
            }
            // The key needs a non-null id_cliente: a client with a null id throws here. Keys must
            // also be unique within the list shown. A click stores the item in the top-level
            // variable before raising the flag, so the component gets this client.
            items(lista, key = { it.id_cliente!! }) { item ->
                ItemListDocumentoComponent(
                    cliente = item,
                    firebaseAuth = firebaseAuth,
                    firebaseStorage = firebaseStorage,
                    onItemClick = {
                        clienteSelezionato = item
                        generaDocumentoClienteState.value = true
                    }
                )
            }

        }

    }


    // The component is composed with the client stored by the last grid click. Because the flag is
    // cleared during this same pass, the component is left out again on the next recomposition.
    if (generaDocumentoClienteState.value) {

        DocumentoClienteComponent(
            cliente = clienteSelezionato,
            context = context,
            scaffoldState = scaffoldState,
            coroutineScope = coroutineScope,
            firebaseAuth = firebaseAuth,
            firebaseFirestore = firebaseFirestore
        )
        // The click leaves the loader off, so this page (and these flags) stay in composition.
        generaDocumentoClienteState.value = false
        showLoading.value = false

    }

    // Same one-shot pattern as the client document, using the tipoDoc set by the button that was
    // clicked.
    if (generaDocumentoVuotoState.value) {

        DocumentoVuotoComponent(
            tipoDoc = tipoDoc,
            context = context,
            scaffoldState = scaffoldState,
            coroutineScope = coroutineScope,
            firebaseAuth = firebaseAuth,
            firebaseFirestore = firebaseFirestore
        )
        // Cleared right away so one click composes the blank document once. showLoading is also
        // cleared so the page stays on screen instead of the loader.
        generaDocumentoVuotoState.value = false
        showLoading.value = false

    }


}


/**
 * Preview on a Pixel frame with system UI. The theme wrapper has an empty body, so the screen
 * itself is not shown.
 */
@Preview(
    showBackground = true,
    showSystemUi = true,
    device = Devices.PIXEL
)
@Composable
fun DocumentiScreenPreview() {

    EBeautyTheme {

    }
}
