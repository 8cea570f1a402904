/*
 * Draws a tappable header row that shows or hides a block of description text beneath it. A
 * remembered boolean starts false, and each tap on the header flips it. That change recomposes
 * both the arrow icon and the conditional block. While the flag is false, only the header and one
 * divider appear; while it is true, the description row and a second divider follow.
 */
package com.fenrito.beautycentermanagement.presentation.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.fenrito.beautycentermanagement.presentation.theme.EBeautyTheme
import com.fenrito.beautycentermanagement.presentation.theme.margin_no
import com.fenrito.beautycentermanagement.presentation.theme.margin_normal
import com.fenrito.beautycentermanagement.presentation.theme.margin_small
import com.fenrito.beautycentermanagement.presentation.theme.margin_xx_large

@Composable
fun ExpandableItemComponent(title: String, description: String) {

    // True means the description is shown; remember keeps the value across recompositions, and it
    // starts hidden.
    val collapsedState = remember { mutableStateOf(false) }

    Column {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    // Each tap toggles the flag: false to true opens the description, and true to
                    // false closes it.
                    collapsedState.value = !collapsedState.value
                },
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Down arrow while the description is hidden, up arrow while it is shown.
            Icon(
                imageVector =
                if (!collapsedState.value) Icons.Default.KeyboardArrowDown
                else Icons.Default.KeyboardArrowUp,
                contentDescription = "",
                tint = MaterialTheme.colorScheme.primary,
                modifier = Modifier.padding(margin_normal)
            )

            // The title fills the rest of the row's width after the icon.
            TextViewMediumComponent(
                title,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(margin_no)
            )
        }
        DividerComponent()

        // Hidden items add neither the description row nor the second divider.
        if (collapsedState.value) {
            Row {
                // The spacer adds margin_small before the text, on top of its margin_xx_large
                // start padding.
                Spacer(modifier = Modifier.size(margin_small))

                TextViewSmallComponent(
                    description,
                    modifier = Modifier.padding(
                        start = margin_xx_large,
                        top = margin_normal,
                        bottom = margin_normal,
                        end = margin_normal
                    )
                )
            }
            // Closes the open description with a divider matching the one under the header.
            DividerComponent()
        }
    }
}

@Preview
@Composable
fun ExpandableItemComponentPreview() {
    EBeautyTheme {
        // The preview starts collapsed, so it shows only the title and one divider.
        ExpandableItemComponent(
            "Titolo",
            "This content was one of the most impressive digital AV product offerings at ISE.\n"
        )
    }
}
