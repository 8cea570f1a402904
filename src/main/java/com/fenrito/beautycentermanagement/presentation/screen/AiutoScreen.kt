/*
 * Shows the help screen inside the shared ScaffoldComponent: a blue header band and a scrollable
 * list of two rows, Guida and FAQ. Every tap on a row writes the section name into the global
 * Constants.TAG, passes it to CommonMethod.setFirebaseAnalytics with type "Fragment", and then
 * navigates to the matching route on the supplied NavController. The system back press and the
 * toolbar back action both call the same onClickBack callback, so the caller decides what leaving
 * this screen means.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.activity.compose.BackHandler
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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ScaffoldState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.navigation.NavController
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.presentation.components.DividerComponent
import com.fenrito.beautycentermanagement.presentation.components.ScaffoldComponent
import com.fenrito.beautycentermanagement.presentation.components.TextViewMediumComponent
import com.fenrito.beautycentermanagement.presentation.theme.EBeautyTheme
import com.fenrito.beautycentermanagement.presentation.theme.background_height_radius
import com.fenrito.beautycentermanagement.presentation.theme.card_radius
import com.fenrito.beautycentermanagement.presentation.theme.color_blue
import com.fenrito.beautycentermanagement.presentation.theme.margin_large
import com.fenrito.beautycentermanagement.presentation.theme.row_size
import com.fenrito.beautycentermanagement.utils.CommonMethod
import com.fenrito.beautycentermanagement.utils.Constants

/**
 * Constants.TAG is reassigned to "Aiuto" on every composition and recomposition, not just once, so
 * it reflects this screen again whenever it redraws.
 */
@Composable
fun AiutoScreen(navController: NavController, context: Context, scaffoldState: ScaffoldState, onClickBack: () -> Unit) {

    //<editor-fold desc="Set TAG">

    Constants.TAG = "Aiuto"

    //</editor-fold>

    //<editor-fold desc="Handle back press">

    BackHandler {
        // Without this handler the system back press would use the default back behaviour instead
        // of the caller's onClickBack.
        onClickBack()
    }

    //</editor-fold>

    //<editor-fold desc="ScaffoldComponent">

    ScaffoldComponent(state = scaffoldState, text = stringResource(id = R.string.aiuto), backVisible = true, onClickBack = { onClickBack() }, content = {

        ContentPageAiuto(controller = navController, context = context)

    }, onClickFloatingButton = {

    })

    //</editor-fold>

}

//<editor-fold desc="Content page">

@Composable
private fun ContentPageAiuto(controller: NavController, context: Context) {

    // Because height is applied before fillMaxSize, fillMaxSize can only stretch the width. The
    // band therefore stays background_height_radius tall with rounded bottom corners.
    Box(modifier = Modifier
        .height(background_height_radius)
        .fillMaxSize()
        .background(
            color = color_blue, shape = RoundedCornerShape(
                bottomEnd = card_radius, bottomStart = card_radius
            )
        ))

    // rememberScrollState keeps the scroll offset across recompositions, so the list does not jump
    // back to the top.
    Box(modifier = Modifier.verticalScroll(rememberScrollState())) {

        Column {

            // The whole full-width row is the tap target, not just the label or the arrow.
            Row(modifier = Modifier
                .fillMaxWidth()
                .height(row_size)
                .clickable {
                    // The tag must be assigned before the analytics call, since section reads
                    // Constants.TAG back with !!.
                    Constants.TAG = "Guida"
                    CommonMethod.setFirebaseAnalytics(
                        section = Constants.TAG!!,
                        type = "Fragment",
                        context = context
                    )
                    // The route string must match a destination registered in the navigation
                    // graph, or NavController.navigate throws IllegalArgumentException.
                    controller.navigate("guida")
                },
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically) {

                TextViewMediumComponent(text = stringResource(R.string.guida), modifier = Modifier.padding(horizontal = margin_large))

                Icon(imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = stringResource(id = R.string.empty), modifier = Modifier.padding(end = margin_large), tint = MaterialTheme.colorScheme.primary)

            }

            // Each row is followed by its own divider, so a new row needs its divider added after
            // it as well.
            DividerComponent()

            Row(modifier = Modifier
                .fillMaxWidth()
                .height(row_size)
                .clickable {
                    // This follows the same order as the Guida row: set the tag, report it, then
                    // navigate.
                    Constants.TAG = "FAQ"
                    CommonMethod.setFirebaseAnalytics(
                        section = Constants.TAG!!,
                        type = "Fragment",
                        context = context
                    )
                    // The route "faq" is matched exactly against the navigation graph, like
                    // "guida" above.
                    controller.navigate("faq")
                },
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically) {

                TextViewMediumComponent(text = stringResource(R.string.faq), modifier = Modifier.padding(horizontal = margin_large))

                Icon(imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = stringResource(id = R.string.empty), modifier = Modifier.padding(end = margin_large), tint = MaterialTheme.colorScheme.primary)

            }

            // This closing divider leaves a line under the last row as well.
            DividerComponent()

        }

    }

}

//</editor-fold>

//<editor-fold desc="Preview">

@Preview
@Composable
fun AiutoScreenPreview() {

    EBeautyTheme {

    }

}

//</editor-fold>
