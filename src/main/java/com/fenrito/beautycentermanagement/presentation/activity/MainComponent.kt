/*
 * Hosts the app's Compose UI as an activity and gathers the app-wide chores around it: the
 * Firebase auth listener, consent, biometrics, ads, review prompts, local notifications and
 * subscription billing. onCreate builds the content through MainComponentContent. ContentPage
 * sends the user to LoginComponent, to Navigation, or to the no-connection dialog, depending on
 * the connection check and Constants.isLOGGED. Usage counters for interstitials and the review
 * prompt live in the "sharedPref" preferences. checkNotification turns five MainViewModel LiveData
 * results into system notifications. Billing has to run in order: setupBillingClient connects and
 * calls loadAllSKUs, which fills productDetails and skuToken, and launchBillingFlow reads them;
 * onPurchasesUpdated then acknowledges purchases and restarts at StartComponent.
 */
package com.fenrito.beautycentermanagement.presentation.activity

import android.Manifest.permission.POST_NOTIFICATIONS
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricManager
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.navigation.NavHostController
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.canhub.cropper.CropImageContractOptions
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.FirebaseStorage
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.presentation.components.LoadingComponent
import com.fenrito.beautycentermanagement.presentation.navigation.Navigation
import com.fenrito.beautycentermanagement.presentation.theme.EBeautyTheme
import com.fenrito.beautycentermanagement.presentation.theme.color_gray_light
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel
import com.fenrito.beautycentermanagement.utils.AdMobUtils
import com.fenrito.beautycentermanagement.utils.CommonMethod
import com.fenrito.beautycentermanagement.utils.Constants
import com.fenrito.beautycentermanagement.utils.State
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope

