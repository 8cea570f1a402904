/*
 * Shows the reminders screen. It asks the shared view model once for all reminders and collects
 * the LiveData result into a list sorted by title. A content composable narrows that list by
 * search text and by a status filter, then lays it out in a staggered grid. The status filter
 * index is held by the screen and changed through a platform single-choice dialog opened from the
 * top bar. The loading flag is passed down to the content so it can be switched there, and while
 * it is true the loading indicator replaces the whole content.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.app.AlertDialog
import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.lazy.staggeredgrid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ScaffoldState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.HelpOutline
import androidx.compose.material.icons.filled.FilterList
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.domain.model.PromemoriaModel
import com.fenrito.beautycentermanagement.presentation.components.ActionsTopAppBar
import com.fenrito.beautycentermanagement.presentation.components.AlertDialogComponent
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
import com.fenrito.beautycentermanagement.utils.Constants
import com.fenrito.beautycentermanagement.utils.State
import java.util.Locale
import kotlinx.coroutines.CoroutineScope

/**
 *pagina dei promemoria
 *
 * @param navController controller
 * @param context contesto
 * @param model viewmodel condivisa
 * @param onClickBack azione al click indietro
 */
@Composable
fun PromemorieScreen(
    navController: NavController,
    context: Context,
    scaffoldState: ScaffoldState,
    coroutineScope: CoroutineScope,
    firebaseAuth: FirebaseAuth,
    firebaseFirestore: FirebaseFirestore,
    model: MainViewModel?,
    onClickBack: () -> Unit
) {
    // Assigned every time this composable runs, not once, so the shared tag holds this value after
    // each recomposition of the screen.
    Constants.TAG = "Promemorie"
    val alertDialogHelpState = remember { mutableStateOf(false) }
    //filtro per lo stato del promemoria
    val selectedFilterState = remember { mutableIntStateOf(0) }
    val showLoading = remember { mutableStateOf(false) }
    // Not wrapped in remember, so each recomposition starts from an empty list and refills it from
    // the current LiveData value; the adds below therefore do not pile up across recompositions.
    val listaPromemorie = mutableStateListOf<PromemoriaModel>()
    // Null when the model is null, which makes the when below fall into its else branch and leaves
    // loading off.
    val getListaPromemorie = model?.getListaPromemorieLiveData?.observeAsState()

    // With a constant key the block runs once when the screen enters composition; the result comes
    // back later through the observed LiveData, not from this call.
    LaunchedEffect(key1 = true,block = {
        showLoading.value = true
        model?.getAllPromemorie()
    })

    when(val items = getListaPromemorie?.value){
        is State.Loading -> showLoading.value = true
        is State.Success -> {
            showLoading.value = false
            items.data.forEach {
                listaPromemorie.add(it)
            }
            // Case-insensitive sort on the title, where a null title counts as an empty string and
            // so comes first: null, "beta", "Alpha" become null, "Alpha", "beta".
            listaPromemorie.sortWith { promemoria, t1 ->
                String.CASE_INSENSITIVE_ORDER.compare(
                    promemoria.titolo_promemoria ?: "",
                    t1.titolo_promemoria ?: ""
                )
            }
        }
        is State.Failed -> {
            showLoading.value = false
        }
        else -> showLoading.value = false
    }

    // Sends the system back gesture to the same callback as the top bar back arrow.
    BackHandler { onClickBack() }
    // The floating button writes the "NEW" mode on the shared model before navigating, so the mode
    // is already set by the time the navigation call is made.
    ScaffoldComponent(
        state = scaffoldState,
        text = stringResource(id = R.string.promemoria),
        backVisible = true,
        floatingButtonVisible = true,
        onClickBack = { onClickBack() },
        onClickFloatingButton = {
            model?.modeOnlyCompose = "NEW"
            navController.navigate("promemoriaOperazioni")
        },
        actions = listOf(
            ActionsTopAppBar(icon = Icons.Default.FilterList) {
                // The option positions 0, 1 and 2 are the values the content filter reads: 0
                // active, 1 archived, any other value deleted.
                val singleChoiceItems = arrayOf<CharSequence>(
                    context.getString(R.string.attivi),
                    context.getString(R.string.archiviati),
                    context.getString(R.string.eliminati)
                )
                // A platform dialog is built anew on each click. It cannot be cancelled by tapping
                // outside, so only the neutral button closes it. The choice takes effect as soon
                // as an option is tapped, not when the button is pressed.
                val dialogFilter = AlertDialog.Builder(context)
                    .setCancelable(false)
                    .setTitle(R.string.filtra)
                    .setSingleChoiceItems(singleChoiceItems, selectedFilterState.intValue) { dialog, item ->
                        if (item in 0..2) {
                            // The checked position is read back from the dialog's list view and
                            // written into the Compose state, which recomposes the grid with the
                            // new filter.
                            val listView = (dialog as AlertDialog).listView
                            //scelgo direttamente la proprieta' da settare in base alla scelta
                            //dell'item nel dialog delle opzioni
                            selectedFilterState.intValue = listView.checkedItemPosition
                        }
                    }
                    .setNeutralButton(
                        context.getText(R.string.okricordo)
                    ) { dialog, _ ->
                        dialog.dismiss()
                    }
                dialogFilter.show()
            },
            ActionsTopAppBar(icon = Icons.AutoMirrored.Filled.HelpOutline) {
                // Only raises the flag; the help dialog is drawn at the end of the screen while
                // the flag stays true.
                alertDialogHelpState.value = true
            }
        )
    ) {
        // The loading state replaces the content instead of sitting on top of it, so the content
        // and its remembered search text leave composition while loading is shown.
        when(showLoading.value){
            true -> LoadingComponent( true)
            false -> ContentPagePromemorie(listaPromemorie, selectedFilterState, navController, model, context, firebaseAuth, firebaseFirestore, scaffoldState, coroutineScope, showLoading)
        }
    }

    // Only the positive button is shown, and both that button and a click outside clear the flag
    // to close the dialog.
    if(alertDialogHelpState.value){
        AlertDialogComponent(
            title = stringResource(id = R.string.help),
            text = stringResource(id = R.string.guida_promemoria_descr),
            buttonPositiveText = stringResource(id = R.string.okricordo),
            buttonNegativeText = "",
            buttonPositiveVisibility = true,
            buttonNegativeVisibility = false,
            onClickButtonPositive = { alertDialogHelpState.value = false },
            onClickOutside = { alertDialogHelpState.value = false },
            onClickButtonNegative = {})
    }
}

