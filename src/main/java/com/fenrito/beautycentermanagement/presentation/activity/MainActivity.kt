/*
 * Hosts the app's main screen. It swaps one fragment into the menuFragment container according to
 * the global Constants.TAG, and around that it runs ad consent, banner and interstitial ads, an
 * in-app review prompt, runtime permission results and local notifications. onCreate sets up the
 * view, consent, ads and review counter, and, when a connection exists, builds a FirebaseAuth
 * listener that onStart attaches and onStop detaches; each auth callback either opens the tagged
 * fragment or sends the user to LoginComponent. Notification counts arrive as MainViewModel
 * LiveData observed for the activity's lifecycle, and a cropped image result goes to the same view
 * model. Two counters in the "sharedPref" SharedPreferences pace interstitials and the review
 * prompt across calls and launches.
 */
package com.fenrito.beautycentermanagement.presentation.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.Fragment
import com.canhub.cropper.CropImageContract
import com.canhub.cropper.CropImageContractOptions
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.auth.FirebaseAuth
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.databinding.ActivityMainBinding
import com.fenrito.beautycentermanagement.domain.model.ClienteModel
import com.fenrito.beautycentermanagement.domain.model.PremioModel
import com.fenrito.beautycentermanagement.domain.model.ProdottoModel
import com.fenrito.beautycentermanagement.domain.model.PromemoriaModel
import com.fenrito.beautycentermanagement.domain.model.PromozioneModel
import com.fenrito.beautycentermanagement.presentation.fragment.AbbonamentoFragment
import com.fenrito.beautycentermanagement.presentation.fragment.AccountUtenteFragment
import com.fenrito.beautycentermanagement.presentation.fragment.AiutoFragment
import com.fenrito.beautycentermanagement.presentation.fragment.AmministratoreFragment
import com.fenrito.beautycentermanagement.presentation.fragment.BuoniFragment
import com.fenrito.beautycentermanagement.presentation.fragment.CabineFragment
import com.fenrito.beautycentermanagement.presentation.fragment.CalcolatriceFragment
import com.fenrito.beautycentermanagement.presentation.fragment.CalendarioFragment
import com.fenrito.beautycentermanagement.presentation.fragment.ClienteDashboardFragment
import com.fenrito.beautycentermanagement.presentation.fragment.ClienteOperazioniFragment
import com.fenrito.beautycentermanagement.presentation.fragment.ClientiFragment
import com.fenrito.beautycentermanagement.presentation.fragment.ComunicazioniFragment
import com.fenrito.beautycentermanagement.presentation.fragment.ContattiFragment
import com.fenrito.beautycentermanagement.presentation.fragment.DipendentiFragment
import com.fenrito.beautycentermanagement.presentation.fragment.DocumentiFragment
import com.fenrito.beautycentermanagement.presentation.fragment.FattureFragment
import com.fenrito.beautycentermanagement.presentation.fragment.FidelityFragment
import com.fenrito.beautycentermanagement.presentation.fragment.FornitoriFragment
import com.fenrito.beautycentermanagement.presentation.fragment.HomeFragment
import com.fenrito.beautycentermanagement.presentation.fragment.ImpostazioniOperazioniFragment
import com.fenrito.beautycentermanagement.presentation.fragment.IncassiFragment
import com.fenrito.beautycentermanagement.presentation.fragment.InformazioniFragment
import com.fenrito.beautycentermanagement.presentation.fragment.MessaggiFragment
import com.fenrito.beautycentermanagement.presentation.fragment.NegoziFragment
import com.fenrito.beautycentermanagement.presentation.fragment.NotificheFragment
import com.fenrito.beautycentermanagement.presentation.fragment.PremiFragment
import com.fenrito.beautycentermanagement.presentation.fragment.PreventiviClienteFragment
import com.fenrito.beautycentermanagement.presentation.fragment.PreventiviFragment
import com.fenrito.beautycentermanagement.presentation.fragment.ProdottiFragment
import com.fenrito.beautycentermanagement.presentation.fragment.PromemorieFragment
import com.fenrito.beautycentermanagement.presentation.fragment.PromozioniFragment
import com.fenrito.beautycentermanagement.presentation.fragment.ReportFragment
import com.fenrito.beautycentermanagement.presentation.fragment.SostieniciFragment
import com.fenrito.beautycentermanagement.presentation.fragment.SpeseFragment
import com.fenrito.beautycentermanagement.presentation.fragment.StatisticheFragment
import com.fenrito.beautycentermanagement.presentation.fragment.TrattamentiFragment
import com.fenrito.beautycentermanagement.presentation.fragment.TurniFragment
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel
import com.fenrito.beautycentermanagement.utils.AdMobUtils
import com.fenrito.beautycentermanagement.utils.CommonMethod
import com.fenrito.beautycentermanagement.utils.Constants
import com.fenrito.beautycentermanagement.utils.PreferencesManager
import com.fenrito.beautycentermanagement.utils.State
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale

