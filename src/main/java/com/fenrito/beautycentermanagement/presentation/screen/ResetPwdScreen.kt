/*
 * Builds the password-reset screen in Jetpack Compose: a fixed blue header shows the app name and
 * title, and a scrollable column below it holds an explanatory text, a card, an email field and
 * four buttons. The typed email lives in remembered state that the input component and the reset
 * button share; the reset button passes its current text to the onResetPwd callback. The login and
 * register buttons navigate through the optional NavHostController, and the contact button calls
 * onContactUs. Because controller and onResetPwd are nullable, their buttons do nothing when these
 * are null, which lets previews and tests omit them.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.navigation.NavHostController

import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.presentation.components.ButtonComponent
import com.fenrito.beautycentermanagement.presentation.components.CardViewComponent
import com.fenrito.beautycentermanagement.presentation.components.InputTextComponent
import com.fenrito.beautycentermanagement.presentation.components.OutlinedButtonComponent
import com.fenrito.beautycentermanagement.presentation.components.TextViewLargeComponent
import com.fenrito.beautycentermanagement.presentation.components.TextViewMediumComponent
import com.fenrito.beautycentermanagement.presentation.components.TextViewTitleComponent
import com.fenrito.beautycentermanagement.presentation.theme.EBeautyTheme
import com.fenrito.beautycentermanagement.presentation.theme.card_radius
import com.fenrito.beautycentermanagement.presentation.theme.color_blue
import com.fenrito.beautycentermanagement.presentation.theme.header_blue_height_large
import com.fenrito.beautycentermanagement.presentation.theme.inputfield_width
import com.fenrito.beautycentermanagement.presentation.theme.margin_large
import com.fenrito.beautycentermanagement.presentation.theme.margin_normal
import com.fenrito.beautycentermanagement.presentation.theme.margin_xx_large
import com.fenrito.beautycentermanagement.utils.Constants

@Composable
fun ResetPwdScreen(
    controller: NavHostController?,
    onResetPwd: ((email: String) -> Unit)?,
    onContactUs: () -> Unit
) {
    // This assignment runs again on every recomposition, so the shared Constants.TAG holds
    // "ResetPwd" for as long as this screen keeps recomposing.
    Constants.TAG = "ResetPwd"
    val context = LocalContext.current
    // widthPixels is in physical pixels, not dp, so the width check further down depends on screen
    // density as well as on size.
    val displayMetrics = context.resources.displayMetrics
    // remember keeps the same MutableState across recompositions, so typed text survives redraws;
    // it starts empty and is not saved across configuration changes.
    val emailValue = remember { mutableStateOf("") }
    // The header sits outside the scrolling Box, so it stays in place while the form below it
    // scrolls.
    Column(
        modifier = Modifier
            .background(color = MaterialTheme.colorScheme.surface)
            .fillMaxSize(),
    ) {
        // height comes before fillMaxSize, so the height limit is applied first and fillMaxSize
        // then fills the full width only within that fixed height; only the bottom corners are
        // rounded.
        Box(
            modifier = Modifier
                .height(header_blue_height_large)
                .fillMaxSize()
                .background(
                    color = color_blue,
                    shape = RoundedCornerShape(
                        bottomEnd = card_radius,
                        bottomStart = card_radius
                    )
                )
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = margin_large, vertical = margin_large),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                TextViewTitleComponent(
                    text = stringResource(R.string.app_name),
                    color = Color.White,
                    textAlign = TextAlign.Center,
                    weight = FontWeight.Bold,
                    modifier = Modifier.padding(vertical = margin_large)
                )
                TextViewLargeComponent(
                    text = stringResource(R.string.reset_pwd),
                    color = Color.White,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.padding(bottom = margin_normal)
                )
            }
        }
        // verticalScroll lets the form scroll when it is taller than the space left under the
        // header, and rememberScrollState keeps the scroll position across recompositions.
        Box(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = margin_large, vertical = margin_large),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The top padding depends on pixel width: a screen 2160 px wide is over 1900 and
                // gets margin_xx_large, while a screen 1080 px wide gets margin_normal.
                TextViewMediumComponent(
                    text = stringResource(R.string.account_testo_resetpwd),
                    color = Color.Black,
                    textAlign = TextAlign.Center,
                    weight = FontWeight.Medium,
                    modifier = Modifier.padding(
                        top = if (displayMetrics.widthPixels > 1900) margin_xx_large else margin_normal,
                        bottom = margin_normal,
                    )
                )
                CardViewComponent(
                    modifier = Modifier
                        .padding(bottom = margin_large)) {}

                // Passing the shared emailValue state lets the button read the text that the field
                // holds.
                InputTextComponent(
                    state = emailValue,
                    label = stringResource(R.string.account_hint_email),
                    keyboardType = KeyboardType.Email,
                    imeAction = ImeAction.Done,
                    modifier = Modifier
                        .padding(start = margin_large, end = margin_large, bottom = margin_large)
                        .width(inputfield_width)
                )
                // The click sends emailValue.value at the moment of the click, untrimmed and
                // unchecked; an empty field sends "", and a null onResetPwd makes the click do
                // nothing.
                ButtonComponent(
                    text = stringResource(R.string.reset_pwd),
                    modifier = Modifier
                        .padding(top = margin_large),
                    onClick = {
                        onResetPwd
                            ?.invoke(emailValue.value)
                    }
                )
                // navigate pushes the destination with this route string onto the back stack; with
                // a null controller the click does nothing.
                OutlinedButtonComponent(
                    text = stringResource(R.string.account_accedi),
                    modifier = Modifier
                        .padding(top = margin_large),
                    onClick = {
                        controller
                            ?.navigate("login")
                    }
                )
                // This works like the login button but uses the "register" route, and it is also a
                // no-op when controller is null.
                OutlinedButtonComponent(
                    text = stringResource(R.string.register),
                    modifier = Modifier
                        .padding(top = margin_large),
                    onClick = {
                        controller
                            ?.navigate("register")
                    }
                )
                // onContactUs is non-null, so this click always reaches the callback and does not
                // depend on the controller.
                OutlinedButtonComponent(
                    text = stringResource(R.string.contattaci),
                    modifier = Modifier
                        .padding(top = margin_large),
                    onClick = { onContactUs() }
                )
            }
        }
    }
}

/**
 * The preview is set to the Pixel 4 XL device with a background shown, and it renders only the
 * theme wrapper, not ResetPwdScreen.
 */
@Preview(
    showBackground = true,
    backgroundColor = 0xFFFFFF,
    device = Devices.PIXEL_4_XL
)
@Composable
fun ResetPwdScreenPreview() {
    EBeautyTheme {

    }
}
