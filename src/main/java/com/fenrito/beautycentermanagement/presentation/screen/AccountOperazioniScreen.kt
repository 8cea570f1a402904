/*
 * Shows an editable form of the account owner's details and saves it to Firestore.
 * AccountOperazioniScreen wraps the form in a scaffold. Its Done action runs controlli, and the
 * form is swapped for a loading indicator while showLoading is true. ContentPageAccountOperazioni
 * copies the InformazioneModel into MainViewModel states once, binds the fields to those states
 * and rebuilds the two dropdown lists on every composition. controlli writes the states back into
 * the same InformazioneModel and stores it under the signed-in user's document, then reports the
 * outcome with a snackbar and, on success, returns to the "account" route.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ScaffoldState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Apps
import androidx.compose.material.icons.filled.Done
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.domain.model.InformazioneModel
import com.fenrito.beautycentermanagement.presentation.components.ActionsTopAppBar
import com.fenrito.beautycentermanagement.presentation.components.CalendarFieldWithDatePickerDialogComponent
import com.fenrito.beautycentermanagement.presentation.components.DropDownDialogComponent
import com.fenrito.beautycentermanagement.presentation.components.InputTextComponent
import com.fenrito.beautycentermanagement.presentation.components.LoadingComponent
import com.fenrito.beautycentermanagement.presentation.components.ScaffoldComponent
import com.fenrito.beautycentermanagement.presentation.theme.background_height_radius
import com.fenrito.beautycentermanagement.presentation.theme.card_radius
import com.fenrito.beautycentermanagement.presentation.theme.color_blue
import com.fenrito.beautycentermanagement.presentation.theme.inputfield_width
import com.fenrito.beautycentermanagement.presentation.theme.margin_minus
import com.fenrito.beautycentermanagement.presentation.theme.margin_normal
import com.fenrito.beautycentermanagement.presentation.theme.margin_small
import com.fenrito.beautycentermanagement.presentation.theme.EBeautyTheme
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel
import com.fenrito.beautycentermanagement.utils.CommonMethod
import com.fenrito.beautycentermanagement.utils.Constants
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Rebuilt on each composition of ContentPageAccountOperazioni. The dropdown click lambdas index
 * into whichever list the latest composition built, so the shown items and the clicked index refer
 * to the same list.
 */
private var sessoDropDown: ArrayList<String>? = null
private var categoriaDropDown: ArrayList<String>? = null

@Composable
fun AccountOperazioniScreen(
    navController: NavController,
    context: Context,
    scaffoldState: ScaffoldState,
    coroutineScope: CoroutineScope,
    firebaseAuth: FirebaseAuth,
    firebaseFirestore: FirebaseFirestore,
    viewModel: MainViewModel?,
    informazioneModel: InformazioneModel,
    onClickBack: () -> Unit
) {
    // Overwrites the shared Constants.TAG on every composition of this screen.
    Constants.TAG = "AccountOperazioni"

    // Shared with controlli, which sets it to true before the Firestore write and back to false in
    // both the success and the failure listener.
    val showLoading = remember { mutableStateOf(false) }
    val keyboardController = LocalSoftwareKeyboardController.current

    // With enabled set to false, this handler does not intercept the system back press. Its lambda
    // is the same return-to-account step that onClickBack uses below.
    BackHandler(enabled = false, onBack = {
        if (!navController.popBackStack("account", false)) navController.navigate("account")
    })

    // Done copies the form into the model and saves it through controlli. Apps only hands control
    // to the caller's onClickBack.
    val actions = listOf(
        ActionsTopAppBar(
            icon = Icons.Default.Done,
            onClickAction = {
                controlli(
                    navController,
                    coroutineScope,
                    context,
                    scaffoldState,
                    keyboardController,
                    showLoading,
                    informazioneModel,
                    viewModel,
                    firebaseFirestore,
                    firebaseAuth
                )
            }),
        ActionsTopAppBar(
            icon = Icons.Default.Apps,
            onClickAction = { onClickBack() }
        ),
    )

    // popBackStack("account", false) returns false when no "account" entry is on the back stack;
    // in that case navigate pushes a new one, so back always ends on that route.
    ScaffoldComponent(
        state = scaffoldState,
        text = stringResource(id = R.string.account),
        backVisible = true,
        floatingButtonVisible = false,
        onClickBack = {
            if (!navController.popBackStack("account", false)) navController.navigate("account")
        },
        onClickFloatingButton = {},
        actions = actions
    ) {

        // While loading, the form leaves the composition and its remembered states are dropped.
        // When a failed save clears the flag, the form is composed anew with seeded false. It then
        // reseeds from informazioneModel, which controlli has already filled with the edited
        // values, so the edits reappear.
        if (showLoading.value) {
            LoadingComponent(show = true)
        } else {
            ContentPageAccountOperazioni(
                context = context,
                viewModel = viewModel,
                informazioneModel = informazioneModel
            )
        }

    }
}

