/*
 * Builds the app's home dashboard in Compose. It shows a grid of section tiles, each leading to a
 * route, or a warning card when the stored user information marks the account as disabled.
 * HomeScreen checks connectivity and sign-in, starts seven view-model requests once, and folds
 * their results into module-level state: notification dots on sectionList, the accountDisabled
 * flag and the administrator record. A tile click passes through setFragment, then
 * checkPermissionAdmin, then changeFragment. Sections the administrator listed as disabled first
 * require a biometric prompt or a PIN, and the pending target waits in
 * Constants.positionFragmentForBiometric.
 */
package com.fenrito.beautycentermanagement.presentation.screen.old

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Button
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricPrompt
import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ScaffoldState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ExitToApp
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavHostController
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.fenrito.beautycentermanagement.domain.model.AdminModel
import com.fenrito.beautycentermanagement.domain.model.InformazioneModel
import com.fenrito.beautycentermanagement.domain.model.SezioneModel
import com.fenrito.beautycentermanagement.presentation.activity.LoginComponent
import com.fenrito.beautycentermanagement.presentation.components.ActionsTopAppBar
import com.fenrito.beautycentermanagement.presentation.components.AlertDialogComponent
import com.fenrito.beautycentermanagement.presentation.components.GridViewItemComponent
import com.fenrito.beautycentermanagement.presentation.components.PinViewSingleComponent
import com.fenrito.beautycentermanagement.presentation.components.ScaffoldComponent
import com.fenrito.beautycentermanagement.presentation.components.TextViewMediumComponent
import com.fenrito.beautycentermanagement.presentation.components.TextViewSmallComponent
import com.fenrito.beautycentermanagement.presentation.theme.EBeautyTheme
import com.fenrito.beautycentermanagement.presentation.theme.background_height_radius
import com.fenrito.beautycentermanagement.presentation.theme.border_size_xx_small
import com.fenrito.beautycentermanagement.presentation.theme.card_radius
import com.fenrito.beautycentermanagement.presentation.theme.color_blue
import com.fenrito.beautycentermanagement.presentation.theme.color_gray_dark
import com.fenrito.beautycentermanagement.presentation.theme.elevation_no_size
import com.fenrito.beautycentermanagement.presentation.theme.icon_size_xx_large
import com.fenrito.beautycentermanagement.presentation.theme.margin_medium
import com.fenrito.beautycentermanagement.presentation.theme.margin_minus
import com.fenrito.beautycentermanagement.presentation.theme.margin_normal
import com.fenrito.beautycentermanagement.presentation.theme.margin_small
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel
import com.fenrito.beautycentermanagement.utils.AdMobUtils
import com.fenrito.beautycentermanagement.utils.CommonMethod
import com.fenrito.beautycentermanagement.utils.Constants
import com.fenrito.beautycentermanagement.utils.State
import java.util.concurrent.Executor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.fenrito.beautycentermanagement.R

/**
 * Tiles in display order. An index here is the same position that setFragment and changeFragment
 * map to a permission name and a route, and HomeScreen sets notification dots by fixed index (0,
 * 2, 6, 7, 10). createSections replaces the whole list on every composition of HomeScreen, so all
 * dots start as false again and are then set from the latest observed results.
 */
private var sectionList: MutableList<SezioneModel> = mutableListOf()
/**
 * Biometric objects shared by two functions: authenticationCallbak assigns them and
 * checkPermissionAdmin calls authenticate with them. Reading one before authenticationCallbak has
 * run throws UninitializedPropertyAccessException.
 */
private lateinit var promptInfoHome: BiometricPrompt.PromptInfo
private lateinit var executorHome: Executor
private lateinit var biometricPromptHome: BiometricPrompt

/**
 * Module-level disabled-account flag. HomeScreen sets it from the informazioni result, the
 * re-enable click in ContentPageHome clears it after a successful write, and ContentPageHome
 * observes it to choose between the warning card and the grid. It lives outside composition, so it
 * keeps its last value across screen instances.
 */
private val accountDisabled = MutableLiveData(false)

/**
 * Entry composable for the home route. context and activity must be non-null because both are
 * force-unwrapped below. The other nullable parameters go through safe calls, so a null
 * navController or viewModel quietly disables navigation or data loading. Most of the body runs
 * again on every recomposition; only the LaunchedEffect blocks run once per entry into the
 * composition.
 */
