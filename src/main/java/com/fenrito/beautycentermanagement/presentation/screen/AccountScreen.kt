/*
 * Renders the account page of the signed-in Firebase user and runs the account operations it
 * offers. AccountScreen requests the shop-info record from MainViewModel once, maps the observed
 * State onto a shared showLoading flag and an InformazioneModel, and hands both to
 * ContentPageAccount, which lists profile values from FirebaseAuth.currentUser and the model above
 * a set of expandable panels. Each panel's button calls one private top-level function that checks
 * for empty input, then connectivity, then refreshes Constants.isLOGGED (opening LoginComponent
 * when signed out), raises showLoading and chains Firebase Task listeners that clear it, report
 * failures through the shared ScaffoldState and, on success, run a callback that resets the panel.
 * The password, e-mail, verification and account-disabling operations re-authenticate with the
 * typed password before they change anything.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.compose.material.ScaffoldState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.HelpOutline
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.FirebaseFirestore
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.domain.model.InformazioneModel
import com.fenrito.beautycentermanagement.presentation.components.ActionsTopAppBar
import com.fenrito.beautycentermanagement.presentation.components.AlertDialogComponent
import com.fenrito.beautycentermanagement.presentation.components.LoadingComponent
import com.fenrito.beautycentermanagement.presentation.components.ScaffoldComponent
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel
import com.fenrito.beautycentermanagement.utils.Constants
import com.fenrito.beautycentermanagement.utils.State
import kotlinx.coroutines.CoroutineScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import com.fenrito.beautycentermanagement.presentation.components.ButtonComponent
import com.fenrito.beautycentermanagement.presentation.components.CardViewComponent
import com.fenrito.beautycentermanagement.presentation.components.DividerComponent
import com.fenrito.beautycentermanagement.presentation.components.InputTextComponent
import com.fenrito.beautycentermanagement.presentation.components.TextViewMediumComponent
import com.fenrito.beautycentermanagement.presentation.theme.background_height_radius
import com.fenrito.beautycentermanagement.presentation.theme.card_radius
import com.fenrito.beautycentermanagement.presentation.theme.color_blue
import com.fenrito.beautycentermanagement.presentation.theme.margin_large
import com.fenrito.beautycentermanagement.presentation.theme.margin_normal
import com.fenrito.beautycentermanagement.presentation.theme.margin_small
import com.fenrito.beautycentermanagement.presentation.theme.row_size
import com.fenrito.beautycentermanagement.utils.CommonMethod
import com.fenrito.beautycentermanagement.utils.GsonUtils
import android.content.Intent
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.UserProfileChangeRequest
import com.fenrito.beautycentermanagement.presentation.activity.LoginComponent
import kotlinx.coroutines.launch
import com.google.firebase.auth.EmailAuthProvider
import com.google.firebase.firestore.QuerySnapshot
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.navigation.compose.rememberNavController
import com.fenrito.beautycentermanagement.presentation.theme.EBeautyTheme

/**
 * Entry composable for the account route, rebuilt from the observed LiveData. Every pass re-reads
 * the auth user, creates a default model and then overwrites it from the latest State, so the
 * model passed down is the most recent Success data or a blank InformazioneModel. viewModel may be
 * null, as in the preview; then nothing is observed or requested and the page shows only auth
 * values with empty model fields. The device back button and the top bar back arrow both end in
 * onClickBack.
 */
@Composable
fun AccountScreen(
    navController: NavController,
    context: Context,
    scaffoldState: ScaffoldState,
    coroutineScope: CoroutineScope,
    firebaseAuth: FirebaseAuth,
    firebaseFirestore: FirebaseFirestore,
    viewModel: MainViewModel?,
    onClickBack:(()->Unit)
) {
    // Global written on each recomposition of this screen, so whatever reads Constants.TAG
    // afterwards sees "Account" unless it is reassigned.
    Constants.TAG = "Account"

    // ******* fb
    val firebaseUser: FirebaseUser? = firebaseAuth.currentUser
    // The returned Task is not awaited and nothing here observes it, so the values read from
    // currentUser further down (verified flag, e-mail, display name) are the cached ones at the
    // time of this pass; refreshed data shows up only when something else triggers a
    // recomposition. A new reload request is issued on every recomposition.
    firebaseUser?.reload()

    // ******* State/s
    val alertDialogHelpState = remember { mutableStateOf(false) }
    // Shared loading flag: the six operation functions raise it before their Firebase calls and
    // clear it in every listener branch, and the state mapping below also writes it. While it is
    // true the scaffold content is only the loader, so ContentPageAccount leaves composition and
    // its remembered panel flags, text fields and scroll position restart from their initial
    // values when it comes back.
    val showLoading = remember { mutableStateOf(false) }
    // May be null; the operation functions call hide() through a safe call just before starting
    // network work, so a null controller only skips hiding the keyboard.
    val keyboardController = LocalSoftwareKeyboardController.current

    // ******* model/s
    var informazioni=InformazioneModel()

    // ******* load data
    val informazioniState = viewModel?.getInformazioniLiveData?.observeAsState()
    // The constant key makes the block run once each time AccountScreen enters composition, not on
    // recompositions, so the record is requested once per visit. It raises the loader first; on
    // each later recomposition the when below overwrites the flag from the current State.
    LaunchedEffect(true, block = {
        showLoading.value = true
        viewModel?.getInformazioni()
    })
    // if loading data
    when (val resultStateInformazione = informazioniState?.value){
        is State.Success -> {
            // The when runs during composition, so these assignments repeat on every
            // recomposition; Success, Failed and the null case clear the loader, and only Loading
            // keeps it raised.
            showLoading.value = false
            // Keeps the loaded record for this pass; ContentPageAccount receives it as its model,
            // and the edit row serialises this same object into its navigation route.
            informazioni=resultStateInformazione.data
        }
        is State.Failed -> {
            // A failed load shows no message; the page falls back to the blank model.
            showLoading.value = false
        }
        is State.Loading -> {
            // The only state that keeps the loader up, hiding the whole content.
            showLoading.value = true
        }
        else -> {
            // Reached when informazioniState or its value is null, which happens with no viewModel
            // or before the LiveData has emitted, and for any other State.
            showLoading.value = false
        }
    }

    // ******* handle intercetto bottone back del device
    BackHandler {
        // Intercepts the system back press while this screen is composed and routes it to the same
        // callback as the top bar back arrow.
        onClickBack()
    }

    // ******* scaffold
    ScaffoldComponent(state = scaffoldState,
        text = stringResource(id = R.string.account),
        backVisible = true,
        onClickBack = {
            onClickBack()
        },
        onClickFloatingButton = { },
        actions = listOf(ActionsTopAppBar(
            icon = Icons.AutoMirrored.Filled.HelpOutline,
            onClickAction = {
                alertDialogHelpState.value=true
            })
        ),
        content = {
            if (showLoading.value){
                // Replaces the page entirely while a load or an operation runs, which also blocks
                // taps on the panels until a listener clears the flag.
                LoadingComponent(true)
            }
            else {
                // The model is the snapshot chosen in this pass; auth and firestore are handed on
                // because the profile rows read currentUser and the disable-account path writes to
                // Firestore, while scaffoldState and coroutineScope carry the snackbars.
                ContentPageAccount(
                    controller = navController,
                    context = context,
                    firestore = firebaseFirestore,
                    auth=firebaseAuth,
                    scaffoldState=scaffoldState,
                    coroutineScope=coroutineScope,
                    showLoading=showLoading,
                    keyboardController=keyboardController,
                    model=informazioni)
            }
        })

    // Alert dialog help
    if (alertDialogHelpState.value) {
        // Help dialog with a single visible button; the negative text is empty because that button
        // is hidden, and dismissing by either route just clears the flag.
        AlertDialogComponent(
            title = stringResource(id = R.string.help),
            text = stringResource(id = R.string.guida_account_descr),
            buttonPositiveText = stringResource(id = R.string.okricordo),
            buttonNegativeText = "",
            buttonPositiveVisibility = true,
            buttonNegativeVisibility = false,
            onClickOutside = {
                alertDialogHelpState.value = false
            },
            onClickButtonPositive = {
                alertDialogHelpState.value = false
            },
            onClickButtonNegative = { },
        )
    }
}


