/*
 * Builds a support screen whose only action is a button that calls a reward-ad callback supplied
 * by the caller. SostieniciScreen sets a shared tag and wires both the system back gesture and the
 * toolbar back arrow to the same onClickBack. It then passes showAdMobReward down to the private
 * content composable, which calls it only when the button is pressed. The preview renders the
 * screen with no-op callbacks.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ScaffoldState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.presentation.components.ButtonComponent
import com.fenrito.beautycentermanagement.presentation.components.ScaffoldComponent
import com.fenrito.beautycentermanagement.presentation.components.TextViewMediumComponent
import com.fenrito.beautycentermanagement.presentation.theme.EBeautyTheme
import com.fenrito.beautycentermanagement.presentation.theme.background_height_radius
import com.fenrito.beautycentermanagement.presentation.theme.card_radius
import com.fenrito.beautycentermanagement.presentation.theme.color_blue
import com.fenrito.beautycentermanagement.presentation.theme.margin_large
import com.fenrito.beautycentermanagement.utils.Constants

@Composable
fun SostieniciScreen(
    navController: NavController,
    scaffoldState: ScaffoldState,
    onClickBack: () -> Unit,
    showAdMobReward: () -> Unit,
) {
    // Constants.TAG is shared mutable state, and it is overwritten each time this composable runs.
    Constants.TAG = "Sostienici"
    // While this screen is in composition, the system back press goes to onClickBack, so it
    // behaves the same as the toolbar arrow.
    BackHandler { onClickBack() }

    val title = stringResource(id = R.string.sostienici)

    // backVisible shows the back arrow, and the floating-button handler is empty, so tapping that
    // button does nothing.
    ScaffoldComponent(
        state = scaffoldState,
        text = title,
        backVisible = true,
        onClickBack = { onClickBack() },
        onClickFloatingButton = {}
    ) {
        ContentPageSostienici(showAdMobReward)
    }
}

@Composable
private fun ContentPageSostienici(
    showAdMobReward: () -> Unit,
) {
    // The blue band has a fixed height of background_height_radius with rounded bottom corners;
    // the fillMaxSize that follows the height modifier can only stretch it to full width.
    Box(
        modifier = Modifier
            .height(background_height_radius)
            .fillMaxSize()
            .background(
                color = color_blue,
                shape = RoundedCornerShape(
                    bottomEnd = card_radius,
                    bottomStart = card_radius
                )
            )
    )
    // rememberScrollState(0) starts the page at the top and keeps the scroll position across
    // recompositions, so long text stays reachable.
    Box(
        modifier = Modifier.verticalScroll(state = rememberScrollState(0)),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {

            TextViewMediumComponent(
                text = stringResource(id = R.string.sostienicitesto),
                modifier = Modifier.padding(PaddingValues(margin_large))
            )
            // The column fills the width so that CenterHorizontally centres the button on the
            // screen, and the bottom margin leaves space under it.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(PaddingValues(bottom = margin_large)),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                ButtonComponent(
                    text = stringResource(R.string.visualizza),
                    onClick = { showAdMobReward() },
                )
            }
        }
    }
}

//region: COMPOSABLES PREVIEW
@Preview(showBackground = true)
@Composable
fun SostieniciScreenPreview() {
    EBeautyTheme {
        // The preview supplies a fresh nav controller and scaffold state plus empty lambdas, so
        // pressing back or the button does nothing.
        SostieniciScreen(
            rememberNavController(),
            rememberScaffoldState(),
            {},
            {}
        )
    }
}
//endregion
