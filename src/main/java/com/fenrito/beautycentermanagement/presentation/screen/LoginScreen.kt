/*
 * Draws a login screen with Jetpack Compose: a fixed blue header with rounded bottom corners
 * showing the app name and a welcome line, then a scrollable column with email and password fields
 * and four buttons. The two fields keep their text in remembered mutable state inside this
 * function. The login button reads that state when tapped and passes both strings to onLogin. Two
 * outlined buttons navigate by route name through the optional controller, and the last one calls
 * onContactUs. A preview renders the screen with no controller and no login handler.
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
import androidx.navigation.NavHostController
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.presentation.components.ButtonComponent
import com.fenrito.beautycentermanagement.presentation.components.InputTextComponent
import com.fenrito.beautycentermanagement.presentation.components.OutlinedButtonComponent
import com.fenrito.beautycentermanagement.presentation.components.TextViewMediumComponent
import com.fenrito.beautycentermanagement.presentation.components.TextViewTitleComponent
import com.fenrito.beautycentermanagement.presentation.theme.EBeautyTheme
import com.fenrito.beautycentermanagement.presentation.theme.color_blue
import com.fenrito.beautycentermanagement.presentation.theme.header_blue_height_large
import com.fenrito.beautycentermanagement.presentation.theme.card_radius
import com.fenrito.beautycentermanagement.presentation.theme.inputfield_width
import com.fenrito.beautycentermanagement.presentation.theme.margin_large
import com.fenrito.beautycentermanagement.presentation.theme.margin_normal
import com.fenrito.beautycentermanagement.presentation.theme.margin_xx_large
import com.fenrito.beautycentermanagement.utils.Constants

/**
 * The controller and onLogin parameters are nullable so the preview can pass null. With null
 * values, the safe calls below turn the login, register and reset taps into no-ops instead of
 * crashing.
 */
@Composable
fun LoginScreen(
    controller: NavHostController?,
    onLogin: ((String, String) -> Unit)?,
    onContactUs: () -> Unit
) {
    // This assignment runs on every recomposition, not only the first, so the shared tag holds
    // whichever screen composed most recently.
    Constants.TAG = "Login"
    val context = LocalContext.current
    // widthPixels is the raw pixel width of the current display, not dp. The 1900 threshold below
    // therefore depends on the device's density and orientation.
    val metrics = context.resources.displayMetrics
    // remember keeps these values across recompositions but not across configuration changes such
    // as rotation. Both start empty, so tapping login before typing sends two empty strings;
    // nothing here checks for that.
    val password = remember { mutableStateOf("") }
    val email = remember { mutableStateOf("") }

    Column(modifier = Modifier
        .background(MaterialTheme.colorScheme.surface)
        .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // height is applied before fillMaxSize, so the height stays fixed and fillMaxSize can only
        // stretch the header to full width.
        Box(
            modifier = Modifier
                .height(header_blue_height_large)
                .fillMaxSize()
                .background(color_blue, shape = RoundedCornerShape(bottomEnd = card_radius, bottomStart = card_radius)),
            contentAlignment = Alignment.TopStart
        ) {

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = margin_large, vertical = margin_large),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                TextViewTitleComponent(
                    text = stringResource(
                        id = R.string.app_name
                    ),
                    color = Color.White,
                    textAlign = TextAlign.Center,
                    weight = FontWeight.Bold,
                    modifier = Modifier.padding(vertical = margin_large)
                )
                TextViewMediumComponent(
                    text = stringResource(
                        id = R.string.welcome_text,
                    ),
                    color = Color.White,
                    modifier = Modifier.padding(bottom = margin_normal),
                    textAlign = TextAlign.Center
                )
            }
        }

        // Only this lower section scrolls. The header above stays in place, so on short screens
        // the buttons scroll beneath it.
        Box(modifier = Modifier.verticalScroll(rememberScrollState()),
            contentAlignment = Alignment.TopStart
        ) {

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = margin_large, vertical = margin_large),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Wide displays get extra top spacing. For example, widthPixels 2160 is more than
                // 1900 and gives margin_xx_large, while 1080 gives margin_normal.
                TextViewMediumComponent(
                    text = stringResource(R.string.testo_account_login),
                    modifier = Modifier.padding(
                        top = if (metrics.widthPixels > 1900)
                            margin_xx_large
                        else
                            margin_normal,
                        bottom = margin_large
                    ),
                    textAlign = TextAlign.Center
                )

                // Both fields share the same padding and the fixed inputfield_width. They differ
                // only in their state, label, keyboard type and IME action (Next here, Done for
                // the password).
                InputTextComponent(
                    state = email,
                    label = stringResource(id = R.string.account_hint_email),
                    keyboardType = KeyboardType.Email,
                    imeAction = ImeAction.Next,
                    modifier = Modifier
                        .padding(
                            start = margin_large,
                            end = margin_large,
                            bottom = margin_large
                        )
                        .width(inputfield_width)
                )

                InputTextComponent(
                    state = password,
                    label = stringResource(id = R.string.account_hint_password),
                    keyboardType = KeyboardType.Password,
                    imeAction = ImeAction.Done,
                    modifier = Modifier
                        .padding(
                            start = margin_large,
                            end = margin_large,
                            bottom = margin_large
                        )
                        .width(inputfield_width)
                )

                // The lambda reads email.value and password.value at tap time, so it passes the
                // latest typed text rather than the values from when this was composed.
                ButtonComponent(
                    text = stringResource(id = R.string.account_accedi),
                    onClick = { onLogin?.invoke(email.value, password.value) },
                    modifier = Modifier.padding(top = margin_large)
                )

                // The route string must match a destination in the NavHost graph.
                // NavController.navigate throws IllegalArgumentException for an unknown route.
                OutlinedButtonComponent(
                    text = stringResource(id = R.string.register),
                    onClick = {
                        controller?.navigate("register")
                    },
                    modifier = Modifier.padding(top = margin_large)
                )

                // Same route-based navigation as register, so "resetPwd" must also be a registered
                // destination.
                OutlinedButtonComponent(
                    text = stringResource(id = R.string.reset_pwd),
                    onClick = {
                        controller?.navigate("resetPwd")
                    },
                    modifier = Modifier.padding(top = margin_large)
                )

                // onContactUs is non-nullable, so this button always calls its handler, even in
                // the preview.
                OutlinedButtonComponent(
                    text = stringResource(id = R.string.contattaci),
                    onClick = {
                        onContactUs()
                    },
                    modifier = Modifier.padding(top = margin_large)
                )
            }
        }
    }
}

// Preview
@Preview
@Composable
fun LoginScreenPreview() {
    // The preview is wrapped in the app theme so MaterialTheme.colorScheme.surface resolves to the
    // app's own colors.
    EBeautyTheme {
        // The trailing empty lambda fills onContactUs. Because both nulls make the other callbacks
        // no-ops, the preview shows only the layout.
        LoginScreen(null, null) {

        }
    }
}
