/*
 * Shows a list dialog of contact actions for one client and turns the chosen entry into a dial,
 * SMS, WhatsApp or email intent. The class is a no-argument function, so an instance can be handed
 * to any click callback, and each call builds and shows a new AlertDialog. The phone, SMS and
 * WhatsApp entries check first for a SIM and then for the client's mobile number. Every failure
 * path reports through the snackbar host of the shared ScaffoldState, using a coroutine launched
 * in the given scope.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.telephony.TelephonyManager

import androidx.compose.material.ScaffoldState
import androidx.core.net.toUri

import com.google.firebase.auth.FirebaseAuth
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.domain.model.ClienteModel
import com.fenrito.beautycentermanagement.utils.CommonMethod

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ContactActionsDialog(
    private val context: Context,
    private val item: ClienteModel,
    private val coroutineScope: CoroutineScope,
    private val firebaseAuth: FirebaseAuth,
    private val scaffoldState: ScaffoldState
) : (() -> Unit) {
    // Read at tap time, as the screens compute it: false only for SIM_STATE_ABSENT.
    private val simPresent: Boolean
        get() = (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).simState != TelephonyManager.SIM_STATE_ABSENT

    /**
     * Each call builds a new dialog whose title is the client's first and last name joined by a
     * space.
     */
    override fun invoke() {
        AlertDialog.Builder(context).apply {
            setTitle(item.nome + " " + item.cognome)
            // The index passed to the listener follows the order of rubrica_action, so entries 0
            // to 3 must stay phone, SMS, WhatsApp and email in that order, or a tap will trigger
            // the wrong action.
            setItems(
                R.array.rubrica_action,
                DialogInterface.OnClickListener { _: DialogInterface?, i: Int ->
                    when (i) {
                        0 -> {
                            //Telefono
                            if (simPresent && item.cellulare == null) {
                                // Showing a snackbar suspends, so it is launched in the supplied
                                // scope rather than run inside the click listener.
                                coroutineScope.launch {
                                    showNoNumeroCellulareSnackbar(scaffoldState, context)
                                }
                            } else if (simPresent) {
                                // For the number 3331234567 this gives tel:3331234567, which
                                // ACTION_DIAL opens in the dialer without placing the call, so no
                                // call permission is needed.
                                val str = "tel:" + item.cellulare
                                // If no activity can handle the dial intent, the call-failed
                                // snackbar is shown; a SecurityException shows the service-error
                                // snackbar instead.
                                try {
                                    val uri = str.toUri()
                                    val intent = Intent(Intent.ACTION_DIAL, uri)
                                    context.startActivity(intent)
                                } catch (e: ActivityNotFoundException) {
                                    coroutineScope.launch {
                                        showChiamataFallitaSnackbar(scaffoldState, context)
                                    }
                                } catch (e: SecurityException) {
                                    coroutineScope.launch {
                                        showErroreServizioSnackbar(scaffoldState, context)
                                    }
                                }
                            } else {
                                // Reached whenever the SIM state is absent, whether or not the
                                // client has a number.
                                coroutineScope.launch {
                                    showNoTelephoneSnackbar(scaffoldState, context)
                                }
                            }
                        }

                        1 -> {
                            //SMS
                            if (simPresent) {
                                // A null number and an empty number both count as missing and show
                                // the no-number snackbar.
                                if (item.cellulare != null && item.cellulare != "") {
                                    // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed even when
                                    // context is not an Activity.
                                    val intent = Intent(Intent.ACTION_VIEW).setFlags(
                                        FLAG_ACTIVITY_NEW_TASK
                                    )
                                    intent.data = ("sms:" + item.cellulare).toUri()
                                    context.startActivity(intent)
                                } else {
                                    coroutineScope.launch {
                                        showNoNumeroCellulareSnackbar(scaffoldState, context)
                                    }
                                }
                            } else {
                                coroutineScope.launch {
                                    showNoTelephoneSnackbar(scaffoldState, context)
                                }
                            }
                        }

                        2 -> {
                            //WhatsApp
                            if (simPresent) {
                                // Any exception thrown while building or starting the WhatsApp
                                // intent is logged and reported with the same no-WhatsApp message
                                // used when neither app is installed.
                                try {
                                    if (item.cellulare != null && item.cellulare != "") {
                                        // The number is added as the phone query parameter with an
                                        // empty text parameter, so the chat opens with no
                                        // prefilled message.
                                        val uri =
                                            "https://api.whatsapp.com/send?phone=" + item.cellulare + "&text="
                                        val sendIntent = Intent(
                                            Intent.ACTION_VIEW,
                                            uri.toUri()
                                        )
                                        // The first package is preferred and the second is tried
                                        // only when the first is not installed; setPackage pins
                                        // the intent to the app that was found, so no other
                                        // handler receives it.
                                        if (CommonMethod.appInstalledOrNot(
                                                context,
                                                "com.whatsapp.w4b"
                                            )
                                        ) {
                                            sendIntent.setPackage("com.whatsapp.w4b")
                                            context.startActivity(sendIntent)
                                        } else if (CommonMethod.appInstalledOrNot(
                                                context,
                                                "com.whatsapp"
                                            )
                                        ) {
                                            sendIntent.setPackage("com.whatsapp")
                                            context.startActivity(sendIntent)
                                        } else {
                                            coroutineScope.launch {
                                                scaffoldState.snackbarHostState.showSnackbar(
                                                    context.getString(R.string.nowhatsapp)
                                                )
                                            }
                                        }
                                    } else {
                                        coroutineScope.launch {
                                            scaffoldState.snackbarHostState.showSnackbar(
                                                context.getString(R.string.nonumerocellulare)
                                            )
                                        }
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    coroutineScope.launch {
                                        scaffoldState.snackbarHostState.showSnackbar(
                                            context.getString(R.string.nowhatsapp)
                                        )
                                    }
                                }
                            } else {
                                coroutineScope.launch {
                                    scaffoldState.snackbarHostState.showSnackbar(
                                        context.getString(R.string.notelefono)
                                    )
                                }
                            }
                        }

                        3 -> {
                            //Email
                            if (!item.email.equals("") && !item.email.equals(null)) {
                                val intent = Intent()
                                with(intent) {
                                    action = Intent.ACTION_SEND
                                    // The message/rfc822 type limits the handlers to email
                                    // clients; EXTRA_EMAIL expects an array, hence the
                                    // single-element arrayOf.
                                    type = "message/rfc822"
                                    putExtra(Intent.EXTRA_EMAIL, arrayOf(item.email))
                                    // The subject is the signed-in user's display name, so this
                                    // path expects a current Firebase user.
                                    putExtra(
                                        Intent.EXTRA_SUBJECT,
                                        firebaseAuth.currentUser!!.displayName
                                    )
                                    putExtra(Intent.EXTRA_TEXT, "")
                                }

                                // If no app accepts the send intent, the email-error snackbar is
                                // shown instead.
                                try {
                                    context.startActivity(intent)
                                } catch (ex: ActivityNotFoundException) {
                                    coroutineScope.launch {
                                        showInformazioniErrEmailSnackbar(scaffoldState, context)
                                    }
                                }
                            } else {
                                coroutineScope.launch {
                                    showNoEmailSnackbar(scaffoldState, context)
                                }
                            }
                        }
                    }
                }).show()
        }
    }
}
