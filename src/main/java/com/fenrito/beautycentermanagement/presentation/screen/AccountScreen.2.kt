package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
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
import androidx.compose.material.ScaffoldState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.navigation.NavController
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.domain.model.InformazioneModel
import com.fenrito.beautycentermanagement.presentation.components.AlertDialogComponent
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
import kotlinx.coroutines.CoroutineScope

// Account details with expandable sections to update the password, e-mail and shop name,
// reset the password, delete the account and verify the e-mail, plus the logout row.
@Composable
private fun ContentPageAccount(controller: NavController, context: Context, firestore: FirebaseFirestore, auth: FirebaseAuth, scaffoldState: ScaffoldState, coroutineScope: CoroutineScope, showLoading: MutableState<Boolean>, keyboardController: SoftwareKeyboardController, model: InformazioneModel) {
    // Each expandable section has its own open flag and nothing closes the others, so several
    // sections can be open at once. The flags live in remember, so they survive recomposition but
    // reset when this composable leaves the composition.
    val showLayoutUpdatePassword = remember { mutableStateOf(false) }
    val showLayoutUpdateEmail = remember { mutableStateOf(false) }
    val showLayoutUpdateShopName = remember { mutableStateOf(false) }
    val showLayoutResetPassword = remember { mutableStateOf(false) }
    val showLayoutDeleteAccount = remember { mutableStateOf(false) }
    val showLayoutVerifyEmail = remember { mutableStateOf(false) }
    val alertDialogLogoutState = remember { mutableStateOf(false) }

    // These four text states are shared across sections, not owned by one. pwd backs the password
    // field in update password, update e-mail, delete account and verify e-mail. email backs both
    // update e-mail and reset password. Typing in one open section therefore shows the same text
    // in any other open section that uses the same state. Each section's completion block clears
    // the states it used.
    val pwd = remember { mutableStateOf("") }
    val oldPwd = remember { mutableStateOf("") }
    val email = remember { mutableStateOf("") }
    val shopName = remember { mutableStateOf("") }

    // Firebase reports the account creation time in milliseconds, and it is divided by 1000 so the
    // fallback is in whole seconds. For example, 1700000000123 ms becomes 1700000000. With no
    // signed-in user the whole chain is null, so this value is null too.
    val creationTimestamp: Long? = auth.currentUser?.metadata?.creationTimestamp?.div(1000)
    // A registration timestamp stored in the model takes precedence over the auth metadata.
    // Calling toString() on a null Long gives the text "null", so with no model value and no
    // signed-in user, that text is what reaches CommonMethod.toDate below.
    val registrationDate: String = model.timestampRegistrazione ?: creationTimestamp.toString()

    // The decorative header background is emitted before the scrolling content, so when both are
    // stacked it paints underneath. height comes before fillMaxSize, so the height stays fixed at
    // background_height_radius and only the width fills the available space. Only the bottom
    // corners are rounded, by card_radius.
    Box(
        modifier = Modifier
            .height(background_height_radius)
            .fillMaxSize()
            .background(
                color = color_blue,
                shape = RoundedCornerShape(bottomEnd = card_radius, bottomStart = card_radius)
            )
    )

    // verticalScroll lets the long list of details and sections scroll. rememberScrollState keeps
    // the scroll position across recompositions, including when a section expands or collapses.
    Box(modifier = Modifier.verticalScroll(rememberScrollState()), contentAlignment = Alignment.TopStart) {
        Column {

            // This outer Row holds a single Column, so SpaceBetween has nothing to distribute. The
            // layout is set by the inner rows.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(modifier = Modifier) {
                    // The first detail row carries the top margin_large padding that separates the
                    // list from the top edge. Later rows add only bottom spacing.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = margin_large, bottom = margin_small),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        TextViewMediumComponent(stringResource(R.string.uid), modifier = Modifier.padding(horizontal = margin_large))
                        // With no signed-in user, an empty string is shown instead of a UID. The
                        // e-mail and shop-name rows below use the same fallback, and the shop name
                        // is taken from the auth display name.
                        TextViewMediumComponent(auth.currentUser?.uid ?: "", textAlign = TextAlign.End, fontWeight = FontWeight.Bold, modifier = Modifier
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
                        // The registration value computed above is formatted here. It may be the
                        // stored model value or the auth creation time in seconds.
                        TextViewMediumComponent(CommonMethod.toDate(registrationDate), textAlign = TextAlign.End, fontWeight = FontWeight.Bold, modifier = Modifier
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
                        // The comparison with true makes a missing user, or a null flag, display
                        // as "no" rather than failing.
                        TextViewMediumComponent(textAlign = TextAlign.End, fontWeight = FontWeight.Bold, modifier = Modifier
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
                        TextViewMediumComponent(auth.currentUser?.email ?: "", textAlign = TextAlign.End, fontWeight = FontWeight.Bold, modifier = Modifier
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
                        TextViewMediumComponent(auth.currentUser?.displayName ?: "", textAlign = TextAlign.End, fontWeight = FontWeight.Bold, modifier = Modifier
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
                        // The owner's details come from the passed model, not from the auth user.
                        // Each missing field is shown as an empty string.
                        TextViewMediumComponent(model.nomeProprietario ?: "", textAlign = TextAlign.End, fontWeight = FontWeight.Bold, modifier = Modifier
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
                        TextViewMediumComponent(model.cognomeProprietario ?: "", textAlign = TextAlign.End, fontWeight = FontWeight.Bold, modifier = Modifier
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
                        // A missing value is passed to getLabelSesso as an empty string, so this
                        // call always receives a non-null code.
                        TextViewMediumComponent(textAlign = TextAlign.End, fontWeight = FontWeight.Bold, modifier = Modifier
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
                        TextViewMediumComponent(model.dataNascProprietario ?: "", textAlign = TextAlign.End, fontWeight = FontWeight.Bold, modifier = Modifier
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
                        TextViewMediumComponent(model.partitaIvaProprietario ?: "", textAlign = TextAlign.End, fontWeight = FontWeight.Bold, modifier = Modifier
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
                        TextViewMediumComponent(model.codiceFiscaleProprietario ?: "", textAlign = TextAlign.End, fontWeight = FontWeight.Bold, modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = margin_large))
                    }
                    // The last detail row uses margin_large at the bottom instead of margin_small,
                    // which leaves extra space before the divider.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = margin_large),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        TextViewMediumComponent(stringResource(R.string.categoria), modifier = Modifier.padding(horizontal = margin_large))
                        // A missing category is passed to getLabelCategoriaAttivita as an empty
                        // string, in the same way as the sex row.
                        TextViewMediumComponent(textAlign = TextAlign.End, fontWeight = FontWeight.Bold, modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = margin_large), text = CommonMethod.getLabelCategoriaAttivita(context, model.categoriaAttivita ?: ""))
                    }
                }
            }
            // Dividers separate the detail block and each following row or section. The one after
            // verify e-mail is emitted inside its condition, so it disappears together with that
            // section.
            DividerComponent()

            // The edit-data row navigates away instead of expanding. The right arrow marks it as a
            // link, unlike the up and down arrows of the expandable sections.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(row_size)
                    .clickable {
                        // The whole model is serialized with GsonUtils and placed into the route
                        // in place of the {informazioni} placeholder. The destination registered
                        // for "accountOperazioni/{informazioni}" receives this JSON text as its
                        // argument and has to parse it back into the model.
                        controller.navigate("accountOperazioni/{informazioni}".replace("{informazioni}",
                            GsonUtils.convertToJson(model)))
                    },
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                TextViewMediumComponent(stringResource(R.string.modifica_dati), modifier = Modifier.padding(horizontal = margin_large))
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                    contentDescription = stringResource(R.string.empty),
                    modifier = Modifier.padding(end = margin_large),
                    tint = MaterialTheme.colorScheme.primary)
            }
            DividerComponent()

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
                                    // Tapping the header toggles only this section's flag, and the
                                    // arrow below follows the same flag.
                                    showLayoutUpdatePassword.value = !showLayoutUpdatePassword.value
                                },
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            TextViewMediumComponent(stringResource(R.string.account_update_pwd), modifier = Modifier.padding(horizontal = margin_large))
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
                            // The expanded card is built only while the flag is true. Collapsing
                            // removes it from composition, but the typed text stays in the states
                            // above.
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
                                                        textState = oldPwd,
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
                                                        textState = pwd,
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
                                                        buttonText = stringResource(R.string.account_update_pwd),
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
                                                                // Trailing block given to updatePwd. When it runs,
                                                                // it clears both password fields and collapses the
                                                                // section. pwd is shared, so this also empties the
                                                                // password field in any other open section.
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
                                                        textState = email,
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
                                                        textState = pwd,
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
                                                        buttonText = stringResource(R.string.account_update_email),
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
                                                                // Trailing block given to updateEmail. It clears the
                                                                // shared email and pwd states, which also empties
                                                                // the reset-password e-mail field and the other
                                                                // password fields, and then collapses this section.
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
                                                        textState = shopName,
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
                                                        buttonText = stringResource(R.string.account_update_name),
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
                                                                // Trailing block given to updateShopName. It clears
                                                                // the typed name and collapses the section. shopName
                                                                // is the only state this section owns alone.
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
                                                        textState = email,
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
                                                        buttonText = stringResource(R.string.reset_pwd),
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
                                                                // Trailing block given to resetPassword. It clears
                                                                // the shared email state, which the update-e-mail
                                                                // section also shows, and collapses this section.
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
                                                        textState = pwd,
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
                                                        buttonText = stringResource(R.string.conferma),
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
                                                                pwd.value = ""
                                                                showLayoutDeleteAccount.value = false
                                                                // When account deletion completes, the local states
                                                                // are cleared and the section closed before signOut
                                                                // runs. This keeps the form from holding the typed
                                                                // password after the session ends.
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

            // The verify-e-mail section is built only when a user is signed in and that user's
            // e-mail is not yet verified. It reads the FirebaseAuth singleton rather than the auth
            // parameter. Once verification is reported, the section and its trailing divider
            // disappear entirely instead of collapsing.
            if(FirebaseAuth.getInstance().currentUser != null && FirebaseAuth.getInstance().currentUser?.isEmailVerified == false) {
                Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top,
                    content = {
                        Column(content = {
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(row_size)
                                    .clickable {
                                        // This toggle behaves like the other sections, but it
                                        // exists only while the e-mail is unverified.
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
                                                            textState = pwd,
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
                                                            buttonText = stringResource(R.string.verifica_email),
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
                                                                    // Trailing block given to sendVerificationEmail. It
                                                                    // clears the shared password state and collapses
                                                                    // this section.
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
                // This divider belongs to the conditional section and is emitted only when that
                // section is shown.
                DividerComponent()
            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(row_size)
                    .clickable {
                        // Tapping the logout row does not sign out directly. It only raises the
                        // flag that shows the confirmation dialog at the end of this function.
                        alertDialogLogoutState.value = true
                    },
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The logout row comes last and is always present, whatever the verification
                // state.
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

    // The logout dialog is emitted after, and outside, the scrolling Box. It is not part of the
    // scrolled content and does not move with the list.
    if (alertDialogLogoutState.value)
        AlertDialogComponent(
            title = stringResource(R.string.title_logout),
            text = null,
            labelButtonPositive = stringResource(R.string.si),
            labelButtonNegative = stringResource(R.string.no),
            showLabelButtonPositive = true,
            showLabelButtonNegative = true,
            dismissOnClickOutside = { alertDialogLogoutState.value = false },
            onClickPositive = {
                alertDialogLogoutState.value = false
                signOut(auth)
            },
            onClickNegative = { alertDialogLogoutState.value = false },
        )
}