// Account details with expandable sections to update the password, e-mail and shop name,
// reset the password, delete the account and verify the e-mail, plus the logout row.
@Composable
private fun ContentPageAccount(controller: NavController, context: Context, firestore: FirebaseFirestore, auth: FirebaseAuth, scaffoldState: ScaffoldState, coroutineScope: CoroutineScope, showLoading: MutableState<Boolean>, keyboardController: SoftwareKeyboardController?, model: InformazioneModel) {
    // Each flag expands one panel; they are independent, so several panels can be open together,
    // and collapsing one keeps whatever was typed in it.
    val showLayoutUpdatePassword = remember { mutableStateOf(false) }
    val showLayoutUpdateEmail = remember { mutableStateOf(false) }
    val showLayoutUpdateShopName = remember { mutableStateOf(false) }
    val showLayoutResetPassword = remember { mutableStateOf(false) }
    val showLayoutDeleteAccount = remember { mutableStateOf(false) }
    val showLayoutVerifyEmail = remember { mutableStateOf(false) }
    // Opened by the sign-out row; signOut runs only from that dialog's positive button.
    val alertDialogLogoutState = remember { mutableStateOf(false) }

    // One state shared by four panels: the new password of the password panel and the confirmation
    // password of the e-mail, disable-account and verification panels, so text typed in one
    // appears in the others and a success callback that clears it empties all of them.
    val pwd = remember { mutableStateOf("") }
    // Used only by the password panel, as the credential for re-authentication.
    val oldPwd = remember { mutableStateOf("") }
    // Shared by the e-mail update and password reset panels in the same way as pwd.
    val email = remember { mutableStateOf("") }
    // Holds the new display name; updateShopName compares it case-insensitively with the current
    // one before any request.
    val shopName = remember { mutableStateOf("") }

    // Firebase reports the creation time in milliseconds; integer division turns it into whole
    // seconds, e.g. 123456 ms becomes 123, before it is turned into a string below.
    val creationTimestamp: Long? = auth.currentUser?.metadata?.creationTimestamp?.div(1000)
    // A registration timestamp stored in the model takes precedence over the auth metadata.
    // With no model value and no signed-in user (after logging out) this is null, and
    // CommonMethod.toDate below falls back to its fixed instant.
    val registrationDate: String? = model.timestampRegistrazione ?: creationTimestamp?.toString()

    // height comes before fillMaxSize, so the height constraint is fixed first and fillMaxSize
    // only widens the box: the result is a full-width band background_height_radius tall, filled
    // with color_blue and rounded on its two bottom corners.
    Box(
        modifier = Modifier
            .height(background_height_radius)
            .fillMaxSize()
            .background(
                color = color_blue,
                shape = RoundedCornerShape(bottomEnd = card_radius, bottomStart = card_radius)
            )
    )

    // Scrolls the whole page, info block and expanded panels together; the scroll state lives only
    // while ContentPageAccount stays composed.
    Box(modifier = Modifier.verticalScroll(rememberScrollState()), contentAlignment = Alignment.TopStart) {
        // Info rows first, then one divider-separated row per action, ending with sign-out.
        Column {

            // Full-width container for the info block; its height follows the rows inside.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Each row pairs a label with a bold value that fills the rest of the width and is
                // right-aligned. Uid, e-mail, verified flag and shop name come from the cached
                // auth user, the owner fields from the model; most null values show as empty text.
                Column(modifier = Modifier) {
                    // Only the first row has the large top margin, which separates the block from
                    // the top of the page.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = margin_large, bottom = margin_small),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        TextViewMediumComponent(stringResource(R.string.uid), modifier = Modifier.padding(horizontal = margin_large))
                        // Empty when no user is signed in, e.g. right after signOut.
                        TextViewMediumComponent(auth.currentUser?.uid ?: "", textAlign = TextAlign.End, weight = FontWeight.Bold, modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = margin_large))
                    }
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = margin_small),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        TextViewMediumComponent(stringResource(R.string.registrato_il), modifier = Modifier.padding(horizontal = margin_large))
                        TextViewMediumComponent(CommonMethod.toDate(registrationDate), textAlign = TextAlign.End, weight = FontWeight.Bold, modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = margin_large))
                    }
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = margin_small),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        TextViewMediumComponent(stringResource(R.string.email_verificata), modifier = Modifier.padding(horizontal = margin_large))
                        // Compares with true, so a null user and an unverified one both show
                        // R.string.no; the flag is the cached one, refreshed only by a reload
                        // followed by a recomposition.
                        TextViewMediumComponent(textAlign = TextAlign.End, weight = FontWeight.Bold, modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = margin_large), text = if(auth.currentUser?.isEmailVerified == true) stringResource(R.string.si) else stringResource(R.string.no))
                    }
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = margin_small),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        TextViewMediumComponent(stringResource(R.string.account_hint_email), modifier = Modifier.padding(horizontal = margin_large))
                        // The current auth e-mail; after a successful e-mail update it still shows
                        // the old address, because verifyBeforeUpdateEmail switches it only once
                        // the link sent to the new address is followed.
                        TextViewMediumComponent(auth.currentUser?.email ?: "", textAlign = TextAlign.End, weight = FontWeight.Bold, modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = margin_large))
                    }
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = margin_small),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        TextViewMediumComponent(stringResource(R.string.nome_azienda), modifier = Modifier.padding(horizontal = margin_large))
                        // The shop name is the auth displayName, the field updateShopName writes,
                        // not a model field.
                        TextViewMediumComponent(auth.currentUser?.displayName ?: "", textAlign = TextAlign.End, weight = FontWeight.Bold, modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = margin_large))
                    }
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = margin_small),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        TextViewMediumComponent(stringResource(R.string.nome), modifier = Modifier.padding(horizontal = margin_large))
                        // This row and the owner rows below come from the loaded model and show
                        // empty text while it is still blank.
                        TextViewMediumComponent(model.nomeProprietario ?: "", textAlign = TextAlign.End, weight = FontWeight.Bold, modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = margin_large))
                    }
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = margin_small),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        TextViewMediumComponent(stringResource(R.string.cognome), modifier = Modifier.padding(horizontal = margin_large))
                        TextViewMediumComponent(model.cognomeProprietario ?: "", textAlign = TextAlign.End, weight = FontWeight.Bold, modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = margin_large))
                    }
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = margin_small),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        TextViewMediumComponent(stringResource(R.string.sesso), modifier = Modifier.padding(horizontal = margin_large))
                        // The stored value, or an empty string, goes through
                        // CommonMethod.getLabelSesso with the context instead of being shown raw;
                        // the category row does the same with getLabelCategoriaAttivita.
                        TextViewMediumComponent(textAlign = TextAlign.End, weight = FontWeight.Bold, modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = margin_large), text = CommonMethod.getLabelSesso(context, model.sessoProprietario ?: ""))
                    }
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = margin_small),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        TextViewMediumComponent(stringResource(R.string.datanascita), modifier = Modifier.padding(horizontal = margin_large))
                        // The birth date is shown as stored, unlike the registration date, which
                        // goes through CommonMethod.toDate.
                        TextViewMediumComponent(model.dataNascProprietario ?: "", textAlign = TextAlign.End, weight = FontWeight.Bold, modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = margin_large))
                    }
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = margin_small),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        TextViewMediumComponent(stringResource(R.string.partitaiva_fornitore), modifier = Modifier.padding(horizontal = margin_large))
                        TextViewMediumComponent(model.partitaIvaProprietario ?: "", textAlign = TextAlign.End, weight = FontWeight.Bold, modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = margin_large))
                    }
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = margin_small),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        TextViewMediumComponent(stringResource(R.string.codice_fiscale), modifier = Modifier.padding(horizontal = margin_large))
                        TextViewMediumComponent(model.codiceFiscaleProprietario ?: "", textAlign = TextAlign.End, weight = FontWeight.Bold, modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = margin_large))
                    }
                    // The last row takes the large bottom margin so the block ends with the same
                    // spacing it started with.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = margin_large),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        TextViewMediumComponent(stringResource(R.string.categoria), modifier = Modifier.padding(horizontal = margin_large))
                        TextViewMediumComponent(textAlign = TextAlign.End, weight = FontWeight.Bold, modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = margin_large), text = CommonMethod.getLabelCategoriaAttivita(context, model.categoriaAttivita ?: ""))
                    }
                }
            }
            // Dividers separate every action row; the verification row adds its own only when it
            // is shown.
            DividerComponent()

            // Opens the accountOperazioni destination with the current model as its argument; with
            // a blank model it still navigates, carrying empty fields.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(row_size)
                    .clickable {
                        // The whole model is serialized with GsonUtils, URI-encoded (a "/" in a
                        // value would split the path) and placed into the route in place of the
                        // {informazioni} placeholder; NavigationAccount parses it back.
                        controller.navigate("accountOperazioni/{informazioni}".replace("{informazioni}",
                            Uri.encode(GsonUtils.convertToJson(model))))
                    },
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                TextViewMediumComponent(stringResource(R.string.modifica_dati), modifier = Modifier.padding(horizontal = margin_large))
                // A right arrow marks rows that leave the screen or open a dialog, as against the
                // up and down arrows of the expandable panels.
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                    contentDescription = stringResource(R.string.empty),
                    modifier = Modifier.padding(end = margin_large),
                    tint = MaterialTheme.colorScheme.primary)
            }
            DividerComponent()

            // Password panel. Like the other panels it is a header row that toggles its flag and,
            // when expanded, a card holding the fields and a button whose callback runs only after
            // the Firebase change succeeds.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
                content = {
                    Column(content = {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(row_size)
                                .clickable {
                                    // Toggling only flips visibility; oldPwd and pwd keep their
                                    // text while collapsed.
                                    showLayoutUpdatePassword.value = !showLayoutUpdatePassword.value
                                },
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            TextViewMediumComponent(stringResource(R.string.account_update_pwd), modifier = Modifier.padding(horizontal = margin_large))
                            // Up arrow while expanded, down arrow while collapsed; the other
                            // panels follow the same rule.
                            Icon(
                                imageVector = if (showLayoutUpdatePassword.value)
                                    Icons.Default.KeyboardArrowUp
                                else
                                    Icons.Default.KeyboardArrowDown,
                                contentDescription = stringResource(R.string.empty),
                                modifier = Modifier.padding(end = margin_large),
                                tint = MaterialTheme.colorScheme.primary
                            )
                        }
                        if(showLayoutUpdatePassword.value) {
                            // Padding on three sides insets the card from the screen edges and
                            // from the next divider.
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(
                                        start = margin_large,
                                        end = margin_large,
                                        bottom = margin_large
                                    ),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.Top,
                                content = {
                                    Column(modifier = Modifier, content = {
                                        CardViewComponent(modifier = Modifier.fillMaxWidth()) {
                                            // Centres the fields and the button inside the card.
                                            Column(
                                                modifier = Modifier
                                                    .fillMaxWidth()
                                                    .padding(vertical = margin_large),
                                                verticalArrangement = Arrangement.Center,
                                                horizontalAlignment = Alignment.CenterHorizontally,
                                                content = {
                                                    InputTextComponent(
                                                        state = oldPwd,
                                                        label = stringResource(R.string.account_hint_oldpassword),
                                                        keyboardType = KeyboardType.Password,
                                                        imeAction = ImeAction.Next,
                                                        modifier = Modifier.padding(
                                                            start = margin_large,
                                                            end = margin_large,
                                                            bottom = margin_normal
                                                        ),
                                                    )
                                                    InputTextComponent(
                                                        state = pwd,
                                                        label = stringResource(R.string.account_hint_password),
                                                        keyboardType = KeyboardType.Password,
                                                        imeAction = ImeAction.Done,
                                                        modifier = Modifier.padding(
                                                            start = margin_large,
                                                            end = margin_large,
                                                            bottom = margin_normal
                                                        ),
                                                    )
                                                    ButtonComponent(
                                                        text = stringResource(R.string.account_update_pwd),
                                                        modifier = Modifier.padding(top = dimensionResource(
                                                                id = R.dimen.margin_large
                                                            )
                                                        ),
                                                        onClick = {
                                                            updatePwd(context,
                                                                coroutineScope,
                                                                scaffoldState,
                                                                showLoading,
                                                                keyboardController,
                                                                oldPwd.value,
                                                                pwd.value
                                                            ) {
                                                                // Runs only after updatePassword succeeds; on any
                                                                // failure both typed values stay so they can be
                                                                // corrected and sent again.
                                                                pwd.value = ""
                                                                oldPwd.value = ""
                                                                showLayoutUpdatePassword.value = false
                                                            }
                                                        },
                                                    )
                                                })
                                        }
                                    })
                                })
                        }
                    })
                })
            DividerComponent()

            // E-mail panel: the new address plus the current password, which updateEmail needs to
            // re-authenticate.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
                content = {
                    Column(content = {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(row_size)
                                .clickable {
                                    showLayoutUpdateEmail.value = !showLayoutUpdateEmail.value
                                },
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            TextViewMediumComponent(stringResource(R.string.account_update_email), modifier =  Modifier.padding(horizontal = margin_large))
                            Icon(
                                imageVector = if (showLayoutUpdateEmail.value)
                                    Icons.Default.KeyboardArrowUp
                                else
                                    Icons.Default.KeyboardArrowDown,
                                contentDescription = stringResource(R.string.empty),
                                modifier = Modifier.padding(end = margin_large),
                                tint = MaterialTheme.colorScheme.primary
                            )
                        }
                        if(showLayoutUpdateEmail.value) {
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(
                                        start = margin_large,
                                        end = margin_large,
                                        bottom = margin_large
                                    ),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.Top,
                                content = {
                                    Column(modifier = Modifier, content = {
                                        CardViewComponent(modifier = Modifier.fillMaxWidth()) {
                                            Column(
                                                modifier = Modifier
                                                    .fillMaxWidth()
                                                    .padding(vertical = margin_large),
                                                verticalArrangement = Arrangement.Center,
                                                horizontalAlignment = Alignment.CenterHorizontally,
                                                content = {
                                                    InputTextComponent(
                                                        state = email,
                                                        label = stringResource(R.string.account_hint_email),
                                                        keyboardType = KeyboardType.Email,
                                                        imeAction = ImeAction.Next,
                                                        modifier = Modifier.padding(
                                                            start = margin_large,
                                                            end = margin_large,
                                                            bottom = margin_normal
                                                        ),
                                                    )
                                                    InputTextComponent(
                                                        state = pwd,
                                                        label = stringResource(R.string.account_hint_password),
                                                        keyboardType = KeyboardType.Password,
                                                        imeAction = ImeAction.Done,
                                                        modifier = Modifier.padding(
                                                            start = margin_large,
                                                            end = margin_large,
                                                            bottom = margin_normal
                                                        ),
                                                    )
                                                    ButtonComponent(
                                                        text = stringResource(R.string.account_update_email),
                                                        modifier = Modifier.padding(top = dimensionResource(
                                                                id = R.dimen.margin_large
                                                            )
                                                        ),
                                                        onClick = {
                                                            updateEmail(context,
                                                                coroutineScope,
                                                                scaffoldState,
                                                                showLoading,
                                                                keyboardController,
                                                                email.value,
                                                                pwd.value
                                                            ) {
                                                                // Runs once verifyBeforeUpdateEmail succeeds;
                                                                // clearing email here also empties the reset panel's
                                                                // field, and clearing pwd empties the other panels'
                                                                // password fields.
                                                                email.value = ""
                                                                pwd.value = ""
                                                                showLayoutUpdateEmail.value = false
                                                            }
                                                        },
                                                    )
                                                })
                                        }
                                    })
                                })
                        }
                    })
                })
            DividerComponent()

            // Shop name panel: one field and a button; updateShopName does no re-authentication.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
                content = {
                    Column(content = {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(row_size)
                                .clickable {
                                    showLayoutUpdateShopName.value =
                                        !showLayoutUpdateShopName.value
                                },
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            TextViewMediumComponent(stringResource(R.string.account_update_name), modifier =  Modifier.padding(horizontal = margin_large))
                            Icon(
                                imageVector = if (showLayoutUpdateShopName.value)
                                    Icons.Default.KeyboardArrowUp
                                else
                                    Icons.Default.KeyboardArrowDown,
                                contentDescription = stringResource(R.string.empty),
                                modifier = Modifier.padding(end = margin_large),
                                tint = MaterialTheme.colorScheme.primary
                            )
                        }
                        if (showLayoutUpdateShopName.value) {
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(
                                        start = margin_large,
                                        end = margin_large,
                                        bottom = margin_large
                                    ),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.Top,
                                content = {
                                    Column(modifier = Modifier, content = {
                                        CardViewComponent(modifier = Modifier.fillMaxWidth()) {
                                            Column(
                                                modifier = Modifier
                                                    .fillMaxWidth()
                                                    .padding(vertical = margin_large),
                                                verticalArrangement = Arrangement.Center,
                                                horizontalAlignment = Alignment.CenterHorizontally,
                                                content = {
                                                    InputTextComponent(
                                                        state = shopName,
                                                        label = stringResource(R.string.nome_azienda),
                                                        keyboardType = KeyboardType.Text,
                                                        imeAction = ImeAction.Done,
                                                        modifier = Modifier.padding(
                                                            start = margin_large,
                                                            end = margin_large,
                                                            bottom = margin_normal
                                                        ),
                                                    )
                                                    ButtonComponent(
                                                        text = stringResource(R.string.account_update_name),
                                                        modifier = Modifier.padding(top = dimensionResource(
                                                                id = R.dimen.margin_large
                                                            )
                                                        ),
                                                        onClick = {
                                                            updateShopName(
                                                                context,
                                                                shopName.value,
                                                                coroutineScope,
                                                                scaffoldState,
                                                                showLoading,
                                                                keyboardController
                                                            ) {
                                                                // Runs after updateProfile succeeds; the name row
                                                                // above reads displayName from the auth user, not
                                                                // from shopName.
                                                                shopName.value = ""
                                                                showLayoutUpdateShopName.value = false
                                                            }
                                                        },
                                                    )
                                                })
                                        }
                                    })
                                })
                        }
                    })
                })
            DividerComponent()

            // Password reset panel: the mail goes to whatever address is typed, which need not be
            // the signed-in user's, yet the request is sent only while someone is signed in.
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top,
                content = {
                    Column(content = {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(row_size)
                                .clickable {
                                    showLayoutResetPassword.value =
                                        !showLayoutResetPassword.value
                                },
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            TextViewMediumComponent(stringResource(R.string.reset_pwd), modifier =  Modifier.padding(horizontal = margin_large))
                            Icon(
                                imageVector = if (showLayoutResetPassword.value)
                                    Icons.Default.KeyboardArrowUp
                                else
                                    Icons.Default.KeyboardArrowDown,
                                contentDescription = stringResource(R.string.empty),
                                modifier = Modifier.padding(end = margin_large),
                                tint = MaterialTheme.colorScheme.primary
                            )
                        }
                        if (showLayoutResetPassword.value) {
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(
                                        start = margin_large,
                                        end = margin_large,
                                        bottom = margin_large
                                    ),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.Top,
                                content = {
                                    Column(modifier = Modifier, content = {
                                        CardViewComponent(modifier = Modifier.fillMaxWidth()) {
                                            Column(
                                                modifier = Modifier
                                                    .fillMaxWidth()
                                                    .padding(vertical = margin_large),
                                                verticalArrangement = Arrangement.Center,
                                                horizontalAlignment = Alignment.CenterHorizontally,
                                                content = {
                                                    TextViewMediumComponent(stringResource(R.string.account_testo_resetpwd), textAlign = TextAlign.Center, modifier =  Modifier.padding(
                                                        start = dimensionResource(id = R.dimen.margin_large),
                                                        end = dimensionResource(id = R.dimen.margin_large),
                                                        bottom = dimensionResource(id = R.dimen.margin_normal)
                                                    ))
                                                    InputTextComponent(
                                                        state = email,
                                                        label = stringResource(R.string.account_hint_email),
                                                        keyboardType = KeyboardType.Email,
                                                        imeAction = ImeAction.Done,
                                                        modifier = Modifier.padding(
                                                            start = margin_large,
                                                            end = margin_large,
                                                            bottom = margin_normal
                                                        ),
                                                    )
                                                    ButtonComponent(
                                                        text = stringResource(R.string.reset_pwd),
                                                        modifier = Modifier.padding(top = dimensionResource(
                                                                id = R.dimen.margin_large
                                                            )
                                                        ),
                                                        onClick = {
                                                            resetPassword(context,
                                                                coroutineScope,
                                                                scaffoldState,
                                                                showLoading,
                                                                keyboardController,
                                                                auth,
                                                                email.value
                                                            ) {
                                                                // Runs only when sendPasswordResetEmail reports
                                                                // success.
                                                                email.value = ""
                                                                showLayoutResetPassword.value = false
                                                            }
                                                        },
                                                    )
                                                })
                                        }
                                    })
                                })
                        }
                    })
                })
            DividerComponent()

            // Disable-account panel: the password is needed because deleteUser re-authenticates
            // before writing the disabled flag.
            Row(horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
                content = {
                    Column(content = {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(row_size)
                                .clickable {
                                    showLayoutDeleteAccount.value =
                                        !showLayoutDeleteAccount.value
                                },
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            TextViewMediumComponent(stringResource(R.string.account_delete), modifier =  Modifier.padding(horizontal = margin_large))
                            Icon(
                                imageVector = if (showLayoutDeleteAccount.value)
                                    Icons.Default.KeyboardArrowUp
                                else
                                    Icons.Default.KeyboardArrowDown,
                                contentDescription = stringResource(R.string.empty),
                                modifier = Modifier.padding(end = margin_large),
                                tint = MaterialTheme.colorScheme.primary
                            )
                        }
                        if (showLayoutDeleteAccount.value) {
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(
                                        start = margin_large,
                                        end = margin_large,
                                        bottom = margin_large
                                    ),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.Top,
                                content = {
                                    Column(modifier = Modifier, content = {
                                        CardViewComponent(modifier = Modifier.fillMaxWidth()) {
                                            Column(
                                                modifier = Modifier
                                                    .fillMaxWidth()
                                                    .padding(vertical = margin_large),
                                                verticalArrangement = Arrangement.Center,
                                                horizontalAlignment = Alignment.CenterHorizontally,
                                                content = {
                                                    TextViewMediumComponent(stringResource(R.string.account_testo_delete), textAlign = TextAlign.Center, modifier =  Modifier.padding(
                                                        start = dimensionResource(id = R.dimen.margin_large),
                                                        end = dimensionResource(id = R.dimen.margin_large),
                                                        bottom = dimensionResource(id = R.dimen.margin_normal)
                                                    ))
                                                    InputTextComponent(
                                                        state = pwd,
                                                        label = stringResource(R.string.account_hint_password),
                                                        keyboardType = KeyboardType.Password,
                                                        imeAction = ImeAction.Done,
                                                        modifier = Modifier.padding(
                                                            start = margin_large,
                                                            end = margin_large,
                                                            bottom = margin_normal
                                                        ),
                                                    )
                                                    ButtonComponent(
                                                        text = stringResource(R.string.conferma),
                                                        modifier = Modifier.padding(top = dimensionResource(
                                                                id = R.dimen.margin_large
                                                            )
                                                        ),
                                                        onClick = {
                                                            deleteUser(context,
                                                                coroutineScope,
                                                                scaffoldState,
                                                                showLoading,
                                                                keyboardController,
                                                                auth,
                                                                firestore,
                                                                pwd.value
                                                            ) {
                                                                // Runs only after the Firestore write succeeds;
                                                                // signing out then empties the auth-based rows on
                                                                // the next recomposition.
                                                                pwd.value = ""
                                                                showLayoutDeleteAccount.value = false
                                                                signOut(auth)
                                                            }
                                                        },
                                                    )
                                                })
                                        }
                                    })
                                })
                        }
                    })
                })
            DividerComponent()

            // Shown only to a signed-in user whose cached verified flag is false; it reads
            // FirebaseAuth.getInstance() directly, so it agrees with the rest of the page only
            // when auth is that default instance.
            if(FirebaseAuth.getInstance().currentUser != null && FirebaseAuth.getInstance().currentUser?.isEmailVerified == false) {
                Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top,
                    content = {
                        Column(content = {
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(row_size)
                                    .clickable {
                                        showLayoutVerifyEmail.value = !showLayoutVerifyEmail.value
                                    },
                                horizontalArrangement = Arrangement.SpaceBetween,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                TextViewMediumComponent(stringResource(R.string.verifica_email), modifier = Modifier.padding(horizontal = margin_large))
                                Icon(
                                    imageVector = if (showLayoutVerifyEmail.value)
                                        Icons.Default.KeyboardArrowUp
                                    else
                                        Icons.Default.KeyboardArrowDown,
                                    contentDescription = stringResource(R.string.empty),
                                    modifier = Modifier.padding(end = margin_large),
                                    tint = MaterialTheme.colorScheme.primary
                                )
                            }
                            if (showLayoutVerifyEmail.value) {
                                Row(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(
                                            start = margin_large,
                                            end = margin_large,
                                            bottom = margin_large
                                        ),
                                    horizontalArrangement = Arrangement.Start,
                                    verticalAlignment = Alignment.Top,
                                    content = {
                                        Column(modifier = Modifier, content = {
                                            CardViewComponent(
                                                modifier = Modifier.fillMaxWidth()
                                            ) {
                                                Column(
                                                    modifier = Modifier
                                                        .fillMaxWidth()
                                                        .padding(vertical = margin_large),
                                                    verticalArrangement = Arrangement.Center,
                                                    horizontalAlignment = Alignment.CenterHorizontally,
                                                    content = {
                                                        InputTextComponent(
                                                            state = pwd,
                                                            label = stringResource(R.string.account_hint_password),
                                                            keyboardType = KeyboardType.Password,
                                                            imeAction = ImeAction.Done,
                                                            modifier = Modifier.padding(
                                                                start = margin_large,
                                                                end = margin_large,
                                                                bottom = margin_normal
                                                            ),
                                                        )
                                                        ButtonComponent(
                                                            text = stringResource(R.string.verifica_email),
                                                            modifier = Modifier.padding(top = dimensionResource(
                                                                    id = R.dimen.margin_large
                                                                )
                                                            ),
                                                            onClick = {
                                                                sendVerificationEmail(
                                                                    context,
                                                                    coroutineScope,
                                                                    scaffoldState,
                                                                    showLoading,
                                                                    keyboardController,
                                                                    pwd.value
                                                                ) {
                                                                    // Runs once sendEmailVerification succeeds; the row
                                                                    // stays visible until the cached flag turns true
                                                                    // after a reload.
                                                                    pwd.value = ""
                                                                    showLayoutVerifyEmail.value =
                                                                        false
                                                                }
                                                            },
                                                        )
                                                    })
                                            }
                                        })
                                    })
                            }
                        })
                    })
                // Inside the condition, so a hidden verification row leaves no extra divider.
                DividerComponent()
            }

            // Sign-out row: a tap only opens the confirmation dialog.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(row_size)
                    .clickable {
                        alertDialogLogoutState.value = true
                    },
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                TextViewMediumComponent(stringResource(R.string.sign_out), modifier =  Modifier.padding(horizontal = margin_large))
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                    contentDescription = stringResource(R.string.empty),
                    modifier = Modifier.padding(end = margin_large),
                    tint = MaterialTheme.colorScheme.primary)
            }
            DividerComponent()
        }
    }

    // Declared after the scroll box so the dialog is drawn over the page; the positive button
    // closes it and calls signOut, and no navigation happens here.
    if (alertDialogLogoutState.value)
        AlertDialogComponent(
            title = stringResource(R.string.title_logout),
            text = null,
            buttonPositiveText = stringResource(R.string.si),
            buttonNegativeText = stringResource(R.string.no),
            buttonPositiveVisibility = true,
            buttonNegativeVisibility = true,
            onClickOutside = { alertDialogLogoutState.value = false },
            onClickButtonPositive = {
                alertDialogLogoutState.value = false
                signOut(auth)
            },
            onClickButtonNegative = { alertDialogLogoutState.value = false },
        )
}


