/*
 * Holds one fixed composable lambda that renders ExpandableListComponent with sample data.
 */
package com.fenrito.beautycentermanagement.presentation.components

import androidx.compose.runtime.Composable

internal object `ComposableSingletons$ExpandableListKt` {
    /**
     * Builds three ExpandableItem groups with three, three and four children, so the sample holds
     * ten child strings in all and its groups differ in size.
     */
    internal val lambda_1: @Composable () -> Unit = {
            ExpandableListComponent(
                items = listOf(
                    ExpandableItem(
                        title = "Fruits A",
                        children = listOf("Apple", "Apricots", "Avocado")
                    ),
                    ExpandableItem(
                        title = "Fruits B",
                        children = listOf("Banana", "Blackberries", "Blueberries")
                    ),
                    ExpandableItem(
                        title = "Fruits C",
                        children = listOf("Cherimoya", "Cantaloupe", "Cherries", "Clementine")
                    )
                )
            )
        }
}
