/*
 * Shows a list of shops (negozi) supplied by MainViewModel, with a search field and a star toggle
 * on each card. NegoziScreen starts a load once through viewModel.getAllNegozi, observes
 * getListaNegoziLiveData, turns each State into a spinner flag and hands the name-sorted list to
 * ContentPageNegozi. ContentPageNegozi filters that list by the search text and draws one card per
 * shop. The star calls gestionePreferito, which flips isNegozio_principale, writes the whole model
 * to Firestore and, on success, calls getAllNegozi again, so the new list comes back through the
 * same LiveData. Both back paths and the floating button reset viewModel.negozioSelezionato before
 * leaving, and deleteImage removes a shop's profile image from Firebase Storage.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.activity.compose.BackHandler
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.ScaffoldState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.HelpOutline
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.outlined.Star
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.FirebaseStorage
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.domain.model.NegozioModel
import com.fenrito.beautycentermanagement.presentation.activity.LoginComponent
import com.fenrito.beautycentermanagement.presentation.components.ActionsTopAppBar
import com.fenrito.beautycentermanagement.presentation.components.AlertDialogComponent
import com.fenrito.beautycentermanagement.presentation.components.CardComponent
import com.fenrito.beautycentermanagement.presentation.components.LoadingComponent
import com.fenrito.beautycentermanagement.presentation.components.ScaffoldComponent
import com.fenrito.beautycentermanagement.presentation.components.SearchTextComponent
import com.fenrito.beautycentermanagement.presentation.components.TextViewMediumComponent
import com.fenrito.beautycentermanagement.presentation.theme.EBeautyTheme
import com.fenrito.beautycentermanagement.presentation.theme.background_height_medium
import com.fenrito.beautycentermanagement.presentation.theme.background_height_radius
import com.fenrito.beautycentermanagement.presentation.theme.card_radius
import com.fenrito.beautycentermanagement.presentation.theme.color_blue
import com.fenrito.beautycentermanagement.presentation.theme.margin_normal
import com.fenrito.beautycentermanagement.presentation.theme.margin_xxx_large
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel
import com.fenrito.beautycentermanagement.utils.CommonMethod
import com.fenrito.beautycentermanagement.utils.Constants
import com.fenrito.beautycentermanagement.utils.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * Entry composable for the screen. The auth, Firestore and Storage handles, context and coroutine
 * scope are passed on unchanged to the cards and the star handler. viewModel may be null: then no
 * load runs, the observed state stays null and the no-data message is shown.
 */