/**
 * Hilt supplies Hilt_MainActivity as an AppCompatActivity subclass that performs the injection,
 * which is why the class extends it; that injection is what lets viewModels() build the
 * MainViewModel below.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class MainActivity : Hilt_MainActivity() {

    /**
     * Set in onCreate right after inflation, so showAdsBanner and the margin helpers may only run
     * once onCreate has reached setContentView.
     */
    private lateinit var binding: ActivityMainBinding
    /**
     * Assigned in onCreate and read again inside loadForm's callbacks to decide whether the
     * consent form still has to be shown.
     */
    private lateinit var consentInformation: ConsentInformation
    /**
     * Holds the most recently loaded consent form; every call of loadForm replaces it.
     */
    private var consentForm: ConsentForm? = null
    /**
     * Registered in onCreate because result launchers must be registered before the activity is
     * STARTED; it is public so it can be launched from outside this class, and its successful
     * result ends in MainViewModel.getImage.
     */
    lateinit var resultTakeImage: ActivityResultLauncher<CropImageContractOptions>
    /**
     * Stays null when onCreate found no connection, and onStart and onStop then skip all listener
     * work.
     */
    private var mAuth: FirebaseAuth? = null
    /**
     * Built together with mAuth in onCreate; attached in onStart and removed in onStop, so auth
     * callbacks only arrive while the activity is started.
     */
    private var mAuthListener: FirebaseAuth.AuthStateListener? = null
    /**
     * Activity-scoped view model shared by the five notification queries and the cropped-image
     * callback.
     */
    private val mainViewModel by viewModels<MainViewModel>()

    override fun onStart() {
        // The listener is attached only when a connection exists now and onCreate created mAuth;
        // Firebase calls an auth listener once right after registration with the current user, so
        // each start either opens the tagged fragment or the login screen.
        if (CommonMethod.getInternetConnection(this)) {
            if (mAuth != null) mAuth!!.addAuthStateListener(mAuthListener!!)
        }
        // The stored app language is applied before the superclass start so views shown from here
        // on use it.
        CommonMethod.initialLanguage(this@MainActivity)
        super.onStart()
    }

    override fun onStop() {
        // Both null checks matter: when onCreate had no connection neither field was ever set.
        if (mAuth != null) if (mAuthListener != null) mAuth!!.removeAuthStateListener(
            mAuthListener!!
        )
        super.onStop()
    }

    override fun onResume() {
        // Language is applied again on each resume so a change made while this activity was paused
        // takes effect.
        CommonMethod.initialLanguage(this@MainActivity)
        super.onResume()
    }

    @Suppress("DEPRECATION")
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Empties the bundle after super has filled it, so a recreated activity gets no saved view
        // or fragment state back and its screen is rebuilt from Constants.TAG when the auth
        // listener fires.
        outState.clear()
    }

    /**
     * When a configuration change is delivered here, language is reapplied and the tagged fragment
     * is built again; that call also advances the interstitial counter in switchTagFragment.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        CommonMethod.initialLanguage(this@MainActivity)
        switchTagFragment()
    }


    @SuppressLint("HardwareIds", "WrongConstant")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        // Keeps the display on for as long as this window is visible.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Logs the activity opening and then the device language, uppercased, e.g. "it" is logged
        // as "IT".
        CommonMethod.setFirebaseAnalytics("MainActivity", "Activity", this@MainActivity)
        //lingua applicazione
        val lang = Locale.getDefault().language
        CommonMethod.setFirebaseAnalytics(
            lang.uppercase(Locale.getDefault()),
            "Language",
            this@MainActivity
        )
        //consenso Usng EU consent
        val params = ConsentRequestParameters.Builder()
            .setTagForUnderAgeOfConsent(false)
            .build()
        // Consent info is refreshed on every creation; only when UMP reports a form as available
        // is it loaded, and a failed update does nothing.
        consentInformation = UserMessagingPlatform.getConsentInformation(this)
        consentInformation.requestConsentInfoUpdate(
            this,
            params,
            { // The consent information state was updated.
                // You are now ready to check if a form is available.
                if (consentInformation.isConsentFormAvailable) {
                    loadForm()
                }
            },
            { });
        //banner ads
        showAdsBanner()
        //check review
        checkReview()
        //notifiche
        if (CommonMethod.getInternetConnection(this@MainActivity)) {
            // Auth setup, the storage permission request and the notification queries all happen
            // only with a connection; without one the absent-internet dialog is shown and neither
            // onCreate nor onStart picks a fragment.
            mAuth = FirebaseAuth.getInstance()
            mAuthListener = FirebaseAuth.AuthStateListener {
                // Constants.isLOGGED is process-wide state that other code can read; it is
                // refreshed on every auth change before the route is chosen.
                Constants.isLOGGED = FirebaseAuth.getInstance().currentUser != null
                if (Constants.isLOGGED) {
                    switchTagFragment()
                } else {
                    // When signed out the login screen replaces this activity; finish keeps Back
                    // from returning to it.
                    startActivity(Intent(this@MainActivity, LoginComponent::class.java))
                    finish()
                }
            }
            CommonMethod.hideLoader(this@MainActivity)
            // Storage permission is requested before the notification observers are set up; the
            // answer comes back through onRequestPermissionsResult with code 100.
            checkStoragePermission()
            checkNotification(this@MainActivity)
        } else {
            CommonMethod.showDialogInternetAbsent(this, this@MainActivity)
        }
        //immagina cropping
        resultTakeImage = registerForActivityResult(
            CropImageContract()
        ) { result ->
            if (result.isSuccessful) {
                // Only a successful crop is handled; the content URI and file path are kept in
                // Constants for other screens, callOnceTimeGetImage is raised, and the URI is
                // passed to the view model.
                Constants.uriContent = result.uriContent
                Constants.uriFilePath = result.getUriFilePath(this, false)
                Constants.callOnceTimeGetImage = true
                val uriContent = Constants.uriContent!!
                mainViewModel.getImage(uriContent)
            }
        }
        //back finish dialog
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            @SuppressLint("WrongConstant")
            override fun handleOnBackPressed() {
                // Any Back press reaching this callback opens the exit dialog instead of popping
                // the fragment back stack.
                dialogClose()
            }
        })
    }

    /**
     * Loads a consent form and shows it only while the status is REQUIRED; after the user
     * dismisses it the method calls itself, so a form dismissed without consent comes back, and
     * once the status is no longer REQUIRED the reload just stores the form. Load errors do
     * nothing.
     */
    private fun loadForm() {
        UserMessagingPlatform.loadConsentForm(
            this,
            { consentForm ->
                this.consentForm = consentForm
                if (consentInformation.consentStatus == ConsentInformation.ConsentStatus.REQUIRED) {
                    this.consentForm?.show(this) {
                        // Handle dismissal by reloading form.
                        if (consentInformation.consentStatus == ConsentInformation.ConsentStatus.OBTAINED) {
                            // App can start requesting ads.
                        }
                        loadForm()
                    }
                }
            },
            {
                // Handle the error.
            }
        );
    }

    /**
     * Creates the one channel, id "CHANNEL_ID", that every notification here is posted to, using
     * the app name for both name and description. Channels exist only from API 26 (O), hence the
     * version check; creating a channel whose id already exists does not reset settings the user
     * changed, so this runs before every notify.
     */
    private fun createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = getString(R.string.app_name)
            val description = getString(R.string.app_name)
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel("CHANNEL_ID", name, importance)
            channel.description = description
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this.
            val notificationManager =
                getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }

    /**
     * Runs only when the check_notifiche preference is true (default false). It starts five
     * queries, passing the stock threshold string stored as check_giacenza_prodotto (default "0")
     * to the product query, then observes each result with the activity as lifecycle owner. A
     * non-empty result posts one notification whose text is the count plus a singular or plural
     * phrase. Each kind has its own id (1 birthdays, 2 products, 3 promotions, 4 reminders, 5
     * prizes), so kinds sit side by side while a new post of one kind replaces the previous one.
     */
    private fun checkNotification(activity: MainActivity) {
        val onlyCheck =
            PreferencesManager(activity.baseContext).getDataBoolean("check_notifiche", false)
        val giacenza =
            PreferencesManager(activity.baseContext).getDataString("check_giacenza_prodotto", "0")
        if (onlyCheck) {
            // Queries start before the observers are attached; LiveData hands its latest value to
            // an observer once the owner is active, so a result already posted is still delivered.
            mainViewModel.getNotificheCompleanni()
            mainViewModel.getNotificheProdotti(giacenza)
            mainViewModel.getNotifichePromozioni()
            mainViewModel.getNotifichePromemorie()
            mainViewModel.getNotifichePremi()
            //notificaCompleanni
            mainViewModel.getNotificheCompleanniLiveData.observe(activity) { data ->
                when (data) {
                    is State.Loading -> {}
                    is State.Success -> {
                        // An empty list posts nothing, and Loading and Failed states are ignored.
                        if (data.data.size > 0) {
                            val notifiche: List<ClienteModel> = data.data
                            val notify = notifiche.size
                            // The count picks the wording: 3 birthdays give "3 " plus the plural
                            // phrase, 1 gives "1 " plus the singular one.
                            val notifica =
                                if (notify > 1) getString(R.string.notifica_compleanni_oggi) else getString(
                                    R.string.notifica_compleanno_oggi
                                )
                            // Tapping the notification opens this activity with the intent that
                            // launched it; FLAG_IMMUTABLE is required for PendingIntents from API
                            // 31.
                            val resultPendingIntent = PendingIntent.getActivity(
                                this, 0, intent, PendingIntent.FLAG_IMMUTABLE
                            )
                            val mBuilder = NotificationCompat.Builder(
                                this, "CHANNEL_ID"
                            )
                                .setSmallIcon(R.drawable.compleanno)
                                .setContentTitle(getString(R.string.compleanni))
                                .setContentText(notify.toString() + " " + notifica)
                                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                                .setContentIntent(resultPendingIntent)
                                .setAutoCancel(true)
                                .setOngoing(false)
                            val mNotificationManager =
                                getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                            // The channel must exist before posting on API 26 and above, or the
                            // notification is not shown.
                            createNotificationChannel()
                            NotificationManagerCompat.from(this)
                            // Id 1 belongs to birthdays; a later birthday post replaces this one.
                            mNotificationManager.notify(1, mBuilder.build())
                        }
                    }

                    is State.Failed -> {}
                }
            }
            //notifichePromemorie
            mainViewModel.getNotifichePromemorieLiveData.observe(activity) { data ->
                when (data) {
                    is State.Loading -> {}
                    is State.Success -> {
                        // Reminders follow the birthday pattern with their own icon, wording and
                        // id 4.
                        if (data.data.size > 0) {
                            val notifiche: List<PromemoriaModel> = data.data
                            val notify = notifiche.size
                            val notifica =
                                if (notify > 1) getString(R.string.notifica_piupromemoria_inscadenza) else getString(
                                    R.string.notifica_promemoria_inscadenza
                                )
                            val resultPendingIntent = PendingIntent.getActivity(
                                this, 0, intent, PendingIntent.FLAG_IMMUTABLE
                            )
                            val mBuilder = NotificationCompat.Builder(
                                this, "CHANNEL_ID"
                            )
                                .setSmallIcon(R.drawable.promemoria)
                                .setContentTitle(getString(R.string.promemoria))
                                .setContentText(notify.toString() + " " + notifica)
                                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                                .setContentIntent(resultPendingIntent)
                                .setAutoCancel(true)
                                .setOngoing(false)
                            val mNotificationManager =
                                getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                            createNotificationChannel()
                            NotificationManagerCompat.from(this)
                            // Id 4 belongs to reminders.
                            mNotificationManager.notify(4, mBuilder.build())
                        }
                    }

                    is State.Failed -> {}
                }
            }
            //notifichePromozioni
            mainViewModel.getNotifichePromozioniLiveData.observe(activity) { data ->
                when (data) {
                    is State.Loading -> {}
                    is State.Success -> {
                        // Promotions follow the same pattern with id 3.
                        if (data.data.size > 0) {
                            val notifiche: List<PromozioneModel> = data.data
                            val notify = notifiche.size
                            val notifica =
                                if (notify > 1) getString(R.string.notifica_promozioni_inscadenza) else getString(
                                    R.string.notifica_promozione_inscadenza
                                )
                            val resultPendingIntent = PendingIntent.getActivity(
                                this, 0, intent, PendingIntent.FLAG_IMMUTABLE
                            )
                            val mBuilder = NotificationCompat.Builder(
                                this, "CHANNEL_ID"
                            )
                                .setSmallIcon(R.drawable.promozioni)
                                .setContentTitle(getString(R.string.promozioni))
                                .setContentText(notify.toString() + " " + notifica)
                                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                                .setContentIntent(resultPendingIntent)
                                .setAutoCancel(true)
                                .setOngoing(false)
                            val mNotificationManager =
                                getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                            createNotificationChannel()
                            NotificationManagerCompat.from(this)
                            // Id 3 belongs to promotions.
                            mNotificationManager.notify(3, mBuilder.build())
                        }
                    }

                    is State.Failed -> {}
                }
            }
            //notificheProdotti
            mainViewModel.getNotificheProdottiLiveData.observe(activity) { data ->
                when (data) {
                    is State.Loading -> {}
                    is State.Success -> {
                        if (data.data.size > 0) {
                            val notifiche: List<ProdottoModel> = data.data
                            // Product names are collected, but only their count reaches the text;
                            // every product must have nome_prodotto set, since the !! throws on a
                            // null name.
                            val products = ArrayList<String>()
                            for (note in notifiche) {
                                products.add(note.nome_prodotto!!)
                            }
                            // products has one entry per product, so this holds whenever the outer
                            // check did.
                            if (products.size > 0) {
                                val notify = products.size
                                //per visualizzare più prodotti separati da , occorre mostrare l'avella products
                                val notifica =
                                    if (notify > 1) getString(R.string.notifica_prodotti_terminati) else getString(
                                        R.string.notifica_prodotto_terminato
                                    )
                                val resultPendingIntent = PendingIntent.getActivity(
                                    this, 0, intent, PendingIntent.FLAG_IMMUTABLE
                                )
                                val mBuilder = NotificationCompat.Builder(
                                    this, "CHANNEL_ID"
                                )
                                    .setSmallIcon(R.drawable.prodotti)
                                    .setContentTitle(getString(R.string.prodotti))
                                    .setContentText(notify.toString() + " " + notifica)
                                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                                    .setContentIntent(resultPendingIntent)
                                    .setAutoCancel(true)
                                    .setOngoing(false)
                                val mNotificationManager =
                                    getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                                createNotificationChannel()
                                NotificationManagerCompat.from(this)
                                // Id 2 belongs to products below the stock threshold.
                                mNotificationManager.notify(2, mBuilder.build())
                            }
                        }
                    }

                    is State.Failed -> {}
                }
            }
            //notifichePremi
            mainViewModel.getNotifichePremiLiveData.observe(activity) { data ->
                when (data) {
                    is State.Loading -> {}
                    is State.Success -> {
                        // Prizes follow the same pattern with id 5.
                        if (data.data.size > 0) {
                            val notifiche: List<PremioModel> = data.data
                            val notify = notifiche.size
                            val notifica =
                                if (notify > 1) getString(R.string.notifica_premi_inscadenza) else getString(
                                    R.string.notifica_premio_inscadenza
                                )
                            val resultPendingIntent = PendingIntent.getActivity(
                                this, 0, intent, PendingIntent.FLAG_IMMUTABLE
                            )
                            val mBuilder = NotificationCompat.Builder(
                                this, "CHANNEL_ID"
                            )
                                .setSmallIcon(R.drawable.premio)
                                .setContentTitle(getString(R.string.premi))
                                .setContentText(notify.toString() + " " + notifica)
                                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                                .setContentIntent(resultPendingIntent)
                                .setAutoCancel(true)
                                .setOngoing(false)
                            val mNotificationManager =
                                getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                            createNotificationChannel()
                            NotificationManagerCompat.from(this)
                            // Id 5 belongs to prizes.
                            mNotificationManager.notify(5, mBuilder.build())
                        }
                    }

                    is State.Failed -> {}
                }
            }
        }
    }

    private fun checkStoragePermission() {
        // The storage pair is requested only below API 33 and only when either permission is
        // missing; code 100 links the answer to onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT < 33) {
            if ((checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) || (checkSelfPermission(
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED)
            ) {
                ActivityCompat.requestPermissions(
                    this@MainActivity, arrayOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ), 100
                )
            }
        }
    }

    /**
     * Routes permission answers by request code: 100 storage, 101 contacts, 102 SMS. Any other
     * code ends the whole task through finishAndRemoveTask. An empty grantResults array, which
     * arrives when a request is interrupted, leaves the activity untouched for the three known
     * codes.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            100 -> {
                // Only the first result is checked, which is WRITE_EXTERNAL_STORAGE because it
                // comes first in the requested array.
                if (Build.VERSION.SDK_INT < 33 && grantResults.isNotEmpty()) {
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        // The dialog cannot be closed by touching outside, and its only button
                        // finishes the activity, so a denial leaves no way to stay.
                        val dialog = AlertDialog.Builder(this@MainActivity).create()
                        dialog.setCanceledOnTouchOutside(false)
                        dialog.setTitle(getString(R.string.attenzione))
                        dialog.setMessage(getString(R.string.permessi_noabilitati_lettura_scrittura))
                        dialog.setButton(AlertDialog.BUTTON_NEGATIVE,
                            getString(R.string.ok),
                            { _: DialogInterface?, _: Int -> finish() })
                        dialog.show()
                    }
                }
            }

            101 -> {
                // Contacts denial offers OK, which just dismisses, or the app's settings page; a
                // grant opens ContattiFragment straight away.
                if (grantResults.isNotEmpty()) {
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        val dialog = AlertDialog.Builder(this@MainActivity).create()
                        dialog.setCanceledOnTouchOutside(false)
                        dialog.setTitle(getString(R.string.attenzione))
                        dialog.setMessage(getString(R.string.permessi_noabilitati_contatti))
                        dialog.setButton(AlertDialog.BUTTON_NEGATIVE,
                            getString(R.string.ok),
                            { _: DialogInterface?, _: Int -> dialog.dismiss() })
                        dialog.setButton(AlertDialog.BUTTON_POSITIVE,
                            getString(R.string.impostazioni),
                            { _: DialogInterface?, _: Int ->
                                dialog.dismiss()
                                // A "package:" URI built from this app's package name opens its
                                // details page in system settings, where permissions can be
                                // granted by hand.
                                val intent = Intent(
                                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.fromParts("package", packageName, null)
                                )
                                startActivity(intent)
                            })
                        dialog.show()
                    } else {
                        val fragment: Fragment = ContattiFragment()
                        // commitAllowingStateLoss lets the transaction run even when the result
                        // arrives after state was saved.
                        supportFragmentManager.beginTransaction()
                            .replace(R.id.menuFragment, fragment).addToBackStack(null)
                            .commitAllowingStateLoss()
                    }
                }
            }

            102 -> {
                if (grantResults.isNotEmpty()) {
                    // SMS denial offers only the settings button; a grant does nothing here.
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        val dialog = AlertDialog.Builder(this@MainActivity).create()
                        dialog.setCanceledOnTouchOutside(false)
                        dialog.setTitle(getString(R.string.attenzione))
                        dialog.setMessage(getString(R.string.permessi_noabilitati_sms))
                        dialog.setButton(AlertDialog.BUTTON_POSITIVE,
                            getString(R.string.impostazioni),
                            { _: DialogInterface?, _: Int ->
                                dialog.dismiss()
                                val intent = Intent(
                                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.fromParts("package", packageName, null)
                                )
                                startActivity(intent)
                            })
                        dialog.show()
                    }
                }
            }

            else -> finishAndRemoveTask()
        }
    }

    @SuppressLint("WrongConstant", "CommitPrefEdits")
    private fun switchTagFragment() {
        // Interstitial pacing: the stored counter is read, an ad is shown (when ads are on) if it
        // is at least 2, and counter plus one is stored after a reset to 0. Trace from 0: the
        // first call stores 1, the second stores 2, the third shows an ad and stores 1, and from
        // then on every second call shows one.
        val sharedPref = getSharedPreferences("sharedPref", Activity.MODE_PRIVATE)
        val editor = sharedPref.edit()
        var checkApertureAdMob = sharedPref.getInt("checkApertureAdMob", 0)
        if (checkApertureAdMob >= 2) {
            if (Constants.showAds) AdMobUtils.adMobInterstitial(this)
            checkApertureAdMob = 0
        }
        editor.putInt("checkApertureAdMob", checkApertureAdMob + 1)
        editor.apply()
        // A null or empty tag shows Home without changing the tag; a tag not listed below is reset
        // to "Home". Detail and operation tags reuse the fragment of their section, several client
        // tags share ClienteDashboardFragment, and the boolean argument picks the operations
        // variant for Dipendenti, Turni and Negozi.
        if (Constants.TAG != null && Constants.TAG!!.isNotEmpty()) {
            val fragment = if (Constants.TAG === "Home") {
                HomeFragment()
            } else if (Constants.TAG === "Clienti") {
                ClientiFragment()
            } else if (Constants.TAG === "ClienteOperazioni") {
                ClienteOperazioniFragment()
            } else if (Constants.TAG === "ClienteDashboard") {
                ClienteDashboardFragment()
            } else if (Constants.TAG === "Servizi") {
                ClienteDashboardFragment()
            } else if (Constants.TAG === "ServizioOperazioni") {
                ClienteDashboardFragment()
            } else if (Constants.TAG === "ServizioExtraOperazioni") {
                ClienteDashboardFragment()
            } else if (Constants.TAG === "NotaOperazioni") {
                ClienteDashboardFragment()
            } else if (Constants.TAG === "SchedaCliente") {
                ClienteDashboardFragment()
            } else if (Constants.TAG === "SchedaMorfologica") {
                ClienteDashboardFragment()
            } else if (Constants.TAG === "Calendario") {
                CalendarioFragment()
            } else if (Constants.TAG === "AppuntamentoOperazioni") {
                CalendarioFragment()
            } else if (Constants.TAG === "Promemorie") {
                PromemorieFragment()
            } else if (Constants.TAG === "PromemoriaOperazioni") {
                PromemorieFragment()
            } else if (Constants.TAG === "Documenti") {
                DocumentiFragment()
            } else if (Constants.TAG === "Fidelity") {
                FidelityFragment()
            } else if (Constants.TAG === "FidelityOperazioni") {
                FidelityFragment()
            } else if (Constants.TAG === "Trattamenti") {
                TrattamentiFragment()
            } else if (Constants.TAG === "TrattamentoOperazioni") {
                TrattamentiFragment()
            } else if (Constants.TAG === "Promozioni") {
                PromozioniFragment()
            } else if (Constants.TAG === "PromozioneOperazioni") {
                PromozioniFragment()
            } else if (Constants.TAG === "Prodotti") {
                ProdottiFragment()
            } else if (Constants.TAG === "ProdottoOperazioni") {
                ProdottiFragment()
            } else if (Constants.TAG === "Preventivi") {
                PreventiviFragment()
            } else if (Constants.TAG === "PreventivoOperazioni") {
                PreventiviFragment()
            } else if (Constants.TAG === "PreventiviCliente") {
                PreventiviClienteFragment()
            } else if (Constants.TAG === "PreventivoClienteOperazioni") {
                PreventiviClienteFragment()
            } else if (Constants.TAG === "Buoni") {
                BuoniFragment()
            } else if (Constants.TAG === "BuonoOperazioni") {
                BuoniFragment()
            } else if (Constants.TAG === "Premi") {
                PremiFragment()
            } else if (Constants.TAG === "PremioOperazioni") {
                PremiFragment()
            } else if (Constants.TAG === "PremiCliente") {
                ClienteDashboardFragment()
            } else if (Constants.TAG === "PremioClienteOperazioni") {
                ClienteDashboardFragment()
            } else if (Constants.TAG === "Fornitori") {
                FornitoriFragment()
            } else if (Constants.TAG === "FornitoreOperazioni") {
                FornitoriFragment()
            } else if (Constants.TAG === "Fatture") {
                FattureFragment()
            } else if (Constants.TAG === "FatturaOperazioni") {
                FattureFragment()
            } else if (Constants.TAG === "Spese") {
                SpeseFragment()
            } else if (Constants.TAG === "SpesaOperazioni") {
                SpeseFragment()
            } else if (Constants.TAG === "Incassi") {
                IncassiFragment()
            } else if (Constants.TAG === "Dipendenti") {
                DipendentiFragment(false)
            } else if (Constants.TAG === "DipendenteDashboard") {
                DipendentiFragment(false)
            } else if (Constants.TAG === "DipendenteOperazioni") {
                DipendentiFragment(true)
            } else if (Constants.TAG === "Turni") {
                TurniFragment(false)
            } else if (Constants.TAG === "TurnoOperazioni") {
                TurniFragment(true)
            } else if (Constants.TAG === "Cabine") {
                CabineFragment()
            } else if (Constants.TAG === "CabinaOperazioni") {
                CabineFragment()
            } else if (Constants.TAG === "Notifiche") {
                NotificheFragment(0)
            } else if (Constants.TAG === "Messaggi") {
                MessaggiFragment()
            } else if (Constants.TAG === "Statistiche") {
                StatisticheFragment()
            } else if (Constants.TAG === "Report") {
                ReportFragment()
            } else if (Constants.TAG === "Calcolatrice") {
                CalcolatriceFragment()
            } else if (Constants.TAG === "Negozi") {
                NegoziFragment(false)
            } else if (Constants.TAG === "NegozioOperazioni") {
                NegoziFragment(true)
            } else if (Constants.TAG === "Amministratore") {
                AmministratoreFragment()
            } else if (Constants.TAG === "Account") {
                AccountUtenteFragment()
            } else if (Constants.TAG === "Abbonamento") {
                AbbonamentoFragment()
            } else if (Constants.TAG === "Comunicazioni") {
                ComunicazioniFragment()
            } else if (Constants.TAG === "Impostazioni") {
                ImpostazioniOperazioniFragment()
            } else if (Constants.TAG === "Sostienici") {
                SostieniciFragment()
            } else if (Constants.TAG === "Aiuto") {
                AiutoFragment()
            } else if (Constants.TAG === "Informazioni") {
                InformazioniFragment()
            } else {
                Constants.TAG = "Home"
                HomeFragment()
            }
            // Each call replaces the container content and pushes a back stack entry;
            // commitAllowingStateLoss lets this run from the auth and configuration callbacks even
            // after state was saved.
            supportFragmentManager.beginTransaction().replace(R.id.menuFragment, fragment)
                .addToBackStack(null).commitAllowingStateLoss()
        } else {
            supportFragmentManager.beginTransaction()
                .replace(R.id.menuFragment, HomeFragment()).addToBackStack(null)
                .commitAllowingStateLoss()
        }
    }

    /**
     * Review pacing: the prompt opens only when the stored count is exactly 10, which happens on
     * the eleventh call; the count keeps rising afterwards, so later launches do not match again.
     */
    private fun checkReview() {
        val sharedPref = getSharedPreferences("sharedPref", Activity.MODE_PRIVATE)
        val editor = sharedPref.edit()
        var checkApertureReview = sharedPref.getInt("checkApertureReview", 0)
        if (checkApertureReview == 10) {
            inAppReview()
        }
        editor.putInt(
            "checkApertureReview",
            checkApertureReview + 1
        )
        editor.apply()
    }

    private fun inAppReview() {
        // Requests a ReviewInfo from Play and, if that succeeds, launches the review flow with it;
        // the completion logs "OK" once the flow ends, because the API does not say whether a
        // review was written, and a failed request logs "KO".
        val manager = ReviewManagerFactory.create(this@MainActivity)
        val request = manager.requestReviewFlow()
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val reviewInfo: ReviewInfo = task.result
                val flow = manager.launchReviewFlow(this, reviewInfo)
                flow.addOnCompleteListener(object : OnCompleteListener<Void> {
                    override fun onComplete(task: Task<Void>) {
                        CommonMethod.setFirebaseAnalytics("OK", "Review", this@MainActivity)
                    }
                })
            } else {
                CommonMethod.setFirebaseAnalytics("KO", "Review", this@MainActivity)
            }
        }
    }

    private fun dialogClose() {
        // Exit confirmation that cannot be closed by touching outside.
        val dialog = AlertDialog.Builder(this).create()
        dialog.setCanceledOnTouchOutside(false)
        dialog.setTitle(getString(R.string.esci))
        dialog.setMessage(getString(R.string.esci_testo))
        // The positive slot carries the "no" label and only closes the dialog.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE,
            getString(R.string.no),
            { dialog1: DialogInterface, _: Int -> dialog1.dismiss() })
        // The negative slot carries the "si" label; it resets the tag to "Home" and finishes, so a
        // later switchTagFragment in the same process opens Home.
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE,
            getString(R.string.si),
            { _: DialogInterface?, _: Int ->
                Constants.TAG = "Home"
                finish()
            })
        dialog.show()
    }

    private fun showAdsBanner() {
        // The fragment container keeps a 55dp top margin for the toolbar; with ads on it also
        // keeps 58dp at the bottom for the banner, and with ads off the banner view is GONE and
        // the bottom margin is 0.
        if (Constants.showAds) {
            binding.adView.visibility = View.VISIBLE
            setMargins(binding.menuFragment, 0, getDp(55), 0, getDp(58))
            AdMobUtils.adMobBanner(this, this@MainActivity)
        } else {
            binding.adView.visibility = View.GONE
            setMargins(binding.menuFragment, 0, getDp(55), 0, getDp(0))
        }
    }

    /**
     * Puts back the same margins showAdsBanner set, including the 55dp top margin that
     * setMarginActivity removes.
     */
    fun restoreMarginActivity() {
        if (Constants.showAds) {
            setMargins(binding.menuFragment, 0, getDp(55), 0, getDp(58))
        } else {
            setMargins(binding.menuFragment, 0, getDp(55), 0, 0)
        }
    }

    /**
     * Drops the top margin so the container reaches the top of the window, while still keeping
     * 58dp clear at the bottom when the banner is shown.
     */
    fun setMarginActivity() {
        if (Constants.showAds) {
            setMargins(binding.menuFragment, 0, 0, 0, getDp(58))
        } else {
            setMargins(binding.menuFragment, 0, 0, 0, 0)
        }
    }

    /**
     * Does nothing if the view's layout params are not MarginLayoutParams; requestLayout is needed
     * because changing the params object in place does not trigger a new layout pass.
     */
    private fun setMargins(v: View, l: Int, t: Int, r: Int, b: Int) {
        if (v.layoutParams is ViewGroup.MarginLayoutParams) {
            val p = v.layoutParams as ViewGroup.MarginLayoutParams
            p.setMargins(l, t, r, b)
            v.requestLayout()
        }
    }

    /**
     * Converts dp to pixels with the display density and truncates toward zero, e.g. 55dp at
     * density 2.75 is 151.25px and becomes 151.
     */
    private fun getDp(dp: Int): Int {
        val r = this.resources
        val px =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), r.displayMetrics)
        return px.toInt()
    }

    /**
     * Hides the soft keyboard when a finger lifts or moves outside the focused EditText; views
     * whose class sits in android.webkit are left alone.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val touchedView = currentFocus
        if (touchedView != null && (ev.action == MotionEvent.ACTION_UP || ev.action == MotionEvent.ACTION_MOVE) && touchedView is EditText) {
            if (!touchedView.javaClass.name.startsWith("android.webkit.")) {
                val coordinates = IntArray(2)
                touchedView.getLocationOnScreen(coordinates)
                // Converts raw screen coordinates into the EditText's parent coordinates: screen
                // position minus the view's screen origin plus its left edge. Example: left 20,
                // right 220, screen x 100; a touch at raw x 350 gives 350 + 20 - 100 = 270, which
                // is past 220, so it counts as outside.
                val x = ev.rawX + touchedView.left - coordinates[0]
                val y = ev.rawY + touchedView.top - coordinates[1]
                if (x < touchedView.left || x > touchedView.right || y < touchedView.top || y > touchedView.bottom) {
                    val imm: InputMethodManager =
                        getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                    // Only the keyboard is hidden; the EditText keeps focus.
                    imm.hideSoftInputFromWindow(window.decorView.applicationWindowToken, 0)
                }
            }
        }
        // The event always continues to the normal dispatch, so the touch still reaches whatever
        // view it landed on.
        return super.dispatchTouchEvent(ev)
    }
}
