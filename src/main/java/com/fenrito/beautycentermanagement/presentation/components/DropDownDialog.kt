/*
 * A Compose text field that works as a selector: the on-screen keyboard is suppressed, and
 * pressing the field or its arrow icon opens a dialog that lists the items. Tapping a row reports
 * that row's index through onClickItem and closes the dialog. The component does not write the
 * chosen text itself, so the caller decides what goes into itemSelected. The field reads and
 * writes the caller-owned itemSelected state, while whether the dialog is open is kept in local
 * remembered state. Focus is cleared each time the dialog opens or closes.
 */
package com.fenrito.beautycentermanagement.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalTextInputService
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.fenrito.beautycentermanagement.presentation.theme.EBeautyTheme
import com.fenrito.beautycentermanagement.presentation.theme.margin_large
import com.fenrito.beautycentermanagement.presentation.theme.margin_medium
import com.fenrito.beautycentermanagement.presentation.theme.margin_xx_large
import com.fenrito.beautycentermanagement.presentation.theme.color_blue
import com.fenrito.beautycentermanagement.presentation.theme.color_gray_light

/**
 * The opt-in is needed because BasicAlertDialog is marked experimental in Material3. onClickItem
 * receives a position in items, not the item text.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DropDownDialogComponent(
    items: List<String>,
    itemSelected: MutableState<String>,
    label: String,
    modifier: Modifier = Modifier,
    isError: Boolean = false,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    singleLine: Boolean = true,
    onClickItem: (Int) -> Unit
) {
    // The screen size in dp is read only to cap the dialog's width and height further down.
    val configuration = LocalConfiguration.current
    val screenHeight = configuration.screenHeightDp.dp
    val screenWidth = configuration.screenWidthDp.dp
    // The dialog is open while this is true. Being remembered, it keeps its value across
    // recompositions but starts false whenever this composable enters the composition again.
    val isDropDownDialogShowed = remember { mutableStateOf(false) }
    // The same focus manager is used on every open and close path, so the field does not keep its
    // focused look behind or after the dialog.
    val focusManager = LocalFocusManager.current


    // disable keyboard
    CompositionLocalProvider(LocalTextInputService provides null) {
        // This must be remembered so that the text field and the collectIsPressedAsState call
        // below observe one instance. A new instance on each recomposition would lose the pressed
        // state.
        val interactionSource = remember {
            MutableInteractionSource()
        }

        // The displayed value comes from the caller's state, and any edit is written straight back
        // to it, so the field and the caller share a single source.
        OutlinedTextField(
            value = itemSelected.value,
            onValueChange = { itemSelected.value = it },
            modifier = modifier,
            enabled = enabled,
            readOnly = readOnly,
            label = {
                Text(label)
            },
            trailingIcon = {
                IconButton(
                    onClick = {
                        if (enabled) {
                            // Focus is dropped before the flag is set, so the field is no longer
                            // focused while the dialog is on screen.
                            focusManager.clearFocus()
                            isDropDownDialogShowed.value = true
                        }
                    }
                ) {
                    // The icon has a null content description, so the button itself carries no
                    // spoken label.
                    Icon(
                        imageVector = Icons.Default.ArrowDropDown,
                        contentDescription = null
                    )
                }
            },
            isError = isError,
            singleLine = singleLine,
            interactionSource = interactionSource,
            shape = MaterialTheme.shapes.small,
            colors = OutlinedTextFieldDefaults.colors(
                focusedBorderColor = color_blue,
                unfocusedBorderColor = MaterialTheme.colorScheme.tertiary,
                disabledBorderColor = MaterialTheme.colorScheme.tertiary.copy(alpha = 0.3f),
                focusedContainerColor = MaterialTheme.colorScheme.inversePrimary,
                unfocusedContainerColor = MaterialTheme.colorScheme.inversePrimary,
                disabledContainerColor = MaterialTheme.colorScheme.inversePrimary.copy(alpha = 0.3f),
                focusedTextColor = MaterialTheme.colorScheme.primary,
                unfocusedTextColor = MaterialTheme.colorScheme.primary,
                disabledTextColor = MaterialTheme.colorScheme.primary.copy(alpha = 0.3f),
                focusedLabelColor = MaterialTheme.colorScheme.primary,
                unfocusedLabelColor = MaterialTheme.colorScheme.primary,
                disabledLabelColor = MaterialTheme.colorScheme.primary.copy(alpha = 0.3f),
                focusedPlaceholderColor = MaterialTheme.colorScheme.primary,
                unfocusedPlaceholderColor = MaterialTheme.colorScheme.primary,
                disabledPlaceholderColor = MaterialTheme.colorScheme.primary.copy(alpha = 0.3f),
                cursorColor = MaterialTheme.colorScheme.primary,
                selectionColors = TextSelectionColors(
                    handleColor = color_blue,
                    backgroundColor = color_gray_light
                ),
            ),
        )

        // collectIsPressedAsState turns press interactions on the field into state. A press on the
        // field body therefore opens the dialog the same way the arrow icon does.
        if (interactionSource.collectIsPressedAsState().value) {
            focusManager.clearFocus()
            isDropDownDialogShowed.value = true
        }
    }

    // The dialog is composed only while the flag is true, and it is removed as soon as the flag is
    // cleared.
    if (isDropDownDialogShowed.value) {
        // Dismissing the dialog, for example by tapping outside it, closes it without calling
        // onClickItem, so the current selection stays as it was.
        BasicAlertDialog(
            onDismissRequest = {
                focusManager.clearFocus()
                isDropDownDialogShowed.value = false
            }
        ) {
            // The width limit leaves margin_large on each side. For a 360dp-wide screen, the
            // column is at most 360dp minus twice margin_large. The height is capped the same way,
            // using margin_xx_large against the screen height.
            Column(
                modifier = Modifier
                    .widthIn(
                        min = 0.dp,
                        max = screenWidth - (margin_large * 2)
                    )
                    .heightIn(
                        min = 0.dp,
                        max = screenHeight - (margin_xx_large * 2)
                    )
                    .background(
                        color = MaterialTheme.colorScheme.background,
                        shape = MaterialTheme.shapes.medium
                    ),
                verticalArrangement = Arrangement.Center,
            ) {
                // The title repeats the field's label and sits outside the scrolling area, so it
                // stays visible while the list scrolls.
                TextViewMediumComponent(
                    text = label,
                    textAlign = TextAlign.Center,
                    weight = FontWeight.Bold,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(PaddingValues(margin_large)),
                )

                // Only this box scrolls. A list taller than the capped height can be scrolled,
                // while shorter lists take just the height they need.
                Box(
                    modifier = Modifier
                        .verticalScroll(rememberScrollState()),
                    contentAlignment = Alignment.TopStart
                ) {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The index is each item's position in the items list. With an empty list,
                        // the dialog shows only the title.
                        items.forEachIndexed { index, item ->
                            Row(
                                modifier = Modifier
                                    .clickable {
                                        // When enabled is false, rows ignore taps, and the dialog
                                        // stays open until it is dismissed.
                                        if (enabled) {
                                            // The callback runs before the dialog closes, so the
                                            // caller can update itemSelected while the tap is
                                            // being handled.
                                            onClickItem(index)
                                            focusManager.clearFocus()
                                            isDropDownDialogShowed.value = false
                                        }
                                    },
                                verticalAlignment = Alignment.Top
                            ) {
                                Column(
                                    verticalArrangement = Arrangement.Top,
                                    horizontalAlignment = Alignment.Start
                                ) {
                                    // A divider is drawn above every row, including the first,
                                    // which separates the list from the title.
                                    DividerComponent()

                                    TextViewMediumComponent(
                                        text = item,
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .padding(
                                                PaddingValues(
                                                    horizontal = margin_large,
                                                    vertical = margin_medium
                                                )
                                            )
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * The preview uses an empty list and an empty label, so it shows only the field with its dialog
 * closed.
 */
@Preview
@Composable
fun DropDownDialogComponentPreview() {
    // The theme wrapper is what lets the MaterialTheme colors and shapes used by the component
    // resolve in the preview.
    EBeautyTheme {
        DropDownDialogComponent(
            items = emptyList(),
            itemSelected = remember {
                mutableStateOf("")
            },
            label = "",
            onClickItem = {}
        )
    }
}
