/*
 * Builds the app's outer navigation graph, a NavHost that opens on home and maps each section
 * route string to that section's own navigation composable. Each section gets a fresh controller
 * from rememberNavController, so its inner navigation stays inside its own host. Sections also get
 * the shared context, scaffold state, scope, view model and whichever Firebase handles they use.
 * All sections share one back callback that acts on the outer controller, so leaving any section
 * lands on home.
 */
package com.fenrito.beautycentermanagement.presentation.navigation

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.FirebaseStorage
import com.fenrito.beautycentermanagement.presentation.activity.MainComponent
import com.fenrito.beautycentermanagement.presentation.screen.old.HomeScreen
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel
import com.fenrito.beautycentermanagement.utils.AdMobUtils
import kotlinx.coroutines.CoroutineScope

/**
 * auth, firestore, storage and state are nullable, so callers may pass null for them; the section
 * routes need them set.
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalAnimationApi::class)
@Composable
fun Navigation(
    navController: NavHostController,
    context: Context,
    auth: FirebaseAuth?,
    firestore: FirebaseFirestore?,
    storage: FirebaseStorage?,
    activity: AppCompatActivity,
    mainViewModel: MainViewModel,
    showLoading: MutableState<Boolean>,
    state: ScaffoldState?,
    coroutineScope: CoroutineScope
){
    // startDestination "home" has to match a route declared inside this builder block. Each
    // section keeps its own NavHost, so it gets its own controller; back from a section goes home.
    NavHost(
        navController = navController,
        startDestination = "home",
        modifier = Modifier.fillMaxWidth()
    ) {
        // With inclusive false, popBackStack removes every entry above the existing home entry and
        // returns true. If no home entry is on the stack, it pops nothing and returns false, and
        // home is then pushed. Example: with home → fatture on the stack, back pops fatture and
        // leaves the original home on top rather than adding a second one.
        val back: () -> Unit = { if (!navController.popBackStack("home", false)) navController.navigate("home") }
        // Home is the only destination handed the outer navController itself, since sections reach
        // it only through back. It takes auth, state and firestore still nullable, so it can
        // compose before they are set.
        composable("home") { HomeScreen(navController, context, mainViewModel, auth, activity, state, coroutineScope, showLoading, firestore) }
        // The section's controller is created inside this destination's composition, separate from
        // the outer one. Each !! throws NullPointerException as soon as this route composes while
        // state, auth or firestore is null.
        composable("calendario") { NavigationCalendario(rememberNavController(), context, state!!, coroutineScope, auth!!, firestore!!, mainViewModel, activity, back) }
        composable("promemorie") { NavigationPromemorie(rememberNavController(), context, state!!, coroutineScope, auth!!, firestore!!, mainViewModel, activity, back) }
        // Documenti and fidelity also unwrap storage, so they need a non-null FirebaseStorage too,
        // and they take no activity.
        composable("documenti") { NavigationDocumenti(rememberNavController(), context, state!!, coroutineScope, auth!!, firestore!!, storage!!, mainViewModel, back) }
        composable("fidelity") { NavigationFidelity(rememberNavController(), context, state!!, coroutineScope, auth!!, firestore!!, storage!!, mainViewModel, back) }
        composable("trattamenti") { NavigationTrattamenti(rememberNavController(), context, state!!, coroutineScope, auth!!, firestore!!, mainViewModel, activity, back) }
        composable("promozioni") { NavigationPromozioni(rememberNavController(), context, state!!, coroutineScope, auth!!, firestore!!, mainViewModel, activity, back) }
        composable("prodotti") { NavigationProdotti(rememberNavController(), context, state!!, coroutineScope, auth!!, firestore!!, mainViewModel, activity, back) }
        // prodottoOperazioni passes exactly the same arguments as prodotti, so both routes compose
        // an identical section.
        composable("prodottoOperazioni") { NavigationProdotti(rememberNavController(), context, state!!, coroutineScope, auth!!, firestore!!, mainViewModel, activity, back) }
        composable("preventivi") { NavigationPreventivi(rememberNavController(), context, state!!, coroutineScope, auth!!, firestore!!, mainViewModel, back) }
        composable("buoni") { NavigationBuoni(rememberNavController(), context, state!!, coroutineScope, auth!!, firestore!!, mainViewModel, activity, back) }
        composable("premi") { NavigationPremi(rememberNavController(), context, state!!, coroutineScope, auth!!, firestore!!, mainViewModel, back) }
        composable("fornitori") { NavigationFornitori(rememberNavController(), context, state!!, coroutineScope, auth!!, firestore!!, mainViewModel, back) }
        composable("fatture") { NavigationFatture(rememberNavController(), context, state!!, coroutineScope, auth!!, firestore!!, mainViewModel, back) }
        composable("spese") { NavigationSpese(rememberNavController(), context, state!!, coroutineScope, auth!!, firestore!!, mainViewModel, back) }
        // Incassi takes no auth, firestore or scope, so it composes even while the Firebase
        // handles are null; only state must be set.
        composable("incassi") { NavigationIncassi(rememberNavController(), context, state!!, mainViewModel, back) }
        // dipendenti and dipendenteDashboard pass false while dipendenteOperazioni passes true.
        // The calls are otherwise identical, so that flag is all that distinguishes the three
        // routes inside the section.
        composable("dipendenti") { NavigationDipendenti(rememberNavController(), context, state!!, coroutineScope, auth!!, firestore!!, storage!!, mainViewModel, false, back) }
        composable("dipendenteDashboard") { NavigationDipendenti(rememberNavController(), context, state!!, coroutineScope, auth!!, firestore!!, storage!!, mainViewModel, false, back) }
        composable("dipendenteOperazioni") { NavigationDipendenti(rememberNavController(), context, state!!, coroutineScope, auth!!, firestore!!, storage!!, mainViewModel, true, back) }
        // turni and turnoOperazioni differ only by the same trailing flag, false versus true, as
        // do negozi and negozioOperazioni below.
        composable("turni") { NavigationTurni(rememberNavController(), context, state!!, coroutineScope, auth!!, firestore!!, storage!!, mainViewModel, false, back) }
        composable("turnoOperazioni") { NavigationTurni(rememberNavController(), context, state!!, coroutineScope, auth!!, firestore!!, storage!!, mainViewModel, true, back) }
        composable("cabine") { NavigationCabine(rememberNavController(), context, state!!, coroutineScope, auth!!, firestore!!, mainViewModel, back) }
        composable("notifiche") { NavigationNotifiche(rememberNavController(), context, state!!, coroutineScope, auth!!, firestore!!, storage!!, mainViewModel, 0, back) }
        composable("messaggi") { NavigationMessaggi(rememberNavController(), context, state!!, coroutineScope, auth!!, mainViewModel, back) }
        composable("statistiche") { NavigationStatistiche(rememberNavController(), context, state!!, mainViewModel, back) }
        composable("report") { NavigationReport(rememberNavController(), context, state!!, coroutineScope, auth!!, firestore!!, activity, back) }
        composable("calcolatrice") { NavigationCalcolatrice(rememberNavController(), context, state!!, back) }
        composable("negozi") { NavigationNegozi(rememberNavController(), context, state!!, coroutineScope, auth!!, firestore!!, storage!!, mainViewModel, false, back) }
        composable("negozioOperazioni") { NavigationNegozi(rememberNavController(), context, state!!, coroutineScope, auth!!, firestore!!, storage!!, mainViewModel, true, back) }
        composable("amministratore") { NavigationAmministratore(rememberNavController(), context, state!!, coroutineScope, auth!!, firestore!!, mainViewModel, activity, back) }
        composable("account") { NavigationAccount(rememberNavController(), context, state!!, coroutineScope, auth!!, firestore!!, mainViewModel, back) }
        // Each lambda casts activity to MainComponent only when invoked, not during composition.
        // If the activity is not a MainComponent, the ClassCastException surfaces at the first
        // call from this section.
        composable("abbonamento") { NavigationAbbonamento(rememberNavController(), context, state!!, { (activity as MainComponent).loadAllSKUs() }, { (activity as MainComponent).launchBillingFlow() }, back) }
        composable("comunicazioni") { NavigationComunicazioni(rememberNavController(), context, state!!, mainViewModel, back) }
        composable("impostazioni") { NavigationImpostazioni(rememberNavController(), context, state!!, coroutineScope, back) }
        // Here back is passed positionally and the reward call comes as the trailing lambda, which
        // captures context and activity; the section itself receives no context.
        composable("sostienici") { NavigationSostienici(rememberNavController(), state!!, back) { AdMobUtils.adMobReward(context, activity) } }
        composable("aiuto") { NavigationAiuto(rememberNavController(), context, state!!, back) }
        // Informazioni takes the scope but no Firebase handles, so as with calcolatrice and aiuto
        // only state must be non-null.
        composable("informazioni") { NavigationInformazioni(rememberNavController(), context, state!!, coroutineScope, back) }
    }
}