@Composable
fun NegoziScreen(
    navController: NavController,
    context: Context,
    scaffoldState: ScaffoldState,
    coroutineScope: CoroutineScope,
    firebaseAuth: FirebaseAuth,
    firebaseFirestore: FirebaseFirestore,
    firebaseStorage: FirebaseStorage,
    viewModel: MainViewModel?,
    onClickBack: () -> Unit
) {
    // The global tag is written again on every composition of this screen.
    Constants.TAG = "Negozi"
    // Remembered so it survives recomposition. The top-bar help action sets it, and either way of
    // closing the dialog clears it.
    val alertDialogHelpState = remember { mutableStateOf(false) }
    // Shared with ContentPageNegozi. It decides whether the spinner or the page content is
    // composed.
    val showLoading = remember { mutableStateOf(false) }

    val listaNegozi = mutableStateListOf<NegozioModel>()
    // This is null when viewModel is null. Otherwise the screen recomposes each time the LiveData
    // emits a new State.
    val listaNegoziState = viewModel?.getListaNegoziLiveData?.observeAsState()
    val listaNegoziValue = listaNegoziState?.value

    // The key is constant, so the load starts once, when the screen enters composition, and not on
    // each recomposition. The spinner is raised before the call.
    LaunchedEffect(true) {
        showLoading.value = true
        viewModel?.getAllNegozi()
    }

    // Each branch maps a State to the spinner flag. Any other value, including null, hides the
    // spinner.
    if (listaNegoziValue is State.Success) {
        showLoading.value = false
        // Null names sort as the empty string and therefore come first; case is ignored. For
        // example, "beta", "Alfa" and null sort to null, "Alfa", "beta". Sorted before adding:
        // sorting the state list in place would write what this composition has just read, and
        // recompose it without end.
        listaNegozi.addAll(listaNegoziValue.data.sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.nome_negozio ?: "" }))
    } else if (listaNegoziValue is State.Failed) {
        // A failed load leaves the list empty, so the no-data text is shown, not an error.
        showLoading.value = false
    } else if (listaNegoziValue is State.Loading) {
        showLoading.value = true
    } else {
        showLoading.value = false
    }

    // System back and the top-bar back behave the same way. Each leaves an empty NegozioModel as
    // negozioSelezionato before calling onClickBack.
    BackHandler {
        viewModel?.negozioSelezionato = NegozioModel()
        onClickBack()
    }

    // This is the only top-bar action, and it just opens the help dialog.
    val listActionTopAppBars = listOf(
        ActionsTopAppBar(Icons.AutoMirrored.Filled.HelpOutline) {
            alertDialogHelpState.value = true
        }
    )

    // The floating button clears the image state and the selection, and sets modeOnlyCompose to
    // "NEW". All of this happens before it navigates to "negozioOperazioni".
    ScaffoldComponent(
        state = scaffoldState,
        text = stringResource(R.string.datinegozio),
        backVisible = true,
        floatingButtonVisible = true,
        onClickBack = {
            viewModel?.negozioSelezionato = NegozioModel()
            onClickBack()
        },
        onClickFloatingButton = {
            viewModel?.resetGetImageOnlyCompose()
            viewModel?.negozioSelezionato = NegozioModel()
            viewModel?.modeOnlyCompose = "NEW"
            navController.navigate("negozioOperazioni")
        },
        actions = listActionTopAppBars
    ) {
        // While loading, ContentPageNegozi leaves composition, so its remembered search text is
        // dropped. If the spinner shows again, the search field restarts empty.
        if (showLoading.value) {
            LoadingComponent(show = true)
        } else {
            ContentPageNegozi(
                listaNegozi = listaNegozi,
                navController = navController,
                context = context,
                scaffoldState = scaffoldState,
                coroutineScope = coroutineScope,
                firebaseAuth = firebaseAuth,
                firebaseFirestore = firebaseFirestore,
                firebaseStorage = firebaseStorage,
                viewModel = viewModel,
                showLoading = showLoading
            )
        }
    }

    // The dialog has only the positive button. Tapping it or tapping outside closes the dialog.
    if (alertDialogHelpState.value) {
        AlertDialogComponent(
            title = stringResource(R.string.help),
            text = stringResource(R.string.guida_negozi_descr),
            buttonPositiveText = stringResource(R.string.okricordo),
            buttonNegativeText = "",
            buttonPositiveVisibility = true,
            buttonNegativeVisibility = false,
            onClickOutside = { alertDialogHelpState.value = false },
            onClickButtonPositive = {
                alertDialogHelpState.value = false
            },
            onClickButtonNegative = {},
        )
    }
}

/**
 * Draws the blue header with the search field, then a blue band with rounded bottom corners. After
 * that it shows either the no-data text or the filtered list of cards. listaNegozi arrives already
 * sorted by name from NegoziScreen.
 */
