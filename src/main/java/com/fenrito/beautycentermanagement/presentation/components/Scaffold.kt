/*
 * Wraps the Material 3 Scaffold in reusable screen shells. ScaffoldComponent puts a top bar, a
 * snackbar host and an optional add button around a column of content. ScaffoldEmptyComponent
 * keeps only the snackbar host. Snackbars appear through the snackbarHostState of the
 * ScaffoldState passed in, so a caller that shows them must keep and pass that same state object.
 */
package com.fenrito.beautycentermanagement.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarHost
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.twotone.Add
import androidx.compose.material.rememberScaffoldState
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.fenrito.beautycentermanagement.presentation.theme.color_blue
import com.fenrito.beautycentermanagement.presentation.theme.floating_radius
import com.fenrito.beautycentermanagement.presentation.theme.EBeautyTheme

/**
 * If state is not passed, rememberScaffoldState() makes a state kept across recompositions that no
 * caller can reach to show snackbars.
 */
@Composable
fun ScaffoldComponent(
    state: ScaffoldState = rememberScaffoldState(),
    text: String,
    backVisible: Boolean = true,
    floatingButtonVisible: Boolean = false,
    onClickBack: () -> Unit,
    onClickFloatingButton: () -> Unit,
    actions: List<ActionsTopAppBar> = listOf(),
    content: @Composable () -> Unit,
) {

    // When floatingButtonVisible is false, the floatingActionButton slot composes nothing, so no
    // button takes space or gets clicks.
    Scaffold(
        topBar = {
            TopAppBarComponent(
                text = text,
                onClickBack = { onClickBack() },
                showNavigationIcon = backVisible,
                actions = actions
            )
        },
        snackbarHost = {
            SnackbarHost(hostState = state.snackbarHostState)
        },
        floatingActionButton = {
            if (floatingButtonVisible)
                FloatingActionButton(
                    onClick = { onClickFloatingButton() },
                    shape = RoundedCornerShape(floating_radius),
                    containerColor = color_blue
                ) {
                    Icon(imageVector = Icons.TwoTone.Add, contentDescription = "Floating Button")
                }
        }
    ) {
        // padding(it) comes after background, so the surface color fills the whole area while the
        // content is inset by the padding the Scaffold reports for its top bar.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(color = MaterialTheme.colorScheme.surface)
                .padding(it),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            content()
        }
    }
}

/**
 * Unlike ScaffoldComponent, this passes the Scaffold's padding straight to content, so the caller
 * has to apply it.
 */
@Composable
fun ScaffoldEmptyComponent(
    scaffoldState: ScaffoldState?,
    content: @Composable (PaddingValues) -> Unit
) {
    Scaffold(
        snackbarHost = {
            SnackbarHost(hostState = scaffoldState?.snackbarHostState!!)
        },
        content = content
    )
}

/**
 * Shows the shell inside the app theme with the back arrow hidden, the add button shown and empty
 * content.
 */
@Preview
@Composable
fun ScaffoldComponentPreview() {
    EBeautyTheme {
        ScaffoldComponent(
            text = "EBeautyCenter",
            backVisible = false,
            floatingButtonVisible = true,
            onClickBack = {},
            onClickFloatingButton = {},
        ) {
        }
    }
}
