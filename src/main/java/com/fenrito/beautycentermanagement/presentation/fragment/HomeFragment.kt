/*
 * Builds the app's home dashboard as a Compose screen hosted in a fragment: a grid of 32 section
 * cards, each of which opens another fragment when tapped. On first composition it checks for a
 * Play update, shows a bottom sheet once per app version, and asks the view model for
 * communications, shop information, the administrator and five notification lists. As those
 * LiveData values arrive, the screen marks sections with a red dot, shows a communication banner
 * or a disabled-account card, and stores the admin record. A tap flows setFragment →
 * checkPermissionAdmin → (biometric prompt or PIN dialog when the admin has restricted the
 * section) → changeFragment, which replaces the content of R.id.menuFragment. The list index in
 * sectionList, the id strings in setFragment and the cases in changeFragment all use the same
 * 0..31 numbering, so they must be edited together.
 */
package com.fenrito.beautycentermanagement.presentation.fragment

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.activity.compose.BackHandler
import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material.icons.automirrored.filled.ExitToApp
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.fenrito.beautycentermanagement.domain.model.AdminModel
import com.fenrito.beautycentermanagement.domain.model.ComunicazioneModel
import com.fenrito.beautycentermanagement.domain.model.InformazioneModel
import com.fenrito.beautycentermanagement.domain.model.SezioneModel
import com.fenrito.beautycentermanagement.presentation.activity.MainActivity
import com.fenrito.beautycentermanagement.presentation.components.ActionsTopAppBar
import com.fenrito.beautycentermanagement.presentation.components.AlertDialogComponent
import com.fenrito.beautycentermanagement.presentation.components.DividerComponent
import com.fenrito.beautycentermanagement.presentation.components.PinViewSingleComponent
import com.fenrito.beautycentermanagement.presentation.components.ScaffoldComponent
import com.fenrito.beautycentermanagement.presentation.components.TextViewMediumComponent
import com.fenrito.beautycentermanagement.presentation.components.TextViewSmallComponent
import com.fenrito.beautycentermanagement.presentation.theme.EBeautyTheme
import com.fenrito.beautycentermanagement.presentation.theme.background_height_radius
import com.fenrito.beautycentermanagement.presentation.theme.border_size_xx_small
import com.fenrito.beautycentermanagement.presentation.theme.card_radius
import com.fenrito.beautycentermanagement.presentation.theme.card_size
import com.fenrito.beautycentermanagement.presentation.theme.color_blue
import com.fenrito.beautycentermanagement.presentation.theme.elevation_medium
import com.fenrito.beautycentermanagement.presentation.theme.elevation_no_size
import com.fenrito.beautycentermanagement.presentation.theme.icon_size_x_small
import com.fenrito.beautycentermanagement.presentation.theme.icon_size_xx_large
import com.fenrito.beautycentermanagement.presentation.theme.margin_medium
import com.fenrito.beautycentermanagement.presentation.theme.margin_minus
import com.fenrito.beautycentermanagement.presentation.theme.margin_normal
import com.fenrito.beautycentermanagement.presentation.theme.margin_small
import com.fenrito.beautycentermanagement.presentation.theme.place_card_size
import com.fenrito.beautycentermanagement.utils.AdMobUtils
import com.fenrito.beautycentermanagement.utils.CommonMethod
import com.fenrito.beautycentermanagement.utils.Constants
import com.fenrito.beautycentermanagement.utils.Constants.TAG
import com.fenrito.beautycentermanagement.utils.State
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.Executor
import com.fenrito.beautycentermanagement.BaseFragment
import com.fenrito.beautycentermanagement.R

/**
 * Passing BaseFragment to the annotation makes Hilt generate Hilt_HomeFragment as a subclass of
 * BaseFragment, and this class extends that generated base.
 */
@AndroidEntryPoint(BaseFragment::class)
class HomeFragment : Hilt_HomeFragment() {

    /**
     * Used only when re-enabling a disabled account, to read the signed-in user's uid for the
     * Firestore document path.
     */
    private var mAuth = FirebaseAuth.getInstance()

    /**
     * Rebuilt by createSections on every HomeScreen composition; entry i always has posizione i,
     * and the notification handlers write into it by fixed index (0, 2, 6, 7, 10), so reordering
     * the list breaks both the dots and navigation.
     */
    private var sectionList: MutableList<SezioneModel> = mutableListOf()
    /**
     * Created once in onCreateView and reused for the wrong-PIN, biometric-error and
     * Firestore-failure messages by swapping its text before each show().
     */
    private var snackbar: Snackbar? = null

    /**
     * These three are assigned by authenticationCallbak during HomeScreen composition;
     * checkPermissionAdmin calls biometricPrompt.authenticate(promptInfo), so it relies on
     * HomeScreen having composed at least once before any card tap.
     */
    private lateinit var executor: Executor
    private lateinit var biometricPrompt: BiometricPrompt
    private lateinit var promptInfo: BiometricPrompt.PromptInfo

    /**
     * True when the shop information says the account is disabled, false again after the user
     * re-enables it; ContentPageHome observes it to choose between the warning card and the
     * section grid.
     */
    private var accountDisabled = MutableLiveData<Boolean?>(false)