/**
 * Draws the blue header with the search field, then either an empty message or the grid. The
 * search text is remembered here, and the status filter comes from the caller. Both narrow the
 * sorted list on every recomposition without changing it.
 */
@Composable
private fun ContentPagePromemorie(
    listaPromemorie: SnapshotStateList<PromemoriaModel>,
    selectedFilterState: MutableIntState,
    navController: NavController,
    model: MainViewModel?,
    context: Context,
    firebaseAuth: FirebaseAuth,
    firebaseFirestore: FirebaseFirestore,
    scaffoldState: ScaffoldState,
    coroutineScope: CoroutineScope,
    showLoading: MutableState<Boolean>
) {
    // Lives only as long as this composable stays in composition, so it resets to empty whenever
    // loading replaces the content.
    val textSearchState = remember { mutableStateOf("") }
    Box(
        modifier = Modifier
            .height(background_height_medium)
            .fillMaxSize()
            .background(color_blue),
        contentAlignment = Alignment.TopStart
    ) {
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            SearchTextComponent(
                value = textSearchState,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = margin_normal, vertical = 0.dp),
                onSearch = { textSearchState.value = it })
        }
    }
    // A second blue band with rounded bottom corners that closes off the header visually.
    Box(modifier = Modifier
        .height(background_height_radius)
        .fillMaxSize()
        .background(color_blue, RoundedCornerShape(0.dp, 0.dp, card_radius, card_radius)))
    // Checks the unfiltered list, so the empty message appears only when nothing was loaded; a
    // search or filter that matches nothing leaves an empty grid with no message.
    when(listaPromemorie.size){
        0 -> {
            TextViewMediumComponent(
                modifier = Modifier.fillMaxSize().padding(horizontal = 0.dp, vertical = margin_xxx_large),
                text = stringResource(id = R.string.nodatipromemoria),
                textAlign = TextAlign.Center
            )
        }
        else -> {
            //numero di colonne in base alla larghezza dello schermo
            val columns = when {
                // Column count from the screen width in dp, with exclusive upper bounds: 299 gives
                // 1, 360 gives 2, 600 gives 3, 900 gives 4.
                LocalConfiguration.current.screenWidthDp < 300 -> 1
                LocalConfiguration.current.screenWidthDp in 300 until 600 -> 2
                LocalConfiguration.current.screenWidthDp in 600 until 900 -> 3
                else -> 4
            }
            LazyVerticalStaggeredGrid(
                columns = StaggeredGridCells.Fixed(columns),
                modifier = Modifier.padding(margin_normal),
                verticalItemSpacing = margin_normal,
                horizontalArrangement = Arrangement.spacedBy(margin_normal),
                reverseLayout = false,
            ) {
                // An empty search passes the list through unchanged. Otherwise the text is
                // lowercased with the default locale and trimmed of characters up to space, then
                // matched as a substring of title, category or description. A null field does not
                // match. A search of only spaces trims to "" and matches every reminder that has
                // at least one of these fields.
                var listaPromemorieFound: SnapshotStateList<PromemoriaModel> = if(textSearchState.value.isNotEmpty()){
                    val textSearch = textSearchState.value.lowercase(Locale.getDefault()).trim { it <= ' ' }
                    // Matches are copied into a new list, so the loaded list keeps every reminder
                    // for the next search.
                    val appoDataList = mutableStateListOf<PromemoriaModel>()
                    listaPromemorie
                        .forEach {
                            if(
                                it.titolo_promemoria?.lowercase(Locale.getDefault())?.contains(textSearch) == true
                                ||
                                it.categoria_promemoria?.lowercase(Locale.getDefault())?.contains(textSearch) == true
                                ||
                                it.descrizione_promemoria?.lowercase(Locale.getDefault())?.contains(textSearch) == true){
                                appoDataList.add(it)
                            }
                        }
                    appoDataList
                } else listaPromemorie
                //filtro per stato
                when(selectedFilterState.intValue){
                    // The flags are compared to true or false explicitly, so a reminder with a
                    // null flag fails that test. With both flags null it shows under no filter,
                    // and one both archived and deleted shows under both filter 1 and filter 2.
                    0 -> {
                        listaPromemorieFound = listaPromemorieFound
                            .filter {
                                it.promemoria_archiviato == false
                                &&
                                it.promemoria_eliminato == false
                            }
                            .toMutableStateList()
                    }
                    1 -> {
                        listaPromemorieFound = listaPromemorieFound
                            .filter {
                                it.promemoria_archiviato == true
                            }
                            .toMutableStateList()
                    }
                    else -> {
                        listaPromemorieFound = listaPromemorieFound
                            .filter {
                                it.promemoria_eliminato == true
                            }.toMutableStateList()
                    }
                }
                // Each grid item is keyed by its reminder id, so ids must be unique within the
                // filtered list for the grid to keep item identity. PromemorieItem returns
                // something that is invoked with the grid scope and the position of the reminder
                // in the filtered list. That position is found with indexOf, which returns the
                // first equal element.
                items(listaPromemorieFound, key = { filteredItem -> filteredItem.id_promemoria as Any }) { filteredItem ->
                    PromemorieItem(
                        listaPromemorieFound,
                        listaPromemorieFound,
                        context,
                        selectedFilterState,
                        model,
                        navController,
                        firebaseFirestore,
                        firebaseAuth,
                        coroutineScope,
                        scaffoldState,
                        showLoading
                    )(this, listaPromemorieFound.indexOf(filteredItem))
                }
            }
        }
    }
}

/**
 * The preview only wraps an empty body in the theme, so it renders none of the screen.
 */
@Preview(showBackground = true)
@Composable
fun PromemorieScreenPreview(){
    EBeautyTheme {

    }
}