@Composable
private fun ContentPageNegozi(
    listaNegozi: SnapshotStateList<NegozioModel>,
    navController: NavController,
    context: Context,
    scaffoldState: ScaffoldState,
    coroutineScope: CoroutineScope,
    firebaseAuth: FirebaseAuth,
    firebaseFirestore: FirebaseFirestore,
    firebaseStorage: FirebaseStorage,
    viewModel: MainViewModel?,
    showLoading: MutableState<Boolean>
) {
    // Remembered search text. It is replaced by the value the field passes to onSearch.
    val textSearchState = remember {
        mutableStateOf("")
    }
    // Assigned inside the LazyColumn content lambda, each time that lambda runs.
    var filteredItems: SnapshotStateList<NegozioModel>

    Box(
        modifier = Modifier
            .height(background_height_medium)
            .fillMaxSize()
            .background(color_blue),
        contentAlignment = Alignment.TopStart
    )
    {
        Row(
            Modifier.fillMaxWidth()
        )
        {
            // SEARCH TEXT FIELD
            SearchTextComponent(value = textSearchState,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = margin_normal),
                onSearch = {
                    textSearchState.value = it
                }
            )
        }
    }

    // GESTIONE ALTEZZA CARD
    Box(
        modifier = Modifier
            .height(background_height_radius)
            .fillMaxSize()
            .background(
                color_blue,
                shape = RoundedCornerShape(
                    bottomStart = card_radius,
                    bottomEnd = card_radius
                )
            ),
    )

    // This tests the unfiltered list. A search that matches nothing shows an empty list area, not
    // the no-data text.
    if (listaNegozi.size == 0)
    {
        TextViewMediumComponent(
            text = stringResource(R.string.nodatinegozi),
            textAlign = TextAlign.Center,
            modifier = Modifier
                .fillMaxSize()
                .padding(vertical = margin_xxx_large)
        )
    }
    else
    {
        // The search state is read inside the content lambda, so a change to it rebuilds the item
        // set. Each item is keyed by id_negozio. That id must be non-null, or the !! throws, and
        // unique among the shown shops, since LazyColumn rejects duplicate keys.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth(),
            content = {
                // Filtra i negozi per nome, telefoni o email in base al testo cercato
                val textSearch = textSearchState.value
                filteredItems = if (textSearch.isEmpty()) {
                    // An empty search shows listaNegozi itself. A search of only spaces is not
                    // empty here, but it trims to "" below, and every field contains "", so all
                    // shops are shown.
                    listaNegozi
                } else {
                    // Lowercased with the device locale and trimmed. For example, " Nail " becomes
                    // "nail", which matches a name such as "Studio NAIL".
                    val searchedText = textSearch.lowercase(Locale.getDefault()).trim()
                    // A new list is built on each run. It follows the order of listaNegozi, so
                    // results keep the name sort.
                    val resultList = mutableStateListOf<NegozioModel>()
                    for (negozioModel in listaNegozi) {
                        // While a search is active, a null name, phone or email counts as "".
                        // Once a field matches, the later fields are not evaluated.
                        if ((negozioModel.nome_negozio ?: "").lowercase(Locale.getDefault()).contains(searchedText)
                            || (negozioModel.telefono_mobile_negozio ?: "").lowercase(Locale.getDefault()).contains(searchedText)
                            || (negozioModel.telefono_fisso_negozio ?: "").lowercase(Locale.getDefault()).contains(searchedText)
                            || (negozioModel.email_negozio ?: "").lowercase(Locale.getDefault()).contains(searchedText)
                        ) {
                            // A shop is added at most once, even when several of its fields match.
                            resultList.add(negozioModel)
                        }
                    }
                    resultList
                }

                items(
                    items = filteredItems,
                    key = {
                        it.id_negozio!!
                    }

                ) { negozioModel ->

                    CardComponent(onClickCardCompose = NegozioActionsDialog(
                        context, negozioModel, viewModel, navController, firebaseAuth,
                        firebaseFirestore, scaffoldState, coroutineScope, firebaseStorage)
                    , listCompose =
                    {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(all = margin_normal),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Start
                        ) {
                            // weight(1f) gives the text column all the width the star button does
                            // not take.
                            Column(
                                modifier = Modifier
                                    .weight(1f),
                                verticalArrangement = Arrangement.Center,
                                horizontalAlignment = Alignment.Start
                            ) {
                                // The name is read with !!. A shop whose nome_negozio is null
                                // throws here, even though the sort and the search accept null
                                // names.
                                TextViewMediumComponent(
                                    text = negozioModel.nome_negozio!!,
                                    textAlign = TextAlign.Start,
                                    weight = FontWeight.Bold,
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(horizontal = margin_normal),
                                    lineThrough = false
                                )

                                // Joins indirizzo, numero, provincia, citta and cap with ", "
                                // between them. For example, values X, 1, Y, Z, 00000 give "X, 1,
                                // Y, Z, 00000".
                                val textIndirizzo =
                                    negozioModel.indirizzo_negozio +
                                            ", " + negozioModel.numero_negozio +
                                            ", " + negozioModel.provincia_negozio +
                                            ", " + negozioModel.citta_negozio +
                                            ", " + negozioModel.cap_negozio

                                // Indirizzo
                                TextViewMediumComponent(
                                    text = textIndirizzo,
                                    textAlign = TextAlign.Start,
                                    weight = FontWeight.Bold,
                                    modifier = Modifier
                                        .fillMaxWidth(),
                                    lineThrough = false
                                )
                            }

                            // Toggles this card's own model through gestionePreferito.
                            IconButton(
                                onClick = {
                                    gestionePreferito(
                                        negozioModel, firebaseAuth, firebaseFirestore, context,
                                        scaffoldState, coroutineScope, viewModel
                                    )
                                }
                            )
                            {
                                // A filled star means isNegozio_principale is true; otherwise the
                                // star is outlined.
                                if (negozioModel.isNegozio_principale) {
                                    Icon(
                                        Icons.Filled.Star,
                                        contentDescription = null
                                    )
                                } else {
                                    Icon(
                                        Icons.Outlined.Star,
                                        contentDescription = null
                                    )
                                }
                            }
                        }
                    }
                    )
                }
            }
        )
    }
}