@Composable
fun HomeScreen(
    navController: NavHostController?,
    context: Context?,
    viewModel: MainViewModel?,
    mAuth: FirebaseAuth?,
    activity: AppCompatActivity?,
    scaffoldState: ScaffoldState?,
    coroutineScope: CoroutineScope?,
    showLoading: MutableState<Boolean>,
    dbFirestore: FirebaseFirestore?
) {
    //SEZIONE CONSTANTS
    if (CommonMethod.getInternetConnection(context!!)) {
        // Reads the signed-in user from FirebaseAuth.getInstance(), not from the mAuth parameter.
        // With no user, the effect below opens LoginComponent and finishes this activity, so Back
        // cannot return to home.
        Constants.isLOGGED = FirebaseAuth.getInstance().currentUser != null
        if (!Constants.isLOGGED) {
            //reindiririzzo alla pagina di login
            LaunchedEffect(Unit) {
                val goToLogin = Intent(activity, LoginComponent::class.java)
                activity?.startActivity(goToLogin)
                activity?.finish()
            }
        }
    } else {
        // When offline, the sign-in check is skipped and the missing-connection dialog is shown
        // once per entry. The rest of the screen still composes and still requests data.
        LaunchedEffect(Unit) { CommonMethod.showDialogInternetAbsent(activity!!, context) }
    }

    // Set on every composition, so the tag reads "Home" while this screen is showing;
    // changeFragment overwrites it with the destination name just before navigating. The tag and
    // the "Fragment" label are then handed to CommonMethod.setFirebaseAnalytics.
    Constants.TAG = "Home"
    CommonMethod.setFirebaseAnalytics(Constants.TAG!!, "Fragment", context)


    //creo le card
    createSections(context)

    // Runs once as an effect, so the update check is not requested again on each recomposition.
    LaunchedEffect(Unit) { updateApp(activity!!, context) }

    // Dialog state that survives recomposition: the exit confirmation, the PIN dialog (which
    // checkPermissionAdmin and the biometric error callback also open), and the text typed into
    // the PIN field.
    val alertDialogDeleteState = remember { mutableStateOf(false) }
    val alertDialogInsertPinState = remember { mutableStateOf(false) }
    val pinState = remember { mutableStateOf("") }

    // Rebuilds the BiometricPrompt and its PromptInfo on each composition, before the grid is
    // composed, so biometricPromptHome is assigned by the time a tile click reaches
    // checkPermissionAdmin.
    authenticationCallbak(context, navController, activity!!, alertDialogInsertPinState)

    // Same preferences file that checkPermissionAdmin and checkInterstitial read. It holds the
    // last version whose sheet was shown, check_giacenza_prodotto, the fingerprint setting and the
    // ad counter.
    val sharedPreferences = activity.getSharedPreferences("sharedPref", Context.MODE_PRIVATE)
    val editor = sharedPreferences?.edit()
    val pInfo = context.packageManager.getPackageInfo(context.packageName, 0)

    val checkVersione = sharedPreferences?.getString("checkNomeVersione", "")
    // The sheet appears when the stored name differs from the installed versionName, as on a first
    // run or after an update, and the new name is then saved. apply() updates the in-memory
    // preferences at once, so a recomposition right after reads the new value and does not show
    // the sheet again.
    if (checkVersione != pInfo.versionName) {
        val epocaAttivaDialog = BottomSheetDialog(context, R.style.MyBottomSheetDialogTheme)
        epocaAttivaDialog.setContentView(R.layout.bottom_sheet_update)
        val btnProsegui = epocaAttivaDialog.findViewById<Button>(R.id.prosegui)
        // The only button just dismisses the sheet; the version is recorded as seen before the
        // user interacts with it.
        btnProsegui?.setOnClickListener { epocaAttivaDialog.dismiss() }

        epocaAttivaDialog.show()
        editor?.putString("checkNomeVersione", pInfo.versionName)
        editor?.apply()
    }

    // Read as a string with default "0" and passed unchanged to getNotificheProdottiHome.
    val checkGiacenza = sharedPreferences?.getString("check_giacenza_prodotto", "0")

    // Each observeAsState subscription recomposes HomeScreen when its LiveData changes. The value
    // is null until the first emission, which lands in the else branch of the matching when below.
    val resultNotificheCompleanni =
        viewModel?.getNotificheCompleanniHomeLiveData?.observeAsState()?.value
    val resultNotifichePromemorie =
        viewModel?.getNotifichePromemorieHomeLiveData?.observeAsState()?.value
    val resultNotifichePromozioni =
        viewModel?.getNotifichePromozioniHomeLiveData?.observeAsState()?.value
    val resultNotificheProdotti = viewModel?.getNotificheProdottiHomeLiveData?.observeAsState()?.value
    val resultNotifichePremi = viewModel?.getNotifichePremiHomeLiveData?.observeAsState()?.value
    val resultInformazioni = viewModel?.getInformazioniLiveData?.observeAsState()?.value
    val resultAmministratore = viewModel?.getAmministratoreLiveData?.observeAsState()?.value

    // Fires the seven requests once per entry into the composition, not on recomposition; results
    // come back through the LiveData observed above. With a null viewModel nothing is requested
    // and every result stays null.
    LaunchedEffect(true) {
        //chiamo il servizio
        viewModel?.getInformazioni()
        viewModel?.getAmministratore()
        viewModel?.getNotificheCompleanniHome()
        viewModel?.getNotificheProdottiHome(checkGiacenza ?: "0")
        viewModel?.getNotifichePromozioniHome()
        viewModel?.getNotifichePromemorieHome()
        viewModel?.getNotifichePremiHome()
    }

    // A Success sets one tile's dot to whether the list is non-empty: two birthday entries give
    // sectionList[0].notifica = true, and an empty list gives false. Failed and Loading leave the
    // false written by createSections. Every success assigns the same sectionList object to
    // viewModel.notifiche, which the grid prefers over sectionList, so it ends up carrying every
    // dot set in this composition.
    when (resultNotificheCompleanni) {
        is State.Success -> {
            sectionList[0].notifica = resultNotificheCompleanni.data.size > 0
            viewModel!!.notifiche.value = sectionList
        }

        is State.Failed -> {

        }

        is State.Loading -> {

        }

        else -> {}
    }

    // Index 2 is the promemoria tile in createSections' order. These fixed indices must change
    // along with any reordering of the tiles.
    when (resultNotifichePromemorie) {
        is State.Success -> {
            sectionList[2].notifica =
                resultNotifichePromemorie.data.size > 0
            viewModel!!.notifiche.value = sectionList
        }

        is State.Failed -> {

        }

        is State.Loading -> {

        }

        else -> {}
    }

    // Index 6 is the promozioni tile.
    when (resultNotifichePromozioni) {
        is State.Success -> {

            sectionList[6].notifica =
                resultNotifichePromozioni.data.size > 0
            viewModel!!.notifiche.value = sectionList
        }

        is State.Failed -> {

        }

        is State.Loading -> {

        }

        else -> {}
    }

    // Index 7 is the prodotti tile; its request was made with the checkGiacenza value.
    when (resultNotificheProdotti) {
        is State.Success -> {
            sectionList[7].notifica =
                resultNotificheProdotti.data.size > 0
            viewModel!!.notifiche.value = sectionList
        }

        is State.Failed -> {

        }

        is State.Loading -> {

        }

        else -> {}
    }

    // Index 10 is the premi tile.
    when (resultNotifichePremi) {
        is State.Success -> {
            sectionList[10].notifica =
                resultNotifichePremi.data.size > 0
            viewModel!!.notifiche.value = sectionList
        }

        is State.Failed -> {

        }

        is State.Loading -> {

        }

        else -> {}
    }

    // Only an explicit true marks the account disabled; null data or a null flag count as enabled.
    // Failed and Loading keep the previous module-level value.
    when (resultInformazioni) {
        is State.Success -> {
            accountDisabled.value = resultInformazioni.data?.disabledAccount == true
        }

        is State.Failed -> {

        }

        is State.Loading -> {

        }

        else -> {}
    }

    // Keeps the first administrator record, or a fresh AdminModel when the list is empty.
    // checkPermissionAdmin applies restrictions only when id_amministratore is non-null, and the
    // PIN dialog compares against this record's pin.
    when (resultAmministratore) {
        is State.Success -> {
            viewModel!!.adminModel = if (resultAmministratore.data.size > 0) {
                //popolo l'oggetto che contiene il pin con la classe model
                resultAmministratore.data[0]
            } else {
                AdminModel()
            }
        }

        is State.Failed -> {

        }

        is State.Loading -> {

        }

        else -> {}
    }

    //fine chiamata servizi

    BackHandler { alertDialogDeleteState.value = true }
    // Back, the scaffold's back callback and the exit action all open the same confirmation
    // instead of leaving directly.
    ScaffoldComponent(
        text = stringResource(id = R.string.home),
        backVisible = false,
        onClickBack = { alertDialogDeleteState.value = true },
        onClickFloatingButton = {},
        actions = listOf(
            ActionsTopAppBar(
                Icons.Default.ExitToApp,
                onClickAction = {
                    alertDialogDeleteState.value = true
                }),
        )
    ) {
        // Passes the PIN dialog state down so that protected tiles can open it through
        // checkPermissionAdmin.
        ContentPageHome(scaffoldState, coroutineScope, context, navController, mAuth, dbFirestore, viewModel, activity, showLoading, alertDialogInsertPinState)
    }

    //popup di conferma di uscita dall'applicazione
    if (alertDialogDeleteState.value) {
        val title = stringResource(R.string.esci)
        val message = stringResource(R.string.esci_testo)
        val ok = stringResource(R.string.si)
        val no = stringResource(R.string.no)

        // Confirming resets the tag to "Home" and finishes the activity; the other two callbacks
        // only close the dialog.
        AlertDialogComponent(
            title,
            message,
            ok,
            no,
            true,
            true,
            { alertDialogDeleteState.value = false },
            {
                //quando premo si, chiudo il popup
                alertDialogDeleteState.value = false

                //chiudo l'activity
                Constants.TAG = "Home"
                activity.finish()
            },
            { alertDialogDeleteState.value = false }
        )
    }

    //popup di conferma password
    if (alertDialogInsertPinState.value) {
        val title = stringResource(R.string.pin)
        val message = stringResource(R.string.admin_titolo_popup_inserisci)
        val yes = stringResource(R.string.prosegui)
        val no = stringResource(R.string.annulla)


        // PIN fallback for protected sections. checkPermissionAdmin stored the target position in
        // Constants.positionFragmentForBiometric before the dialog opened, and the trailing lambda
        // keeps the typed text in pinState.
        PinViewSingleComponent(
            title,
            message,
            yes,
            no,
            true,
            true,
            { alertDialogInsertPinState.value = false },
            {
                // The dialog closes before the check, so after a wrong PIN the snackbar shows and
                // the user must tap the tile again to retry. The comparison is plain string
                // equality with adminModel.pin, so a null viewModel or a missing pin never
                // matches.
                alertDialogInsertPinState.value = false
                //confermo la password
                if (pinState.value == viewModel?.adminModel?.pin) {
                    changeFragment(
                        Constants.positionFragmentForBiometric,
                        navController,
                        activity,
                        context
                    )
                } else {
                    coroutineScope?.launch {
                        scaffoldState?.snackbarHostState?.showSnackbar(
                            context.getString(R.string.biometric_auth_failed)
                        )
                    }
                }
            },
            { alertDialogInsertPinState.value = false },
            pinState.value
        ) {
            pinState.value = it
        }
    }
}

