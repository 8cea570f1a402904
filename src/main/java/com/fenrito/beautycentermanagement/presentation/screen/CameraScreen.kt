/*
 * Shows a barcode-scanning camera view inside the app scaffold, drawn with a blue header backdrop
 * that has rounded bottom corners. When a code is detected, it sets a shared flag in Constants,
 * stores the code in the view model and then opens the "prodottoOperazioni" route, so the next
 * screen can read both. The system back and the scaffold's back arrow both pop the back stack,
 * while the top-bar action calls the caller's onClickBack instead.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ScaffoldState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Apps
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.navigation.NavController

import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.presentation.components.ActionsTopAppBar
import com.fenrito.beautycentermanagement.presentation.components.CameraViewComponent
import com.fenrito.beautycentermanagement.presentation.components.ScaffoldComponent
import com.fenrito.beautycentermanagement.presentation.theme.background_height_radius
import com.fenrito.beautycentermanagement.presentation.theme.card_radius
import com.fenrito.beautycentermanagement.presentation.theme.color_blue
import com.fenrito.beautycentermanagement.presentation.theme.EBeautyTheme
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel
import com.fenrito.beautycentermanagement.utils.Constants
import com.fenrito.beautycentermanagement.utils.Enums

@Composable
fun CameraScreen(
    navController: NavController,
    scaffoldState: ScaffoldState,
    viewModel: MainViewModel,
    onClickBack: () -> Unit) {
    // This global is set again each time the composable recomposes, so it holds "Camera" for as
    // long as this screen is showing.
    Constants.TAG = "Camera"
    // Cerca codice a barre/QR
    val analyzerType = Enums.AnalyzerType.BARCODE

    // GESTIONE BACK
    BackHandler {
        // System back pops this screen off the back stack.
        navController.popBackStack()
    }

    // The floating button's click is empty, so tapping it does nothing on this screen.
    ScaffoldComponent(
        state = scaffoldState,
        stringResource(R.string.prodotti),
        true,
        onClickBack = {
            navController.popBackStack()
        },
        onClickFloatingButton = {  },
        actions = listOf(
            ActionsTopAppBar(Icons.Default.Apps, onClickAction = { onClickBack.invoke() })))
    {
        // Because height comes before fillMaxSize in the chain, the backdrop keeps that fixed
        // height and only fills the width.
        Box(
            modifier = Modifier
                .height(background_height_radius)
                .fillMaxSize()
                .background(
                    color_blue,
                    RoundedCornerShape(
                        bottomEnd = card_radius,
                        bottomStart = card_radius
                    )
                )
        )

        Box(
            modifier = Modifier
                .fillMaxSize()
        ) {
            // The flag and the code are set before navigate, so both are already in place when the
            // destination screen first reads them.
            CameraViewComponent(
                analyzerType = analyzerType,
                onItemDetected = {
                    Constants.fromCameraProdotti = true
                    viewModel.valorecodiceprodotto.value = it
                    navController.navigate(
                        "prodottoOperazioni"
                    )
                }
            )
        }
    }


}

/**
 * The theme wraps no content, so this preview shows none of the screen's elements.
 */
@Preview
@Composable
fun CameraScreenPreview() {
    EBeautyTheme {
    }
}