/**
 * Entry point for Hilt injection, extending Hilt_MainComponent, the base tied to the
 * AppCompatActivity named in the annotation. The class also registers itself as the billing
 * client's PurchasesUpdatedListener, so store results arrive in onPurchasesUpdated.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class MainComponent : Hilt_MainComponent(), PurchasesUpdatedListener {

    /**
     * Subscription product picked by loadAllSKUs. It stays null until a product query succeeds and
     * the wanted product is present, and launchBillingFlow does nothing while it is null.
     */
    private var productDetails: ProductDetails? = null
    /**
     * Offer token of the first subscription offer of productDetails. It is always written together
     * with productDetails, so the two describe the same product.
     */
    private var skuToken: String? = null
    /**
     * Created lazily on first access and scoped to this activity, so the same instance survives
     * configuration changes. checkNotification and the composables share it.
     */
    internal val mainViewModel : MainViewModel by viewModels()
    /**
     * Null until setupBillingClient runs. Every use goes through a safe call, so billing calls
     * made earlier are silent no-ops.
     */
    private var billingClient: BillingClient? = null
    /**
     * Firebase handles are public and nullable, and ContentPage hands them to Navigation as they
     * stand, null included.
     */
    var firebaseStorage: FirebaseStorage? = null
    var firebaseAuth: FirebaseAuth? = null
    /**
     * Listener attached in onStart and detached in onStop. When firebaseAuth is set, this must
     * also be set before onStart, because onStart unwraps it with !!.
     */
    var firebaseAuthListener: FirebaseAuth.AuthStateListener? = null
    var firebaseFirestore: FirebaseFirestore? = null
    var resultTakeImage: ActivityResultLauncher<CropImageContractOptions>? = null
    /**
     * Assigned in checkConsentsPrivacy. loadForm reads it, so checkConsentsPrivacy has to run
     * first or the lateinit access throws.
     */
    private lateinit var consentInformation: ConsentInformation
    /**
     * Assigned only in loadForm's success callback, just before it is shown.
     */
    private lateinit var consentForm: ConsentForm

    /**
     * The auth listener is added only when CommonMethod.getInternetConnection is true. If
     * firebaseAuth is null, the safe call skips the whole statement, so the !! is not evaluated
     * either.
     */
    override fun onStart() {
        if (CommonMethod.getInternetConnection(this)){
            firebaseAuth?.addAuthStateListener(firebaseAuthListener!!)
        }
        // The language is applied before super.onStart, and again in onResume and
        // onConfigurationChanged, so each return to the screen reapplies it.
        CommonMethod.initialLanguage(this@MainComponent)
        super.onStart()
    }

    override fun onStop() {
        // Removal runs whether or not onStart added the listener. This keeps the start/stop
        // pairing balanced across each visible period.
        firebaseAuthListener?.let { firebaseAuth?.removeAuthStateListener(it) }
        super.onStop()
    }

    override fun onResume() {
        CommonMethod.initialLanguage(this@MainComponent)
        super.onResume()
    }

    /**
     * The bundle is cleared after super has written to it. On recreation, savedInstanceState
     * therefore carries nothing, including what super stored.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.clear()
    }

    /**
     * Runs only for the configuration changes the activity handles itself. Each one also counts as
     * an interstitial trigger through checkInterstitial.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        CommonMethod.initialLanguage(this@MainComponent)
        checkInterstitial()
    }

    /**
     * The whole UI is composed inside EBeautyTheme. MainComponentContent is built with this
     * activity and then invoked as the composable content.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            EBeautyTheme {
                MainComponentContent(this@MainComponent)()
            }
        }
    }

    /**
     * Lays out the main column: either the navigation host or a redirect, with an optional banner
     * at the bottom, padded by the scaffold's PaddingValues. loadingState is kept per composition
     * and handed to Navigation as showLoading, so screens can raise the overlay drawn at the end.
     */
    @Composable
    internal fun ContentPage(values: PaddingValues, state: ScaffoldState, scope: CoroutineScope, con: Context, controller: NavHostController,
                             model: MainViewModel, activity: AppCompatActivity){
        val loadingState = remember { mutableStateOf(false) }
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(color = color_gray_light)
                .padding(paddingValues = values),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Three outcomes. With no connection, a dialog is shown. With a connection but
            // Constants.isLOGGED false, the user goes to LoginComponent. Otherwise the navigation
            // graph is composed with the Firebase fields and the shared view model.
            if (CommonMethod.getInternetConnection(con)) {
                if(!Constants.isLOGGED) {
                    // LaunchedEffect(Unit) runs its block once when it enters composition, not on
                    // every recomposition. startActivity and finish are therefore not repeated
                    // while this branch stays composed.
                    LaunchedEffect(Unit) {
                        activity.startActivity(Intent(activity, LoginComponent::class.java))
                        activity.finish()
                    }
                }
                else {
                    Navigation(
                        navController = controller,
                        context = con,
                        auth = firebaseAuth,
                        firestore = firebaseFirestore,
                        storage = firebaseStorage,
                        activity = activity,
                        mainViewModel = model,
                        showLoading = loadingState,
                        state = state,
                        coroutineScope = scope)
                }
            }
            else LaunchedEffect(Unit) { CommonMethod.showDialogInternetAbsent(activity = activity, context = con) }

            // The banner is composed only while Constants.showAds is true. The factory runs when
            // the AndroidView enters composition, so the ad is requested once per entry, not on
            // each recomposition.
            if (Constants.showAds){
                AndroidView(
                    factory = { context ->
                        AdView(context).apply {
                            // AdView needs both its size and its ad unit id set before loadAd.
                            // That is why both are set inside apply ahead of the request.
                            setAdSize(AdSize.BANNER)
                            adUnitId = "ca-app-pub-0000000000000000/0000000000"
                            loadAd(AdRequest.Builder().build())
                        }
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(IntrinsicSize.Max)
                )
            }
        }
        // The loading overlay exists only while loadingState is true. Navigation screens switch it
        // on and off through the showLoading state they receive.
        if (loadingState.value) LoadingComponent(show = true)
    }

    /**
     * True only below API 33 (TIRAMISU) and only when both storage permissions are granted. On API
     * 33 and above it is always false. For example, on API 32 with write granted but read denied,
     * the result is false.
     */
    internal fun isPermissionGrantedRequired(): Boolean {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU &&
                (ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(this, READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
    }

    /**
     * True only on API 33 or above and only when POST_NOTIFICATIONS is granted. Below API 33 it
     * returns false without looking at the context. On API 33 and above, a null context throws at
     * the !!.
     */
    private fun isPermissionGrantedOptional(context: Context?): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                ContextCompat.checkSelfPermission(
                    context!!,
                    POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Registers the channel that every notification builder in checkNotification posts to. Its id
     * "CHANNEL_ID" must stay equal to the id passed to NotificationCompat.Builder, or the posts
     * target a channel that does not exist.
     */
    private fun createNotificationChannel() {
        // Notification channels exist only on API 26+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The app name serves as both the user-visible channel name and its description.
            val name = getString(R.string.app_name)
            val descriptionText = getString(R.string.app_name)
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            // Creating a channel whose id already exists does not add a second channel. That
            // allows this to be called before every notification.
            val channel = NotificationChannel("CHANNEL_ID", name, importance).apply {
                description = descriptionText
            }
            // Register the channel with the system
            val notificationManager: NotificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }

    /**
     * Counts calls in "checkApertureAdMob" and shows an interstitial once the stored count reaches
     * 2, then restarts from 0 and still increments. Trace from 0: call 1 stores 1, call 2 stores
     * 2, call 3 shows and stores 1, call 4 stores 2, call 5 shows. So an ad shows on every second
     * call from the third. The counter resets even when Constants.showAds is false.
     */
    internal fun checkInterstitial(){
        val sharedPref = getSharedPreferences("sharedPref", Context.MODE_PRIVATE)
        val editor = sharedPref.edit()
        var check = sharedPref.getInt("checkApertureAdMob", 0)
        if (check >= 2){
            if (Constants.showAds) AdMobUtils.adMobInterstitial(this)
            check = 0
        }
        check++
        editor.putInt("checkApertureAdMob", check)
        // apply writes to disk asynchronously. The in-memory preferences already hold the new
        // count for the next call.
        editor.apply()
    }

    /**
     * Counts calls in "checkApertureReview" and starts the review flow only when the stored count
     * is exactly 10, which happens on the eleventh call. After that the count keeps growing past
     * 10, so the prompt is never requested again from this counter.
     */
    internal fun checkReview(con: Context){
        val sharedPref = getSharedPreferences("sharedPref", Context.MODE_PRIVATE)
        val editor = sharedPref.edit()
        var check = sharedPref.getInt("checkApertureReview", 0)
        if (check == 10){
            inAppReview(this, con)
        }
        check++
        editor.putInt("checkApertureReview", check)
        editor.apply()
    }

    /**
     * Reviews take two Play steps. requestReviewFlow fetches a ReviewInfo, and only on success
     * does launchReviewFlow use it with the activity. Each outcome is logged to analytics as "OK"
     * or "KO" under "Review". A successful launch only means the flow finished, not that the user
     * left a review.
     */
    private fun inAppReview(activity: AppCompatActivity, con: Context){
        val manager = ReviewManagerFactory.create(con)
        val request = manager.requestReviewFlow()
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                // We can get the ReviewInfo object
                val reviewInfo = task.result
                val flow = manager.launchReviewFlow(activity, reviewInfo)
                flow.addOnCompleteListener { r ->
                    if (r.isSuccessful) CommonMethod.setFirebaseAnalytics("OK", "Review", con)
                    else CommonMethod.setFirebaseAnalytics("KO", "Review", con)
                }
            } else {
                // There was some problem, continue regardless of the result.
                CommonMethod.setFirebaseAnalytics("KO", "Review", con)
            }
        }
    }

    /**
     * The "check_notifiche" preference decides whether anything happens. When it has never been
     * stored, the default is the POST_NOTIFICATIONS grant on API 33 and above, and true below.
     * "check_giacenza_prodotto" defaults to "0" and falls back to "0" if null, and it is passed to
     * the product query.
     */
    internal fun checkNotification(con: Context){
        val sharedPref = getSharedPreferences("sharedPref", Context.MODE_PRIVATE)
        val isNotifications = sharedPref.getBoolean("check_notifiche", if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) isPermissionGrantedOptional(con) else true)
        val selectedGiacenza = sharedPref.getString("check_giacenza_prodotto", "0")
        if (isNotifications) {
            // The five fetches are started before the observers attach. This is harmless because a
            // LiveData hands its current value to a new active observer.
            mainViewModel.getNotificheCompleanni()
            mainViewModel.getNotificheProdotti(selectedGiacenza?:"0")
            mainViewModel.getNotifichePromozioni()
            mainViewModel.getNotifichePromemorie()
            mainViewModel.getNotifichePremi()
            // Observers use this activity as the LifecycleOwner, so they deliver only while it is
            // started and are dropped when it is destroyed. Each call to checkNotification adds
            // another observer to every LiveData, and each registration posts its own
            // notification.
            mainViewModel.getNotificheCompleanniLiveData.observe(this){ state ->
                when(state){
                    is State.Success -> {
                        // Each type posts under its own fixed id: birthdays 1, products 2,
                        // promotions 3, reminders 4, prizes 5. A new result for a type replaces
                        // that type's earlier notification instead of stacking.
                        if (!state.data.isNullOrEmpty()){
                            val number = state.data.size
                            // A count above 1 picks the plural string, and exactly 1 picks the
                            // singular. For example, 3 birthdays give the text "3 " followed by
                            // the plural message.
                            val text = getString(if (number>1) R.string.notifica_compleanni_oggi else R.string.notifica_compleanno_oggi)
                            // The tap reopens the activity with the intent it was started with.
                            // Request code 0 and the same intent give every notification type the
                            // same PendingIntent. FLAG_IMMUTABLE sets the mutability that recent
                            // Android versions require.
                            val pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE)
                            val builder = NotificationCompat.Builder(this, "CHANNEL_ID")
                                .setSmallIcon(R.drawable.compleanno)
                                .setContentTitle(getString(R.string.compleanni))
                                .setContentText("$number $text")
                                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                                .setContentIntent(pendingIntent)
                                .setAutoCancel(true)
                                .setOngoing(false)
                            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                            // The channel must exist before notify on API 26 and above, or the
                            // notification is not shown. The call is repeated here because the
                            // builder only names the channel id.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) createNotificationChannel()
                            with(this@MainComponent) {
                                val notificationManagerCompat = NotificationManagerCompat.from(this)
                                // The system NotificationManager posts the notification under id
                                // 1, replacing any earlier birthday notification.
                                notificationManager.notify(1, builder.build())
                            }
                        }
                    }
                    is State.Failed -> {}
                    is State.Loading -> {}
                    else -> {}
                }
            }
            // Reminder results follow the same pattern as birthdays, using the reminder icon and
            // strings and posting under id 4.
            mainViewModel.getNotifichePromemorieLiveData.observe(this){ state ->
                when (state) {
                    is State.Success -> {
                        if (!state.data.isNullOrEmpty()){
                            val number = state.data.size
                            val text = getString(if (number>1) R.string.notifica_piupromemoria_inscadenza else R.string.notifica_promemoria_inscadenza)
                            val pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE)
                            val builder = NotificationCompat.Builder(this, "CHANNEL_ID")
                                .setSmallIcon(R.drawable.promemoria)
                                .setContentTitle(getString(R.string.promemoria))
                                .setContentText("$number $text")
                                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                                .setContentIntent(pendingIntent)
                                .setAutoCancel(true)
                                .setOngoing(false)
                            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) createNotificationChannel()
                            with(this@MainComponent) {
                                val notificationManagerCompat = NotificationManagerCompat.from(this)
                                notificationManager.notify(4, builder.build())
                            }
                        }
                    }
                    is State.Failed -> {}
                    is State.Loading -> {}
                    else -> {}
                }
            }
            // Promotion results follow the same pattern, using the promotion icon and strings and
            // posting under id 3.
            mainViewModel.getNotifichePromozioniLiveData.observe(this){ state ->
                when (state) {
                    is State.Success -> {
                        if (!state.data.isNullOrEmpty()){
                            val number = state.data.size
                            val text = getString(if (number>1) R.string.notifica_promozioni_inscadenza else R.string.notifica_promozione_inscadenza)
                            val pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE)
                            val builder = NotificationCompat.Builder(this, "CHANNEL_ID")
                                .setSmallIcon(R.drawable.promozioni)
                                .setContentTitle(getString(R.string.promozioni))
                                .setContentText("$number $text")
                                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                                .setContentIntent(pendingIntent)
                                .setAutoCancel(true)
                                .setOngoing(false)
                            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) createNotificationChannel()
                            with(this@MainComponent) {
                                val notificationManagerCompat = NotificationManagerCompat.from(this)
                                notificationManager.notify(3, builder.build())
                            }
                        }
                    }
                    is State.Failed -> {}
                    is State.Loading -> {}
                    else -> {}
                }
            }
            // Product results from the stock query that received selectedGiacenza, posted under id
            // 2.
            mainViewModel.getNotificheProdottiLiveData.observe(this){ state ->
                when (state) {
                    is State.Success -> {
                        if (!state.data.isNullOrEmpty()){
                            // Each product's nome_prodotto is collected, so listProd ends up the
                            // same size as state.data. A product with a null name throws at the
                            // !!.
                            val listProd: MutableList<String> = mutableListOf()
                            state.data.forEach {
                                listProd.add(it.nome_prodotto!!)
                            }
                            if (listProd.isNotEmpty()) {
                                val number = listProd.size
                                val text = getString(if (number > 1) R.string.notifica_prodotti_terminati else R.string.notifica_prodotto_terminato)
                                val pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE)
                                val builder = NotificationCompat.Builder(this, "CHANNEL_ID")
                                    .setSmallIcon(R.drawable.prodotti)
                                    .setContentTitle(getString(R.string.prodotti))
                                    .setContentText("$number $text")
                                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                                    .setContentIntent(pendingIntent)
                                    .setAutoCancel(true)
                                    .setOngoing(false)
                                val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) createNotificationChannel()
                                with(this@MainComponent) {
                                    val notificationManagerCompat = NotificationManagerCompat.from(this)
                                    notificationManager.notify(2, builder.build())
                                }
                            }
                        }
                    }
                    is State.Failed -> {}
                    is State.Loading -> {}
                    else -> {}
                }
            }
            // Prize results follow the same pattern, using the prize icon and strings and posting
            // under id 5.
            mainViewModel.getNotifichePremiLiveData.observe(this){ state ->
                when (state) {
                    is State.Success -> {
                        if (!state.data.isNullOrEmpty()){
                            val number = state.data.size
                            val text = getString(if (number>1) R.string.notifica_premi_inscadenza else R.string.notifica_premio_inscadenza)
                            val pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE)
                            val builder = NotificationCompat.Builder(this, "CHANNEL_ID")
                                .setSmallIcon(R.drawable.premio)
                                .setContentTitle(getString(R.string.premi))
                                .setContentText("$number $text")
                                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                                .setContentIntent(pendingIntent)
                                .setAutoCancel(true)
                                .setOngoing(false)
                            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) createNotificationChannel()
                            with(this@MainComponent) {
                                val notificationManagerCompat = NotificationManagerCompat.from(this)
                                notificationManager.notify(5, builder.build())
                            }
                        }
                    }
                    is State.Failed -> {}
                    is State.Loading -> {}
                    else -> {}
                }
            }
        }
    }

    /**
     * Maps the screen tag in Constants.TAG to a navigation route. Detail and edit tags go to their
     * list screen, for example "FatturaOperazioni" to "fatture". Client-related subpages go to
     * "clienteDashboard". A null or empty tag, or one that matches no branch, goes to "home". With
     * a null navController, no route is opened.
     */
    internal fun switchTagFragment(navController: NavHostController?){
        if (!Constants.TAG.isNullOrEmpty()) {
            if (Constants.TAG === "Home") navController?.navigate("home")
            else if (Constants.TAG === "Clienti") navController?.navigate("clienti")
            else if (Constants.TAG === "ClienteOperazioni") navController?.navigate("clienteOperazioni")
            else if (Constants.TAG === "ClienteDashboard") navController?.navigate("clienteDashboard")
            else if (Constants.TAG === "Servizi") navController?.navigate("clienteDashboard")
            else if (Constants.TAG === "ServizioOperazioni") navController?.navigate("clienteDashboard")
            else if (Constants.TAG === "ServizioExtraOperazioni") navController?.navigate("clienteDashboard")
            else if (Constants.TAG === "NotaOperazioni") navController?.navigate("clienteDashboard")
            else if (Constants.TAG === "SchedaCliente") navController?.navigate("clienteDashboard")
            else if (Constants.TAG === "SchedaMorfologica") navController?.navigate("clienteDashboard")
            else if (Constants.TAG === "Calendario") navController?.navigate("calendario")
            else if (Constants.TAG === "AppuntamentoOperazioni") navController?.navigate("calendario")
            else if (Constants.TAG === "Promemorie") navController?.navigate("promemorie")
            else if (Constants.TAG === "PromemoriaOperazioni") navController?.navigate("promemorie")
            else if (Constants.TAG === "Documenti") navController?.navigate("documenti")
            else if (Constants.TAG === "Fidelity") navController?.navigate("fidelity")
            else if (Constants.TAG === "FidelityOperazioni") navController?.navigate("fidelity")
            else if (Constants.TAG === "Trattamenti") navController?.navigate("trattamenti")
            else if (Constants.TAG === "TrattamentoOperazioni") navController?.navigate("trattamenti")
            else if (Constants.TAG === "Promozioni") navController?.navigate("promozioni")
            else if (Constants.TAG === "PromozioneOperazioni") navController?.navigate("promozioni")
            else if (Constants.TAG === "Prodotti") navController?.navigate("prodotti")
            else if (Constants.TAG === "ProdottoOperazioni") navController?.navigate("prodottoOperazioni")
            else if (Constants.TAG === "Preventivi") navController?.navigate("preventivi")
            else if (Constants.TAG === "PreventivoOperazioni") navController?.navigate("preventivi")
            else if (Constants.TAG === "PreventiviCliente") navController?.navigate("preventiviCliente")
            else if (Constants.TAG === "PreventivoClienteOperazioni") navController?.navigate("preventiviCliente")
            else if (Constants.TAG === "Buoni") navController?.navigate("buoni")
            else if (Constants.TAG === "BuonoOperazioni") navController?.navigate("buoni")
            else if (Constants.TAG === "Premi") navController?.navigate("premi")
            else if (Constants.TAG === "PremioOperazioni") navController?.navigate("premi")
            else if (Constants.TAG === "PremiCliente") navController?.navigate("clienteDashboard")
            else if (Constants.TAG === "PremioClienteOperazioni") navController?.navigate("clienteDashboard")
            else if (Constants.TAG === "Fornitori") navController?.navigate("fornitori")
            else if (Constants.TAG === "FornitoreOperazioni") navController?.navigate("fornitori")
            else if (Constants.TAG === "Fatture") navController?.navigate("fatture")
            else if (Constants.TAG === "FatturaOperazioni") navController?.navigate("fatture")
            else if (Constants.TAG === "Spese") navController?.navigate("spese")
            else if (Constants.TAG === "SpesaOperazioni") navController?.navigate("spese")
            else if (Constants.TAG === "Incassi") navController?.navigate("incassi")
            else if (Constants.TAG === "Dipendenti") navController?.navigate("dipendenti")
            else if (Constants.TAG === "DipendenteDashboard") navController?.navigate("dipendenteDashboard")
            else if (Constants.TAG === "DipendenteOperazioni") navController?.navigate("dipendenteOperazioni")
            else if (Constants.TAG === "Turni") navController?.navigate("turni")
            else if (Constants.TAG === "TurnoOperazioni") navController?.navigate("turnoOperazioni")
            else if (Constants.TAG === "Cabine") navController?.navigate("cabine")
            else if (Constants.TAG === "CabinaOperazioni") navController?.navigate("cabine")
            else if (Constants.TAG === "Notifiche") navController?.navigate("notifiche")
            else if (Constants.TAG === "Messaggi") navController?.navigate("messaggi")
            else if (Constants.TAG === "Statistiche") navController?.navigate("statistiche")
            else if (Constants.TAG === "Report") navController?.navigate("report")
            else if (Constants.TAG === "Calcolatrice") navController?.navigate("calcolatrice")
            else if (Constants.TAG === "Negozi") navController?.navigate("negozi")
            else if (Constants.TAG === "NegozioOperazioni") navController?.navigate("negozioOperazioni")
            else if (Constants.TAG === "Amministratore") navController?.navigate("amministratore")
            else if (Constants.TAG === "Account") navController?.navigate("account")
            else if (Constants.TAG === "Abbonamento") navController?.navigate("abbonamento")
            else if (Constants.TAG === "Comunicazioni") navController?.navigate("comunicazioni")
            else if (Constants.TAG === "Impostazioni") navController?.navigate("impostazioni")
            else if (Constants.TAG === "Sostienici") navController?.navigate("sostienici")
            else if (Constants.TAG === "Aiuto") navController?.navigate("aiuto")
            else if (Constants.TAG === "Informazioni") navController?.navigate("informazioni")
            else navController?.navigate("home")
        }
        else navController?.navigate("home")
    }

    /**
     * Asks the consent platform for an update of the consent status, with the user not tagged as
     * under the age of consent. If a form is available, it is loaded. The failure callback is
     * empty, so update errors leave the app running without a form.
     */
    internal fun checkConsentsPrivacy(){
        val params = ConsentRequestParameters
            .Builder()
            .setTagForUnderAgeOfConsent(false)
            .build()
        // Assigned before the request so that loadForm, which runs from the success callback, can
        // read the status.
        consentInformation = UserMessagingPlatform.getConsentInformation(this)
        consentInformation.requestConsentInfoUpdate(
            this,
            params,
            {
                if (consentInformation.isConsentFormAvailable) {
                    loadForm()
                }
            },
            {
            })
    }

    /**
     * Loads a form and shows it only while the status is REQUIRED. After each dismissal it calls
     * itself again. Trace: while the status remains REQUIRED, the reloaded form shows again. Once
     * it is OBTAINED or no longer required, the reload only stores the form in consentForm without
     * showing it. A load failure ends the cycle silently.
     */
    private fun loadForm() {
        // Loads a consent form.
        UserMessagingPlatform.loadConsentForm(
            this,
            {
                consentForm = it
                if(consentInformation.consentStatus == ConsentInformation.ConsentStatus.REQUIRED) {
                    consentForm.show(this@MainComponent) {
                        if (consentInformation.consentStatus == ConsentInformation.ConsentStatus.OBTAINED) {
                            // App can start requesting ads.
                        }
                        // Handle dismissal by reloading form.
                        loadForm()
                    }
                }
            },
            {
            },
        )
    }

    /**
     * Writes the outcome to Constants.biometricSuccess for code elsewhere to read. The given
     * context is used only to get the BiometricManager.
     */
    internal fun initializeFingerprint(context: Context) {
        val biometricManager = BiometricManager.from(context)
        // This checks the weak biometric authenticator used by the prompt. The flag is true only
        // for BIOMETRIC_SUCCESS; every other status sets it to false.
        when (biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK)) {
            BiometricManager.BIOMETRIC_SUCCESS -> {
                Constants.biometricSuccess = true
            }
            else -> {
                Constants.biometricSuccess = false
            }
        }
    }

    /**
     * Builds the client with this activity as the purchase listener and with pending purchases
     * enabled, then connects asynchronously. Only an OK setup result moves on to loadAllSKUs. A
     * disconnect is only logged, with no reconnect attempt. Calling this again replaces
     * billingClient without ending the earlier connection.
     */
    internal fun setupBillingClient(context: Context) {
        Log.d("IN-APP", "start setup")
        billingClient = BillingClient.newBuilder(context)
            .setListener(this)
            .enablePendingPurchases()
            .build()

        billingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    Log.d("IN-APP", "success")
                    loadAllSKUs()
                }
            }
            override fun onBillingServiceDisconnected() {
                Log.d("IN-APP", "failure")
            }
        })
    }

    /**
     * Queries both subscriptions only when the client reports ready. The callback keeps the yearly
     * product when Constants.tipoAbbonamento is "annuale" and the monthly one otherwise. If the
     * chosen product is missing from the result, productDetails and skuToken keep their earlier
     * values. For example, with "annuale" and only the monthly product returned, nothing changes.
     */
    fun loadAllSKUs() {
        if (billingClient?.isReady == true) {
            val product = listOf(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId("monthly_subscription")
                    .setProductType(BillingClient.ProductType.SUBS).build(),
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId("yearly_subscription")
                    .setProductType(BillingClient.ProductType.SUBS).build()
            )
            val queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder().setProductList(product).build()
            // Results arrive in this callback, later than the return of loadAllSKUs. Callers must
            // not expect productDetails to be set right after the call.
            billingClient?.queryProductDetailsAsync(queryProductDetailsParams) { billingResult, mutableList ->
                val responseCode = billingResult.responseCode

                // The loop is order-independent: each returned product is matched by id, and a
                // later match with the same id would overwrite an earlier one.
                if (responseCode == BillingClient.BillingResponseCode.OK && mutableList.isNotEmpty()) {
                    var monthProdDetails: ProductDetails? = null
                    var yearProdDetails: ProductDetails? = null
                    for (prod in mutableList) {
                        if (prod.productId == "monthly_subscription") monthProdDetails = prod
                        if (prod.productId == "yearly_subscription") yearProdDetails = prod
                    }
                    if (Constants.tipoAbbonamento == "annuale") {
                        if (yearProdDetails!=null){
                            productDetails = yearProdDetails
                            skuToken = productDetails?.subscriptionOfferDetails?.get(0)?.offerToken.toString()
                        }
                    }
                    else if (monthProdDetails!=null){
                        productDetails = monthProdDetails
                        skuToken = productDetails?.subscriptionOfferDetails?.get(0)?.offerToken.toString()
                    }
                } else {
                    // This message is printed both for a non-OK response and for an OK response
                    // with an empty list.
                    println("Billing Client not ready")
                }
            }
        }
    }

    /** Opens the store purchase sheet for the product and offer that loadAllSKUs selected. */
    fun launchBillingFlow() {
        // The flow needs the product selected by loadAllSKUs, so the method returns quietly until
        // that query has succeeded.
        val details = productDetails ?: return
        // A null skuToken also returns, inside the builder chain, before any parameters are built.
        val productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(details).setOfferToken(skuToken ?: return).build()
        val billingFlowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(productDetailsParams)).build()
        // The store sheet opens over this activity. Its result arrives in onPurchasesUpdated, not
        // here.
        billingClient?.launchBillingFlow(this, billingFlowParams)
    }

    /**
     * Acts only on an OK result with a non-null list. Cancellations and errors fall through with
     * no effect. Every purchase in the list is sent for acknowledgement, and StartComponent is
     * started immediately after, without waiting for the acknowledgement callbacks, and this
     * activity finishes.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases!=null) {
            for (purchase in purchases) {
                acknowledgePurchase(purchase.purchaseToken)
            }
            startActivity(Intent(this, StartComponent::class.java))
            finish()
        }
    }

    /**
     * Play requires purchases to be acknowledged. The result callback is empty, so a failed
     * acknowledgement goes unreported. A null billingClient skips the call.
     */
    private fun acknowledgePurchase(purchaseToken: String) {
        val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build()
        billingClient?.acknowledgePurchase(acknowledgePurchaseParams) { }
    }
}