/**
 * Draws the blue header strip, then either the disabled-account card or the tile grid, chosen by
 * observing accountDisabled. Clearing that flag swaps back to the grid without a new request.
 */
@Composable
private fun ContentPageHome(
    scaffoldState: ScaffoldState?,
    coroutineScope: CoroutineScope?,
    context: Context?,
    navController: NavHostController?,
    mAuth: FirebaseAuth?,
    dbFirestore: FirebaseFirestore?,
    viewModel: MainViewModel?,
    activity: AppCompatActivity?,
    showLoading: MutableState<Boolean>,
    alertDialogInsertPinState: MutableState<Boolean>
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = MaterialTheme.colorScheme.surface)
    ) {
        //immagine dello sfondo
        Box(
            modifier = Modifier
                .height(background_height_radius)
                .fillMaxSize()
                .background(
                    color = color_blue,
                    shape = RoundedCornerShape(
                        bottomStart = card_radius,
                        bottomEnd = card_radius
                    )
                ),
        )

        //vista principale
        //se l'account è disabilitato
        if (accountDisabled.observeAsState().value == true) {
            //Box principale che contiene il messaggio
            Card(
                modifier = Modifier
                    .focusable()
                    .padding(margin_normal),
                border = BorderStroke(border_size_xx_small, color_gray_dark),
                shape = MaterialTheme.shapes.medium,
                colors = CardDefaults.cardColors(
                    containerColor = MaterialTheme.colorScheme.inversePrimary
                ),
                elevation = CardDefaults.cardElevation(
                    disabledElevation = elevation_no_size
                )
            ) {
                Column {
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .padding(PaddingValues(margin_medium))
                    ) {
                        // The warning icon is the re-enable control. Tapping it shows the loading
                        // state and rewrites the user's informazioni document with disabledAccount
                        // set to false.
                        Image(
                            painter = painterResource(id = R.drawable.attenzione),
                            contentDescription = stringResource(R.string.empty),
                            modifier = Modifier
                                .height(icon_size_xx_large)
                                .width(icon_size_xx_large)
                                .clickable {
                                    // showLoading goes back to false in the write-success listener
                                    // and in both failure listeners below.
                                    showLoading.value = true
                                    // Ends up holding the last document read. If informazioni has
                                    // several documents, the last one iterated is the one written
                                    // back.
                                    var informazioneModel: InformazioneModel? = null
                                    // Needs a signed-in user, because the uid is force-unwrapped
                                    // here and again in the write.
                                    dbFirestore
                                        ?.collection("utenti")
                                        ?.document(mAuth?.currentUser?.uid!!)
                                        ?.collection("informazioni")
                                        ?.get()
                                        ?.addOnSuccessListener { result ->
                                            for (document in result) {
                                                //popolo l'oggetto che contiene le informazioni utente con la classe model
                                                informazioneModel =
                                                    document.toObject(InformazioneModel::class.java)
                                            }

                                            //riabilito l'account e salvo le informazioni
                                            informazioneModel?.disabledAccount = false
                                            // set() writes the whole model to the document named
                                            // by its id_info, replacing the stored fields with the
                                            // model's values.
                                            dbFirestore
                                                .collection("utenti")
                                                .document(mAuth.currentUser?.uid!!)
                                                .collection("informazioni")
                                                .document(informazioneModel?.id_info!!)
                                                .set(informazioneModel!!)
                                                .addOnSuccessListener {
                                                    // The local flag is cleared only after the write
                                                    // succeeds, which makes ContentPageHome show the
                                                    // grid.
                                                    showLoading.value = false
                                                    accountDisabled.value = false
                                                }
                                                .addOnFailureListener {
                                                    // A failed write reports with the
                                                    // account_disabilitato string, the same text as the
                                                    // card's title.
                                                    showLoading.value = false
                                                    coroutineScope?.launch {
                                                        context?.let {
                                                            scaffoldState?.snackbarHostState?.showSnackbar(
                                                                it.getString(R.string.account_disabilitato)
                                                            )
                                                        }
                                                    }
                                                }
                                        }
                                        ?.addOnFailureListener {
                                            // A failed read reports the same message, and nothing
                                            // is written.
                                            showLoading.value = false
                                            coroutineScope?.launch {
                                                context?.let {
                                                    scaffoldState?.snackbarHostState?.showSnackbar(
                                                        it.getString(R.string.account_disabilitato)
                                                    )
                                                }
                                            }
                                        }
                                }
                        )
                        TextViewMediumComponent(
                            text = stringResource(R.string.account_disabilitato),
                            weight = FontWeight.Bold,
                            modifier = Modifier.padding(
                                PaddingValues(horizontal = margin_normal)
                            )
                        )
                    }
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .padding(
                                PaddingValues(
                                    start = margin_minus,
                                    end = margin_minus,
                                    bottom = margin_medium
                                )
                            )
                    ) {
                        TextViewSmallComponent(
                            text = stringResource(R.string.account_disabilitato_descr),
                            modifier = Modifier.padding(
                                PaddingValues(horizontal = margin_normal)
                            )
                        )
                    }
                }
            }
        } else {
            // Column count from the current width in dp: below 300 gives 1, 300–599 gives 2,
            // 600–899 gives 3, and 900 or more gives 4. A 411 dp phone gets 2 columns in portrait
            // and 4 when rotated to 914 dp. LocalConfiguration changes on rotation, so the count
            // is recomputed.
            val orientation = LocalConfiguration.current
            //definisco il numero di colonne al variare dello schermo
            val columns =
                if (orientation.screenWidthDp < 300) {
                    1
                } else if (orientation.screenWidthDp in 300..599) {
                    2
                } else if (orientation.screenWidthDp in 600..899) {
                    3
                } else {
                    4
                }
            // Prefers the list HomeScreen pushed into viewModel.notifiche, which carries the dots.
            // Until it has a value, the freshly built sectionList is used, with every dot false.
            val notifiche =
                viewModel?.notifiche?.observeAsState()?.value
            //vista principale con le sezioni
            LazyVerticalGrid(
                columns = GridCells.Fixed(columns),
                contentPadding = PaddingValues(margin_small),
            ) {
                // The item count comes from sectionList, while name, icon and dot come from
                // notifiche when present. Both are built by createSections with the same 31
                // entries, so positions line up, and notifica is never null there, as the
                // force-unwrap requires.
                itemsIndexed(sectionList) { position, _ ->
                    val sezione = notifiche?.get(position) ?: sectionList[position]
                    GridViewItemComponent(
                        sezione.nome,
                        sezione.icona,
                        if (notifiche != null) notifiche[position].notifica!! else sectionList[position].notifica!!,
                    ) {
                        // The grid position routes the click, not the model's id field:
                        // setFragment maps it to a permission name and changeFragment maps it to a
                        // route.
                        setFragment(
                            position,
                            navController,
                            context, activity,
                            viewModel, alertDialogInsertPinState
                        )
                    }
                }

            }
        }
    }
}

