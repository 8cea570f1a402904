/*
 * Shows modal bottom sheets in two forms: a fixed one with a title, optional body text and up to
 * two buttons, and one that puts a caller-supplied composable under the same title row. Each
 * public function wraps a material ModalBottomSheetLayout whose sheet content is a material3
 * ModalBottomSheet. Closing is routed to the caller's onClickOutside from three places: a tap on
 * the layout, the sheet's dismiss request and the header's close button. Both private content
 * functions share BottomSheetTitle for the header, and both sheets use the theme's
 * bottomsheet_radius and a height cap derived from the screen height.
 */
package com.fenrito.beautycentermanagement.presentation.components

import android.annotation.SuppressLint
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.fenrito.beautycentermanagement.presentation.theme.EBeautyTheme
import com.fenrito.beautycentermanagement.presentation.theme.bottomsheet_radius
import com.fenrito.beautycentermanagement.presentation.theme.margin_large
import com.fenrito.beautycentermanagement.presentation.theme.margin_small

@SuppressLint("ModifierParameter", "UnusedMaterialScaffoldPaddingParameter")
@OptIn(
    ExperimentalMaterialApi::class,
    ExperimentalLayoutApi::class, ExperimentalMaterial3Api::class
)
/**
 * What is shown comes only from the arguments, and the callbacks are forwarded without any added
 * logic.
 */
@Composable
fun BottomSheetComponent(
    title: String?,
    text: String?,
    buttonPositiveText: String?,
    buttonNegativeText: String?,
    buttonPositiveVisibility: Boolean,
    buttonNegativeVisibility: Boolean,
    onClickOutside: () -> Unit,
    onClickButtonPositive: () -> Unit,
    onClickButtonNegative: () -> Unit,
) {
    // Taps anywhere on the layout's area call onClickOutside; the Unit key keeps the same gesture
    // detector across recompositions.
    val pointerInput = Modifier.pointerInput(Unit) {
        detectTapGestures(
            onTap = {
                onClickOutside()
            }
        )
    }

    // Starts Hidden and is not changed anywhere in this function.
    val bottomSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden
    )
    // Only the top corners are rounded, so the sheet sits flat against the bottom edge.
    val bottomSheetShape =  RoundedCornerShape(
        topStart = bottomsheet_radius,
        topEnd = bottomsheet_radius
    )

    // The layout's main content is empty, so it adds only the sheet and the tap modifier. Inside,
    // the sheet's height is capped at the screen height minus 45dp, for example 755dp on an
    // 800dp-tall screen. Setting dragHandle to null drops the default handle, so the header row
    // sits at the top.
    ModalBottomSheetLayout(
        modifier = pointerInput,
        sheetState = bottomSheetState,
        sheetShape = bottomSheetShape,
        sheetContent = {
            ModalBottomSheet(
                onDismissRequest = {
                    onClickOutside()
                },
                modifier = Modifier.heightIn(max = LocalConfiguration.current.screenHeightDp.dp - 45.dp),
                dragHandle = null
            ) {
                // The arguments are passed by position, so they follow the content function's
                // parameter order, not this function's.
                BottomSheetComponentContent(
                    title,
                    onClickOutside,
                    text,
                    buttonPositiveVisibility,
                    buttonPositiveText,
                    onClickButtonPositive,
                    buttonNegativeVisibility,
                    buttonNegativeText,
                    onClickButtonNegative,
                )
            }
        },
        content = {},
    )
}

/**
 * Wraps the sheet in EBeautyTheme so the theme values it uses resolve in the preview.
 */
@Preview
@Composable
fun BottomSheetComponentPreview() {
    EBeautyTheme {
        BottomSheetComponent(
            title = "This is title text",
            text = "This is body text, showed as caption in DefaultView of a standard Nordvale article.",
            buttonPositiveText = "Yes",
            buttonNegativeText = "No",
            buttonNegativeVisibility = true,
            buttonPositiveVisibility = true,
            onClickOutside = {},
            onClickButtonPositive = {},
            onClickButtonNegative = {},
        )
    }
}

@SuppressLint("ModifierParameter", "UnusedMaterialScaffoldPaddingParameter")
@OptIn(
    ExperimentalMaterialApi::class,
    ExperimentalLayoutApi::class, ExperimentalMaterial3Api::class
)
/**
 * Uses the same sheet setup as BottomSheetComponent, with the body replaced by the caller's
 * content. There are no buttons, so onClickOutside is the only callback.
 */
