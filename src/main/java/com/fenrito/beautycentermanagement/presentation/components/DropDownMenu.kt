/*
 * A tappable card shows the current choice next to a drop-down arrow, and opening it lists every
 * string in elements as a menu item. One remembered boolean drives the menu. Tapping the card
 * flips it, dismissing the menu clears it, and choosing an item clears it before reporting that
 * item's index. The component never stores the selection itself. The caller must pass the chosen
 * text back as preselected for the label to change.
 */
package com.fenrito.beautycentermanagement.presentation.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import com.fenrito.beautycentermanagement.presentation.theme.EBeautyTheme
import com.fenrito.beautycentermanagement.presentation.theme.border_size
import com.fenrito.beautycentermanagement.presentation.theme.elevation_no_size
import com.fenrito.beautycentermanagement.presentation.theme.margin_medium

@Composable
fun DropDownMenuComponent(
    elements: List<String>,
    preselected: String,
    modifier: Modifier = Modifier,
    onItemSelectd: (Int) -> Unit,
) {
    // This is the only state here: true while the menu is expanded. It starts false, so the menu
    // is closed on first composition, and remember keeps it across recompositions.
    var firstDaySharingRuleSelected by remember {
        mutableStateOf(false)
    }

    Card(
        modifier = modifier
            .fillMaxWidth()
            .focusable()
            .clickable {
                // A toggle rather than a plain open, so a tap on the card while the menu is
                // expanded closes it again.
                firstDaySharingRuleSelected = !firstDaySharingRuleSelected
            },
        shape = MaterialTheme.shapes.small,
        colors = CardDefaults.cardColors(MaterialTheme.colorScheme.inversePrimary),
        elevation = CardDefaults.cardElevation(
            disabledElevation = elevation_no_size,
        ),
        border = BorderStroke(
            width = border_size, color = MaterialTheme.colorScheme.tertiary
        )
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(PaddingValues(margin_medium)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {

            Column() {

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The label comes only from preselected. Nothing checks that it matches an
                    // entry in elements.
                    TextViewMediumComponent(text = preselected)
                    // A null contentDescription leaves the arrow purely decorative for
                    // accessibility services.
                    Icon(imageVector = Icons.Default.ArrowDropDown, contentDescription = null)
                }

                // Create a DropdownMenu composable
                DropdownMenu(
                    expanded = firstDaySharingRuleSelected,
                    onDismissRequest = { firstDaySharingRuleSelected = false },
                    modifier = Modifier
                        .border(
                            border_size,
                            color = MaterialTheme.colorScheme.tertiary,
                            shape = MaterialTheme.shapes.extraSmall
                        )
                        .background(MaterialTheme.colorScheme.background),
                    offset = DpOffset(-15.dp, 15.dp)

                ) {
                    // Items report their position, not their text, so duplicate strings stay
                    // distinguishable by index. An empty list gives a menu with no items. The
                    // click lambda is remembered per index and callback, so it is rebuilt only
                    // when either changes.
                    elements.forEachIndexed { index, element ->
                        val onItemClicked = remember(onItemSelectd, index) {
                            {
                                // The menu is marked closed before the caller is notified, so it
                                // is already collapsing whatever the callback does next.
                                firstDaySharingRuleSelected = false
                                onItemSelectd(index)
                            }
                        }
                        // Each item repeats the theme background so its fill matches the bordered
                        // menu behind it.
                        DropdownMenuItem(
                            onClick = onItemClicked,
                            modifier = Modifier.background(MaterialTheme.colorScheme.background),
                            content = {
                                TextViewMediumComponent(text = element)
                            }
                        )
                    }
                }
            }
        }
    }
}

/**
 * Renders only the closed card in the light theme on a Pixel 4 frame, without system UI.
 */
@Preview(
    name = "Light", showSystemUi = false, device = Devices.PIXEL_4
)
@Composable
fun DropDownMenuPreview() {
    // The no-op callback means picking an item here never changes the label, which stays "First
    // Day of Week".
    EBeautyTheme(content = {
        DropDownMenuComponent(
            elements = listOf("First Day of Week", "Second Day of Week"),
            preselected = "First Day of Week",
            onItemSelectd = {},
        )
    })
}