@Composable
private fun ContentPageAccountOperazioni(
    context: Context,
    viewModel: MainViewModel?,
    informazioneModel: InformazioneModel
) {

    // Becomes true after any pick in a dropdown or the date dialog. From then on, the head of each
    // dropdown list comes from the view-model value instead of the stored model.
    val refressh = remember { mutableStateOf(false) }
    val seeded = remember { mutableStateOf(false) }

    // Only the first composition copies the stored model into the view-model, so a later
    // recomposition keeps the user's edits. A null field becomes "" so the text fields never
    // receive null.
    if (!seeded.value) {
        viewModel?.nomeProprietario?.value = informazioneModel.nomeProprietario ?: ""
        viewModel?.cognomeProprietario?.value = informazioneModel.cognomeProprietario ?: ""
        viewModel?.sessoProprietario?.value = informazioneModel.sessoProprietario ?: ""
        viewModel?.dataNascProprietario?.value = informazioneModel.dataNascProprietario ?: ""
        viewModel?.partitaIvaProprietario?.value = informazioneModel.partitaIvaProprietario ?: ""
        viewModel?.codiceFiscaleProprietario?.value =
            informazioneModel.codiceFiscaleProprietario ?: ""
        viewModel?.categoriaAttivita?.value = informazioneModel.categoriaAttivita ?: ""
        seeded.value = true
    }

    // Each list is an optional current label followed by every entry of the string array. Before
    // any pick, a stored non-empty sex value gives [label of that value, array entries...]. A null
    // or empty stored value gives only the array entries, so index 0 is the first array entry.
    // After a pick, the head is the label of the view-model's value, or it is absent if that value
    // is empty.
    sessoDropDown = ArrayList()
    informazioneModel.sessoProprietario?.let {
        if (it.isNotEmpty() && !refressh.value)
            sessoDropDown?.add(CommonMethod.getLabelSesso(context, it))
    }
    if (refressh.value) {
        viewModel?.sessoProprietario?.apply {
            value.let {
                if (!it.isNullOrEmpty())
                    sessoDropDown?.add(CommonMethod.getLabelSesso(context, it))
            }
        }
    }
    stringArrayResource(id = R.array.array_sesso_v2).forEach {
        sessoDropDown?.add(it)
    }

    // Built the same way as sessoDropDown, from categoriaAttivita and the array_categorie_attivita
    // entries.
    categoriaDropDown = ArrayList()
    informazioneModel.categoriaAttivita?.let {
        if (it.isNotEmpty() && !refressh.value)
            categoriaDropDown?.add(CommonMethod.getLabelCategoriaAttivita(context, it))
    }
    if (refressh.value) {
        viewModel?.categoriaAttivita?.apply {
            value.let {
                if (!it.isNullOrEmpty())
                    categoriaDropDown?.add(CommonMethod.getLabelCategoriaAttivita(context, it))
            }
        }
    }
    stringArrayResource(id = R.array.array_categorie_attivita).forEach {
        categoriaDropDown?.add(it)
    }

    // A coloured band of fixed height background_height_radius with rounded bottom corners. The
    // height modifier comes first, so fillMaxSize fills the width but keeps that height. It is
    // declared before the scrolling box, so the form is drawn after it.
    Box(
        modifier = Modifier
            .height(background_height_radius)
            .fillMaxSize()
            .background(
                color = color_blue,
                shape = RoundedCornerShape(bottomStart = card_radius, bottomEnd = card_radius)
            )
    )

    Box(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
    ) {
        Column {
            //nome e cognome
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(start = margin_normal, top = margin_normal, end = margin_normal),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(0.5f) on both boxes splits the row into equal halves, one per field.
                Box(modifier = Modifier.fillMaxWidth().weight(0.5f), contentAlignment = Alignment.Center) {
                    // The !! requires a non-null viewModel. Each field binds directly to a
                    // view-model state, so typing updates the value that controlli later reads.
                    InputTextComponent(
                        state = viewModel?.nomeProprietario!!,
                        label = stringResource(id = R.string.nome),
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Next,
                        modifier = Modifier.padding(margin_small)
                    )
                }
                Box(modifier = Modifier.fillMaxWidth().weight(0.5f), contentAlignment = Alignment.Center) {
                    InputTextComponent(
                        state = viewModel?.cognomeProprietario!!,
                        label = stringResource(id = R.string.cognome),
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Next,
                        modifier = Modifier.padding(margin_small)
                    )
                }
            }
            //sesso e data nascita
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(PaddingValues(horizontal = margin_normal)),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(modifier = Modifier.fillMaxWidth().weight(0.5f), contentAlignment = Alignment.Center) {
                    // The selected item is index 0, which is the current label when one exists. On
                    // a pick, the label at the clicked index is turned back into a stored value by
                    // CommonMethod.getValoreSesso and put in the view-model. refressh then makes
                    // the next composition show that value's label first.
                    DropDownDialogComponent(
                        items = sessoDropDown!!.toList(),
                        itemSelected = mutableStateOf(sessoDropDown!!.toList()[0]),
                        label = stringResource(id = R.string.sesso),
                        modifier = Modifier.padding(
                            start = margin_small,
                            top = margin_minus,
                            end = margin_small
                        ),
                        onClickItem = {
                            viewModel?.sessoProprietario?.value =
                                CommonMethod.getValoreSesso(
                                    context,
                                    sessoDropDown!!.toList()[it]
                                )
                            refressh.value = true
                        }
                    )
                }
                Box(modifier = Modifier.fillMaxWidth().weight(0.5f), contentAlignment = Alignment.Center) {
                    // The picked date goes straight into the view-model state. refressh is also
                    // set, so the dropdown heads switch to view-model values even though only the
                    // date changed.
                    CalendarFieldWithDatePickerDialogComponent(
                        value = viewModel?.dataNascProprietario!!,
                        label = stringResource(id = R.string.datanascita),
                        modifier = Modifier
                            .padding(margin_small)
                            .width(inputfield_width),
                        onDateSelected = {
                            viewModel.dataNascProprietario.value = it
                            refressh.value = true
                        })
                }
            }
            //partita Iva e Codice fiscale
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(PaddingValues(horizontal = margin_normal)),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(modifier = Modifier.fillMaxWidth().weight(0.5f), contentAlignment = Alignment.Center) {
                    InputTextComponent(
                        state = viewModel?.partitaIvaProprietario!!,
                        label = stringResource(id = R.string.partitaiva_fornitore),
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Next,
                        modifier = Modifier.padding(margin_small)
                    )
                }
                Box(modifier = Modifier.fillMaxWidth().weight(0.5f), contentAlignment = Alignment.Center) {
                    InputTextComponent(
                        state = viewModel?.codiceFiscaleProprietario!!,
                        label = stringResource(id = R.string.codice_fiscale),
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Next,
                        modifier = Modifier.padding(margin_small)
                    )
                }
            }
            //categoria
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(PaddingValues(horizontal = margin_normal)),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(modifier = Modifier.fillMaxWidth().weight(0.5f), contentAlignment = Alignment.Center) {
                    // Same flow as the sex dropdown, using getValoreCategoriaAttivita to turn the
                    // clicked label into the stored category value.
                    DropDownDialogComponent(
                        items = categoriaDropDown!!.toList(),
                        itemSelected = mutableStateOf(categoriaDropDown!!.toList()[0]),
                        label = stringResource(id = R.string.categoria),
                        modifier = Modifier.padding(
                            start = margin_small,
                            top = margin_minus,
                            end = margin_small
                        ),
                        onClickItem = {
                            viewModel?.categoriaAttivita?.value =
                                CommonMethod.getValoreCategoriaAttivita(
                                    context,
                                    categoriaDropDown!!.toList()[it]
                                )
                            refressh.value = true
                        }
                    )
                }
                // The empty half keeps the category dropdown the same width as the fields in the
                // rows above.
                Box(modifier = Modifier.fillMaxWidth().weight(0.5f), contentAlignment = Alignment.Center) {

                }
            }
        }

    }

}

