/*
 * Shows a modal dialog with a 24-hour clock picker and reports the chosen time to the caller as an
 * "HH:mm" string. The caller owns the showDialog flag. Dismissing the dialog, Cancel and OK each
 * set it to false, and only OK calls onTimeSelected. The dialog's size is capped from the current
 * screen size so it stays inside fixed margins.
 */
package com.fenrito.beautycentermanagement.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TimePicker
import androidx.compose.material3.TimePickerDefaults
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.fenrito.beautycentermanagement.presentation.theme.EBeautyTheme
import com.fenrito.beautycentermanagement.presentation.theme.color_blue
import com.fenrito.beautycentermanagement.presentation.theme.margin_large
import com.fenrito.beautycentermanagement.presentation.theme.margin_small
import com.fenrito.beautycentermanagement.presentation.theme.margin_xx_large

/**
 * The Material3 time picker and BasicAlertDialog APIs used here are marked experimental, so they
 * need this opt-in.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TimePickerDialogComponent(
    showDialog: MutableState<Boolean>,
    onTimeSelected: (String) -> Unit
) {

    // The picker starts at 00:00 whenever this composable enters composition, and remember keeps
    // the user's changes across recompositions. With is24Hour set, the hour runs from 0 to 23.
    val timePickerState = rememberTimePickerState(
        initialHour = 0,
        initialMinute = 0,
        is24Hour = true
    )

    val configuration = LocalConfiguration.current
    // Screen size is read in dp from the configuration so it can be combined with the dp margin
    // values below.
    val screenHeight = configuration.screenHeightDp.dp
    val screenWidth = configuration.screenWidthDp.dp

    // This composable never reads showDialog.value itself. Setting it to false hides the dialog
    // only if the caller stops composing this component when the flag is false.
    BasicAlertDialog(
        onDismissRequest = {
            showDialog.value = false
        }
    ) {
        // The width is capped at the screen width minus margin_large on each side, and the height
        // at the screen height minus margin_xx_large above and below. The minimum of 0 lets the
        // content shrink below these caps.
        Column(
            modifier = Modifier
                .widthIn(min = 0.dp, max = screenWidth - margin_large * 2)
                .heightIn(min = 0.dp, max = screenHeight - margin_xx_large * 2)
                .background(color = MaterialTheme.colorScheme.background, shape = MaterialTheme.shapes.medium),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            // The period-selector colors only matter for a 12-hour clock, which this picker does
            // not use.
            var timePickerColor = TimePickerDefaults.colors(
                clockDialColor = MaterialTheme.colorScheme.tertiary,
                selectorColor = color_blue,
                clockDialSelectedContentColor = Color.White,
                clockDialUnselectedContentColor = MaterialTheme.colorScheme.primary,
                timeSelectorSelectedContainerColor = MaterialTheme.colorScheme.tertiary,
                timeSelectorUnselectedContainerColor = MaterialTheme.colorScheme.surface,
                timeSelectorSelectedContentColor = MaterialTheme.colorScheme.primary,
                timeSelectorUnselectedContentColor = MaterialTheme.colorScheme.primary,
                periodSelectorBorderColor = MaterialTheme.colorScheme.tertiary,
                periodSelectorSelectedContainerColor = MaterialTheme.colorScheme.tertiary,
                periodSelectorUnselectedContainerColor = MaterialTheme.colorScheme.surface,
                periodSelectorSelectedContentColor = MaterialTheme.colorScheme.primary,
                periodSelectorUnselectedContentColor = MaterialTheme.colorScheme.primary,
            )

            // User input on the dial and the hour and minute fields updates timePickerState. OK
            // reads the current values from there.
            TimePicker(
                state = timePickerState,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(PaddingValues(start = margin_large, end = margin_large, top = margin_large)),
                colors = timePickerColor
            )

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(PaddingValues(end = margin_small)),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top
            ) {
                // Cancel only hides the dialog and drops the selection without calling
                // onTimeSelected.
                TextButton(
                    onClick = { showDialog.value = false },
                ) {
                    Text("Cancelar", style = MaterialTheme.typography.labelSmall)
                }
                // The dialog is hidden before the callback runs. For example, hour 9 and minute 5
                // give "09:05", and hour 14 and minute 30 give "14:30".
                TextButton(
                    onClick = {
                        showDialog.value = false
                        // Zero-pads single-digit hour and minute to build "HH:mm"
                        onTimeSelected(
                            "${
                                if (timePickerState.hour
                                        .toString().length == 1
                                ) "0${timePickerState.hour}" else timePickerState.hour
                            }:${
                                if (timePickerState.minute
                                        .toString().length == 1
                                ) "0${timePickerState.minute}" else timePickerState.minute
                            }"
                        )
                    },
                ) {
                    Text("OK", style = MaterialTheme.typography.labelSmall)
                }
            }
        }
    }
}

@Preview
@Composable
fun TimePickerDialogComponentPreview() {
    // This preview applies the app theme to empty content, so the dialog itself is not shown.
    EBeautyTheme { }
}