/**
 * Rebuilds the 31 tiles in a fixed order that setFragment, changeFragment and HomeScreen's dot
 * indices all rely on. Inserting or moving an entry shifts every later position, and those when
 * tables must follow. context must be non-null: the first getString force-unwraps it and later
 * calls rely on the smart cast.
 */
private fun createSections(context: Context?) {
    //ricreo la lista delle sezioni
    sectionList = mutableListOf()
    // Position 0; HomeScreen sets its dot from the birthday notifications.
    var sezioneModel = SezioneModel(
        0,
        context?.getString(R.string.clienti)!!,
        R.drawable.clienti,
        false
    )
    sectionList.add(sezioneModel)
    sezioneModel = SezioneModel(
        1,
        context.getString(R.string.calendario),
        R.drawable.calendario,
        false
    )
    sectionList.add(sezioneModel)
    sezioneModel = SezioneModel(
        2,
        context.getString(R.string.promemoria),
        R.drawable.promemoria,
        false
    )
    // Position 2; its dot comes from the promemorie notifications.
    sectionList.add(sezioneModel)
    sezioneModel = SezioneModel(
        3,
        context.getString(R.string.documenti),
        R.drawable.documenti,
        false
    )
    sectionList.add(sezioneModel)
    sezioneModel = SezioneModel(
        4,
        context.getString(R.string.fidelity),
        R.drawable.fidelity,
        false
    )
    sectionList.add(sezioneModel)
    sezioneModel = SezioneModel(
        5,
        context.getString(R.string.trattamenti),
        R.drawable.trattamenti,
        false
    )
    sectionList.add(sezioneModel)
    sezioneModel = SezioneModel(
        6,
        context.getString(R.string.promozioni),
        R.drawable.promozioni,
        false
    )
    // Position 6; its dot comes from the promozioni notifications.
    sectionList.add(sezioneModel)
    sezioneModel = SezioneModel(
        7,
        context.getString(R.string.prodotti),
        R.drawable.prodotti,
        false
    )
    // Position 7; its dot comes from the product notifications.
    sectionList.add(sezioneModel)
    sezioneModel = SezioneModel(
        8,
        context.getString(R.string.preventivi),
        R.drawable.preventivi,
        false
    )
    sectionList.add(sezioneModel)
    sezioneModel = SezioneModel(
        9,
        context.getString(R.string.buoni),
        R.drawable.cartaregalo,
        false
    )
    sectionList.add(sezioneModel)
    sezioneModel = SezioneModel(
        10,
        context.getString(R.string.premi),
        R.drawable.premio,
        false
    )
    // Position 10; its dot comes from the premi notifications, and opening it also clears
    // Constants.fromDashboardCliente.
    sectionList.add(sezioneModel)
    sezioneModel = SezioneModel(
        11,
        context.getString(R.string.fornitori),
        R.drawable.fornitori,
        false
    )
    sectionList.add(sezioneModel)
    sezioneModel = SezioneModel(12, context.getString(R.string.fatture), R.drawable.fatture, false)
    sectionList.add(sezioneModel)
    sezioneModel = SezioneModel(13, context.getString(R.string.spese), R.drawable.spese, false)
    sectionList.add(sezioneModel)
    sezioneModel = SezioneModel(14, context.getString(R.string.incassi), R.drawable.incassi, false)
    sectionList.add(sezioneModel)
    sezioneModel = SezioneModel(
        15,
        context.getString(R.string.dipendenti),
        R.drawable.dipendenti,
        false
    )
    sectionList.add(sezioneModel)
    sezioneModel = SezioneModel(16, context.getString(R.string.turni), R.drawable.orologio, false)
    sectionList.add(sezioneModel)
    sezioneModel = SezioneModel(17, context.getString(R.string.cabine), R.drawable.cabine, false)
    sectionList.add(sezioneModel)
    sezioneModel = SezioneModel(
        18,
        context.getString(R.string.notifiche),
        R.drawable.notifiche,
        false
    )
    sectionList.add(sezioneModel)
    sezioneModel = SezioneModel(
        19,
        context.getString(R.string.messaggi),
        R.drawable.messaggio,
        false
    )
    sectionList.add(sezioneModel)
    sezioneModel = SezioneModel(
        20,
        context.getString(R.string.statistiche),
        R.drawable.statistiche,
        false
    )
    sectionList.add(sezioneModel)
    sezioneModel = SezioneModel(21, context.getString(R.string.report), R.drawable.report, false)
    sectionList.add(sezioneModel)
    sezioneModel = SezioneModel(
        22,
        context.getString(R.string.calcolatrice),
        R.drawable.calcolatrice,
        false
    )
    sectionList.add(sezioneModel)
    sezioneModel = SezioneModel(
        23,
        context.getString(R.string.datinegozio),
        R.drawable.negozio,
        false
    )
    sectionList.add(sezioneModel)
    sezioneModel = SezioneModel(
        24,
        context.getString(R.string.amministratore),
        R.drawable.lucchetto,
        false
    )
    // Position 24; setFragment names it "Amministratore", so listaDisabilitati can protect it like
    // any other section.
    sectionList.add(sezioneModel)
    sezioneModel = SezioneModel(25, context.getString(R.string.account), R.drawable.account, false)
    sectionList.add(sezioneModel)
    sezioneModel =
        SezioneModel(26, context.getString(R.string.abbonamento), R.drawable.premium, false)
    sectionList.add(sezioneModel)
    sezioneModel = SezioneModel(
        27,
        context.getString(R.string.impostazioni),
        R.drawable.impostazioni,
        false
    )
    sectionList.add(sezioneModel)
    sezioneModel = SezioneModel(27, context.getString(R.string.sostienici), R.drawable.supporto, false)
    sectionList.add(sezioneModel)
    sezioneModel = SezioneModel(29, context.getString(R.string.guida), R.drawable.guida, false)
    sectionList.add(sezioneModel)
    sezioneModel =
        SezioneModel(30, context.getString(R.string.informazioni), R.drawable.informazioni, false)
    sectionList.add(sezioneModel)
}