/**
 * Saves the form in a fixed order: hide the keyboard, show loading, copy each view-model value
 * into informazioneModel, then write. The model is the same object the screen received, so the
 * caller sees the copied values even if the write fails. With a null viewModel, the safe calls
 * copy null into every field.
 */
private fun controlli(
    navController: NavController,
    coroutineScope: CoroutineScope,
    context: Context,
    scaffoldState: ScaffoldState,
    keyboardController: SoftwareKeyboardController?,
    showLoading: MutableState<Boolean>,
    informazioneModel: InformazioneModel,
    viewModel: MainViewModel?,
    firebaseFirestore: FirebaseFirestore,
    firebaseAuth: FirebaseAuth
) {
    keyboardController?.hide()
    showLoading.value = true

    informazioneModel.nomeProprietario = viewModel?.nomeProprietario?.value
    informazioneModel.cognomeProprietario = viewModel?.cognomeProprietario?.value
    informazioneModel.sessoProprietario = viewModel?.sessoProprietario?.value
    informazioneModel.dataNascProprietario = viewModel?.dataNascProprietario?.value
    informazioneModel.partitaIvaProprietario = viewModel?.partitaIvaProprietario?.value
    informazioneModel.codiceFiscaleProprietario = viewModel?.codiceFiscaleProprietario?.value
    informazioneModel.categoriaAttivita = viewModel?.categoriaAttivita?.value

    // The path is utenti/{uid}/informazioni/{id_info}. Both !! require a signed-in user and a
    // model that already has id_info; otherwise they throw before any write starts.
    val documentReference = firebaseFirestore.collection("utenti")
        .document(firebaseAuth.currentUser?.uid!!)
        .collection("informazioni")
        .document(informazioneModel.id_info!!)

    // set replaces the whole document with the model's fields rather than merging them. Task
    // listeners added without an executor run on the main thread, where these Compose state writes
    // take place.
    documentReference.set(informazioneModel)
        .addOnSuccessListener {
            showLoading.value = false
            // The snackbar runs in coroutineScope, so the listener does not wait for it and the
            // navigation below runs at once.
            coroutineScope.launch {
                controlli18Snackbar(scaffoldState, context)
            }
            if (!navController.popBackStack("account", false)) navController.navigate("account")
        }
        .addOnFailureListener {
            // On failure the screen stays put. Clearing the flag brings the form back with the
            // edited values, as described at the loading branch.
            showLoading.value = false
            coroutineScope.launch {
                controlli19Snackbar(scaffoldState, context)
            }
        }
}

/**
 * The preview passes a null viewModel, an empty InformazioneModel and the default FirebaseAuth and
 * FirebaseFirestore instances.
 */
@Composable
@Preview(showBackground = true)
fun AccountOperazioniScreenPreview() {
    EBeautyTheme(darkTheme = false) {
        AccountOperazioniScreen(
            navController = rememberNavController(),
            context = LocalContext.current,
            scaffoldState = rememberScaffoldState(),
            coroutineScope = rememberCoroutineScope(),
            FirebaseAuth.getInstance(),
            FirebaseFirestore.getInstance(),
            null,
            InformazioneModel(),
            {})
    }
}
