/*
 * Draws a flat blue top app bar with a bold white title and one white icon button for each
 * supplied action, with an optional back arrow first. The composable picks between two Material
 * TopAppBar calls based on showNavigationIcon. Both calls share the same title, actions,
 * background color and elevation, and differ only in whether a navigationIcon slot is passed. A
 * preview renders the back-arrow variant inside the app theme.
 */
package com.fenrito.beautycentermanagement.presentation.components

import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.presentation.theme.EBeautyTheme
import com.fenrito.beautycentermanagement.presentation.theme.color_blue
import com.fenrito.beautycentermanagement.presentation.theme.elevation_no_size

@Composable
fun TopAppBarComponent(
    text: String,
    onClickBack: () -> Unit,
    showNavigationIcon: Boolean,
    actions: List<ActionsTopAppBar>
) {
    // This flag is the only thing that separates the two branches, so any change to the title or
    // actions must be made in both calls.
    if (showNavigationIcon) {
        TopAppBar(
            title = {
                TextViewLargeComponent(
                    text = text,
                    color = Color.White,
                    weight = FontWeight.Bold
                )
            },
            navigationIcon = {
                IconButton(onClick = onClickBack) {
                    // The back icon is tinted white to match the title on the color_blue
                    // background.
                    Icon(Icons.Default.ArrowBack, tint = Color.White,
                        contentDescription = stringResource(id = R.string.empty))
                }
            },
            actions = {
                actions.forEach { actionsTopAppBar ->
                    IconButton(onClick = actionsTopAppBar.onClickAction) {
                        // Each ActionsTopAppBar becomes one button, in list order, and uses its
                        // own onClickAction; an empty list leaves the actions slot with nothing in
                        // it.
                        Icon(
                            actionsTopAppBar.icon,
                            contentDescription = stringResource(id = R.string.empty),
                            tint = Color.White
                        )
                    }
                }
            },
            backgroundColor = color_blue,
            elevation = elevation_no_size
        )
    } else {
        // This call passes no navigationIcon, so TopAppBar uses its default for that parameter.
        TopAppBar(
            title = {
                TextViewLargeComponent(
                    text = text,
                    color = Color.White,
                    weight = FontWeight.Bold
                )
            },
            actions = {
                actions.forEach { actionsTopAppBar ->
                    IconButton(onClick = actionsTopAppBar.onClickAction) {
                        Icon(
                            actionsTopAppBar.icon,
                            contentDescription = stringResource(id = R.string.empty),
                            tint = Color.White
                        )
                    }
                }
            },
            backgroundColor = color_blue,
            elevation = elevation_no_size
        )
    }
}

/**
 * The preview covers the showNavigationIcon = true branch with a single Favorite action and no-op
 * callbacks.
 */
@Preview(showSystemUi = true, showBackground = false)
@Composable
fun TopAppBarPreview() {
    EBeautyTheme {
        TopAppBarComponent(
            text = "Text",
            onClickBack = {},
            showNavigationIcon = true,
            actions = listOf(ActionsTopAppBar(icon = Icons.Default.Favorite, onClickAction = {}))
        )
    }
}
