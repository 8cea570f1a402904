/*
 * Renders one supplier row of a lazy list and turns the row's more action into an Android list
 * dialog that handles seven positions: dial, SMS, WhatsApp, email, edit, view and delete. All of
 * this runs inside invoke, and the dialog and its click handler are rebuilt on every click.
 * Contact choices hand off to other apps through intents. They report missing data, a missing SIM
 * and caught launch errors as snackbars, launched in the shared coroutineScope on scaffoldState.
 * Before any branch runs, the chosen supplier is stored in viewModel.fornitoreSelezionato. Edit
 * and view choose their mode through viewModel.modeOnlyCompose and then navigate to the same
 * route.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.telephony.TelephonyManager
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat
import androidx.navigation.NavController
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.domain.model.FornitoreModel
import com.fenrito.beautycentermanagement.presentation.components.ItemListFornitoreComponent
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel
import com.fenrito.beautycentermanagement.utils.CommonMethod
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Item content for a lazy list of suppliers, written as a class invoked with the item scope and
 * the index. `index` reads from `items`, but whether the row is
 * last is judged against `filteredItems`.
 */
class FornitoriItemContent(
    private val items: List<FornitoreModel>,
    private val filteredItems: List<FornitoreModel>,
    private val context: Context,
    private val viewModel: MainViewModel?,
    private val coroutineScope: CoroutineScope,
    private val firebaseAuth: FirebaseAuth,
    private val navController: NavController,
    private val scaffoldState: ScaffoldState,
    private val firebaseFirestore: FirebaseFirestore,
    private val showLoading: MutableState<Boolean>
) {

    /**
     * Operator invoke lets an instance be called like a function for each row. The SIM check below
     * is recomputed on every recomposition, not when a menu choice is made.
     */
    @Composable
    operator fun invoke(p1: LazyItemScope, index: Int) {
        val fornitoreItem = items[index]
        // Uses == on FornitoreModel, so any item that equals the last filtered one is flagged as
        // last. last() throws NoSuchElementException when filteredItems is empty.
        val lastItem = fornitoreItem == filteredItems.last()
        val telMgr = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // Only SIM_STATE_ABSENT counts as no SIM, so states such as unknown or locked still let
        // the call, SMS and WhatsApp branches proceed.
        val simState: Boolean = telMgr.getSimState() != (TelephonyManager.SIM_STATE_ABSENT)

        // onMoreClicked builds the action dialog titled with nomeAziendaFornitore, taking its
        // entries from the R.array.fornitore_action resource.
        ItemListFornitoreComponent(
            fornitoreModel = fornitoreItem,
            lastItem = lastItem,
            onMoreClicked = {

                val builder = AlertDialog.Builder(context)
                builder.setTitle(fornitoreItem.nomeAziendaFornitore)
                builder.setItems(
                    R.array.fornitore_action,
                    DialogInterface.OnClickListener { dialog, number ->
                        viewModel?.fornitoreSelezionato = fornitoreItem
                        // number is the position tapped in fornitore_action, so the branches
                        // depend on that array's order. A position outside 0 to 6 only updates
                        // fornitoreSelezionato and does nothing else.
                        when (number) {
                            // Call branch. It needs a SIM and a non-empty cellulareFornitore, and
                            // failures are caught per exception type below.
                            0 -> {
                                // chiama
                                if(simState) {
                                    try {
                                        // A missing number reuses the SMS snackbar text
                                        // (nonumerocellulare), and return@OnClickListener leaves
                                        // only the click handler, so no intent is built.
                                        if (fornitoreItem.cellulareFornitore == null || fornitoreItem.cellulareFornitore == "") {
                                            coroutineScope.launch(block = smsNoNumber(scaffoldState, context))
                                            return@OnClickListener
                                        }
                                        // The stored number goes into the tel: URI as written,
                                        // with no formatting or validation.
                                        val u = Uri.parse(
                                            "tel:" + fornitoreItem.cellulareFornitore.toString()
                                        )
                                        // ACTION_DIAL opens the dialer with the number filled in
                                        // but does not place the call, so the user still confirms
                                        // it there.
                                        val i = Intent(
                                            Intent.ACTION_DIAL,
                                            u
                                        )
                                        context.startActivity(i)

                                    } catch (s: ActivityNotFoundException) {
                                        // ActivityNotFoundException means no app handles the dial
                                        // intent; a SecurityException goes to dialDenied with a
                                        // separate message.
                                        coroutineScope.launch(block = dialFailed(scaffoldState, context))
                                    } catch (s: SecurityException) {
                                        coroutineScope.launch(block = dialDenied(scaffoldState, context))
                                    }
                                }
                                else {
                                    coroutineScope.launch(block = dialNoSim(scaffoldState, context))
                                }
                            }
                            1 -> {
                                // sms
                                if(simState) {
                                    // SMS branch. An sms: URI viewed with ACTION_VIEW opens a
                                    // messaging app addressed to the number. A null or empty
                                    // number shows the same snackbar as the call branch.
                                    if (fornitoreItem.cellulareFornitore != null && fornitoreItem.cellulareFornitore != "") {
                                        val `intent` = Intent(Intent.ACTION_VIEW)
                                        intent.data =
                                            Uri.parse("sms:${fornitoreItem.cellulareFornitore}")
                                        ContextCompat.startActivity(context, intent, null)
                                    } else {
                                        coroutineScope.launch(
                                            block = smsNoNumber(
                                                scaffoldState,
                                                context
                                            )
                                        )
                                    }
                                }
                                else {
                                    coroutineScope.launch(block = smsNoSim(scaffoldState, context))
                                }
                            }
                            2 -> {
                                // whatsapp
                                if(simState) {
                                    try {
                                        if (fornitoreItem.cellulareFornitore != null && fornitoreItem.cellulareFornitore != "") {
                                            // Builds the WhatsApp web send link with the stored
                                            // number as phone and an empty text parameter. The
                                            // link is pinned to an installed WhatsApp package
                                            // below.
                                            val `intent` = Intent(
                                                Intent.ACTION_VIEW,
                                                Uri.parse(
                                                    "https://api.whatsapp.com/send?phone=${fornitoreItem.cellulareFornitore}" + "&text=" + ""
                                                )
                                            )
                                            // The business package com.whatsapp.w4b is tried first
                                            // and the consumer com.whatsapp second. If
                                            // CommonMethod.appInstalledOrNot reports neither, the
                                            // user gets the nowhatsapp snackbar instead of a
                                            // browser.
                                            if (CommonMethod.appInstalledOrNot(
                                                    context,
                                                    "com.whatsapp.w4b"
                                                )
                                            ) {
                                                intent.setPackage("com.whatsapp.w4b")
                                                ContextCompat.startActivity(context, intent, null)
                                            } else {
                                                if (CommonMethod.appInstalledOrNot(
                                                        context,
                                                        "com.whatsapp"
                                                    )
                                                ) {
                                                    intent.setPackage("com.whatsapp")
                                                    ContextCompat.startActivity(
                                                        context,
                                                        intent,
                                                        null
                                                    )
                                                } else {
                                                    coroutineScope.launch(
                                                        block = whatsappNotInstalled(
                                                            scaffoldState,
                                                            context
                                                        )
                                                    )
                                                }
                                            }
                                        } else {
                                            coroutineScope.launch(
                                                block = whatsappNoNumber(
                                                    scaffoldState,
                                                    context
                                                )
                                            )
                                        }
                                    } catch (e: Exception) {
                                        // Any exception in this branch, including lookup or launch
                                        // errors, is printed and reported with the same nowhatsapp
                                        // text used when the app is missing.
                                        e.printStackTrace()
                                        coroutineScope.launch(
                                            block = whatsappFailed(
                                                scaffoldState,
                                                context
                                            )
                                        )
                                    }
                                }
                                else {
                                    coroutineScope.launch(block = whatsappNoSim(scaffoldState, context))
                                }

                            }
                            // Email branch, which does not check the SIM. It proceeds only when
                            // emailFornitore is neither empty nor null; otherwise emailInvalid
                            // shows the snackbar.
                            3 -> {
                                // email
                                if(!fornitoreItem.emailFornitore.equals("") && !fornitoreItem.emailFornitore.equals(null)) {
                                    val `intent` = Intent()
                                    intent.setAction(Intent.ACTION_SEND)
                                    // The message/rfc822 type limits the chooser to apps that send
                                    // email. EXTRA_EMAIL must be an array, even for one address.
                                    intent.setType("message/rfc822")
                                    intent.putExtra(
                                        Intent.EXTRA_EMAIL,
                                        arrayOf(fornitoreItem.emailFornitore)
                                    )
                                    // The subject is the signed-in user's display name.
                                    // currentUser!! throws NullPointerException when nobody is
                                    // signed in, and that happens outside the try below.
                                    intent.putExtra(
                                        Intent.EXTRA_SUBJECT,
                                        firebaseAuth.currentUser!!.displayName
                                    )
                                    intent.putExtra(Intent.EXTRA_TEXT, "")
                                    // Only the launch is guarded. With no email app installed, the
                                    // emailFailed snackbar is shown.
                                    try {
                                        context.startActivity(intent)
                                    } catch (ex: ActivityNotFoundException) {
                                        coroutineScope.launch(
                                            block = emailFailed(
                                                scaffoldState,
                                                context
                                            )
                                        )
                                    }
                                }
                                else {
                                    coroutineScope.launch(block = emailInvalid(scaffoldState, context))
                                }
                            }
                            // Edit and view both navigate to the fornitoreOperazioni route and
                            // differ only in modeOnlyCompose. When viewModel is null the mode is
                            // left unchanged but navigation still happens.
                            4 -> {
                                viewModel?.modeOnlyCompose = "EDIT"
                                navController.navigate("fornitoreOperazioni")
                            }
                            5 -> {
                                viewModel?.modeOnlyCompose = "VIEW"
                                navController.navigate("fornitoreOperazioni")

                            }
                            6 -> {
                                // create() returns the dialog itself, so the title, message and
                                // buttons are set on the AlertDialog instead of on the builder.
                                val builderDelete = AlertDialog.Builder(context).create()
                                // Taps outside the dialog do not dismiss it. The back key can
                                // still cancel it, because setCancelable is left at its default.
                                builderDelete.setCanceledOnTouchOutside(false)
                                builderDelete.setTitle(context.getString(R.string.elimina))
                                builderDelete.setMessage(context.getString(R.string.elimina_testo))
                                builderDelete.setButton(
                                    DialogInterface.BUTTON_POSITIVE,
                                    context.getString(R.string.no),
                                    deleteDialogNoListener
                                )
                                // Deletion is wired to the negative button, which carries the "si"
                                // label. The positive button carries "no" and only runs
                                // deleteDialogNoListener.
                                builderDelete.setButton(
                                    DialogInterface.BUTTON_NEGATIVE,
                                    context.getString(R.string.si),
                                    DeleteFornitoreClickListener(
                                        firebaseFirestore,
                                        firebaseAuth,
                                        fornitoreItem,
                                        showLoading,
                                        coroutineScope,
                                        viewModel,
                                        scaffoldState,
                                        context
                                    )
                                )
                                // The confirming handler gets Firestore, auth, the supplier, the
                                // showLoading flag, the coroutine scope, the view model and the
                                // scaffold state, so the deletion and its feedback run inside
                                // DeleteFornitoreClickListener.
                                builderDelete.show()
                            }
                        }
                    }).show()
            }
        )
    }
}

