/*
 * Builds the account registration screen in Compose: a fixed blue header above a scrollable form
 * with email and password fields, two consent checkboxes, a required-fields note and four buttons.
 * All form values live in remembered MutableState holders that the input and checkbox components
 * update directly. The Register button hands the current values to the caller's callback without
 * validating them here. The login and reset-password buttons navigate through the optional
 * NavHostController, and contact-us goes to its own callback. Tapping either consent label sets a
 * flag that, on the next recomposition, shows a bottom sheet with a locale-specific HTML page read
 * from the app assets.
 */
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.presentation.components.BottomSheetComponent
import com.fenrito.beautycentermanagement.presentation.components.ButtonComponent
import com.fenrito.beautycentermanagement.presentation.components.CheckBoxComponent
import com.fenrito.beautycentermanagement.presentation.components.InputTextComponent
import com.fenrito.beautycentermanagement.presentation.components.OutlinedButtonComponent
import com.fenrito.beautycentermanagement.presentation.components.TextViewLargeComponent
import com.fenrito.beautycentermanagement.presentation.components.TextViewMediumComponent
import com.fenrito.beautycentermanagement.presentation.components.TextViewSmallComponent
import com.fenrito.beautycentermanagement.presentation.components.TextViewTitleComponent
import com.fenrito.beautycentermanagement.presentation.theme.EBeautyTheme
import com.fenrito.beautycentermanagement.presentation.theme.card_radius
import com.fenrito.beautycentermanagement.presentation.theme.color_blue
import com.fenrito.beautycentermanagement.presentation.theme.header_blue_height_large
import com.fenrito.beautycentermanagement.presentation.theme.inputfield_width
import com.fenrito.beautycentermanagement.presentation.theme.margin_large
import com.fenrito.beautycentermanagement.presentation.theme.margin_normal
import com.fenrito.beautycentermanagement.presentation.theme.margin_x_large
import com.fenrito.beautycentermanagement.presentation.theme.margin_xx_large
import com.fenrito.beautycentermanagement.utils.CommonMethod
import com.fenrito.beautycentermanagement.utils.Constants
import java.util.Locale

/**
 * Every parameter except onContactUs is nullable, so the preview can pass nulls: a null controller
 * or function makes the matching buttons do nothing, while context must be non-null whenever a
 * bottom sheet opens.
 */