/**
 * Ends the session in three steps: Firebase sign-out, the global logged flag set to false and
 * Constants.cacheClienti replaced by a new empty ArrayList, so nothing from this session stays in
 * that cache. Called from the logout dialog and from the disable-account success callback; it does
 * not navigate by itself.
 */
private fun signOut(firebaseAuth: FirebaseAuth) {
    firebaseAuth.signOut()
    Constants.isLOGGED = false
    Constants.cacheClienti = ArrayList()
}
/**
 * Changes the auth display name. It returns early after each failed check (empty name, same name
 * as now ignoring case, no connectivity), then refreshes Constants.isLOGGED, opens LoginComponent
 * when signed out and otherwise sends a UserProfileChangeRequest. Its parameter order differs from
 * the other operations, with shopName second.
 */
private fun updateShopName(
    context: Context, shopName: String,
    coroutineScope: CoroutineScope, scaffoldState: ScaffoldState,
    showLoading: MutableState<Boolean>, keyboardController: SoftwareKeyboardController?,
    onShopNameChanged: () -> Unit
) {
    //campi vuoti
    if (TextUtils.isEmpty(shopName)) {
        // showSnackbar suspends until the snackbar is dismissed, hence the launch on the caller's
        // scope; the check returns without touching the loader.
        coroutineScope.launch {
            scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.field_required))
        }
        return
    }

    // Null when signed out; the comparison below is then false and the flow reaches the login
    // check.
    val user: FirebaseUser? = FirebaseAuth.getInstance().currentUser

    // e.g. "Salon" against the current name "salon" is rejected with R.string.stessoshopname and
    // no request is made.
    if (shopName.equals(user?.displayName, true)) {
        coroutineScope.launch {
            scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.stessoshopname))
        }
        return
    }

    //internet assente
    if (!CommonMethod.getInternetConnection(context)) {
        // Requires the context to be an AppCompatActivity: any other Context makes this cast throw
        // ClassCastException. The other five operations carry the same precondition.
        CommonMethod.showDialogInternetAbsent(context as AppCompatActivity, context)

        return
    }

    // Recomputed from the live auth state on each call, so the global flag is also updated here as
    // a side effect.
    Constants.isLOGGED = FirebaseAuth.getInstance().currentUser != null
    if (!Constants.isLOGGED) {
        //utente non loggato
        val newintent = Intent(context, LoginComponent::class.java)
        // Only starts the login activity; no loader, snackbar or callback in this branch.
        context.startActivity(newintent)
    } else {
        //utente loggato
        keyboardController?.hide()

        // Raises the shared loader, which swaps the page for LoadingComponent until a listener
        // below clears it.
        showLoading.value = true
        // Re-read rather than reusing the user above; the !! relies on the non-null check made
        // when isLOGGED was computed.
        val user: FirebaseUser = FirebaseAuth.getInstance().currentUser!!
        val profileUpdates = UserProfileChangeRequest.Builder()
            .setDisplayName(shopName)
            .build()

        // Task listeners added without an executor run on the main thread, so the Compose state
        // writes inside happen on the UI thread. Both branches clear the loader; only success runs
        // onShopNameChanged.
        user.updateProfile(profileUpdates)
            .addOnCompleteListener { task: Task<Void?> ->
                if (task.isSuccessful) {
                    showLoading.value = false
                    coroutineScope.launch {
                        showUpdateShopNameSnackbar(scaffoldState, context)
                    }
                    // Called right after the snackbar coroutine is launched, not after it ends, so
                    // the panel folds while the message is still showing.
                    onShopNameChanged()
                } else {
                    showLoading.value = false
                    coroutineScope.launch {
                        // Any failure, whatever its cause, is reported through
                        // showChangeErrorSnackbar, and the typed name stays.
                        showChangeErrorSnackbar(scaffoldState, context)
                    }

                }
            }

    }
}
/**
 * Sends a Firebase password-reset mail to the typed address through the auth parameter, while the
 * signed-in check reads FirebaseAuth.getInstance(). It uses the same early returns as
 * updateShopName, with no re-authentication and no same-value test.
 */
