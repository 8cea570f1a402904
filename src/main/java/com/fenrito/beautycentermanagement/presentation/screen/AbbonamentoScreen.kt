/*
 * Shows a subscription screen inside the shared scaffold, with both the system back gesture and
 * the toolbar back arrow calling the caller's onClickBack. The body branches on the global
 * Constants.showAds flag. When it is true, the screen shows the normal plan as current and premium
 * as the upgrade, with an annual/monthly radio choice and a purchase button. When it is false, it
 * shows premium as current, a pro trial card and a text about managing the subscription. The
 * screen does no billing itself: choosing a plan writes Constants.tipoAbbonamento before calling
 * loadAllSKUs, and the purchase button calls launchBillingFlow, so the chosen plan reaches the
 * caller only through that shared global field.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ScaffoldState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.navigation.NavController
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.presentation.components.ButtonComponent
import com.fenrito.beautycentermanagement.presentation.components.CardViewComponent
import com.fenrito.beautycentermanagement.presentation.components.ScaffoldComponent
import com.fenrito.beautycentermanagement.presentation.components.TextViewMediumComponent
import com.fenrito.beautycentermanagement.presentation.components.TextViewSmallComponent
import com.fenrito.beautycentermanagement.presentation.theme.EBeautyTheme
import com.fenrito.beautycentermanagement.presentation.theme.background_height_radius
import com.fenrito.beautycentermanagement.presentation.theme.card_radius
import com.fenrito.beautycentermanagement.presentation.theme.color_blue
import com.fenrito.beautycentermanagement.presentation.theme.margin_large
import com.fenrito.beautycentermanagement.presentation.theme.margin_normal
import com.fenrito.beautycentermanagement.utils.Constants

/**
 * Entry composable for the subscription route; navController is accepted but not used in this
 * body, and all navigation away goes through onClickBack.
 */
@Composable
fun AbbonamentoScreen(
    navController: NavController,
    context: Context,
    scaffoldState: ScaffoldState,
    loadAllSKUs: () -> Unit,
    launchBillingFlow: () -> Unit,
    onClickBack: () -> Unit,
) {

    // Writes a global tag on every recomposition of this screen, so the value stays "Abbonamento"
    // for as long as this screen keeps recomposing.
    Constants.TAG = "Abbonamento"
    // While this composable is in the composition, BackHandler intercepts the system back press
    // and calls onClickBack instead of the default back behaviour. This keeps gesture and toolbar
    // back consistent.
    BackHandler { onClickBack() }

    // The scaffold gets an empty floating-button handler, so any floating button it draws does
    // nothing here. The page content is passed through unchanged along with the two billing
    // callbacks.
    ScaffoldComponent(
        state = scaffoldState,
        text = stringResource(R.string.abbonamento),
        backVisible = true,
        onClickBack = { onClickBack() },
        onClickFloatingButton = {},
        content = {
            ContentPageAbbonamento(context, loadAllSKUs, launchBillingFlow)
        }
    )
}

/**
 * Builds the page body: a fixed-height coloured header strip followed by a scrollable column whose
 * cards depend on Constants.showAds. context is used only to resolve the radio labels as plain
 * strings.
 */