@Composable
fun BottomSheetCustomContentComponent(
    title: String?,
    content: @Composable () -> Unit,
    onClickOutside: () -> Unit,
) {
    val pointerInput = Modifier.pointerInput(Unit) {
        detectTapGestures(
            onTap = {
                onClickOutside()
            }
        )
    }

    val bottomSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden
    )
    val bottomSheetShape =  RoundedCornerShape(
        topStart = bottomsheet_radius,
        topEnd = bottomsheet_radius
    )

    // Uses the same 45dp-below-screen-height cap and the same missing drag handle as
    // BottomSheetComponent.
    ModalBottomSheetLayout(
        modifier = pointerInput,
        sheetState = bottomSheetState,
        sheetShape = bottomSheetShape,
        sheetContent = {
            ModalBottomSheet(
                onDismissRequest = {
                    onClickOutside()
                },
                modifier = Modifier.heightIn(max = LocalConfiguration.current.screenHeightDp.dp - 45.dp),
                dragHandle = null
            ) {
                BottomSheetCustomContentComponentContent(
                    title,
                    onClickOutside,
                    content
                )
            }
        },
        content = {},
    )
}

/**
 * The content is empty, so this preview shows only the header row.
 */
@Preview
@Composable
fun BottomSheetCustomContentComponentPreview() {
    EBeautyTheme {
        BottomSheetCustomContentComponent(
            title = "This is title text",
            content = {},
            onClickOutside = {},
        )
    }
}

/**
 * Header of both sheets: the title, and a close button that calls onClickOutside.
 */
@Composable
private fun BottomSheetTitle(title: String?, onClickOutside: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = margin_large, top = margin_small, end = margin_small),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null title becomes an empty string, so the close button keeps its place on the right.
        // weight(1f) gives the title all the width the button leaves over.
        TextViewLargeComponent(
            text = title ?: "",
            weight = FontWeight.Bold,
            modifier = Modifier.weight(1f)
        )
        // The close button calls the same callback as a tap outside, so the caller cannot tell the
        // two apart.
        IconButton(onClick = { onClickOutside() }) {
            Icon(Icons.Default.Close, contentDescription = null, tint = MaterialTheme.colorScheme.primary)
        }
    }
}

/**
 * Body of BottomSheetComponent: the header, the scrollable text, then the visible buttons, as in
 * AlertDialogComponent.
 */
@Composable
private fun BottomSheetComponentContent(
    title: String?,
    onClickOutside: () -> Unit,
    text: String?,
    buttonPositiveVisibility: Boolean,
    buttonPositiveText: String?,
    onClickButtonPositive: () -> Unit,
    buttonNegativeVisibility: Boolean,
    buttonNegativeText: String?,
    onClickButtonNegative: () -> Unit,
) {
    Column(modifier = Modifier.padding(bottom = margin_large)) {
        BottomSheetTitle(title, onClickOutside)
        // weight(1f, fill = false) lets the text box shrink and scroll once the sheet reaches its
        // height cap, which keeps the header and buttons on screen. Short text takes only the
        // height it needs.
        Box(
            modifier = Modifier
                .weight(1f, fill = false)
                .verticalScroll(rememberScrollState())
        ) {
            // Null, empty or whitespace-only text draws nothing, leaving the box empty.
            if (!text.isNullOrBlank()) {
                TextViewMediumComponent(
                    text = text,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = margin_large, top = margin_small, end = margin_large)
                )
            }
        }
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = margin_large)
        ) {
            // Each visible button gets a margin_large spacer above it, so the gap between the two
            // buttons matches the gap between the text and the first button.
            if (buttonPositiveVisibility) {
                Spacer(modifier = Modifier.height(margin_large))
                // When a button's visibility flag is true, its text must be non-null, or the !!
                // throws a NullPointerException.
                ButtonComponent(text = buttonPositiveText!!, onClick = { onClickButtonPositive() })
            }
            if (buttonNegativeVisibility) {
                Spacer(modifier = Modifier.height(margin_large))
                ButtonComponent(text = buttonNegativeText!!, onClick = { onClickButtonNegative() })
            }
        }
    }
}

/**
 * Body of BottomSheetCustomContentComponent: the header, then the caller's content.
 */
@Composable
private fun BottomSheetCustomContentComponentContent(
    title: String?,
    onClickOutside: () -> Unit,
    content: @Composable () -> Unit,
) {
    Column(modifier = Modifier.padding(bottom = margin_large)) {
        BottomSheetTitle(title, onClickOutside)
        // The content goes straight under the header, with no scroll container or padding added
        // here, so anything taller than the height cap has to scroll by itself.
        content()
    }
}