private fun resetPassword(context: Context,
                          coroutineScope: CoroutineScope, scaffoldState: ScaffoldState,
                          showLoading: MutableState<Boolean>, keyboardController: SoftwareKeyboardController?,
                          auth: FirebaseAuth, email: String, onPasswordChanged: () -> Unit){

    //email vuota
    if (TextUtils.isEmpty(email)) {


        // Empty e-mail: snackbar only, loader untouched.
        coroutineScope.launch {
            scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.field_required))
        }


        return
    }




    //internet assente
    if (!CommonMethod.getInternetConnection(context)) {
        CommonMethod.showDialogInternetAbsent(context as AppCompatActivity, context)

        return
    }


    // Same global re-check as the other operations; being signed in is required even though the
    // mail goes to the typed address.
    Constants.isLOGGED = FirebaseAuth.getInstance().currentUser != null
    if(!Constants.isLOGGED){
        //utente non loggato
        val newintent = Intent(context, LoginComponent::class.java)
        context.startActivity(newintent)
    }else{
        //utente loggato

        keyboardController?.hide()

        // The loader goes up only after the checks pass and the keyboard is hidden.
        showLoading.value = true






        // The address is not checked for format here; Firebase decides, and any rejection ends in
        // the failure branch.
        auth.sendPasswordResetEmail(email)
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {

                    showLoading.value = false
                    coroutineScope.launch {
                        showPasswordResetSuccess(scaffoldState, context)
                    }
                    // Runs right after the success snackbar is launched, clearing the field and
                    // folding the panel.
                    onPasswordChanged()
                    //ok mail inviata
                } else {
                    showLoading.value = false
                    coroutineScope.launch {
                        // On failure the typed address stays in the field.
                        showPasswordResetFailure(scaffoldState, context)
                    }


                }
            }
    }

}


