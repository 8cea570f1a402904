/*
 * Shows an outlined text field that opens a 24-hour Material 3 time picker dialog when pressed,
 * instead of taking typed input, and reports the picked time as a zero-padded "HH:mm" string. The
 * field text lives in a MutableState owned by the caller, while whether the dialog is open is
 * local remembered state. A press on the field sets that flag, and Cancel, Confirm or a dismiss
 * request clears it. Confirm does not write into value itself. It only passes the string to
 * onTimeSelected, so the field shows the new time only if the caller updates value there.
 */
package com.fenrito.beautycentermanagement.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TimePicker
import androidx.compose.material3.TimePickerDefaults
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalTextInputService
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.presentation.theme.EBeautyTheme
import com.fenrito.beautycentermanagement.presentation.theme.color_blue
import com.fenrito.beautycentermanagement.presentation.theme.color_gray_light
import com.fenrito.beautycentermanagement.presentation.theme.margin_large
import com.fenrito.beautycentermanagement.presentation.theme.margin_small
import com.fenrito.beautycentermanagement.presentation.theme.margin_xx_large

/**
 * The value state is shared with the caller, and onValueChange writes any edit straight back into
 * it. The label defaults to a string resource, and onTimeSelected defaults to a no-op, in which
 * case Confirm changes nothing visible.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TimeFieldWithTimePickerDialogComponent(
    value: MutableState<String>,
    label: String = stringResource(R.string.hhmm),
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onTimeSelected: (String) -> Unit = {}
) {
    // Remembered so the dialog stays open across recompositions; it starts false, so the dialog is
    // closed on first composition.
    var showTimePickerDialog by remember { mutableStateOf(false) }

    // Providing a null text input service only inside this block leaves the field with no input
    // service to raise the soft keyboard through, while the dialog below is unaffected.
    CompositionLocalProvider(LocalTextInputService provides null) {
        // Remembered so the same source instance is handed to the field and then observed for
        // presses; a new instance on each recomposition would lose the pressed state.
        val interactionSource = remember { MutableInteractionSource() }
        val focusManager = LocalFocusManager.current
        OutlinedTextField(
            value = value.value,
            onValueChange = { value.value = it },
            label = { Text(label) },
            modifier = modifier,
            enabled = enabled,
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
                )
            ),
            interactionSource = interactionSource,
        )

        // Becomes true while a press on the field is in progress and false when it ends or is
        // cancelled.
        val isPressed by interactionSource.collectIsPressedAsState()
        // State is written during composition here; repeated recompositions while still pressed
        // just set the flag to true again, which changes nothing.
        if (isPressed) {
            focusManager.clearFocus() // This stops keyboard from opening
            showTimePickerDialog = true  // Trigger the time picker
        }
    }

    // The dialog and its picker state exist only while the flag is true. Leaving this branch
    // discards the remembered picker state, so each opening starts from the picker's default time
    // rather than from the field's current text.
    if(showTimePickerDialog) {
        val state = rememberTimePickerState(
            is24Hour = true
        )

        // Screen size in dp is read from the current configuration and used only to cap the dialog
        // size below.
        val configuration = LocalConfiguration.current
        val screenHeight = configuration.screenHeightDp.dp
        val screenWidth = configuration.screenWidthDp.dp
        BasicAlertDialog(
            onDismissRequest = { showTimePickerDialog = false }) {
            // The width cap leaves margin_large on each side of the screen and the height cap
            // leaves margin_xx_large above and below, while the content can shrink to any smaller
            // size.
            Column(
                modifier = Modifier
                    .widthIn(min = 0.dp, max = screenWidth - margin_large * 2)
                    .heightIn(min = 0.dp, max = screenHeight - margin_xx_large * 2)
                    .background(
                        shape = MaterialTheme.shapes.medium,
                        color = MaterialTheme.colorScheme.background
                    ),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                // Bottom padding is left out because the button row directly follows the picker.
                TimePicker(
                    state = state,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(PaddingValues(top = margin_large, end = margin_large, start = margin_large)),
                    colors = TimePickerDefaults.colors(
                        clockDialColor = MaterialTheme.colorScheme.tertiary,
                        clockDialSelectedContentColor = Color.White,
                        clockDialUnselectedContentColor = MaterialTheme.colorScheme.primary,
                        selectorColor = color_blue,
                        periodSelectorBorderColor = MaterialTheme.colorScheme.tertiary,
                        periodSelectorSelectedContainerColor = MaterialTheme.colorScheme.tertiary,
                        periodSelectorSelectedContentColor = MaterialTheme.colorScheme.primary,
                        periodSelectorUnselectedContainerColor = MaterialTheme.colorScheme.surface,
                        periodSelectorUnselectedContentColor = MaterialTheme.colorScheme.primary,
                        timeSelectorSelectedContainerColor = MaterialTheme.colorScheme.tertiary,
                        timeSelectorUnselectedContainerColor = MaterialTheme.colorScheme.surface,
                        timeSelectorSelectedContentColor = MaterialTheme.colorScheme.primary,
                        timeSelectorUnselectedContentColor = MaterialTheme.colorScheme.primary
                    )
                )

                // Buttons are pushed to the end edge, with only a small end padding.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(PaddingValues(end = margin_small)),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.Top
                ) {

                    // Closes the dialog and drops whatever was picked; neither value nor the
                    // callback is touched.
                    TextButton(onClick = {
                        showTimePickerDialog = false
                    }) {
                        Text("Cancel")
                    }

                    // Each part is padded to two digits by checking its decimal length. For
                    // example, hour 9 and minute 5 give "09:05", while 14 and 30 give "14:30".
                    // Closing the dialog first leaves the callback free to update value.
                    TextButton(onClick = {
                        showTimePickerDialog = false
                        val hour = if(state.hour.toString().length == 1) "0${state.hour}" else state.hour.toString()
                        val minute = if(state.minute.toString().length == 1) "0${state.minute}" else state.minute.toString()
                        onTimeSelected("${hour}:${minute}")
                    }) {
                        Text("Confirm")
                    }
                }
            }
        }
    }
}

/**
 * The preview seeds the field with "19:00" and keeps the default empty callback, so confirming in
 * it leaves the text unchanged.
 */
@Preview
@Composable
fun TimeFieldWithTimePickerDialogComponentPreview() {
    EBeautyTheme {
        TimeFieldWithTimePickerDialogComponent(remember { mutableStateOf("19:00") })
    }

}
