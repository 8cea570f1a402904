/*
 * Shows the list of communications: the screen asks the view model once for all communications,
 * then maps the observed LiveData state into a loading flag and a list sorted newest first.
 * ScaffoldComponent shows either LoadingComponent or ContentPageComunicazioni, depending on that
 * flag. A help action in the top bar sets a remembered flag that opens an AlertDialogComponent
 * until it is dismissed. ContentPageComunicazioni draws a blue rounded header background, then
 * either an empty-list message or a lazy list of items.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.navigation.NavController
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.domain.model.ComunicazioneModel
import com.fenrito.beautycentermanagement.presentation.components.ActionsTopAppBar
import com.fenrito.beautycentermanagement.presentation.components.AlertDialogComponent
import com.fenrito.beautycentermanagement.presentation.components.ItemListComunicazioniComponent
import com.fenrito.beautycentermanagement.presentation.components.LoadingComponent
import com.fenrito.beautycentermanagement.presentation.components.ScaffoldComponent
import com.fenrito.beautycentermanagement.presentation.components.TextViewMediumComponent
import com.fenrito.beautycentermanagement.presentation.theme.EBeautyTheme
import com.fenrito.beautycentermanagement.presentation.theme.background_height_radius
import com.fenrito.beautycentermanagement.presentation.theme.card_radius
import com.fenrito.beautycentermanagement.presentation.theme.color_blue
import com.fenrito.beautycentermanagement.presentation.theme.margin_xxx_large
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel
import com.fenrito.beautycentermanagement.utils.Constants
import com.fenrito.beautycentermanagement.utils.State
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Pagina dove vengono mostrate le comunicazioni
 *
 * */
@Composable
fun ComunicazioniScreen(
    navController: NavController,
    context: Context,
    scaffoldState: ScaffoldState,
    model: MainViewModel?,
    onClickBack: () -> Unit
) {

    // Assigned on every recomposition of this screen, not only on first entry.
    Constants.TAG = "Comunicazioni"

    var stateHelp = remember { mutableStateOf(false) }
    var showLoading = remember { mutableStateOf(false) }

    // A new list on each recomposition, filled only in the Success branch, so it stays empty while
    // loading, after a failure or when there is no state.
    val listaComunicazioni = ArrayList<ComunicazioneModel>()

    // Null when model is null, which sends the when below to its else branch with loading off.
    val listaComunicazioniState = model?.getListaComunicazioniLiveData?.observeAsState()

    // The constant key runs this once when the screen enters composition; loading is switched on
    // before the request so the spinner shows until the LiveData emits.
    LaunchedEffect(true) {
        showLoading.value = true
        model?.getAllComunicazioni()
    }

    when (listaComunicazioniState?.value) {
        is State.Success -> {
            showLoading.value = false
            // The explicit cast is needed because the state's value property cannot be smart-cast
            // after the is check.
            val nodes = (listaComunicazioniState.value as State.Success<List<ComunicazioneModel>>).data

            for (item in nodes) {
                listaComunicazioni.add(item)
            }
            // Sorting by parsed Date values rather than by the raw strings matters because
            // dd/MM/yyyy text would compare the day before the year. A null dataInserimento fails
            // at the !! and a differently formatted string makes parse throw.
            val formatter = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
            // sortBy is stable, so items on the same day keep their received order until the
            // reverse below flips them too.
            listaComunicazioni.sortBy {
                formatter.parse(it.dataInserimento!!)
            }
            // newest first
            listaComunicazioni.reverse()
        }
        is State.Failed -> {
            showLoading.value = false
        }
        is State.Loading -> {
            showLoading.value = true
        }
        else -> {
            showLoading.value = false
        }

    }

    // With enabled set to false this handler never intercepts system back; onClickBack runs only
    // from the scaffold's back button.
    BackHandler(enabled = false, onBack = {
        onClickBack()
    })

    ScaffoldComponent(
        state = scaffoldState,
        text = stringResource(id = R.string.comunicazioni),
        backVisible = true,
        floatingButtonVisible = false,
        onClickBack = { onClickBack() },
        onClickFloatingButton = {},
        actions = listOf(
            ActionsTopAppBar(
                icon = Icons.AutoMirrored.Filled.HelpOutline,
                onClickAction = {
                    stateHelp.value = true
                }
            )
        ),
        content = {

            if (showLoading.value)
                LoadingComponent(showLoading.value)
            else
                ContentPageComunicazioni(context = context, listaComunicazioni = listaComunicazioni)

        }
    )

    // Both a tap outside the dialog and the positive button clear the flag, which removes the
    // dialog on the next recomposition.
    if (stateHelp.value) {

        AlertDialogComponent(
            title = stringResource(id = R.string.help),
            text = stringResource(id = R.string.guida_comunicazioni_descr),
            buttonPositiveText = stringResource(id = R.string.okricordo),
            buttonNegativeText = "", buttonPositiveVisibility = true, buttonNegativeVisibility = false, onClickOutside = {
                stateHelp.value = false
            }, onClickButtonPositive = {
                stateHelp.value = false
            }
        ) {

        }
    }
}

@Composable
private fun ContentPageComunicazioni(
    context: Context,
    listaComunicazioni: List<ComunicazioneModel>
) {
    // The height modifier comes before fillMaxSize, so the box keeps the fixed header height while
    // filling the available width.
    Box(modifier = Modifier
        .height(background_height_radius)
        .fillMaxSize()
        .background(color_blue, RoundedCornerShape(bottomEnd = card_radius, bottomStart = card_radius)))
    if (listaComunicazioni.size == 0)
        TextViewMediumComponent(
            text = stringResource(id = R.string.nodaticomunicazioni),
            textAlign = TextAlign.Center,
            modifier = Modifier
                .fillMaxSize()
                .padding(vertical = margin_xxx_large)
        )
    else {
        LazyColumn(
            modifier = Modifier.fillMaxWidth()
        ) {
            // Each idComunicazione must be non-null and unique, because LazyColumn uses it as the
            // item key. isLast compares each item with == against the last element of the list.
            items(
                items = listaComunicazioni.toMutableList(),
                key = { it.idComunicazione!! },
            ) { item ->
                ItemListComunicazioniComponent(
                    modelComunicazione = item,
                    context = context,
                    isLast = item == listaComunicazioni.last()
                )
            }
        }


    }
}

/**
 * The preview renders only the theme wrapper with empty content, so no screen elements appear in
 * it.
 */
@Preview
@Composable
fun ComunicazioniScreenPreview() {
    EBeautyTheme {
    }
}