/**
 * Re-authenticates with the account e-mail and the typed password, then reads the user's
 * informazioni subcollection, sets disabledAccount on the record and writes it back; callback runs
 * only when that write succeeds. Uses nested if/else instead of early returns, so each failed
 * check simply falls through to the end.
 */
private fun deleteUser(
    context: Context,
    coroutineScope: CoroutineScope,
    scaffoldState: ScaffoldState,
    showLoading: MutableState<Boolean>,
    keyboardController: SoftwareKeyboardController?,
    firebaseAuth: FirebaseAuth,
    firebaseFirestore: FirebaseFirestore,
    password: String,
    callback: () -> Unit
) {
    if (TextUtils.isEmpty(password)) {
        // Empty password: snackbar only, no network call.
        coroutineScope.launch { scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.field_required)) }
    } else {
        if (CommonMethod.getInternetConnection(context)) {
            // Same re-check of the global flag as the other operations.
            Constants.isLOGGED = (FirebaseAuth.getInstance().currentUser != null)

            if (!Constants.isLOGGED) {
                context.startActivity(Intent(context, LoginComponent::class.java))
            } else {
                keyboardController?.hide()
                // Raised only after the checks pass; every later branch clears it.
                showLoading.value = true
                // The !! relies on the isLOGGED check just above.
                val user = FirebaseAuth.getInstance().currentUser!!
                // Throws for an account without an e-mail address, so this path assumes e-mail and
                // password sign-in.
                val email = user.email!!
                // Pairs the stored e-mail with the typed password; reauthenticate fails when the
                // password does not match.
                val credential = EmailAuthProvider
                    .getCredential(email, password )
                // Every failure of re-authentication, wrong password or otherwise, ends in
                // showAccountPasswordError.
                user.reauthenticate(credential)
                    .addOnCompleteListener { task ->
                        if (task.isSuccessful) {
                            // Filled by the query below; stays null when the collection holds no
                            // documents.
                            var informazioneModel: InformazioneModel? = null

                            // Shadows the listener's task parameter. get() starts the read at
                            // once; listeners attached afterwards still fire when it completes, as
                            // with any Task.
                            val task: Task<QuerySnapshot> = firebaseFirestore
                                .collection("utenti")
                                .document(firebaseAuth.currentUser?.uid!!)
                                .collection("informazioni")
                                .get()

                            // A step that fails clears the loader and shows the delete error.
                            val deleteFailed: () -> Unit = {
                                showLoading.value = false
                                coroutineScope.launch {
                                    // Shared by the empty-result case, the failed read and the
                                    // failed write, so all three look the same to the user.
                                    showDeleteUserError(
                                        scaffoldState,
                                        context
                                    )
                                }
                            }

                            // The account is not removed: its info document is flagged as disabled
                            task.addOnSuccessListener { queryDocumentSnapshots ->
                                for (i in queryDocumentSnapshots) {
                                    // Only the last document in the result is kept; the write
                                    // below uses its id_info, and with none the deletion fails.
                                    informazioneModel = i.toObject(InformazioneModel::class.java)
                                }
                                // e.g. zero documents leave informazioneModel null, which ends in
                                // deleteFailed with no write.
                                if (informazioneModel == null) {
                                    deleteFailed()
                                    return@addOnSuccessListener
                                }
                                // The flag changes on the local copy only; nothing persists it
                                // until set() below succeeds.
                                informazioneModel?.disabledAccount = true
                                // set() replaces the document named by id_info with the whole
                                // modified model; the !! on id_info throws if the stored record
                                // has no id.
                                firebaseFirestore
                                    .collection("utenti")
                                    .document(firebaseAuth.currentUser?.uid!!)
                                    .collection("informazioni")
                                    .document(informazioneModel?.id_info!!)
                                    .set(informazioneModel!!)
                                    .addOnSuccessListener {
                                        // Loader first, then the callback, which clears the
                                        // password, folds the panel and signs out.
                                        showLoading.value = false
                                        callback()
                                    }.addOnFailureListener { deleteFailed() }
                            }.addOnFailureListener { deleteFailed() }
                        } else {
                            // Re-authentication failed: no Firestore access happens in this
                            // branch.
                            showLoading.value = false
                            coroutineScope.launch {
                                showAccountPasswordError(
                                    scaffoldState,
                                    context
                                )
                            }
                        }

                    }
            }
        } else {
            // Offline: the shared dialog helper, with the same AppCompatActivity cast as the other
            // operations.
            CommonMethod.showDialogInternetAbsent(
                context
                        as AppCompatActivity,
                context
            )
        }

    }
}