    /**
     * Adjusts the activity margins, then returns a ComposeView whose whole content is HomeScreen
     * inside the app theme.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        (requireActivity() as MainActivity).setMarginActivity()
        // Anchored to the parent container, so every message shown later by this fragment appears
        // there.
        snackbar = Snackbar.make(container!!, "", Snackbar.LENGTH_LONG)
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed, which
            // happens when changeFragment replaces this fragment; returning from the back stack
            // builds a fresh composition and re-runs the LaunchedEffect blocks.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                EBeautyTheme {
                    HomeScreen(requireContext())
                }
            }
        }
    }

    /**
     * Everything outside LaunchedEffect runs again on every recomposition: the loader is hidden,
     * sectionList is rebuilt with all flags false, the biometric objects are recreated and the
     * version check repeats. The when blocks below then re-apply the flags from the latest
     * observed states, so after a recomposition triggered by a non-empty birthday list,
     * sectionList[0].notifica becomes true again and notifiche is republished.
     */
    @Composable
    fun HomeScreen(context: Context) {
        // Remembered UI state: whether the exit dialog is open, whether the PIN dialog is open,
        // and the typed PIN, which is never cleared and so is still there the next time the PIN
        // dialog opens.
        val alertDialogExitState = remember { mutableStateOf(false) }
        val alertDialogInsertPinState = remember { mutableStateOf(false) }
        val pin = remember { mutableStateOf("") }

        CommonMethod.hideLoader(requireActivity() as AppCompatActivity)

        // Must run before the notification when blocks, which index into the list this call
        // rebuilds.
        createSections()

        // Keyed on a constant, so the update check runs once per entry into composition, not on
        // each recomposition.
        LaunchedEffect(true) {
            updateApp()
        }

        // Refreshes Constants.biometricSuccess, which checkPermissionAdmin reads to decide between
        // the fingerprint prompt and the PIN dialog.
        initializeFingerprint()

        // Builds the prompt with a callback bound to the PIN dialog state, so the prompt's
        // negative button can open the PIN dialog of this composition.
        authenticationCallbak(alertDialogInsertPinState)

        //Display bottom sheet after updated version of the application
        val sharedPreferences: SharedPreferences? = activity?.getSharedPreferences("sharedPref", Context.MODE_PRIVATE)
        // The editor is only used when the stored version name differs from the installed one.
        val editor: SharedPreferences.Editor? = sharedPreferences?.edit()

        // Flag 0 requests basic package info, which is enough to read versionName.
        val pInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        val versionName = pInfo.versionName

        // When no version name is stored yet or the stored one differs from the installed one, the
        // sheet is shown and the current name saved; apply() updates the in-memory preferences at
        // once, so later recompositions read the new value and the sheet appears once per version.
        if(sharedPreferences?.getString("checkNomeVersione", "") != versionName){
            val dialog = BottomSheetDialog(context, R.style.MyBottomSheetDialogTheme)
            dialog.setContentView(R.layout.bottom_sheet_update)
            // The sheet's only handled control is the prosegui button, which simply dismisses it.
            val closeBottomSheet = dialog.findViewById<Button>(R.id.prosegui)
            closeBottomSheet?.setOnClickListener {
                dialog.dismiss()
            }
            dialog.show()

            editor?.putString("checkNomeVersione", versionName)
            editor?.apply()
        }

        //to display products already present in the warehouse
        val checkDisplayProduct = sharedPreferences?.getString("check_giacenza_prodotto", "0")

        // observeAsState yields null until each LiveData emits; each when block below acts only on
        // State.Success and ignores loading, error and null.
        val getNotificheHomeCompleanni = viewModel.getNotificheCompleanniHomeLiveData.observeAsState().value
        val getNotificheHomePromemoria = viewModel.getNotifichePromemorieHomeLiveData.observeAsState().value
        val getNotificheHomePromozioni = viewModel.getNotifichePromozioniHomeLiveData.observeAsState().value
        val getNotificheHomeProdotti = viewModel.getNotificheProdottiHomeLiveData.observeAsState().value
        val getNotificheHomePremi = viewModel.getNotifichePremiHomeLiveData.observeAsState().value

        val getAllComunicazioni = viewModel.getListaComunicazioniLiveData.observeAsState().value
        val getInformazioni = viewModel.getInformazioniLiveData.observeAsState().value
        val getAmministratore = viewModel.getAmministratoreLiveData.observeAsState().value

        //load communications, shop info, administrator and home notifications
        LaunchedEffect(true){
            // Each call triggers a load whose result arrives through the LiveData observed above;
            // the product notifications take the stored stock-display setting, falling back to "0"
            // when preferences are unavailable.
            viewModel.getAllComunicazioni()
            viewModel.getInformazioni()
            viewModel.getAmministratore()
            viewModel.getNotificheCompleanniHome()
            viewModel.getNotificheProdottiHome(checkDisplayProduct ?: "0")
            viewModel.getNotifichePromozioniHome()
            viewModel.getNotifichePromemorieHome()
            viewModel.getNotifichePremiHome()
        }

        // Finds the most recent communication and exposes its visibleInHome flag through
        // showComunicationHome, which ContentPageHome uses to show or hide the banner.
        when(getAllComunicazioni){
            is State.Success -> {
                // Copied into a mutable list so it can be sorted and reversed without touching the
                // observed data.
                val listaComunicazioniTemp = ArrayList<ComunicazioneModel?>()

                for(item in getAllComunicazioni.data){
                    listaComunicazioniTemp.add(item)
                }

                val dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())

                // Dates are parsed with the dd/MM/yyyy pattern so the comparison is chronological;
                // comparing the raw strings would order by day first, putting the 5th of a later
                // month before the 20th of an earlier one.
                listaComunicazioniTemp.sortWith { o1, o2 -> dateFormat.parse(o1!!.dataInserimento!!)!!.compareTo(dateFormat.parse(o2!!.dataInserimento!!)) }

                // After the ascending sort, reversing puts the newest insertion date at index 0.
                listaComunicazioniTemp.reverse()

                listaComunicazioniTemp.let {
                    // With no communications the flag keeps whatever value it had before.
                    if(it.size>0){
                        viewModel.showComunicationHome.value = listaComunicazioniTemp[0]!!.visibleInHome
                    }
                }
            }
            else -> {}
        }

