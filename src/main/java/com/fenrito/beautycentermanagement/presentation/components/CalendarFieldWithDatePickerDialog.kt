/*
 * Shows a date text field whose keyboard is suppressed, so the user picks a date from a calendar
 * dialog. The text comes from the caller's shared MutableState, and the clear button empties that
 * same state. A press on the field is detected through its interaction source and sets showDialog,
 * which composes the dialog. On confirm, the picked day is formatted and handed to onDateSelected;
 * the field text is not set here, so the caller must write the date into value.
 */
package com.fenrito.beautycentermanagement.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalTextInputService
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.foundation.text.selection.TextSelectionColors
import com.fenrito.beautycentermanagement.presentation.theme.EBeautyTheme
import com.fenrito.beautycentermanagement.presentation.theme.color_blue
import com.fenrito.beautycentermanagement.presentation.theme.color_gray_light
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * The opt-in is required because rememberDatePickerState, DatePicker and DatePickerDialog are
 * marked experimental in Material 3.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CalendarFieldWithDatePickerDialogComponent(
    value: MutableState<String>,
    label: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onDateSelected: (String) -> Unit = {} // formato: "dd/MM/yyyy"
) {
    // This state is remembered outside the dialog, so reopening it shows the last picked day, and
    // selectedDateMillis stays null until a day is tapped.
    val datePickerState = rememberDatePickerState()
    var showDialog by remember { mutableStateOf(false) }

    // Nessuna tastiera: la data si sceglie dal calendario
    CompositionLocalProvider(LocalTextInputService provides null) {
        val interactionSource = remember { MutableInteractionSource() }
        // isPressed is true only while a press is in progress on the field, because the same
        // interactionSource is passed to OutlinedTextField below.
        val isPressed by interactionSource.collectIsPressedAsState()
        val focusManager = LocalFocusManager.current

        // With no text input service provided, typing cannot change the text, so the value
        // normally changes only through the caller or the clear button.
        OutlinedTextField(
            value = value.value,
            onValueChange = { value.value = it },
            modifier = modifier
                .background(color = Color.Transparent)
                .fillMaxWidth(),
            enabled = enabled,
            label = { Text(label) },
            interactionSource = interactionSource,
            colors = OutlinedTextFieldDefaults.colors(
                unfocusedBorderColor = MaterialTheme.colorScheme.tertiary,
                unfocusedLabelColor = MaterialTheme.colorScheme.primary,
                unfocusedTextColor = MaterialTheme.colorScheme.primary,
                focusedBorderColor = color_blue,
                focusedLabelColor = MaterialTheme.colorScheme.primary,
                focusedTextColor = MaterialTheme.colorScheme.primary,
                disabledTextColor = MaterialTheme.colorScheme.primary.copy(alpha = 0.3f),
                selectionColors = TextSelectionColors(handleColor = color_blue, backgroundColor = color_gray_light),
                disabledLabelColor = MaterialTheme.colorScheme.primary.copy(alpha = 0.3f),
                disabledBorderColor = MaterialTheme.colorScheme.tertiary.copy(alpha = 0.3f),
                disabledPlaceholderColor = MaterialTheme.colorScheme.primary.copy(alpha = 0.3f),
                focusedContainerColor = MaterialTheme.colorScheme.inversePrimary,
                unfocusedContainerColor = MaterialTheme.colorScheme.inversePrimary,
                disabledContainerColor = MaterialTheme.colorScheme.inversePrimary.copy(alpha = 0.3f),
                cursorColor = MaterialTheme.colorScheme.primary,
                focusedPlaceholderColor = MaterialTheme.colorScheme.primary,
                unfocusedPlaceholderColor = MaterialTheme.colorScheme.primary,
            ),
            shape = MaterialTheme.shapes.small,
            trailingIcon = {
                IconButton(onClick = {
                    if (enabled) {
                        // Clearing only happens when the field is enabled; it empties value but
                        // leaves datePickerState, so the calendar still highlights the previous
                        // day.
                        focusManager.clearFocus()
                        value.value = ""
                    }
                }) {
                    Icon(imageVector = Icons.Default.Clear, contentDescription = null)
                }
            }
        )

        // Un tocco sul campo apre il calendario
        if (isPressed) {
            // This runs during composition on the recomposition where the press begins, so the
            // dialog opens on press-down rather than on release, and focus is dropped so the field
            // is not left focused behind the dialog.
            focusManager.clearFocus()
            showDialog = true
        }
    }

    // The dialog exists only while showDialog is true; every button and the dismiss request set it
    // back to false.
    if (showDialog) {
        DatePickerDialog(
            onDismissRequest = { showDialog = false },
            confirmButton = {
                TextButton(onClick = {
                    showDialog = false
                    val selectedDateMillis = datePickerState.selectedDateMillis
                    selectedDateMillis?.let { millis ->
                        val formatter = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
                        // For example, the picker's millis for 5 March 2024 at UTC midnight would
                        // print as 04/03/2024 in a zone behind UTC if the default zone were kept.
                        formatter.timeZone = TimeZone.getTimeZone("UTC")
                        // Formats in UTC, matching the picker's millis, with the device's default
                        // locale, so the text sent to onDateSelected always has the form
                        // "dd/MM/yyyy", for example "05/03/2024".
                        val formattedDate = formatter.format(Date(millis))
                        // Pressing OK with no day selected closes the dialog without calling
                        // onDateSelected.
                        onDateSelected(formattedDate)
                    }
                }) {
                    Text("OK")
                }
            },
            dismissButton = {
                TextButton(onClick = { showDialog = false }) {
                    // Cancelling changes neither value nor the callback, but any day tapped inside
                    // the dialog stays in datePickerState.
                    Text("Annulla")
                }
            }, colors = DatePickerDefaults.colors(
                containerColor = Color.White
            )
        ) {
            DatePicker(state = datePickerState)
        }
    }
}

/**
 * The preview starts with "11:30", which the field shows unchanged because the text is never
 * parsed as a date.
 */
@Preview
@Composable
fun CalendarFieldWithDatePickerDialogComponentPreview() {
    EBeautyTheme {
        CalendarFieldWithDatePickerDialogComponent(
            value = remember { mutableStateOf("11:30") },
            label = "Seleziona data",
        )
    }
}