/**
 * Changes the sign-in e-mail in two steps: re-authenticate with the current e-mail and the typed
 * password, then call verifyBeforeUpdateEmail with the new address, which sends a verification
 * link and switches the address only after it is followed. A rejected re-authentication lands in
 * the failure listener, a rejected update in the complete listener's else branch.
 */
private fun updateEmail(
    context: Context,
    coroutineScope: CoroutineScope,
    scaffoldState: ScaffoldState,
    showLoading: MutableState<Boolean>,
    keyboardController: SoftwareKeyboardController?,
    email: String,
    password: String,
    callback: () -> Unit
) {
    // Either field empty: a snackbar and nothing else.
    if (TextUtils.isEmpty(email) || TextUtils.isEmpty(password)) {
        coroutineScope.launch { scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.field_required)) }
    } else {

        if (CommonMethod.getInternetConnection(context)) {
            Constants.isLOGGED = (FirebaseAuth.getInstance().currentUser != null)

            if (!Constants.isLOGGED) {
                // Signed out: only the login activity starts; loader and callback are untouched.
                context.startActivity(Intent(context, LoginComponent::class.java))
            } else {
                keyboardController?.hide()
                // Raised after hiding the keyboard; each listener branch below clears it.
                showLoading.value = true

                // Read as nullable, then forced with !! for both the e-mail and the reauthenticate
                // call, relying on the isLOGGED check just made.
                val user = FirebaseAuth.getInstance().currentUser
                val credential = EmailAuthProvider
                    .getCredential(user?.email!!, password)
                user!!.reauthenticate(credential)
                    .addOnSuccessListener {
                        // The new address is not compared with the current one; Firebase decides,
                        // and any failure shows showUpdateEmailNoChange.
                        user.verifyBeforeUpdateEmail(email).addOnCompleteListener { task1 ->
                            if (task1.isSuccessful) {
                                showLoading.value = false
                                coroutineScope.launch {
                                    showUpdateEmailSuccess(scaffoldState,context)
                                }
                                // Called after launching the success snackbar; the shown e-mail
                                // stays the old one until the address actually changes.
                                callback()
                            } else {
                                showLoading.value = false
                                coroutineScope.launch { showUpdateEmailNoChange(scaffoldState, context) }
                            }

                        }
                    }.addOnFailureListener {
                        // Any re-authentication failure, not only a wrong password, shows the
                        // password error.
                        showLoading.value = false
                        coroutineScope.launch { showAccountPasswordError(scaffoldState, context) }
                    }
            }
        } else {
            CommonMethod.showDialogInternetAbsent(
                context
                        as AppCompatActivity, context
            )
        }
    }

}