/**
 * Deletes a shop's profile image at immagini/<uid>/negozi/<id_negozio>/profilo in Firebase
 * Storage. A signed-in user and a non-null id are required, since both are read with !!. The
 * delete runs asynchronously and returns nothing. Its success and its failure are both only
 * logged, at error level.
 */
internal fun deleteImage(
    negozio: NegozioModel,
    firebaseStorage: FirebaseStorage,
    firebaseAuth: FirebaseAuth?
) {
    val path: String = "immagini/" + firebaseAuth?.currentUser?.uid!! + "/negozi/" +
            negozio.id_negozio!!.toString() + "/profilo"
    val imgRef = firebaseStorage.reference.child(path)
    imgRef.delete()
        .addOnSuccessListener { Log.e("IMAGE DELETE", "Profile image deleted correctly") }.addOnFailureListener {
            Log.e(
                "IMAGE DELETE",
                "There is a problem, profile image not deleted"
            )
        }
}

/**
 * Saves the toggled isNegozio_principale of a shop. Without a connection it shows the no-internet
 * dialog, and with no signed-in user it opens LoginComponent. Otherwise it writes the model to
 * Firestore, reports the outcome in a snackbar and, on success, reloads the list.
 */
internal fun gestionePreferito(
    negozio: NegozioModel,
    firebaseAuth: FirebaseAuth?, firebaseFirestore: FirebaseFirestore?,
    context: Context,
    scaffoldState: ScaffoldState,
    coroutineScope: CoroutineScope,
    viewModel: MainViewModel?
) {
    // The flag is flipped on the displayed model itself before the connectivity and login checks,
    // and is flipped back when either check or the write fails.
    if ((negozio.isNegozio_principale)) {
        // For example, a shop that is true becomes false. If the write succeeds, false is stored
        // and the removal snackbar is shown.
        negozio.isNegozio_principale = false
    } else {
        negozio.isNegozio_principale = true
    }

    if (CommonMethod.getInternetConnection(context)) {
        // The login check uses the FirebaseAuth singleton, not the firebaseAuth parameter. Its
        // result is stored in the global Constants.isLOGGED.
        Constants.isLOGGED = FirebaseAuth.getInstance().currentUser != null
        if (!Constants.isLOGGED) {
            // The toggle is undone before the login activity starts, so the model keeps its
            // earlier value.
            negozio.isNegozio_principale = !negozio.isNegozio_principale
            context.startActivity(Intent(context, LoginComponent::class.java))
        } else {
            // Writes to utenti/<uid>/negozi/<id_negozio>. set replaces the whole document with the
            // model's fields, not just the flag. firebaseFirestore, the uid and the id must be
            // non-null, because each is read with !!.
            firebaseFirestore!!.collection("utenti")
                .document(firebaseAuth?.currentUser?.uid!!)
                .collection("negozi")
                .document(negozio.id_negozio!!)
                .set(negozio)
                .addOnSuccessListener {
                    // The flag read here is the value just stored: true shows the added snackbar
                    // and false the removed one.
                    if (negozio.isNegozio_principale) {
                        coroutineScope.launch {
                            aggiuntoPreferitiSnackbar(
                                scaffoldState,
                                context
                            )
                        }
                    } else {
                        coroutineScope.launch {
                            rimossoPreferitiSnackbar(
                                scaffoldState,
                                context
                            )
                        }
                    }
                    // This is the same call NegoziScreen makes when it enters composition. It runs
                    // only after a successful write.
                    viewModel?.getAllNegozi()
                }
                .addOnFailureListener {
                    // Restores the value the flag had before the tap.
                    negozio.isNegozio_principale = !negozio.isNegozio_principale
                    coroutineScope.launch {
                        showErroreModificaSnackbar(scaffoldState, context)
                    }
                }
        }
    } else {
        negozio.isNegozio_principale = !negozio.isNegozio_principale
        // context must be an AppCompatActivity here, or the cast throws ClassCastException.
        CommonMethod.showDialogInternetAbsent(context as AppCompatActivity, context)
    }
}

/**
 * The preview renders only an empty EBeautyTheme; NegoziScreen is not called.
 */
@Preview(showBackground = true, showSystemUi = true)
@Composable
fun NegoziScreenPreview() {
    EBeautyTheme {

    }
}
