/*
 * Shows the list of cabine stored for the signed-in user and lets the user search, create, edit or
 * delete them. CabineScreen asks MainViewModel to load the list once, watches its LiveData for
 * Loading, Success or Failed, and refills a sorted state list that ContentPageCabine filters by
 * the search text and renders. Create and edit do not pass the cabina through the route: they
 * write cabinaSelezionata and modeOnlyCompose on the shared view model and then navigate to
 * "cabinaOperazioni". Delete removes the Firestore document directly and then calls getAllCabine
 * again, which drives the same LiveData and rebuilds the list.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import androidx.activity.compose.BackHandler
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ScaffoldState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.HelpOutline
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.domain.model.CabinaModel
import com.fenrito.beautycentermanagement.presentation.components.ActionsTopAppBar
import com.fenrito.beautycentermanagement.presentation.components.AlertDialogComponent
import com.fenrito.beautycentermanagement.presentation.components.ItemListCabinaComponent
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
import com.fenrito.beautycentermanagement.presentation.activity.LoginComponent
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel
import com.fenrito.beautycentermanagement.utils.CommonMethod
import com.fenrito.beautycentermanagement.utils.Constants
import com.fenrito.beautycentermanagement.utils.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * Builds the screen from the view model's list state; a null viewModel leaves the state null, so
 * the when below takes its else branch and shows the empty list without loading.
 */
@Composable
fun CabineScreen(
    navController: NavController,
    context: Context,
    scaffoldState: ScaffoldState,
    coroutineScope: CoroutineScope,
    firebaseAuth: FirebaseAuth,
    firebaseFirestore: FirebaseFirestore,
    viewModel: MainViewModel?,
    onClickBack: () -> Unit
) {

    // Written on every recomposition; this is a global shared with other screens, so its value is
    // whatever screen composed last.
    Constants.TAG = "Cabine"

    val showLoading = remember { mutableStateOf(false) }
    val showDialog = remember { mutableStateOf(false) }
    // Not remembered, so each recomposition starts from an empty list and refills it from the
    // current Success value; this keeps repeated compositions from adding the same cabine twice.
    val cabinaList = mutableStateListOf<CabinaModel>()

    val getAllCabineState =
        viewModel?.getListaCabineLiveData?.observeAsState()

    // The constant key runs this only when the screen enters composition, including on return from
    // another route, so the list is reloaded each time the screen is shown.
    LaunchedEffect(key1 = true) {
        showLoading.value = true
        viewModel?.getAllCabine()
    }

    // Failed and any other value only hide the spinner; the list stays empty and the "no data"
    // text is shown.
    when (getAllCabineState?.value) {
        is State.Loading -> {
            showLoading.value = true
        }

        is State.Success -> {
            showLoading.value = false
            // The sort is case-insensitive, and a null name sorts as an empty string, so such
            // entries come first. Sorted before adding: sorting the state list in place would
            // write what this composition has just read, and recompose it without end.
            cabinaList.addAll((getAllCabineState.value as State.Success).data.sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) {
                it.nome_cabina ?: ""
            }))
        }

        is State.Failed ->
            showLoading.value = false

        else -> showLoading.value = false
    }

    // Shared by the system back gesture and the top bar arrow, so both clear the selection to a
    // blank CabinaModel before leaving.
    val onBackPressed = {
        viewModel?.cabinaSelezionata = CabinaModel()
        onClickBack.invoke()
    }

    BackHandler {
        onBackPressed.invoke()
    }

    ScaffoldComponent(
        state = scaffoldState,
        text = stringResource(R.string.cabine),
        backVisible = true,
        floatingButtonVisible = true,
        onClickBack = onBackPressed,
        onClickFloatingButton = {
            viewModel?.cabinaSelezionata = CabinaModel()
            viewModel?.modeOnlyCompose = "NEW"
            navController.navigate("cabinaOperazioni")
        },
        actions = listOf(
            ActionsTopAppBar(
                icon = Icons.AutoMirrored.Filled.HelpOutline,
                onClickAction = {
                    showDialog.value = true
                })
        )
    ) {
        // The spinner replaces the whole content, search field included, while a load is running.
        if (showLoading.value) {
            LoadingComponent(true)
        } else
            ContentPageCabine(
                cabineList = cabinaList,
                navController = navController,
                context = context,
                scaffoldState = scaffoldState,
                coroutineScope = coroutineScope,
                firebaseAuth = firebaseAuth,
                firebaseFirestore = firebaseFirestore,
                mainViewModel = viewModel,
                showLoading = showLoading
            )
    }
    // Help text about this screen; tapping outside or the single visible button both close it.
    if (showDialog.value)
        AlertDialogComponent(
            title = stringResource(R.string.help),
            text = stringResource(R.string.guida_cabine_descr),
            buttonPositiveText = stringResource(R.string.okricordo),
            buttonNegativeText = "",
            buttonPositiveVisibility = true,
            buttonNegativeVisibility = false,
            onClickOutside = {
                showDialog.value = false
            },
            onClickButtonPositive = {
                showDialog.value = false
            }) {

        }
}