@Composable
private fun ContentPageAbbonamento(
    context: Context,
    loadAllSKUs: () -> Unit,
    launchBillingFlow: () -> Unit,
) {

    // The outer column fills the scaffold content area with the surface colour, so any space below
    // the cards takes that colour.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.surface)
    ) {

        // height is applied before fillMaxSize, so the height is already fixed at
        // background_height_radius. fillMaxSize can then only stretch the width. Only the bottom
        // corners are rounded, so the strip reads as a banner hanging from the top bar.
        Box(
            modifier = Modifier
                .height(background_height_radius)
                .fillMaxSize()
                .background(
                    color = color_blue,
                    shape = RoundedCornerShape(
                        bottomStart = card_radius,
                        bottomEnd = card_radius
                    )
                )
        )

        // Only this box scrolls. Because it sits below the header box in the outer Column, the
        // cards scroll beneath the fixed blue strip rather than over it.
        Box(modifier = Modifier.verticalScroll(rememberScrollState())) {

            Column(
                modifier = Modifier
            ) {

                // Branch chosen from the global showAds flag: true shows the normal plan with
                // purchase controls, false shows premium as the active plan with no purchase
                // button.
                if(Constants.showAds) {
                    // Section title above the card for the plan the user currently has, here the
                    // normal plan.
                    TextViewMediumComponent(text = stringResource(R.string.piano_attuale),
                        modifier = Modifier.padding(PaddingValues(margin_large))
                    )
                    // Horizontal margin on the wrapping Row keeps the full-width card inset from
                    // the screen edges by margin_large on both sides.
                    Row(modifier = Modifier.padding(horizontal = margin_large),) {
                        // Card describing the normal plan: a bold centred title, a margin_normal
                        // gap, then one Row per feature line.
                        CardViewComponent(modifier = Modifier.fillMaxWidth(), content = {
                            Row(
                                horizontalArrangement = Arrangement.Center,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // Plan name in bold; the centred Row arrangement applies to this
                                // title line and the first feature line only, while the later Rows
                                // use default start alignment.
                                TextViewSmallComponent(
                                    text = stringResource(R.string.normale),
                                    weight = FontWeight.Bold
                                )
                            }
                            Spacer(modifier = Modifier.height(margin_normal))
                            Row(
                                horizontalArrangement = Arrangement.Center,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // The feature lines use Medium weight, and the last line of each
                                // card switches to SemiBold so it stands out.
                                TextViewSmallComponent(
                                    text = stringResource(R.string.frase_piano_normale_1),
                                    weight = FontWeight.Medium
                                )
                            }
                            Row {
                                TextViewSmallComponent(
                                    text = stringResource(R.string.frase_piano_normale_2),
                                    weight = FontWeight.Medium
                                )
                            }
                            Row {
                                TextViewSmallComponent(
                                    text = stringResource(R.string.frase_piano_normale_3),
                                    weight = FontWeight.Medium
                                )
                            }
                            Row {
                                // Closing line of the normal-plan card, drawn SemiBold like the
                                // last line of every other card on this screen.
                                TextViewSmallComponent(
                                    text = stringResource(R.string.frase_piano_normale_4),
                                    weight = FontWeight.SemiBold
                                )
                            }
                        })
                    }
                    // Section title introducing the plan the user can upgrade to.
                    TextViewMediumComponent(text = stringResource(R.string.piano_upgrade),
                        modifier = Modifier.padding(PaddingValues(margin_large))
                    )
                    // Same inset layout as the current-plan card so the two cards line up.
                    Row(modifier = Modifier.padding(horizontal = margin_large)) {
                        CardViewComponent(modifier = Modifier.fillMaxWidth(), content = {
                            Row(
                                horizontalArrangement = Arrangement.Center,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // Bold title for the premium plan, which is followed by seven
                                // feature lines.
                                TextViewSmallComponent(
                                    text = stringResource(R.string.premium),
                                    weight = FontWeight.Bold
                                )
                            }
                            Spacer(modifier = Modifier.height(margin_normal))
                            Row(
                                horizontalArrangement = Arrangement.Center,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // The premium feature texts here are the same seven resources
                                // shown again in the non-ads branch.
                                TextViewSmallComponent(
                                    text = stringResource(R.string.frase_piano_premium_1),
                                    weight = FontWeight.Medium
                                )
                            }
                            Row {
                                TextViewSmallComponent(
                                    text = stringResource(R.string.frase_piano_premium_2),
                                    weight = FontWeight.Medium
                                )
                            }
                            Row {
                                TextViewSmallComponent(
                                    text = stringResource(R.string.frase_piano_premium_3),
                                    weight = FontWeight.Medium
                                )
                            }
                            Row {
                                TextViewSmallComponent(
                                    text = stringResource(R.string.frase_piano_premium_4),
                                    weight = FontWeight.Medium
                                )
                            }
                            Row {
                                TextViewSmallComponent(
                                    text = stringResource(R.string.frase_piano_premium_5),
                                    weight = FontWeight.Medium
                                )
                            }
                            Row {
                                TextViewSmallComponent(
                                    text = stringResource(R.string.frase_piano_premium_6),
                                    weight = FontWeight.Medium
                                )
                            }
                            Row {
                                // Last premium line in SemiBold, matching the closing line of the
                                // other cards.
                                TextViewSmallComponent(
                                    text = stringResource(R.string.frase_piano_premium_7),
                                    weight = FontWeight.SemiBold
                                )
                            }
                        })
                    }
                    // Explanatory text placed just above the plan choice; unlike the section
                    // titles, it passes an explicit Medium weight.
                    TextViewMediumComponent(text = stringResource(R.string.testo_abbonamento),
                        weight = FontWeight.Medium,
                        modifier = Modifier
                            .padding(PaddingValues(margin_large)),
                    )
                    // Centres the radio group and purchase button horizontally, with a bottom
                    // margin so the button does not touch the end of the scroll area.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(PaddingValues(bottom = margin_large)),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Labels are resolved through context.getString rather than stringResource
                        // and rebuilt on every recomposition. Their order matters: index 0, the
                        // annual label, is the default selection below.
                        val radioOptions = listOf(
                            context.getString(R.string.abbonamentoannuale),
                            context.getString(R.string.abbonamentomensile)
                        )
                        // remember has no keys, so the selected label string survives
                        // recompositions of this block. The destructured pair is the current value
                        // and its setter.
                        val (selectedOption, onOptionSelected) = remember {
                            // Annual starts selected on screen. Constants.tipoAbbonamento,
                            // however, is written only inside the click handlers, so this initial
                            // selection by itself changes nothing outside the UI.
                            mutableStateOf(radioOptions[0])
                        }
                        // selectableGroup marks the rows as one accessibility group, so they are
                        // announced as a single set of mutually exclusive choices.
                        Column(Modifier.selectableGroup()) {
                            // Each label becomes a whole-row selectable with the RadioButton role.
                            // A tap anywhere on the row selects it, stores the plan type and calls
                            // loadAllSKUs. The plan type comes from the label text: a label
                            // containing "annuale" sets "annuale", and any other label sets
                            // "mensile". For example, tapping the monthly label sets "mensile",
                            // provided that label does not contain the substring "annuale".
                            radioOptions.forEach { text ->
                                Row(
                                    Modifier
                                        .fillMaxWidth()
                                        .selectable(
                                            selected = (text == selectedOption),
                                            onClick = {
                                                onOptionSelected(text)
                                                if (text.contains("annuale"))
                                                    Constants.tipoAbbonamento = "annuale"
                                                else
                                                    Constants.tipoAbbonamento = "mensile"
                                                loadAllSKUs()
                                            },
                                            role = Role.RadioButton
                                        )
                                        .padding(horizontal = margin_normal),
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    // The radio button repeats the row's click logic, so tapping
                                    // the button itself and tapping the row have the same effect.
                                    // Both write Constants.tipoAbbonamento before calling
                                    // loadAllSKUs. Any code reached from that call that reads the
                                    // field therefore sees the new plan type.
                                    RadioButton(
                                        selected = (text == selectedOption),
                                        onClick = {
                                            onOptionSelected(text)
                                            if (text.contains("annuale"))
                                                Constants.tipoAbbonamento = "annuale"
                                            else
                                                Constants.tipoAbbonamento = "mensile"
                                            loadAllSKUs()
                                        },
                                        colors = RadioButtonDefaults.colors(
                                            selectedColor = color_blue,
                                            unselectedColor = MaterialTheme.colorScheme.primary
                                        )
                                    )
                                    // The label is drawn with the component's default weight,
                                    // unlike the card texts, which set one explicitly.
                                    TextViewSmallComponent(
                                        text = text
                                    )
                                }
                            }
                        }
                        // Gap of margin_large between the radio group and the purchase button.
                        Spacer(modifier = Modifier.height(margin_large))
                        // launchBillingFlow takes no arguments, so the plan bought depends on
                        // whatever the caller reads, such as Constants.tipoAbbonamento set by the
                        // radio handlers above.
                        ButtonComponent(
                            text = stringResource(R.string.acquista_abbonamento),
                            onClick = {
                                launchBillingFlow()
                            }
                        )
                    }
                }else {
                    // Branch used when showAds is false: the current-plan title is reused, but the
                    // card below shows premium instead of the normal plan.
                    TextViewMediumComponent(text = stringResource(R.string.piano_attuale),
                        modifier = Modifier.padding(PaddingValues(margin_large))
                    )
                    // Same inset wrapper as the other cards so the layout matches the ads branch.
                    Row(modifier = Modifier.padding(horizontal = margin_large)) {
                        // Premium card with the same title and seven feature resources as the
                        // upgrade card in the other branch; only the section heading above it
                        // differs.
                        CardViewComponent(modifier = Modifier.fillMaxWidth(), content = {
                            Row(
                                horizontalArrangement = Arrangement.Center,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // Bold premium title, centred the same way as in the upgrade card.
                                TextViewSmallComponent(
                                    text = stringResource(R.string.premium),
                                    weight = FontWeight.Bold
                                )
                            }
                            Spacer(modifier = Modifier.height(margin_normal))
                            Row(
                                horizontalArrangement = Arrangement.Center,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // The first feature line shares the centred Row arrangement with
                                // the title above it.
                                TextViewSmallComponent(
                                    text = stringResource(R.string.frase_piano_premium_1),
                                    weight = FontWeight.Medium
                                )
                            }
                            Row {
                                // The remaining feature lines sit in plain Rows, so they are
                                // start-aligned.
                                TextViewSmallComponent(
                                    text = stringResource(R.string.frase_piano_premium_2),
                                    weight = FontWeight.Medium
                                )
                            }
                            Row {
                                TextViewSmallComponent(
                                    text = stringResource(R.string.frase_piano_premium_3),
                                    weight = FontWeight.Medium
                                )
                            }
                            Row {
                                TextViewSmallComponent(
                                    text = stringResource(R.string.frase_piano_premium_4),
                                    weight = FontWeight.Medium
                                )
                            }
                            Row {
                                TextViewSmallComponent(
                                    text = stringResource(R.string.frase_piano_premium_5),
                                    weight = FontWeight.Medium
                                )
                            }
                            Row {
                                TextViewSmallComponent(
                                    text = stringResource(R.string.frase_piano_premium_6),
                                    weight = FontWeight.Medium
                                )
                            }
                            Row {
                                // The seventh line closes the premium card in SemiBold.
                                TextViewSmallComponent(
                                    text = stringResource(R.string.frase_piano_premium_7),
                                    weight = FontWeight.SemiBold
                                )
                            }
                        })
                    }
                    // Heading for the second card, which in this branch presents the pro trial
                    // plan instead of an upgrade.
                    TextViewMediumComponent(text = stringResource(R.string.piano_downupgrade),
                        modifier = Modifier.padding(PaddingValues(margin_large))
                    )
                    // Inset wrapper for the pro trial card, matching the cards above it.
                    Row(modifier = Modifier.padding(horizontal = margin_large)) {
                        // Pro trial card: a bold title, a margin_normal gap, then four feature
                        // lines.
                        CardViewComponent(modifier = Modifier.fillMaxWidth(), content = {
                            Row(
                                horizontalArrangement = Arrangement.Center,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // Bold pro trial title.
                                TextViewSmallComponent(
                                    text = stringResource(R.string.pro_trial),
                                    weight = FontWeight.Bold
                                )
                            }
                            Spacer(modifier = Modifier.height(margin_normal))
                            Row(
                                horizontalArrangement = Arrangement.Center,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // Pro trial feature lines follow the same Medium-then-SemiBold
                                // pattern as the other cards.
                                TextViewSmallComponent(
                                    text = stringResource(R.string.frase_piano_pro_1),
                                    weight = FontWeight.Medium
                                )
                            }
                            Row {
                                TextViewSmallComponent(
                                    text = stringResource(R.string.frase_piano_pro_2),
                                    weight = FontWeight.Medium
                                )
                            }
                            Row {
                                TextViewSmallComponent(
                                    text = stringResource(R.string.frase_piano_pro_3),
                                    weight = FontWeight.Medium
                                )
                            }
                            Row {
                                // The fourth line closes the pro trial card in SemiBold.
                                TextViewSmallComponent(
                                    text = stringResource(R.string.frase_piano_pro_4),
                                    weight = FontWeight.SemiBold
                                )
                            }
                        })
                    }
                    // This branch ends with text only. It has no radio group and no purchase
                    // button, so neither loadAllSKUs nor launchBillingFlow can be triggered from
                    // it.
                    TextViewMediumComponent(text = stringResource(R.string.frase_gestisciabbonamento),
                        modifier = Modifier.padding(PaddingValues(margin_large))
                    )
                }
            }
        }
    }
}

/**
 * Preview entry for the design tool; it takes no parameters because the real screen needs a
 * NavController, Context and ScaffoldState.
 */
@Preview
@Composable
fun AbbonamentoScreenPreview() {
    // The theme wrapper has an empty body, so the preview applies the theme but draws none of the
    // subscription screen.
    EBeautyTheme {

    }
}
