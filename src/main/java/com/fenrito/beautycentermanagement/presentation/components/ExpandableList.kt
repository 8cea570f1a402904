/*
 * Renders a scrolling list of titled sections whose string rows can be folded away under a
 * clickable header. One boolean flag per section, held in a snapshot state list, decides whether
 * that section's rows are emitted. Clicking a header flips its flag, which recomposes the lazy
 * list and swaps the arrow icon. Flags are matched to sections by position, so section order
 * decides which flag belongs to which section.
 */
package com.fenrito.beautycentermanagement.presentation.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.fenrito.beautycentermanagement.presentation.theme.EBeautyTheme
import com.fenrito.beautycentermanagement.presentation.theme.margin_no
import com.fenrito.beautycentermanagement.presentation.theme.margin_normal
import com.fenrito.beautycentermanagement.presentation.theme.margin_small
import com.fenrito.beautycentermanagement.presentation.theme.margin_xx_large

/**
 * Each ExpandableItem supplies a title and a list of row strings; a section with no rows still
 * shows its header and divider.
 */
@Composable
fun ExpandableListComponent(
    sections: List<ExpandableItem>,
    modifier: Modifier = Modifier
) {
    // Every section starts with its rows hidden; rows are shown while the flag is false.
    val expandedStates = remember(sections) {
        // Keyed on sections, so passing a different list rebuilds the flags and folds every
        // section again; one entry per section keeps the indices aligned with forEachIndexed
        // below.
        sections.map { true }.toMutableStateList()
    }

    LazyColumn(modifier = modifier) {
        sections.forEachIndexed { sectionIndex, section ->
            val isExpanded = expandedStates[sectionIndex]

            // Header keys are built from the section index, so no two headers share a key.
            item(key = "header_$sectionIndex") {
                // The whole header row is the click target; writing the negated flag into the
                // state list triggers recomposition, which reads isExpanded again.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { expandedStates[sectionIndex] = !isExpanded },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        imageVector = if (isExpanded) {
                            // A true flag means the rows are hidden, so the down arrow marks a
                            // folded section; a first click turns true into false, the rows appear
                            // and the arrow turns up.
                            Icons.Filled.KeyboardArrowDown
                        } else {
                            Icons.Filled.KeyboardArrowUp
                        },
                        contentDescription = "",
                        modifier = Modifier.padding(margin_normal),
                        tint = MaterialTheme.colorScheme.primary,
                    )

                    TextViewMediumComponent(
                        section.title,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(margin_no)
                    )
                }

                // A separator follows every header whether or not its section is open.
                DividerComponent()
            }

            if (!isExpanded) {
                // Row items carry no key, so the lazy list tells them apart only by position.
                items(section.rows) { row ->
                    Row {
                        Spacer(
                            modifier = Modifier
                                .size(margin_small)
                        )

                        TextViewSmallComponent(
                            text = row,
                            modifier = Modifier
                                .padding(
                                    start = margin_xx_large,
                                    top = margin_normal,
                                    end = margin_normal,
                                    bottom = margin_normal
                                )
                        )
                    }

                    DividerComponent()
                }
            }
        }
    }
}

@Preview
@Composable
fun ExpandableListComponentPreview() {
    EBeautyTheme {
        }
    }