        // Birthday notifications mark the section at index 0; any item at all sets the dot, and an
        // empty list clears it.
        when (getNotificheHomeCompleanni) {
            is State.Success -> {
                sectionList[0].notifica = getNotificheHomeCompleanni.data.size > 0
                // Publishes the same list instance through notifiche; the grid reads its dots from
                // that LiveData rather than from sectionList directly.
                viewModel.notifiche.value = sectionList
            }
            else -> {}
        }
        // Reminder notifications mark index 2, the PROMEMORIA section.
        when (getNotificheHomePromemoria) {
            is State.Success -> {
                sectionList[2].notifica = getNotificheHomePromemoria.data.size > 0
                viewModel.notifiche.value = sectionList
            }
            else -> {}
        }
        // Promotion notifications mark index 6, the PROMOZIONI section.
        when (getNotificheHomePromozioni) {
            is State.Success -> {
                sectionList[6].notifica = getNotificheHomePromozioni.data.size > 0
                viewModel.notifiche.value = sectionList
            }
            else -> {}
        }
        // Product notifications mark index 7, the PRODOTTI section.
        when (getNotificheHomeProdotti) {
            is State.Success -> {
                sectionList[7].notifica = getNotificheHomeProdotti.data.size > 0
                viewModel.notifiche.value = sectionList
            }
            else -> {}
        }
        // Prize notifications mark index 10, the PREMI section.
        when (getNotificheHomePremi) {
            is State.Success -> {
                sectionList[10].notifica = getNotificheHomePremi.data.size > 0
                viewModel.notifiche.value = sectionList
            }
            else -> {}
        }

        // A null disabledAccount counts as false, so only an explicit true shows the
        // disabled-account card.
        when (getInformazioni) {
            is State.Success -> {
                getInformazioni?.let {
                    accountDisabled.value = it.data.disabledAccount == true
                }
            }
            else -> {}
        }

        // Keeps the first admin record, or a default AdminModel when the list is empty;
        // checkPermissionAdmin and the PIN check both read viewModel.adminModel.
        when (getAmministratore) {
            is State.Success -> {
                getAmministratore?.data.let {
                    viewModel.adminModel = if(it!!.size > 0) it[0] else AdminModel()
                }
            }
            else -> {}
        }

        //when back button press show dialog close app
        BackHandler {
            // The system back button opens the exit confirmation instead of popping this fragment.
            alertDialogExitState.value = true
        }

        // Both the scaffold's back action and the exit icon in the top bar open the same exit
        // dialog; the grid and banners come from ContentPageHome.
        ScaffoldComponent(
            text = stringResource(R.string.home),
            backVisible = false,
            onClickBack = { alertDialogExitState.value = true },
            onClickFloatingButton = {},
            actions = listOf(
                ActionsTopAppBar(
                    icon = Icons.AutoMirrored.Filled.ExitToApp
                ) { alertDialogExitState.value = true },
            ),
            content = { ContentPageHome(alertDialogInsertPinState = alertDialogInsertPinState) }
        )

        // Confirming resets TAG to "Home" and finishes the host activity; tapping outside or "no"
        // just closes the dialog.
        if (alertDialogExitState.value) {
            AlertDialogComponent(
                title = stringResource(R.string.esci),
                text = stringResource(R.string.esci_testo),
                buttonPositiveText = stringResource(R.string.si),
                buttonNegativeText = stringResource(R.string.no),
                buttonPositiveVisibility = true,
                buttonNegativeVisibility = true,
                onClickOutside = { alertDialogExitState.value = false },
                onClickButtonPositive = {
                    TAG = "Home"
                    activity?.finish()
                },
                onClickButtonNegative = { alertDialogExitState.value = false },
            )
        }