/**
 * Asks Google Play, through the Play Core AppUpdateManager, whether a newer version exists. Only
 * UPDATE_AVAILABLE shows a dialog; a failed check or any other availability shows nothing. The
 * dialog is not cancelable and has only a positive button, which opens the app's store page with
 * an ACTION_VIEW intent, so the only way to close it is to choose the update.
 */
private fun updateApp(activity: AppCompatActivity, context: Context) {
    val appUpdateManager: AppUpdateManager = AppUpdateManagerFactory.create(activity)
    //creo la richiesta
    val appUpdateInfoTask = appUpdateManager.appUpdateInfo
    //se controllo con successo gestisco gli eventi sul click
    appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.nuovoaggiornamento))
                .setCancelable(false)
                .setIcon(R.drawable.playstore)
                .setPositiveButton(
                    context.getText(R.string.aggiorna)
                ) { dialog, _ ->
                    val intent = Intent()
                    intent.action = Intent.ACTION_VIEW
                    intent.data =
                        Uri.parse("https://play.google.com/store/apps/details?id=com.fenrito.beautycentermanagement")
                    activity.startActivity(intent)
                    dialog.dismiss()
                }.show()
        }
    }
}

//cambio fragment
private fun setFragment(
    position: Int,
    navController: NavHostController?,
    context: Context?,
    activity: AppCompatActivity?,
    viewModel: MainViewModel?,
    alertDialogInsertPinState: MutableState<Boolean>
) {
    //nome della sezione usato per il controllo dei permessi
    val fragmentName: String = when (position) {
        // These names are compared exactly with the comma-separated listaDisabilitati in
        // checkPermissionAdmin, so they must match the entries stored there. Any position outside
        // 0–30 becomes "Home".
        0 -> "Clienti"
        1 -> "Calendario"
        2 -> "Promemorie"
        3 -> "Documenti"
        4 -> "Fidelity"
        5 -> "Trattamenti"
        6 -> "Promozioni"
        7 -> "Prodotti"
        8 -> "Preventivi"
        9 -> "Buoni"
        10 -> "Premi"
        11 -> "Fornitori"
        12 -> "Fatture"
        13 -> "Spese"
        14 -> "Incassi"
        15 -> "Dipendenti"
        16 -> "Turni"
        17 -> "Cabine"
        18 -> "Notifiche"
        19 -> "Messaggi"
        20 -> "Statistiche"
        21 -> "Report"
        22 -> "Calcolatrice"
        23 -> "Negozi"
        24 -> "Amministratore"
        25 -> "Account"
        26 -> "Abbonamento"
        27 -> "Impostazioni"
        28 -> "Sostienici"
        29 -> "Aiuto"
        30 -> "Informazioni"
        else -> "Home"
    }
    // This call decides whether to navigate; this function only translates the position.
    checkPermissionAdmin(
        fragmentName,
        position,
        viewModel,
        activity,
        navController,
        context,
        alertDialogInsertPinState
    )

}

