/*
 * Builds the app's settings screen in Jetpack Compose. The public screen wraps a private content
 * composable in the shared scaffold and adds a help dialog that the top bar action opens. The
 * content reads each setting once into remembered state, either from PreferencesManager or from
 * the "sharedPref" SharedPreferences file. It renders switches and dropdowns grouped under section
 * headings, and on each change it updates the state, persists the new value and launches a
 * snackbar coroutine on the caller's scope. The caller owns the ScaffoldState and CoroutineScope,
 * so those snackbars appear in the same scaffold that hosts the content. Notifications get a
 * permission check on Android 13 and up, and the two hour settings are cross-checked so the start
 * never comes after the end.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.Manifest.permission.POST_NOTIFICATIONS
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ScaffoldState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.HelpOutline
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.presentation.components.ActionsTopAppBar
import com.fenrito.beautycentermanagement.presentation.components.AlertDialogComponent
import com.fenrito.beautycentermanagement.presentation.components.DividerComponent
import com.fenrito.beautycentermanagement.presentation.components.DropDownDialogComponent
import com.fenrito.beautycentermanagement.presentation.components.ScaffoldComponent
import com.fenrito.beautycentermanagement.presentation.components.SwitchComponent
import com.fenrito.beautycentermanagement.presentation.components.TextViewMediumComponent
import com.fenrito.beautycentermanagement.presentation.components.TextViewSmallComponent
import com.fenrito.beautycentermanagement.presentation.theme.EBeautyTheme
import com.fenrito.beautycentermanagement.presentation.theme.background_height_radius
import com.fenrito.beautycentermanagement.presentation.theme.card_radius
import com.fenrito.beautycentermanagement.presentation.theme.color_blue
import com.fenrito.beautycentermanagement.presentation.theme.margin_large
import com.fenrito.beautycentermanagement.presentation.theme.margin_normal
import com.fenrito.beautycentermanagement.utils.CommonMethod
import com.fenrito.beautycentermanagement.utils.Constants
import com.fenrito.beautycentermanagement.utils.PreferencesManager
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Entry composable for the settings screen. It routes both the system back gesture and the top bar
 * back arrow to onClickBack, and shows a help dialog while openDialogHelp is true.
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter", "CoroutineCreationDuringComposition")
@Composable
fun ImpostazioniScreen(
    navController: NavController,
    context: Context,
    scaffoldState: ScaffoldState,
    coroutineScope: CoroutineScope,
    onClickBack: () -> Unit
) {
    // Assigned on every composition of this screen, overwriting whatever value another screen left
    // in the shared Constants.TAG.
    Constants.TAG = "Impostazioni"
    // Remembered flag that drives the help dialog below. The top bar help action sets it to true,
    // and both the dialog button and a tap outside reset it.
    val openDialogHelp = remember { mutableStateOf(false) }

    // Intercepts the system back gesture so it behaves exactly like the top bar back arrow.
    BackHandler {
        onClickBack()
    }

    val topAppBarTitle = stringResource(id = R.string.impostazioni)
    // The only top bar action is the help icon, whose sole effect is opening the help dialog.
    val lisActionsTopBar = listOf(
        ActionsTopAppBar(
            icon = Icons.AutoMirrored.Default.HelpOutline,
            onClickAction = { openDialogHelp.value = true })
    )

    // Content lambda handed to the scaffold. It forwards the caller's scaffold state and coroutine
    // scope, so the content's snackbars show inside this same scaffold.
    val scaffoldComponent: @Composable () -> Unit = {
        ContentPageImpostazioni(
            context = context,
            scaffoldState = scaffoldState,
            coroutineScope = coroutineScope
        )
    }

    // The back arrow is made visible and calls the same onClickBack used by the BackHandler above.
    ScaffoldComponent(
        state = scaffoldState,
        text = topAppBarTitle,
        backVisible = true,
        onClickBack = { onClickBack() },
        onClickFloatingButton = {

        },
        actions = lisActionsTopBar,
        content = scaffoldComponent
    )

    //help dialog
    if (openDialogHelp.value) {
        // These strings are read inside the if because stringResource is composable and they are
        // only needed while the dialog is shown.
        val title = stringResource(id = R.string.help)
        val message = stringResource(id = R.string.guida_impostazioni_descr)
        val cancelButton = stringResource(id = R.string.okricordo)
        // Only the positive button is visible, so the empty negative text is never displayed.
        // Either that button or a tap outside clears the flag and removes the dialog.
        AlertDialogComponent(
            title = title,
            text = message,
            buttonPositiveText = cancelButton,
            buttonNegativeText = "",
            buttonPositiveVisibility = true,
            buttonNegativeVisibility = false,
            onClickOutside = { openDialogHelp.value = false },
            onClickButtonPositive = { openDialogHelp.value = false },
            onClickButtonNegative = { }
        )
    }
}

/**
 * Renders every setting row and persists changes. Each control follows the same order: update the
 * remembered state so the UI reflects the choice at once, save the value, then launch a snackbar
 * on coroutineScope without waiting for it.
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter", "CoroutineCreationDuringComposition")
@Composable
private fun ContentPageImpostazioni(
    context: Context,
    scaffoldState: ScaffoldState,
    coroutineScope: CoroutineScope
) {
    // Remembered so a single PreferencesManager instance serves every recomposition of this
    // content.
    val preferencesManager = remember { PreferencesManager(context) }
    // Confirm-on-exit flag, defaulting to true when the key was never saved. Because of remember,
    // the stored value is read only on first composition.
    val checkConferme =
        remember { mutableStateOf(preferencesManager.getDataBoolean("check_conferme", true)) }
    // Controls the permission dialog at the end of this function. It is set only when
    // notifications are switched on while POST_NOTIFICATIONS is not granted, on API 33 and above.
    val openDialogNotificationEnableDisableForSdk32: MutableState<Boolean> = remember {
        mutableStateOf(
            false
        )
    }
    // The notifications flag defaults to false until the user enables it.
    val checkNotifiche =
        remember { mutableStateOf(preferencesManager.getDataBoolean("check_notifiche", false)) }
    // Currency choices. The array must not be empty, because its first entry is the fallback when
    // "check_monete" has never been saved.
    val monete = stringArrayResource(id = R.array.array_monete).toList()
    // Read on every recomposition, but only the value from the first composition seeds
    // monetaSelected through remember.
    val listMoneta = preferencesManager.getDataString(
        "check_monete",
        monete[0]
    )
    val monetaSelected = remember {
        mutableStateOf(
            listMoneta
        )
    }
    // Device language code, used uppercased as the fallback stored code; for example "it" becomes
    // "IT".
    val currentLanguage = Locale.getDefault().language
    val listLingua =
        stringArrayResource(id = R.array.array_lingue).toList()
    // Stored two-letter uppercase language code, read on every recomposition and matched against
    // the list entries below.
    val listLinguaString = preferencesManager.getDataString(
        "check_lingue",
        currentLanguage.uppercase(Locale.getDefault())
    )
    // Starts as the raw stored code; the loop below replaces it with the full list entry when one
    // contains that code.
    val linguaSelected = remember {
        mutableStateOf(
            listLinguaString
        )
    }
    // Runs on every recomposition and selects the entry that contains the stored code. If several
    // entries contain it the last one wins, and if none does the raw code stays selected. For
    // example, a stored "IT" with an entry "Italiano (IT)" makes that entry the selection.
    for ((ind, value) in listLingua.withIndex()) {
        if (value.contains(listLinguaString)) {
            linguaSelected.value = listLingua[ind]
        }
    }
    // Minimum-stock choices. The first entry is the default when nothing is stored, so the array
    // must not be empty.
    val giacenza = stringArrayResource(id = R.array.array_giacenza_prodotto).toList()
    val giacenzaString = preferencesManager.getDataString(
        "check_giacenza_prodotto",
        giacenza[0]
    )
    val giacenzaSelected = remember {
        mutableStateOf(
            giacenzaString
        )
    }
    // Flags for "check_pallini" and "check_impronta", defaulting to true and false respectively
    // when never saved.
    val checkPallini = remember { mutableStateOf(preferencesManager.getDataBoolean("check_pallini", true)) }
    val checkImpronta = remember { mutableStateOf(preferencesManager.getDataBoolean("check_impronta",false)) }
    // The hours are kept in a separate SharedPreferences file named "sharedPref", which is read
    // and written directly here rather than through PreferencesManager.
    val sharedPref =  context.getSharedPreferences("sharedPref", Context.MODE_PRIVATE)
    // Hour choices. Every entry must parse as an Int, because both hour dropdowns call
    // Integer.parseInt on the picked entry.
    val orario = stringArrayResource(id = R.array.array_hours).toList()
    // older versions may have stored the hours as Int
    val hourStart = try {
        // getString throws ClassCastException when the key holds a non-String value, which sends
        // the read to the getInt fallback. A missing key yields "0".
        sharedPref?.getString("hour_start","0") ?: "0"
    } catch (e:ClassCastException){
        // Converting to text keeps both branches returning a String; for example, a stored 9
        // becomes "9". The next save from the dropdown writes a String, replacing the Int.
        sharedPref?.getInt("hour_start",0).toString()
    }
    val hourEnd = try {
        // Same pattern for the end hour, with "24" as the default when nothing is stored.
        sharedPref?.getString("hour_end","24") ?: "24"
    } catch (e:ClassCastException){
        sharedPref?.getInt("hour_end",24).toString()
    }
    // Both are seeded once. Afterwards only the dropdown callbacks change them, and each callback
    // validates against the other's current value.
    val hourStartSelected = remember{ mutableStateOf(hourStart) }
    val hourEndSelected = remember{ mutableStateOf(hourEnd) }

    // Coloured band with rounded bottom corners. Its height is applied first, so fillMaxSize only
    // stretches it across the full width while it stays background_height_radius tall.
    Box(modifier = Modifier
        .height(background_height_radius)
        .fillMaxSize()
        .background(
            color = color_blue,
            shape = RoundedCornerShape(
                bottomStart = card_radius,
                bottomEnd = card_radius
            )
        ))

    // Scrollable container holding every section, so all rows stay reachable on short screens.
    Box(
        modifier = Modifier
            .verticalScroll(rememberScrollState()),
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            TextViewMediumComponent(
                text = stringResource(id = R.string.generali),
                modifier = Modifier.padding(
                    PaddingValues(
                        start = margin_large,
                        top = margin_large,
                        end = margin_large,
                        bottom = margin_normal
                    )
                ),
                weight = FontWeight.Bold,
            )
            // Each switch row splits the width 0.7 to 0.3 between the label and the switch.
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                TextViewSmallComponent(
                    text = stringResource(id = R.string.conferma_uscita),
                    modifier = Modifier
                        .padding(PaddingValues(horizontal = margin_large))
                        .weight(0.7f)
                )
                // Saves "check_conferme" on every toggle, with no extra checks.
                SwitchComponent(
                    checked = checkConferme.value,
                    onCheckedChange = {
                        checkConferme.value = it
                        preferencesManager.saveDataBoolean("check_conferme", it)
                        coroutineScope.launch { showSavedSnackbar1(scaffoldState, context) }
                    },
                    modifier = Modifier.weight(0.3f),
                    isReadOnly = true,
                )
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                TextViewSmallComponent(
                    text = stringResource(id = R.string.conferma_notifiche),
                    modifier = Modifier
                        .padding(PaddingValues(horizontal = margin_large))
                        .weight(0.7f)
                )
                // On Android 13 (API 33) and up, enabling notifications needs the
                // POST_NOTIFICATIONS runtime permission; below that level the value is saved
                // directly.
                SwitchComponent(
                    checked = checkNotifiche.value,
                    onCheckedChange = {
                        checkNotifiche.value = it
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            val permissionNotification = CommonMethod.isPermissionGranted(
                                context = context,
                                permission = POST_NOTIFICATIONS
                            )
                            // Enabling without the permission leaves the switch showing on but
                            // saves nothing and opens the permission dialog instead.
                            if (it && !permissionNotification) {
                                openDialogNotificationEnableDisableForSdk32.value = true
                            } else if (it) {
                                // The permission is already granted, so the enabled value is
                                // persisted and confirmed with a snackbar.
                                preferencesManager.saveDataBoolean("check_notifiche", true)
                                coroutineScope.launch {
                                    showSavedSnackbar2(
                                        scaffoldState,
                                        context
                                    )
                                }
                            } else {
                                // Turning notifications off never needs the permission, so false
                                // is saved immediately.
                                preferencesManager.saveDataBoolean("check_notifiche", false)
                                coroutineScope.launch { showSavedSnackbar3(scaffoldState, context) }
                            }
                        } else {
                            // Before API 33 notifications need no runtime permission, so the new
                            // value is stored as is.
                            preferencesManager.saveDataBoolean("check_notifiche", it)
                            coroutineScope.launch { showSavedSnackbar4(scaffoldState, context) }
                        }
                    },
                    modifier = Modifier.weight(0.3f),
                    isReadOnly = true,
                )
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                TextViewSmallComponent(
                    text = stringResource(id = R.string.moneta),
                    modifier = Modifier
                        .padding(PaddingValues(horizontal = margin_large))
                        .weight(0.5f)
                )
                // Currency dropdown. The callback stores the chosen entry's text under
                // "check_monete", not its index, and that same text is read back as the selection
                // on the next launch.
                DropDownDialogComponent(
                    items = monete,
                    itemSelected = monetaSelected,
                    label = stringResource(id = R.string.seleziona),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(PaddingValues(top = margin_normal, end = margin_large))
                        .weight(0.5f),
                    onClickItem = { index ->
                        monetaSelected.value = monete[index]
                        preferencesManager.saveDataString("check_monete", monete[index])
                        coroutineScope.launch { showSavedSnackbar5(scaffoldState, context) }
                    }
                )
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                TextViewSmallComponent(
                    text = stringResource(id = R.string.conferma_lingua),
                    modifier = Modifier
                        .padding(PaddingValues(horizontal = margin_large))
                        .weight(0.5f)
                )
                // Each language entry must contain "(" followed by at least two characters. The
                // text after the first "(" is cut to two letters, so "Italiano (IT)" gives "IT",
                // which is lowercased to "it" for CommonMethod.updateLanguage. The uppercase form
                // is what gets saved, because that is the form the matching loop above looks for.
                DropDownDialogComponent(
                    items = listLingua,
                    itemSelected = linguaSelected,
                    label = stringResource(id = R.string.seleziona),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(PaddingValues(top = margin_normal, end = margin_large, bottom = margin_normal))
                        .weight(0.5f),
                    onClickItem = { index ->
                        linguaSelected.value = listLingua[index]
                        val yourNewLanguageUpperCase = listLingua[index].split("(")[1].substring(0,2)
                        val newLanguage = yourNewLanguageUpperCase.lowercase(Locale.getDefault())
                        CommonMethod.updateLanguage(context, newLanguage)
                        preferencesManager.saveDataString("check_lingue", yourNewLanguageUpperCase)
                        coroutineScope.launch { showSavedSnackbar6(scaffoldState, context) }
                    }
                )
            }
            DividerComponent()
            TextViewMediumComponent(
                text = stringResource(id = R.string.clienti),
                modifier = Modifier.padding(
                    PaddingValues(
                        start = margin_large,
                        top = margin_large,
                        end = margin_large,
                        bottom = margin_normal
                    )
                ),
                weight = FontWeight.Bold
            )
            // This row adds bottom padding because it is the only row in its section, directly
            // above the divider.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(PaddingValues(bottom = margin_normal)),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                TextViewSmallComponent(
                    text = stringResource(id = R.string.conferma_pallini),
                    modifier = Modifier
                        .padding(PaddingValues(horizontal = margin_large))
                        .weight(0.7f)
                )
                // Saves "check_pallini" on every toggle, just like the confirm-on-exit switch.
                SwitchComponent(
                    checked = checkPallini.value,
                    onCheckedChange = {
                        checkPallini.value = it
                        preferencesManager.saveDataBoolean("check_pallini", it)
                        coroutineScope.launch { showSavedSnackbar7(scaffoldState, context) }
                    },
                    modifier = Modifier.weight(0.3f),
                    isReadOnly = true,
                )
            }
            DividerComponent()
            TextViewMediumComponent(
                text = stringResource(id = R.string.amministratore),
                modifier = Modifier.padding(
                    PaddingValues(
                        start = margin_large,
                        top = margin_large,
                        end = margin_large,
                        bottom = margin_normal
                    )
                ),
                weight = FontWeight.Bold
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(PaddingValues(bottom = margin_normal)),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                TextViewSmallComponent(
                    text = stringResource(id = R.string.conferma_biometria),
                    modifier = Modifier
                        .padding(PaddingValues(horizontal = margin_large))
                        .weight(0.7f)
                )
                // Saves "check_impronta" on every toggle. This screen only stores the flag and
                // does not act on it here.
                SwitchComponent(
                    checked = checkImpronta.value,
                    onCheckedChange = {
                        checkImpronta.value = it
                        preferencesManager.saveDataBoolean("check_impronta", it)
                        coroutineScope.launch { showSavedSnackbar8(scaffoldState, context) }
                    },
                    modifier = Modifier.weight(0.3f),
                    isReadOnly = true,
                )
            }
            DividerComponent()
            TextViewMediumComponent(
                text = stringResource(id = R.string.calendario),
                modifier = Modifier.padding(
                    PaddingValues(
                        start = margin_large,
                        top = margin_large,
                        end = margin_large,
                        bottom = margin_normal
                    )
                ),
                weight = FontWeight.Bold
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                TextViewSmallComponent(
                    text = stringResource(id = R.string.ora_inizio),
                    modifier = Modifier
                        .padding(PaddingValues(horizontal = margin_large))
                        .weight(0.6f)
                )
                // Start hour dropdown. A pick later than the current end hour is rejected, while
                // equal hours are allowed. For example, with the end at "18", picking "20" gives
                // 20 > 18, so the error dialog shows and neither the state nor the preference
                // changes.
                DropDownDialogComponent(
                    items = orario,
                    itemSelected = hourStartSelected,
                    label = stringResource(id = R.string.seleziona),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(PaddingValues(top = margin_normal, end = margin_large))
                        .weight(0.4f),
                    onClickItem = { index ->
                        val hourStartSelectedInt = Integer.parseInt(orario[index])
                        val hourEndSelectedInt = Integer.parseInt(hourEndSelected.value)
                        if(hourStartSelectedInt > hourEndSelectedInt){
                            // A platform AlertDialog is built from the context rather than a
                            // composable dialog, so it can be shown straight from the callback
                            // without a state flag. Touches outside are ignored, so only its OK
                            // button dismisses it.
                            val alertDialog = AlertDialog.Builder(context).create()
                            alertDialog.setCanceledOnTouchOutside(false)
                            alertDialog.setTitle(context.getString(R.string.errore_ora_inizio))
                            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.ok)) { dialog, _ ->
                                dialog.dismiss()
                            }
                            alertDialog.show()
                        }else{
                            hourStartSelected.value = orario[index]
                            // apply updates the in-memory preferences at once and writes to disk
                            // in the background. The value is saved as a String, so later reads
                            // take the getString path above.
                            with(sharedPref?.edit()) {
                                this?.putString("hour_start", orario[index])
                                this?.apply()
                            }
                            // The value returned by ShowSalvataSnackbar7 is itself called inside
                            // the launched coroutine.
                            coroutineScope.launch { ShowSalvataSnackbar7(scaffoldState, context)() }
                        }
                    }
                )
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                TextViewSmallComponent(
                    text = stringResource(id = R.string.ora_fine),
                    modifier = Modifier
                        .padding(PaddingValues(horizontal = margin_large))
                        .weight(0.6f)
                )
                // End hour dropdown, the mirror of the start rule: a pick earlier than the current
                // start is rejected. For example, with the start at "9", picking "8" gives 8 < 9
                // and shows the error dialog.
                DropDownDialogComponent(
                    items = orario,
                    itemSelected = hourEndSelected,
                    label = stringResource(id = R.string.seleziona),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(PaddingValues(top = margin_normal, end = margin_large, bottom = margin_normal))
                        .weight(0.4f),
                    onClickItem = { index ->
                        val hourEndSelectedInt = Integer.parseInt(orario[index])
                        val hourStartSelectedInt = Integer.parseInt(hourStartSelected.value)
                        if(hourEndSelectedInt < hourStartSelectedInt){
                            // Same non-cancelable platform dialog as for the start hour, but with
                            // the end-hour error title.
                            val alertDialog = AlertDialog.Builder(context).create()
                            alertDialog.setCanceledOnTouchOutside(false)
                            alertDialog.setTitle(context.getString(R.string.errore_ora_fine))
                            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.ok)) { dialog, _ ->
                                dialog.dismiss()
                            }
                            alertDialog.show()
                        }else{
                            hourEndSelected.value = orario[index]
                            // Saved as a String under "hour_end" in the same "sharedPref" file, so
                            // the getString read above succeeds from now on.
                            with(sharedPref?.edit()) {
                                this?.putString("hour_end", orario[index])
                                this?.apply()
                            }
                            // As for the start hour, the value returned by ShowSalvataSnackbar8 is
                            // called inside the coroutine.
                            coroutineScope.launch { ShowSalvataSnackbar8(scaffoldState, context)() }
                        }
                    }
                )
            }
            DividerComponent()
            TextViewMediumComponent(
                text = stringResource(id = R.string.prodotti),
                modifier = Modifier.padding(
                    PaddingValues(
                        start = margin_large,
                        top = margin_large,
                        end = margin_large,
                        bottom = margin_normal
                    )
                ),
                weight = FontWeight.Bold
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                TextViewSmallComponent(
                    text = stringResource(id = R.string.giacenza_minima),
                    modifier = Modifier
                        .padding(PaddingValues(horizontal = margin_large))
                        .weight(0.6f)
                )
                // Minimum-stock dropdown. It stores the chosen entry's text under
                // "check_giacenza_prodotto", and that text becomes the selection on the next
                // launch.
                DropDownDialogComponent(
                    items = giacenza,
                    itemSelected = giacenzaSelected,
                    label = stringResource(id = R.string.seleziona),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(PaddingValues(top = margin_normal, end = margin_large, bottom = margin_normal))
                        .weight(0.4f),
                    onClickItem = { index ->
                        giacenzaSelected.value = giacenza[index]
                        preferencesManager.saveDataString(
                            "check_giacenza_prodotto",
                            giacenza[index]
                        )
                        coroutineScope.launch { ShowSalvataSnackbar9(scaffoldState, context)() }
                    }
                )
            }
            DividerComponent()
        }
    }
    // The permission dialog stays on screen while the flag is set. A tap outside does nothing, so
    // the negative button is the only control that clears the flag.
    if (openDialogNotificationEnableDisableForSdk32.value) {
        val titleDialog = stringResource(R.string.attenzione)
        val bodyDialog =
            stringResource(R.string.permessi_noabilitati_notifiche)
        // The positive button, labelled with the settings string, opens this app's system details
        // page so the user can grant the permission there. It leaves the flag set, so the dialog
        // is still shown after returning.
        val confirmButtonText = stringResource(id = R.string.impostazioni)
        val dismissButtonText = stringResource(id = R.string.ok)
        // Passed as buttonPositiveVisibility, so the settings button is always shown.
        val hasIcon = true
        // The negative button closes the dialog and reverts both the switch state and the stored
        // value to false, so an enable that was never granted does not persist.
        AlertDialogComponent(
            title = titleDialog,
            text = bodyDialog,
            buttonPositiveText = confirmButtonText,
            buttonNegativeText = dismissButtonText,
            buttonPositiveVisibility = hasIcon,
            buttonNegativeVisibility = true,
            onClickOutside = {},
            onClickButtonPositive = {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                val uri: Uri = Uri.fromParts("package", context.packageName, null)
                intent.data = uri
                context.startActivity(intent)
            },
            onClickButtonNegative = {
                openDialogNotificationEnableDisableForSdk32.value = false
                preferencesManager.saveDataBoolean("check_notifiche", false)
                checkNotifiche.value = false
            }
        )
    }
}

/**
 * Preview that renders the screen in the app theme with a fresh nav controller, scaffold state and
 * coroutine scope. The trailing empty lambda is the onClickBack callback.
 */
@SuppressLint("CoroutineCreationDuringComposition")
@Preview
@Composable
fun ImpostazioniScreenPreview() {
    EBeautyTheme {
        ImpostazioniScreen(
            navController = rememberNavController(),
            context = LocalContext.current,
            scaffoldState = rememberScaffoldState(),
            coroutineScope = rememberCoroutineScope()
        ) {
        }
    }
}