// Aggiornamento della password
private fun updatePwd(
    context: Context, coroutineScope: CoroutineScope, scaffoldState: ScaffoldState,
    showLoading: MutableState<Boolean>, keyboardController: SoftwareKeyboardController?,
    oldPassword: String, newPassword: String, callback: () -> Unit
) {
    // Both passwords are required; an empty one shows R.string.field_required and stops here. The
    // new password is not compared with the old one or with a confirmation field.
    if (TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(newPassword)) {
        coroutineScope.launch {
            scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.field_required))
        }
    } else {
        if (CommonMethod.getInternetConnection(context)) {
            // Same global re-check as the other operations.
            Constants.isLOGGED = FirebaseAuth.getInstance().currentUser != null
            if (!Constants.isLOGGED) {
                context.startActivity(Intent(context, LoginComponent::class.java))
            } else {
                keyboardController?.hide()
                // Raised only after the checks pass; each listener branch below clears it.
                showLoading.value = true
                // The !! relies on the isLOGGED check just above; the !! on email throws for an
                // account without an e-mail address.
                val user = FirebaseAuth.getInstance().currentUser!!
                val email = user.email!!
                val authCredential = EmailAuthProvider.getCredential(email, oldPassword)
                // Re-authenticate with the old password before changing it
                user.reauthenticate(authCredential).addOnSuccessListener {
                    // Firebase rejects passwords it considers weak, such as ones under six
                    // characters; such a rejection fails this task and shows
                    // R.string.error_generic with the loader cleared.
                    user.updatePassword(newPassword).addOnCompleteListener { task ->
                        if (task.isSuccessful) {
                            showLoading.value = false
                            coroutineScope.launch {
                                scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.password_updated))
                            }
                            // Called right after the success snackbar is launched, so the fields
                            // clear while the message shows.
                            callback()
                        } else {
                            showLoading.value = false
                            coroutineScope.launch {
                                scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.error_generic))
                            }
                        }
                    }
                }.addOnFailureListener {
                    // Any re-authentication failure maps to R.string.wrong_password, including a
                    // network error.
                    showLoading.value = false
                    coroutineScope.launch {
                        scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.wrong_password))
                    }
                }
            }
        } else {
            CommonMethod.showDialogInternetAbsent(
                context as AppCompatActivity, context
            )
        }
    }
}