/**
 * Draws the blue header with the search field, then either the "no cabine" message or the filtered
 * list, and opens the per-item action menu.
 */
@Composable
private fun ContentPageCabine(
    cabineList: SnapshotStateList<CabinaModel>,
    navController: NavController,
    context: Context,
    scaffoldState: ScaffoldState,
    coroutineScope: CoroutineScope,
    firebaseAuth: FirebaseAuth,
    firebaseFirestore: FirebaseFirestore,
    mainViewModel: MainViewModel?,
    showLoading: MutableState<Boolean>
) {
    // Kept across recompositions but lost when the screen leaves composition, so returning from
    // the operations route clears the search.
    val textSearchState = remember { mutableStateOf("") }
    Box(
        modifier = Modifier
            .height(background_height_medium)
            .fillMaxSize()
            .background(color_blue)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            SearchTextComponent(
                value = textSearchState,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = margin_normal, vertical = 0.dp),
                onSearch = { textSearchState.value = it })
        }
    }
    // A second blue box with only its bottom corners rounded, giving the header its curved lower
    // edge.
    Box(
        modifier = Modifier
            .height(background_height_radius)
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
    // Tested on the full list, not the filtered one: a search that matches nothing shows an empty
    // list rather than this message.
    if (cabineList.size == 0)
        TextViewMediumComponent(
            text = stringResource(id = R.string.nodaticabine),
            textAlign = TextAlign.Center,
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    horizontal = 0.dp,
                    vertical = margin_xxx_large
                )
        )
    else
        LazyColumn(modifier = Modifier.fillMaxWidth()) {
            // Matches the search text against name, employees and treatments
            val tempCabineList = if (textSearchState.value.isEmpty())
                cabineList
            else {
                val resultList =
                    cabineList.filter {
                        // The query is lowercased with the default locale and trimmed of spaces
                        // and control characters, but the stored fields are not trimmed. For
                        // example, the query "  Cab " becomes "cab" and matches "Cabina 1". A
                        // missing field is matched as empty text.
                        (it.nome_cabina ?: "").lowercase(Locale.getDefault()).contains(
                            textSearchState.value.lowercase(
                                Locale.getDefault()
                            ).trim { char -> char <= ' ' }
                        ) ||
                                (it.dipendenti_cabina ?: "").lowercase(Locale.getDefault()).contains(
                                    textSearchState.value.lowercase(
                                        Locale.getDefault()
                                    ).trim { char -> char <= ' ' }
                                ) ||
                                (it.trattamenti_effettuati_cabina ?: "").lowercase(Locale.getDefault()).contains(
                                    textSearchState.value.lowercase(
                                        Locale.getDefault()
                                    ).trim { char -> char <= ' ' }
                                )
                    }
                resultList
            }
            // Each cabina must have a non-null id_cabina, unique in the list, since LazyColumn
            // keys must be unique; a null id throws here. The second argument to the item is true
            // for the row equal to the list's last element.
            items(
                items = tempCabineList,
                key = { cabina -> cabina.id_cabina!! }
            ) { cabina ->
                ItemListCabinaComponent(cabina, cabina == tempCabineList.last(), onClickContent = {
                    val alertDialog = AlertDialog.Builder(context).apply {
                        setTitle(cabina.nome_cabina)
                        // The tapped cabina becomes the selection for every action: index 0
                        // deletes it, index 1 opens it for editing.
                        setItems(R.array.cabina_action) { _, which ->
                            mainViewModel?.cabinaSelezionata = cabina
                            if (which == 0)
                                showDialogDeleteCabina(
                                    context,
                                    cabina,
                                    firebaseAuth,
                                    firebaseFirestore,
                                    scaffoldState,
                                    coroutineScope,
                                    mainViewModel
                                )
                            else {
                                // The operations route reads the mode and the selection set just
                                // above from the shared view model.
                                mainViewModel?.modeOnlyCompose = "EDIT"
                                navController.navigate("cabinaOperazioni")
                            }
                        }
                    }
                    alertDialog.show()
                })
            }
        }
}

