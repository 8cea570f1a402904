/*
 * Modal date picker that reports the chosen day to the caller as a `dd/MM/yyyy` string. Confirm,
 * Cancel and dismissal all set the caller's `showDialog` to false. Nothing here reads that flag,
 * so the caller must only invoke this composable while the flag is true.
 */
package com.fenrito.beautycentermanagement.presentation.components

import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color

import com.fenrito.beautycentermanagement.presentation.theme.EBeautyTheme

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DatePickerDialogComponent(
    showDialog: MutableState<Boolean>,
    onDateSelected: (String) -> Unit
) {
    // The state starts with no date selected and survives recomposition while the dialog stays in
    // the composition.
    val datePickerState = rememberDatePickerState()
    DatePickerDialog(
        onDismissRequest = {
            showDialog.value = false
        },
        confirmButton = {
            TextButton(
                onClick = {
                    showDialog.value = false
                    datePickerState.selectedDateMillis?.let { millis ->
                        val formatter = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
                        // Material 3 reports the selected day as milliseconds at UTC midnight.
                        // Formatting in the device zone could shift the day: in UTC-5, midnight
                        // UTC on the 10th would print as the 9th.
                        formatter.timeZone = TimeZone.getTimeZone("UTC")
                        val formattedDate = formatter.format(Date(millis))
                        // This call is reached only when a date is selected; confirming with no
                        // selection just closes the dialog.
                        onDateSelected(formattedDate)
                    }
                }
            ) {
                Text("Change")
            }
        },
        dismissButton = {
            TextButton(
                onClick = {
                    showDialog.value = false
                }
            ) {
                // Cancel closes the dialog without invoking `onDateSelected`.
                Text("Cancel")
            }
        },
        colors = DatePickerDefaults.colors(containerColor = Color.White)
    ) {
        DatePicker(state = datePickerState)
    }
}

@DevicePreviews
@Composable
fun DatePickerDialogComponentPreview() {
    EBeautyTheme {
        // The state is passed in directly, and the dialog still renders even though the flag is
        // false.
        DatePickerDialogComponent(
            showDialog = mutableStateOf(false),
            onDateSelected = {}
        )
    }
}