// Invia email di verifica
private fun sendVerificationEmail(
    context: Context, coroutineScope: CoroutineScope, scaffoldState: ScaffoldState,
    showLoading: MutableState<Boolean>, keyboardController: SoftwareKeyboardController?,
    password: String, callback: () -> Unit
) {
    // Sends Firebase's verification mail to the current address after re-authenticating with the
    // typed password; an empty password shows R.string.field_required and stops here.
    if (TextUtils.isEmpty(password)) {
        coroutineScope.launch {
            scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.field_required))
        }
    } else {
        if (CommonMethod.getInternetConnection(context)) {
            // Same global re-check as the other operations.
            Constants.isLOGGED = FirebaseAuth.getInstance().currentUser != null
            if (!Constants.isLOGGED) {
                context.startActivity(Intent(context, LoginComponent::class.java))
            } else {
                keyboardController?.hide()
                // Raised only after the checks pass; each listener branch below clears it.
                showLoading.value = true
                val user = FirebaseAuth.getInstance().currentUser
                // The !! throws for a user without an e-mail address; the user itself is then
                // forced with !! on the next call.
                val email = user?.email!!
                val authCredential = EmailAuthProvider.getCredential(email, password)
                user!!.reauthenticate(authCredential).addOnSuccessListener {
                    // The mail goes to the user's current address; the verified flag shown on the
                    // page changes only after a reload and a recomposition.
                    user.sendEmailVerification().addOnCompleteListener { task ->
                        if (task.isSuccessful) {
                            showLoading.value = false
                            coroutineScope.launch {
                                scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.verification_email_sent))
                            }
                            // Called right after the success snackbar is launched.
                            callback()
                        } else {
                            showLoading.value = false
                            coroutineScope.launch {
                                // Shows Firebase's raw exception message; with no exception the
                                // text is the literal string "null", because toString is called on
                                // a null String?.
                                scaffoldState.snackbarHostState.showSnackbar(task.exception?.message.toString())
                            }
                        }
                    }
                }.addOnFailureListener {
                    // Any re-authentication failure maps to R.string.wrong_password.
                    showLoading.value = false
                    coroutineScope.launch {
                        scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.wrong_password))
                    }
                }
            }
        } else {
            CommonMethod.showDialogInternetAbsent(
                context as AppCompatActivity, context
            )
        }
    }
}

/**
 * Preview with a null viewModel, so nothing is loaded and the page shows auth values only.
 */
@Preview
@Composable
fun AccountScreenPreview() {
    EBeautyTheme {
        // Positional arguments follow AccountScreen's parameter order; the trailing lambda is a
        // no-op onClickBack.
        AccountScreen(
            rememberNavController(),
            LocalContext.current,
            rememberScaffoldState(),
            rememberCoroutineScope(),
            FirebaseAuth.getInstance(),
            FirebaseFirestore.getInstance(),
            null
        ) { }
    }
}