/**
 * Asks for confirmation and deletes the cabina's Firestore document under the current user.
 * Touching outside does not close it. The positive button carries the R.string.no label and only
 * dismisses. The negative button carries the R.string.si label and runs the deletion. Deletion
 * first needs a connection and then a signed-in user. Without a connection, context must be an
 * AppCompatActivity, or the cast to show the "no internet" dialog throws ClassCastException.
 */
private fun showDialogDeleteCabina(
    context: Context,
    cabina: CabinaModel,
    firebaseAuth: FirebaseAuth,
    firebaseFirestore: FirebaseFirestore,
    scaffoldState: ScaffoldState,
    coroutineScope: CoroutineScope,
    mainViewModel: MainViewModel?,
) {
    val alertDialog = AlertDialog.Builder(context).create()
    alertDialog.setCanceledOnTouchOutside(false)
    alertDialog.setTitle(context.getString(R.string.elimina))
    alertDialog.setMessage(context.getString(R.string.elimina_testo))

    alertDialog.setButton(
        AlertDialog.BUTTON_POSITIVE, context.getString(R.string.no)
    ) { dialog: DialogInterface, _: Int ->
        dialog.dismiss()
    }

    alertDialog.setButton(
        AlertDialog.BUTTON_NEGATIVE, context.getString(R.string.si)
    ) { _: DialogInterface?, _: Int ->
        if (CommonMethod.getInternetConnection(context)) {
            // The login flag is refreshed from the default FirebaseAuth instance, while the uid
            // below comes from the injected firebaseAuth.
            Constants.isLOGGED = FirebaseAuth.getInstance().currentUser != null
            if (Constants.isLOGGED) {
                val uid = firebaseAuth.currentUser?.uid
                // The document path is utenti/{uid}/cabine/{id_cabina}; a null id_cabina throws
                // before any request is made.
                val firebaseReferenceCabine =
                    firebaseFirestore.collection("utenti").document(uid!!)
                        .collection("cabine").document(cabina.id_cabina!!)
                firebaseReferenceCabine.delete().addOnSuccessListener {
                    // showSnackbar suspends until the snackbar is gone, so it runs in the screen's
                    // scope and does not block the listener.
                    coroutineScope.launch {
                        scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.eliminazione_testo))
                    }
                    // Reloading sets the view model's list state, which recomposes CabineScreen
                    // and rebuilds the list without the deleted cabina; a failed delete only shows
                    // a message and keeps the list as it was.
                    mainViewModel?.getAllCabine()
                }.addOnFailureListener {
                    coroutineScope.launch {
                        scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.errore_elimina))
                    }
                }
            } else
                context.startActivity(Intent(context, LoginComponent::class.java))
        } else CommonMethod.showDialogInternetAbsent(
            (context as AppCompatActivity), context
        )
    }

    alertDialog.show()
}

/**
 * Both previews render only the app theme, in light and dark mode, with no screen content inside
 * it.
 */
@Preview(name = "Light Mode", showBackground = false)
@Preview(
    name = "Dark Mode",
    uiMode = Configuration.UI_MODE_NIGHT_YES,
    showBackground = false
)
@Composable
fun CabineScreenPreview() {
    EBeautyTheme {
    }
}