        // The PIN dialog is reached either directly from checkPermissionAdmin or from the
        // biometric prompt's negative button; in both cases the target position was stored
        // beforehand in Constants.positionFragmentForBiometric.
        if (alertDialogInsertPinState.value) {
            PinViewSingleComponent(
                title = stringResource(R.string.pin),
                text = stringResource(R.string.admin_titolo_popup_inserisci),
                buttonPositiveText = stringResource(R.string.prosegui),
                buttonNegativeText = stringResource(R.string.annulla),
                buttonPositiveVisibility = true,
                buttonNegativeVisibility = true,
                onClickOutside = { alertDialogInsertPinState.value = false },
                onClickButtonPositive = {
                    alertDialogInsertPinState.value = false
                    if(pin.value == viewModel.adminModel?.pin){
                        // The PIN matched the admin's, so the section stored by
                        // checkPermissionAdmin opens.
                        changeFragment(Constants.positionFragmentForBiometric)
                    } else {
                        // A wrong PIN only shows a message; the user must tap the card again to
                        // retry.
                        snackbar!!.setText(R.string.errpin).show()
                    }
                },
                onClickButtonNegative = { alertDialogInsertPinState.value = false },
                pinText = pin.value,
                onPinTextChange = {
                    pin.value = it
                }
            )
        }
    }

    /**
     * Preview entry point that renders HomeScreen with the composition's context inside the app
     * theme.
     */
    @Preview
    @Composable
    fun HomeScreenPreview() {
        EBeautyTheme {
            HomeScreen(LocalContext.current)
        }
    }

    /**
     * Asks Play Core for the update state; only when an update is available does it show a dialog
     * that cannot be dismissed with back or an outside tap and whose single button opens the app's
     * store page. Only a success listener is attached, so a failed check shows nothing.
     */
    private fun updateApp(){
        val appUpdateManager = AppUpdateManagerFactory.create(requireActivity())

        val appUpdateInfoTask = appUpdateManager.appUpdateInfo

        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {

                val dialog = AlertDialog.Builder(context)
                    .setTitle(getString(R.string.nuovoaggiornamento))
                    .setCancelable(false)
                    .setIcon(R.drawable.playstore)
                    .setPositiveButton(
                        getText(R.string.aggiorna),
                        DialogInterface.OnClickListener { dialog, which ->
                            val intent = Intent()
                            intent.action = Intent.ACTION_VIEW
                            // Points the view intent at the store listing for this app's package
                            // id.
                            intent.data = Uri.parse("https://play.google.com/store/apps/details?id=com.fenrito.beautycentermanagement")
                            startActivity(intent)
                            dialog.dismiss()
                    })

                dialog.show()
            }
        }
    }

    /**
     * Maps the grid position to the section id string that the admin's disabled list uses, e.g.
     * position 27 gives "COMUNICAZIONI"; any position outside 0..31 maps to "HOME". Navigation
     * then needs both an internet connection and Constants.isLOGGED: offline shows the
     * no-connection dialog, while logged-out does nothing.
     */
    fun setFragment(position: Int, alertDialogInsertPinState: MutableState<Boolean>) {
        val sezioneId = when(position) {
            0 -> "CLIENTI"
            1 -> "CALENDARIO"
            2 -> "PROMEMORIA"
            3 -> "DOCUMENTI"
            4 -> "FIDELITY"
            5 -> "TRATTAMENTI"
            6 -> "PROMOZIONI"
            7 -> "PRODOTTI"
            8 -> "PREVENTIVI"
            9 -> "BUONI"
            10 -> "PREMI"
            11 -> "FORNITORI"
            12 -> "FATTURE"
            13 -> "SPESE"
            14 -> "INCASSI"
            15 -> "DIPENDENTI"
            16 -> "TURNI"
            17 -> "CABINE"
            18 -> "NOTIFICHE"
            19 -> "MESSAGGI"
            20 -> "STATISTICHE"
            21 -> "REPORT"
            22 -> "CALCOLATRICE"
            23 -> "NEGOZI"
            24 -> "AMMINISTRATORE"
            25 -> "ACCOUNT"
            26 -> "ABBONAMENTO"
            27 -> "COMUNICAZIONI"
            28 -> "IMPOSTAZIONI"
            29 -> "SOSTIENICI"
            30 -> "AIUTO"
            31 -> "INFORMAZIONI"
            else -> "HOME"
        }

        if(CommonMethod.getInternetConnection(requireContext())){
            // When not logged in, the tap is silently ignored.
            if(Constants.isLOGGED){
                checkPermissionAdmin(sezioneId, position, alertDialogInsertPinState)
            }
        } else {
            CommonMethod.showDialogInternetAbsent(activity as AppCompatActivity, requireContext())
        }

    }

    /**
     * Runs the interstitial counter, sets TAG to the section's name for analytics, then replaces
     * the content of R.id.menuFragment with the new fragment and adds the change to the back
     * stack, so back returns to this home screen. commitAllowingStateLoss does not throw if the
     * state is already saved, which matters when this runs from a later callback such as the
     * biometric or PIN result.
     */
    fun changeFragment(position: Int) {
        // Counted before the fragment is built, so every navigation out of home, including ones
        // reached after a PIN or fingerprint, advances the ad counter.
        checkInterstitial(getActivity() as AppCompatActivity)

        // Default value; every branch below overwrites it, including the fallback.
        TAG = "Home"

        //fragment to load for the selected section
        val fragment: Fragment =
            when(position){
                0 -> {
                    TAG = "Clienti"
                    ClientiFragment()
                }
                1 -> {
                    TAG = "Calendario"
                    CalendarioFragment()
                }
                2 -> {
                    TAG = "Promemorie"
                    PromemorieFragment()
                }
                3 -> {
                    TAG = "Documenti"
                    DocumentiFragment()
                }
                4 -> {
                    TAG = "Fidelity"
                    FidelityFragment()
                }
                5 -> {
                    TAG = "Trattamenti"
                    TrattamentiFragment()
                }
                6 -> {
                    TAG = "Promozioni"
                    PromozioniFragment()
                }
                7 -> {
                    TAG = "Prodotti"
                    ProdottiFragment()
                }
                8 -> {
                    TAG = "Preventivi"
                    PreventiviFragment()
                }
                9 -> {
                    TAG = "Buoni"
                    BuoniFragment()
                }
                10 -> {
                    TAG = "Premi"
                    // Reset to false before opening PremiFragment; no other position touches this
                    // flag.
                    Constants.fromDashboardCliente = false
                    PremiFragment()
                }
                11 -> {
                    TAG = "Fornitori"
                    FornitoriFragment()
                }
                12 -> {
                    TAG = "Fatture"
                    FattureFragment()
                }
                13 -> {
                    TAG = "Spese"
                    SpeseFragment()
                }
                14 -> {
                    TAG = "Incassi"
                    IncassiFragment()
                }
                15 -> {
                    TAG = "Dipendenti"
                    DipendentiFragment(false)
                }
                16 -> {
                    TAG = "Turni"
                    TurniFragment(false)
                }
                17 -> {
                    TAG = "Cabine"
                    CabineFragment()
                }
                18 -> {
                    TAG = "Notifiche"
                    NotificheFragment(0)
                }
                19 -> {
                    TAG = "Messaggi"
                    MessaggiFragment()
                }
                20 -> {
                    TAG = "Statistiche"
                    StatisticheFragment()
                }
                21 -> {
                    TAG = "Report"
                    ReportFragment()
                }
                22 -> {
                    TAG = "Calcolatrice"
                    CalcolatriceFragment()
                }
                23 -> {
                    TAG = "Negozi"
                    NegoziFragment(false)
                }
                24 -> {
                    TAG = "Amministratore"
                    AmministratoreFragment()
                }
                25 -> {
                    TAG = "Account"
                    AccountUtenteFragment()
                }
                26 -> {
                    TAG = "Abbonamento"
                    AbbonamentoFragment()
                }
                27 -> {
                    TAG = "Comunicazioni"
                    ComunicazioniFragment()
                }
                28 -> {
                    TAG = "Impostazioni"
                    ImpostazioniOperazioniFragment()
                }
                29 -> {
                    TAG = "Sostienici"
                    SostieniciFragment()
                }
                30 -> {
                    TAG = "Aiuto"
                    AiutoFragment()
                }
                31 -> {
                    TAG = "Informazioni"
                    InformazioniFragment()
                }
                else -> {
                    TAG = "Home"
                    // Any position outside 0..31 loads a new HomeFragment instead of a section.
                    HomeFragment()
                }
            }

        // TAG is nullable in Constants but every branch above has just assigned it, so the
        // non-null assertion holds here.
        CommonMethod.setFirebaseAnalytics(TAG!!, "Fragment", context)
        parentFragmentManager.beginTransaction()
            .replace(R.id.menuFragment, fragment)
            .addToBackStack(null)
            .commitAllowingStateLoss()
    }

    /**
     * With no admin id, every section opens directly. Otherwise listaDisabilitati is split on
     * commas and compared by exact equality, so "CLIENTI,SPESE" guards "SPESE" but an entry
     * written as " SPESE" with a leading space would not match. A guarded section goes to the
     * fingerprint prompt when the device supports it and the user enabled it, otherwise to the PIN
     * dialog; unguarded sections open at once.
     */
    private fun checkPermissionAdmin(sezioneId: String, position: Int, alertDialogInsertPinState: MutableState<Boolean>){
        if(viewModel.adminModel?.id_amministratore != null){
            //Check whether the section is a selectable section in admin or not
            val sezioni = viewModel.adminModel!!.listaDisabilitati!!.split(",")

            // Equality, not substring matching, so an id that merely contains another id does not
            // guard it.
            val listaFiltrata = sezioni.filter { it == sezioneId }

            //check if it is a selectable section and does not have access
            if(listaFiltrata.isNotEmpty()){
                // Saved because the biometric callback and the PIN dialog finish later and receive
                // no position of their own.
                Constants.positionFragmentForBiometric = position

                val sharedPreferences = requireActivity().getSharedPreferences("sharedPref", Context.MODE_PRIVATE)
                // Defaults to false, so the fingerprint route is only used after the user has
                // turned it on in preferences.
                val isSelected = sharedPreferences.getBoolean("check_impronta", false)

                if (Constants.biometricSuccess && isSelected) {
                    biometricPrompt.authenticate(promptInfo)
                } else {
                    //If it is not a biometric detection then, start the pin field.
                    alertDialogInsertPinState.value = true
                }
            } else {
                // The admin exists but has not restricted this section.
                changeFragment(position)
            }
        } else {
            // No admin is configured, so nothing is restricted.
            changeFragment(position)
        }
    }

    /**
     * Called on every HomeScreen composition, so a change in the device's biometric enrollment is
     * picked up the next time the screen recomposes.
     */
    private fun initializeFingerprint() {
        //Check whether this device can authenticate with biometrics
        val biometricManager = BiometricManager.from(requireContext())
        // Only checks the weak biometric authenticator used by the prompt; the outcome is kept in
        // Constants.biometricSuccess for checkPermissionAdmin.
        when (biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK)) {
            BiometricManager.BIOMETRIC_SUCCESS ->
                Constants.biometricSuccess = true
            else ->
                Constants.biometricSuccess = false
        }
    }

    /**
     * Creates the prompt bound to this fragment, delivering callbacks on the main thread. Success
     * opens the section stored in Constants.positionFragmentForBiometric; the negative button
     * switches to the PIN dialog; a user cancel does nothing; every other error shows the failure
     * snackbar. A non-matching finger only reaches onAuthenticationFailed, which leaves the prompt
     * open for another try.
     */
    private fun authenticationCallbak(alertDialogInsertPinState: MutableState<Boolean>) {
        // The main executor means the callbacks below run on the UI thread, where the Compose
        // state and fragment transactions are updated.
        executor = ContextCompat.getMainExecutor(requireContext())
        biometricPrompt = BiometricPrompt(this, executor,
            object : BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                    super.onAuthenticationError(errorCode, errString)

                    //Manage the button clicked in the biometric detection section
                    when (errorCode) {
                        // The negative button is labelled as signing in with the PIN, so pressing
                        // it opens the PIN dialog as the fallback path.
                        BiometricPrompt.ERROR_NEGATIVE_BUTTON ->
                            //Click on the top right button to start the pin field.
                            alertDialogInsertPinState.value = true
                        // A user cancel is deliberately silent, unlike other errors, which show
                        // the biometric failure message.
                        BiometricPrompt.ERROR_USER_CANCELED -> {
                        }
                        else -> requireActivity().runOnUiThread { snackbar!!.setText(R.string.biometric_auth_failed).show() }
                    }
                }
                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult){
                    super.onAuthenticationSucceeded(result)
                    changeFragment(Constants.positionFragmentForBiometric)
                }
                // No extra handling: the prompt itself stays on screen after a rejected biometric
                // so the user can retry.
                override fun onAuthenticationFailed() {
                    super.onAuthenticationFailed()
                }
            })

        // A negative button text is set because the prompt allows only biometrics, with no
        // device-credential fallback; the PIN dialog plays that role.
        promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(requireContext().getString(R.string.biometric_title))
            .setSubtitle(requireContext().getString(R.string.biometric_description))
            .setNegativeButtonText(requireContext().getString(R.string.biometric_accedi_con_pin))
            .build()
    }

    /**
     * Keeps a navigation counter in preferences under "checkApertureAdMobHome". Call n reads n-1
     * and stores n, so calls 1 to 10 store 1 to 10; call 11 reads 10, resets to 0, shows an
     * interstitial when Constants.showAds is true and stores 1. Ads therefore appear on calls 11,
     * 21, 31 and so on.
     */
    private fun checkInterstitial(activity: AppCompatActivity?){
        val sharedPreferences: SharedPreferences? = activity?.getSharedPreferences("sharedPref", Context.MODE_PRIVATE)
        val editor: SharedPreferences.Editor? = sharedPreferences?.edit()
        var checkApertureAdMob = sharedPreferences!!.getInt("checkApertureAdMobHome", 0)

        // Uses >= rather than ==, so a stored value above 10 also triggers the reset instead of
        // growing forever.
        if(checkApertureAdMob>=10){
            checkApertureAdMob = 0
            if(Constants.showAds){
                AdMobUtils.adMobInterstitial(activity)
            }
        }

        // Incremented after the possible reset, so the call that shows an ad also counts as the
        // first of the next cycle.
        checkApertureAdMob += 1
        editor?.putInt("checkApertureAdMobHome", checkApertureAdMob)
        editor?.apply()
    }

    /**
     * Defines the 32 sections in display order with posizione equal to list index; names are
     * resolved from resources on each call, so they follow the current locale. All notification
     * flags start false and are set afterwards by HomeScreen.
     */
    private fun createSections(){
        sectionList = mutableListOf(
            SezioneModel(posizione = 0, nome = requireContext().getString(R.string.clienti), icona = R.drawable.clienti, notifica = false),
            SezioneModel(posizione = 1, nome = requireContext().getString(R.string.calendario), icona = R.drawable.calendario, notifica = false),
            SezioneModel(posizione = 2, nome = requireContext().getString(R.string.promemoria), icona = R.drawable.promemoria, notifica = false),
            SezioneModel(posizione = 3, nome = requireContext().getString(R.string.documenti), icona = R.drawable.documenti, notifica = false),
            SezioneModel(posizione = 4, nome = requireContext().getString(R.string.fidelity), icona = R.drawable.fidelity, notifica = false),
            SezioneModel(posizione = 5, nome = requireContext().getString(R.string.trattamenti), icona = R.drawable.trattamenti, notifica = false),
            SezioneModel(posizione = 6, nome = requireContext().getString(R.string.promozioni), icona = R.drawable.promozioni, notifica = false),
            SezioneModel(posizione = 7, nome = requireContext().getString(R.string.prodotti), icona = R.drawable.prodotti, notifica = false),
            SezioneModel(posizione = 8, nome = requireContext().getString(R.string.preventivi), icona = R.drawable.preventivi, notifica = false),
            SezioneModel(posizione = 9, nome = requireContext().getString(R.string.buoni), icona = R.drawable.cartaregalo, notifica = false),
            SezioneModel(posizione = 10, nome = requireContext().getString(R.string.premi), icona = R.drawable.premio, notifica = false),
            SezioneModel(posizione = 11, nome = requireContext().getString(R.string.fornitori), icona = R.drawable.fornitori, notifica = false),
            SezioneModel(posizione = 12, nome = requireContext().getString(R.string.fatture), icona = R.drawable.fatture, notifica = false),
            SezioneModel(posizione = 13, nome = requireContext().getString(R.string.spese), icona = R.drawable.spese, notifica = false),
            SezioneModel(posizione = 14, nome = requireContext().getString(R.string.incassi), icona = R.drawable.incassi, notifica = false),
            SezioneModel(posizione = 15, nome = requireContext().getString(R.string.dipendenti), icona = R.drawable.dipendenti, notifica = false),
            SezioneModel(posizione = 16, nome = requireContext().getString(R.string.turni), icona = R.drawable.orologio, notifica = false),
            SezioneModel(posizione = 17, nome = requireContext().getString(R.string.cabine), icona = R.drawable.cabine, notifica = false),
            SezioneModel(posizione = 18, nome = requireContext().getString(R.string.notifiche), icona = R.drawable.notifiche, notifica = false),
            SezioneModel(posizione = 19, nome = requireContext().getString(R.string.messaggi), icona = R.drawable.messaggio, notifica = false),
            SezioneModel(posizione = 20, nome = requireContext().getString(R.string.statistiche), icona = R.drawable.statistiche, notifica = false),
            SezioneModel(posizione = 21, nome = requireContext().getString(R.string.report), icona = R.drawable.report, notifica = false),
            SezioneModel(posizione = 22, nome = requireContext().getString(R.string.calcolatrice), icona = R.drawable.calcolatrice, notifica = false),
            SezioneModel(posizione = 23, nome = requireContext().getString(R.string.datinegozio), icona = R.drawable.negozio, notifica = false),
            SezioneModel(posizione = 24, nome = requireContext().getString(R.string.amministratore), icona = R.drawable.lucchetto, notifica = false),
            SezioneModel(posizione = 25, nome = requireContext().getString(R.string.account), icona = R.drawable.account, notifica = false),
            SezioneModel(posizione = 26, nome = requireContext().getString(R.string.abbonamento), icona = R.drawable.premium, notifica = false),
            SezioneModel(posizione = 27, nome = requireContext().getString(R.string.comunicazioni), icona = R.drawable.comunicazioni, notifica = false),
            SezioneModel(posizione = 28, nome = requireContext().getString(R.string.impostazioni), icona = R.drawable.impostazioni, notifica = false),
            SezioneModel(posizione = 29, nome = requireContext().getString(R.string.sostienici), icona = R.drawable.supporto, notifica = false),
            SezioneModel(posizione = 30, nome = requireContext().getString(R.string.aiuto), icona = R.drawable.guida, notifica = false),
            SezioneModel(posizione = 31, nome = requireContext().getString(R.string.informazioni), icona = R.drawable.informazioni, notifica = false)
        )
    }

    /**
     * Draws a blue background with rounded bottom corners behind the content. When the account is
     * disabled it shows only the warning card; otherwise it shows the optional communication
     * banner followed by the section grid.
     */
    @Composable
    private fun ContentPageHome(alertDialogInsertPinState: MutableState<Boolean>
    ){
        // Resets the analytics tag to "Home" whenever this content composes, including after
        // returning from a section.
        TAG = "Home"
        // Because height comes before fillMaxSize, the fixed height constrains the box and
        // fillMaxSize only widens it to full width.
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
        // Observed here so that clearing accountDisabled after a successful re-enable swaps the
        // card for the grid without any other trigger.
        if(accountDisabled.observeAsState().value == true){
            Card(
                modifier = Modifier
                    .focusable()
                    .padding(margin_normal),
                shape = MaterialTheme.shapes.medium,
                colors = CardDefaults.cardColors(
                    containerColor = MaterialTheme.colorScheme.inversePrimary
                ),
                elevation = CardDefaults.cardElevation(
                    disabledElevation = elevation_no_size,
                ),
                border = BorderStroke(border_size_xx_small, MaterialTheme.colorScheme.tertiary)
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .padding(margin_medium),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Tapping the warning icon is the only way to re-enable the account from
                        // this screen.
                        Image(
                            painter = painterResource(id = R.drawable.attenzione),
                            contentDescription = stringResource(R.string.empty),
                            modifier = Modifier
                                .height(icon_size_xx_large)
                                .width(icon_size_xx_large)
                                .clickable {
                                    // Reads every document in utenti/{uid}/informazioni, keeps the
                                    // last one, sets disabledAccount to false and writes it back
                                    // under its id_info; the loader is hidden on success and on
                                    // both failure paths.
                                    CommonMethod.showLoader(activity as AppCompatActivity?, requireContext())
                                    val db = FirebaseFirestore.getInstance()
                                    var mInformazioneModel: InformazioneModel? = null
                                    db
                                        .collection("utenti")
                                        .document(mAuth?.currentUser?.uid!!)
                                        .collection("informazioni")
                                        .get()
                                        .addOnSuccessListener {
                                            // If the collection holds several documents, the last
                                            // one iterated wins and is the one written back.
                                            for (doc in it) {
                                                mInformazioneModel = doc.toObject(InformazioneModel::class.java)
                                            }
                                            mInformazioneModel?.disabledAccount = false
                                            db
                                                .collection("utenti")
                                                .document(mAuth?.currentUser?.uid!!)
                                                .collection("informazioni")
                                                .document(mInformazioneModel?.id_info!!)
                                                .set(mInformazioneModel!!)
                                                .addOnSuccessListener {
                                                    CommonMethod.hideLoader(activity as AppCompatActivity?)
                                                    // Clearing the flag recomposes ContentPageHome into
                                                    // the normal grid.
                                                    accountDisabled.value = false
                                                }.addOnFailureListener {
                                                    CommonMethod.hideLoader(activity as AppCompatActivity?)
                                                    snackbar!!.setText(R.string.erroregenerico).show()
                                                }
                                        }.addOnFailureListener {
                                            CommonMethod.hideLoader(activity as AppCompatActivity?)
                                            snackbar!!.setText(R.string.erroregenerico).show()
                                        }
                                }
                        )
                        TextViewMediumComponent(
                            text = stringResource(R.string.account_disabilitato),
                            weight = FontWeight.Bold,
                            modifier = Modifier.padding(PaddingValues(start = margin_normal, end = margin_normal))
                        )
                    }
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .padding(start = margin_minus, end = margin_minus, bottom = margin_medium),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        TextViewSmallComponent(
                            text = stringResource(R.string.account_disabilitato_descr),
                            modifier = Modifier.padding(PaddingValues(start = margin_normal, end = margin_normal))
                        )
                    }
                }
            }
        } else {
            // The banner follows the newest communication's visibleInHome flag computed in
            // HomeScreen; tapping it uses the same id and position as card 27, so the admin's
            // restrictions and PIN or fingerprint checks still apply.
            if(viewModel.showComunicationHome.value as Boolean){
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(margin_normal)
                            .clickable { checkPermissionAdmin("COMUNICAZIONI", 27, alertDialogInsertPinState) },
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        TextViewSmallComponent(
                            text = stringResource(R.string.nuovacomunicazione),
                            modifier = Modifier.padding(PaddingValues(start = margin_normal, end = margin_normal))
                        )
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.ArrowForward,
                            contentDescription = stringResource(R.string.empty),
                            tint = Color.Black
                        )
                    }
                    DividerComponent()
                }
            }
            // May be null until HomeScreen first publishes notifiche; with null, no card shows a
            // dot.
            val getNotifiche = viewModel.notifiche.observeAsState().value
            // Columns follow the screen width in dp: under 300 gives 1, 300 to 599 gives 2, 600 to
            // 899 gives 3, and 900 or more gives 4; a 411 dp phone gets 2 columns and an 800 dp
            // tablet 3.
            LazyVerticalGrid(
                columns =
                when {
                    LocalConfiguration.current.screenWidthDp < 300 -> GridCells.Fixed(1)
                    LocalConfiguration.current.screenWidthDp in 300..599 -> GridCells.Fixed(2)
                    LocalConfiguration.current.screenWidthDp in 600..899 -> GridCells.Fixed(3)
                    else -> GridCells.Fixed(4)
                },
                contentPadding = PaddingValues(margin_small)
            ){
                    // The item index is what setFragment receives, so navigation depends on list
                    // order, not on the section's posizione field.
                    itemsIndexed(sectionList) { index, section ->
                        Card(
                            modifier = Modifier
                                .padding(margin_small)
                                .width(card_size)
                                .height(card_size)
                                .clip(MaterialTheme.shapes.medium)
                                .clickable {
                                    setFragment(
                                        position = index,
                                        alertDialogInsertPinState = alertDialogInsertPinState
                                    )
                                },
                            shape = MaterialTheme.shapes.medium,
                            colors = CardDefaults.cardColors(
                                containerColor = MaterialTheme.colorScheme.inversePrimary
                            ),
                            elevation = CardDefaults.cardElevation(
                                defaultElevation = elevation_medium,
                            )
                        ) {
                            // The icon is centred in the card, the title is pinned to the bottom
                            // edge and the notification dot to the top-end corner.
                            ConstraintLayout(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(place_card_size),
                            ) {
                                val (image, title, notification) = createRefs()
                                Image(
                                    painter = painterResource(id = section.icona),
                                    contentDescription = section.nome,
                                    modifier = Modifier
                                        .constrainAs(image) {
                                            top.linkTo(parent.top)
                                            start.linkTo(parent.start)
                                            end.linkTo(parent.end)
                                            bottom.linkTo(parent.bottom)
                                        }
                                        .padding(margin_small),
                                    contentScale = ContentScale.Crop
                                )
                                Box(
                                    modifier = Modifier.constrainAs(title) {
                                        bottom.linkTo(parent.bottom)
                                        start.linkTo(parent.start)
                                        end.linkTo(parent.end)
                                    }
                                ) {
                                    TextViewMediumComponent(
                                        text = section.nome,
                                        modifier = Modifier.padding(PaddingValues(
                                            start = margin_minus,
                                            end = margin_minus,
                                            top = margin_normal,
                                            bottom = margin_normal
                                        ))
                                    )
                                }
                                // Shows the dot when any published entry has posizione equal to
                                // this card's index with notifica true; for example, a non-empty
                                // birthday list flags entry 0, so the first card gets a red dot.
                                if(getNotifiche.let {
                                    var check = false
                                    it?.forEach {
                                        if(it.posizione == index && it.notifica == true){
                                            check = true
                                        }
                                    }
                                    check
                                }) {
                                    Spacer(modifier = Modifier.padding(margin_small))
                                    // A small red circle drawn at the card's top-end corner marks
                                    // sections with pending notifications.
                                    Canvas(
                                        modifier = Modifier
                                            .constrainAs(notification) {
                                                top.linkTo(parent.top)
                                                end.linkTo(parent.end)
                                            }
                                            .padding(top = margin_small, end = margin_small)
                                            .size(icon_size_x_small),
                                        onDraw = {
                                            drawCircle(Color.Red)
                                        }
                                    )
                                }
                            }
                        }
                    }
                }
        }
    }
}