@Composable
fun RegisterScreen(controller: NavHostController?, context: Context?, function: ((email: String, password: String,
                                                                                 isTermsAndConditionAccepted: Boolean, isPrivacyInfoAgree: Boolean) ->
                                                                                Unit)?, onContactUs: () -> Unit) {
    // Writes the shared Constants.TAG each time this function composes, so code reading that tag
    // afterwards sees "Registrazione" until some other code assigns it again.
    Constants.TAG = "Registrazione"
    // Despite the name this holds the whole DisplayMetrics object, and only its widthPixels is
    // read, to choose the intro text's top padding.
    val screenWidth = LocalContext.current.resources.displayMetrics
    // These holders use remember, so they survive recomposition but are reset to empty or false
    // when the composition is recreated, for example on a configuration change.
    val passwordRegister = remember { mutableStateOf("") }
    val emailRegister = remember { mutableStateOf("") }
    // isChecked tracks the terms-and-conditions box and isCheckedPrivacy the privacy box; both go
    // to the register callback in that order.
    val isChecked = remember { mutableStateOf(false) }
    val isCheckedPrivacy = remember { mutableStateOf(false) }
    // openBottomSheet controls the privacy sheet and openBottomTermsSheet the terms sheet; both
    // are read after the main Column.
    val openBottomSheet = remember { mutableStateOf(false) }
    val openBottomTermsSheet = remember { mutableStateOf(false) }
    Column(
        modifier = Modifier
            .background(MaterialTheme.colorScheme.surface)
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
        // height comes before fillMaxSize, so the header keeps the fixed header height and
        // fillMaxSize only stretches it to full width.
        Box(
            modifier = Modifier
                .height(header_blue_height_large)
                .fillMaxSize()
                .background(
                    color_blue,
                    shape = RoundedCornerShape(bottomEnd = card_radius, bottomStart = card_radius)
                ),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = margin_large, vertical = margin_large),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                TextViewTitleComponent(
                    stringResource(id = R.string.app_name),
                    Color.White,
                    TextAlign.Center,
                    FontWeight.Bold,
                    modifier = Modifier.padding(vertical = margin_large)
                )
                TextViewLargeComponent(
                    stringResource(id = R.string.register),
                    Color.White,
                    TextAlign.Center,
                    modifier = Modifier.padding(bottom = margin_normal)
                )

            }

        }
        // Only this lower part scrolls, so the blue header stays in place while the form moves on
        // small screens.
        Box(
            modifier = Modifier
                .verticalScroll(rememberScrollState()), contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = margin_large, vertical = margin_large),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // With widthPixels of 2560 the top padding is margin_xx_large; with 1080 it is
                // margin_normal, since only widths above 1900 pixels get the larger gap.
                TextViewMediumComponent(
                    stringResource(id = R.string.registrazione_text),
                    textAlign = TextAlign.Center,
                    modifier = Modifier.padding(
                        top = if (screenWidth.widthPixels > 1900) margin_xx_large else margin_normal,
                        bottom = margin_large
                    )
                )
                // The MutableState itself is passed, not its value, so typing updates
                // emailRegister and the Register button reads the latest text without an extra
                // callback.
                InputTextComponent(
                    emailRegister,
                    stringResource(id = R.string.account_hint_email),
                    KeyboardType.Email,
                    ImeAction.Next,
                    modifier = Modifier
                        .padding(start = margin_large, end = margin_large, bottom = margin_large)
                        .width(inputfield_width)
                )
                // Same pattern as the email field; ImeAction.Done marks this as the last field of
                // the form.
                InputTextComponent(
                    passwordRegister,
                    stringResource(id = R.string.account_hint_password),
                    KeyboardType.Password,
                    ImeAction.Done,
                    modifier = Modifier
                        .padding(start = margin_large, end = margin_large, bottom = margin_large)
                        .width(inputfield_width)
                )
                // Caps the consent rows at 350 dp so that SpaceBetween does not push checkbox and
                // label far apart on wide screens.
                Column(
                    modifier = Modifier
                        .widthIn(max = 350.dp)
                        .wrapContentHeight(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .padding(bottom = margin_large),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The lambda copies the new checked state back into isChecked; without it
                        // the box would not change when tapped, because its value is driven only
                        // by that state.
                        CheckBoxComponent(
                            isChecked.value, { isCheckedValue -> isChecked.value = isCheckedValue },
                            modifier = Modifier.padding(horizontal = margin_large),
                            true
                        )
                        // Only the label is clickable and it opens the terms sheet; tapping it
                        // does not toggle the checkbox.
                        TextViewSmallComponent(
                            stringResource(id = R.string.condizioni_contratto),
                            modifier = Modifier
                                .padding(end = margin_x_large)
                                .clickable {
                                    openBottomTermsSheet.value = true
                                }
                        )
                    }
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .padding(bottom = margin_large),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        CheckBoxComponent(
                            isCheckedPrivacy.value,
                            { isCheckedValue -> isCheckedPrivacy.value = isCheckedValue },
                            modifier = Modifier.padding(horizontal = margin_large),
                            true
                        )
                        // Tapping this label opens the privacy sheet and leaves isCheckedPrivacy
                        // unchanged.
                        TextViewSmallComponent(
                            stringResource(id = R.string.informativa_privacy),
                            modifier = Modifier
                                .padding(end = margin_x_large)
                                .clickable {
                                    openBottomSheet.value = true
                                }
                        )
                    }

                }

                TextViewSmallComponent(
                    stringResource(id = R.string.campi_obbligatori),
                    modifier = Modifier.padding(bottom = margin_large),
                    textAlign = TextAlign.Center
                )
                // The click reads the four state values at that moment and passes them unchanged,
                // so empty fields or unchecked boxes still reach the callback, and nothing happens
                // if function is null.
                ButtonComponent(
                    stringResource(id = R.string.register),
                    modifier = Modifier.padding(top = margin_large),
                    onClick = {
                        if (function != null) {
                            function(
                                emailRegister.value,
                                passwordRegister.value,
                                isChecked.value,
                                isCheckedPrivacy.value
                            )
                        }
                    }
                )
                // Navigates to the "login" route; with a null controller, as in the preview, the
                // click does nothing.
                OutlinedButtonComponent(
                    stringResource(id = R.string.account_accedi),
                    modifier = Modifier.padding(top = margin_large),
                    onClick = {
                        if (controller != null) {
                            controller.navigate("login")
                        }
                    }
                )
                // Navigates to the "resetPwd" route, guarded by the same null check as the login
                // button.
                OutlinedButtonComponent(
                    stringResource(id = R.string.reset_pwd),
                    modifier = Modifier.padding(top = margin_large),
                    onClick = {
                        if (controller != null) {
                            controller.navigate("resetPwd")
                        }
                    }
                )
                // onContactUs is non-nullable, so this button always calls it.
                OutlinedButtonComponent(
                    stringResource(id = R.string.contattaci),
                    modifier = Modifier.padding(top = margin_large),
                    onClick = {
                        onContactUs()
                    }
                )
            }
        }
    }
    // The sheet is composed only while the flag is true, and every dismissal path sets it back to
    // false, which removes the sheet on the next recomposition.
    if (openBottomSheet.value) {
        // Uppercases the default language code, so "it" becomes "IT" and picks privacy_it.html,
        // while "de" or any other code falls to the English file.
        val locale = Locale.getDefault().language.uppercase(Locale.getDefault())
        val path = when (locale) {
            "IT" -> "privacy_it.html"
            "ES" -> "privacy_es.html"
            else -> "privacy_en.html"
        }
        // The asset is read again on each recomposition while the sheet is open, and the !! makes
        // a null context throw here the moment the sheet is requested.
        val htmlText = CommonMethod.readHtmlFromAssets(context!!, path).toString()
        // Only the positive button is visible, so the empty negative text is never shown; tapping
        // outside and the positive button both close the sheet.
        BottomSheetComponent(
            title = stringResource(id = R.string.privacy),
            text = htmlText,
            buttonPositiveText = stringResource(id = R.string.prosegui),
            buttonNegativeText = "",
            buttonPositiveVisibility = true,
            buttonNegativeVisibility = false,
            onClickOutside = {
                openBottomSheet.value = false
            },
            onClickButtonPositive = {
                openBottomSheet.value = false
            },
            onClickButtonNegative = {
                openBottomSheet.value = false
            }
        )
    }
    // Mirrors the privacy sheet but loads the terms-and-conditions HTML, using the same language
    // mapping with English as the fallback.
    if (openBottomTermsSheet.value) {
        val locale = Locale.getDefault().language.uppercase(Locale.getDefault())
        val path = when (locale) {
            "IT" -> "terminicondizioni_it.html"
            "ES" -> "terminicondizioni_es.html"
            else -> "terminicondizioni_en.html"
        }
        // Like the privacy sheet, this needs a non-null context and reads the asset on every
        // recomposition while the sheet stays open.
        val htmlText = CommonMethod.readHtmlFromAssets(context!!, path).toString()

        // Differs from the privacy sheet only in its title and positive-button text; all three
        // callbacks clear openBottomTermsSheet.
        BottomSheetComponent(
            title = stringResource(R.string.terminicondizioni),
            text = htmlText,
            buttonPositiveText = stringResource(R.string.okricordo),
            buttonNegativeText = "",
            buttonPositiveVisibility = true,
            buttonNegativeVisibility = false,
            onClickOutside = {
                openBottomTermsSheet.value = false
            },
            onClickButtonPositive = {
                openBottomTermsSheet.value = false
            },
            onClickButtonNegative = {
                openBottomTermsSheet.value = false
            }
        )
    }
}

/**
 * Passes a null controller and no-op callbacks, so the preview renders the layout while every
 * button does nothing.
 */
@Preview(showBackground = true)
@Composable
fun RegisterScreenPreview() {
    EBeautyTheme {
        // LocalContext.current is passed so that opening a bottom sheet in interactive preview
        // does not hit the !! on a null context.
        RegisterScreen(null, LocalContext.current, { _, _, _, _ -> }, {})
    }
}