/**
 * Does the actual navigation once any permission check has passed. It counts the opening for the
 * interstitial, sets Constants.TAG to the destination's name, then navigates. Three places call
 * it: unrestricted tiles, a correct PIN, and the biometric success callback.
 */
private fun changeFragment(
    position: Int,
    navController: NavHostController?,
    activity: AppCompatActivity?,
    context: Context?
) {
    // Runs before navigation, so every opened section, protected or not, advances the ad counter.
    checkInterstitial(activity, context)
    //imposto il tag sul fragment di destinazione
    Constants.TAG = null
    // The names are the same as in setFragment. Position 29 sets "Aiuto" while its route below is
    // "guida", so tag and route are not always the same word.
    when (position) {
        0 -> Constants.TAG = "Clienti"
        1 -> Constants.TAG = "Calendario"
        2 -> Constants.TAG = "Promemorie"
        3 -> Constants.TAG = "Documenti"
        4 -> Constants.TAG = "Fidelity"
        5 -> Constants.TAG = "Trattamenti"
        6 -> Constants.TAG = "Promozioni"
        7 -> Constants.TAG = "Prodotti"
        8 -> Constants.TAG = "Preventivi"
        9 -> Constants.TAG = "Buoni"
        10 -> Constants.TAG = "Premi"
        11 -> Constants.TAG = "Fornitori"
        12 -> Constants.TAG = "Fatture"
        13 -> Constants.TAG = "Spese"
        14 -> Constants.TAG = "Incassi"
        15 -> Constants.TAG = "Dipendenti"
        16 -> Constants.TAG = "Turni"
        17 -> Constants.TAG = "Cabine"
        18 -> Constants.TAG = "Notifiche"
        19 -> Constants.TAG = "Messaggi"
        20 -> Constants.TAG = "Statistiche"
        21 -> Constants.TAG = "Report"
        22 -> Constants.TAG = "Calcolatrice"
        23 -> Constants.TAG = "Negozi"
        24 -> Constants.TAG = "Amministratore"
        25 -> Constants.TAG = "Account"
        26 -> Constants.TAG = "Abbonamento"
        27 -> Constants.TAG = "Impostazioni"
        28 -> Constants.TAG = "Sostienici"
        29 -> Constants.TAG = "Aiuto"
        30 -> Constants.TAG = "Informazioni"
        else -> Constants.TAG = "Home"
    }
    // Routes are lowercase strings that must exist in the NavHost; an unknown position navigates
    // to "home".
    when (position) {
        0 -> navController?.navigate("clienti")
        1 -> navController?.navigate("calendario")
        2 -> navController?.navigate("promemorie")
        3 -> navController?.navigate("documenti")
        4 -> navController?.navigate("fidelity")
        5 -> navController?.navigate("trattamenti")
        6 -> navController?.navigate("promozioni")
        7 -> navController?.navigate("prodotti")
        8 -> navController?.navigate("preventivi")
        9 -> navController?.navigate("buoni")
        // Opening premi from the home grid clears Constants.fromDashboardCliente first, so that
        // screen reads false for this entry.
        10 -> {
            Constants.fromDashboardCliente = false
            navController?.navigate("premi")
        }

        11 -> navController?.navigate("fornitori")
        12 -> navController?.navigate("fatture")
        13 -> navController?.navigate("spese")
        14 -> navController?.navigate("incassi")
        15 -> navController?.navigate("dipendenti")
        16 -> navController?.navigate("turni")
        17 -> navController?.navigate("cabine")
        18 -> navController?.navigate("notifiche")
        19 -> navController?.navigate("messaggi")
        20 -> navController?.navigate("statistiche")
        21 -> navController?.navigate("report")
        22 -> navController?.navigate("calcolatrice")
        23 -> navController?.navigate("negozi")
        24 -> navController?.navigate("amministratore")
        25 -> navController?.navigate("account")
        26 -> navController?.navigate("abbonamento")
        27 -> navController?.navigate("impostazioni")
        28 -> navController?.navigate("sostienici")
        29 -> navController?.navigate("guida")
        30 -> navController?.navigate("informazioni")
        else -> navController?.navigate("home")
    }
}