// Snackbar blocks launched from the supplier actions above.
private fun dialFailed(s: ScaffoldState, c: Context): suspend CoroutineScope.() -> Unit = { s.snackbarHostState.showSnackbar(c.getString(R.string.chiamatafallita)) }
/**
 * Shown when starting the dial intent throws SecurityException. showSnackbar suspends until the
 * snackbar is dismissed, which is why each of these blocks is launched in a coroutine.
 */
private fun dialDenied(s: ScaffoldState, c: Context): suspend CoroutineScope.() -> Unit = { s.snackbarHostState.showSnackbar(c.getString(R.string.erroredisservizio)) }
/**
 * dialNoSim, smsNoSim and whatsappNoSim all show the same notelefono string.
 */
private fun dialNoSim(s: ScaffoldState, c: Context): suspend CoroutineScope.() -> Unit = { s.snackbarHostState.showSnackbar(c.getString(R.string.notelefono)) }
/**
 * smsNoNumber is also used by the call branch when the number is missing, and whatsappNoNumber
 * shows the same text.
 */
private fun smsNoNumber(s: ScaffoldState, c: Context): suspend CoroutineScope.() -> Unit = { s.snackbarHostState.showSnackbar(c.getString(R.string.nonumerocellulare)) }
private fun smsNoSim(s: ScaffoldState, c: Context): suspend CoroutineScope.() -> Unit = { s.snackbarHostState.showSnackbar(c.getString(R.string.notelefono)) }
private fun whatsappNotInstalled(s: ScaffoldState, c: Context): suspend CoroutineScope.() -> Unit = { s.snackbarHostState.showSnackbar(c.getString(R.string.nowhatsapp)) }
private fun whatsappNoNumber(s: ScaffoldState, c: Context): suspend CoroutineScope.() -> Unit = { s.snackbarHostState.showSnackbar(c.getString(R.string.nonumerocellulare)) }
/**
 * Same nowhatsapp text as whatsappNotInstalled, so a failed launch and a missing app look
 * identical to the user.
 */
private fun whatsappFailed(s: ScaffoldState, c: Context): suspend CoroutineScope.() -> Unit = { s.snackbarHostState.showSnackbar(c.getString(R.string.nowhatsapp)) }
private fun whatsappNoSim(s: ScaffoldState, c: Context): suspend CoroutineScope.() -> Unit = { s.snackbarHostState.showSnackbar(c.getString(R.string.notelefono)) }
private fun emailFailed(s: ScaffoldState, c: Context): suspend CoroutineScope.() -> Unit = { s.snackbarHostState.showSnackbar(c.getString(R.string.informazioni_err_email)) }
/**
 * Unlike the other factories, this one delegates the message to showNoEmailFornitoreSnackbar with
 * the same scaffold state and context.
 */
private fun emailInvalid(s: ScaffoldState, c: Context): suspend CoroutineScope.() -> Unit = { showNoEmailFornitoreSnackbar(s, c) }