/**
 * Decides whether a tile needs extra authentication. With no administrator id loaded, every tile
 * opens directly. Otherwise listaDisabilitati is split on commas and compared exactly with
 * fragmentName: "Clienti,Fatture" protects positions 0 and 12, while "Clienti, Fatture" yields "
 * Fatture" and protects only 0. Once an administrator id exists, listaDisabilitati must be
 * non-null because it is force-unwrapped.
 */
private fun checkPermissionAdmin(
    fragmentName: String,
    position: Int,
    viewModel: MainViewModel?,
    activity: AppCompatActivity?,
    navController: NavHostController?,
    context: Context?,
    alertDialogInsertPinState: MutableState<Boolean>
) {
    //se presente l'amministratore in database
    if (viewModel?.adminModel?.id_amministratore != null) {
        //recupero la lista di sezioni disabilitate dall'amministratore
        val countPosition = viewModel.adminModel!!
            .listaDisabilitati!!
            .split(",")
            .toTypedArray()
            .filter { positionName -> positionName == fragmentName }
        if (countPosition.isNotEmpty()) {
            // Remembers the target because authentication ends later, in a callback or in the PIN
            // dialog, and both read this value to call changeFragment.
            Constants.positionFragmentForBiometric = position

            val sharedPreferences =
                activity?.getSharedPreferences("sharedPref", Context.MODE_PRIVATE)
            //recupero le impostazioni per l'impronta
            val checkImpronta = sharedPreferences?.getBoolean("check_impronta", false)

            //se l'impronta digitale funziona posso usarla al posto della password
            if (Constants.biometricSuccess) {
                //se l'impronta è abilitata nelle impostazioni chiedo l'autenticazione biometrica
                if (checkImpronta!!) {
                    // The outcome arrives on the main executor, in the callbacks built by
                    // authenticationCallbak.
                    biometricPromptHome.authenticate(promptInfoHome)
                } else {
                    alertDialogInsertPinState.value = true
                }
            } else {
                alertDialogInsertPinState.value = true
            }
        } else {
            changeFragment(position, navController, activity, context)
        }
    } else {
        changeFragment(position, navController, activity, context)
    }

}

/**
 * Counts section openings in preferences and shows an interstitial on the eleventh and then every
 * tenth after that. Starting from 0, openings 1–10 store 1–10; opening 11 reads 10, shows the ad,
 * resets and stores 1; opening 21 shows the next one. With Constants.showAds false the counter
 * still resets and counts, just without the ad. activity must be non-null, and context must be
 * non-null only when an ad is shown.
 */
private fun checkInterstitial(activity: AppCompatActivity?, context: Context?) {
    val sharedPreferences = activity!!.getSharedPreferences("sharedPref", Context.MODE_PRIVATE)!!
    val editor = sharedPreferences.edit()

    //recupero la preferenza dell'interstiziale
    var checkInter = sharedPreferences.getInt("checkApertureAdMobHome", 0)

    //ogni 10 aperture mostro l'interstiziale e riparto con il conteggio
    if (checkInter >= 10) {
        checkInter = 0
        if (Constants.showAds) {
            AdMobUtils.adMobInterstitial(context!!)
        }
    }
    // The increment comes after the reset, so the value stored after an ad is 1, not 0.
    checkInter++

    editor?.putInt("checkApertureAdMobHome", checkInter)
    editor?.apply()

}

/**
 * Builds a fresh BiometricPrompt bound to the activity, with callbacks on the main thread, and the
 * PromptInfo that checkPermissionAdmin uses. The callbacks capture this composition's
 * navController and PIN dialog state.
 */
private fun authenticationCallbak(
    context: Context,
    navController: NavHostController?,
    activity: AppCompatActivity,
    alertDialogInsertPinState: MutableState<Boolean>
) {
    executorHome = ContextCompat.getMainExecutor(context)
    biometricPromptHome =
        BiometricPrompt(
            activity,
            executorHome,
            object : BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationError(
                    errorCode: Int,
                    errString: CharSequence
                ) {
                    super.onAuthenticationError(errorCode, errString)

                    // BiometricPrompt error codes are positive constants. They include the
                    // negative button and user cancellation, so any reported error opens the PIN
                    // dialog as a fallback.
                    if (errorCode > 0) {
                        alertDialogInsertPinState.value = true
                    }
                }

                override fun onAuthenticationSucceeded(
                    result: BiometricPrompt.AuthenticationResult
                ) {
                    // Uses the position saved in Constants.positionFragmentForBiometric before the
                    // prompt was shown.
                    super.onAuthenticationSucceeded(result)
                    changeFragment(
                        Constants.positionFragmentForBiometric,
                        navController,
                        activity,
                        context
                    )
                }

                // Called for a rejected biometric while the prompt stays open, so only a toast
                // appears and the user can try again.
                override fun onAuthenticationFailed() {
                    super.onAuthenticationFailed()
                    Toast.makeText(
                        context,
                        context.getString(R.string.biometric_auth_failed),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })

    // BiometricPrompt requires a negative button text when device credentials are not allowed.
    // Tapping that button reports an error, which the callback above turns into the PIN dialog.
    promptInfoHome = BiometricPrompt.PromptInfo.Builder()
        .setTitle(context.getString(R.string.biometric_title))
        .setSubtitle(context.getString(R.string.biometric_description))
        .setNegativeButtonText(context.getString(R.string.biometric_accedi_con_pin))
        .build()
}

/**
 * The preview renders the theme with nothing inside it; HomeScreen itself needs a real context and
 * activity.
 */
@Preview
@Composable
fun HomeScreenPreview() {
    EBeautyTheme {
    }
}
