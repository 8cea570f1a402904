/*
 * Renders a single-line search field whose text lives in a MutableState owned by the caller, so
 * the caller and the field share one value. Every keystroke writes the new text into that state
 * and then calls onSearch with it, which gives live filtering. Pressing the keyboard's Search
 * action calls onSearch again with the current text, then hides the keyboard and clears focus. The
 * clear button writes only to the state. Colors and shape come from MaterialTheme, and the
 * indicator lines are transparent so the themed border drawn by the modifier is the field's only
 * outline.
 */
package com.fenrito.beautycentermanagement.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.foundation.BorderStroke

import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.presentation.theme.EBeautyTheme
import com.fenrito.beautycentermanagement.presentation.theme.border_size_x_small

@Composable
fun SearchTextComponent(
    value: MutableState<String>,
    modifier: Modifier = Modifier,
    onSearch: (String) -> Unit,
) {
    // The controller is nullable when no software keyboard controller is available, which is why
    // the search action hides the keyboard with a safe call.
    val keyBoardController = LocalSoftwareKeyboardController.current
    // Clearing focus after a search removes the cursor and focus highlight, so the field switches
    // to its unfocused colors.
    val focusManager = LocalFocusManager.current

    // The state is written before onSearch is called, so code inside onSearch that reads
    // value.value already sees the new text; typing "a" then "b" calls onSearch("a") and then
    // onSearch("ab").
    TextField(
        value = value.value,
        onValueChange = {
            value.value = it
            onSearch(it)
        },
        modifier = modifier
            .background(color = Color.Transparent)
            .border(BorderStroke(border_size_x_small, MaterialTheme.colorScheme.tertiary),
                MaterialTheme.shapes.small),
        placeholder = { Text(stringResource(R.string.hint_search)) },
        leadingIcon = {
            Icon(painter = painterResource(R.drawable.ic_search),
                contentDescription = stringResource(R.string.cd_search_icon))
        },
        trailingIcon = {
            // Clearing the field only resets the text, it does not trigger a search
            IconButton(onClick = { value.value = "" }) {
                // The clear icon's content description is read from resources so screen readers
                // can announce the button.
                Icon(Icons.Default.Close, contentDescription = stringResource(R.string.cd_clear_icon))
            }
        },
        singleLine = true,
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Text,
            imeAction = ImeAction.Search
        ),
        keyboardActions = KeyboardActions(
            onSearch = {
                onSearch.invoke(value.value)
                keyBoardController?.hide()
                focusManager.clearFocus()
            }
        ),
        shape = MaterialTheme.shapes.small,
        colors = TextFieldDefaults.colors(
            focusedTextColor = MaterialTheme.colorScheme.primary,
            unfocusedTextColor = MaterialTheme.colorScheme.primary,
            focusedContainerColor = MaterialTheme.colorScheme.inversePrimary,
            unfocusedContainerColor = MaterialTheme.colorScheme.inversePrimary,
            cursorColor = MaterialTheme.colorScheme.primary,
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent,
            disabledIndicatorColor = Color.Transparent,
            focusedLabelColor = MaterialTheme.colorScheme.primary,
            unfocusedLabelColor = MaterialTheme.colorScheme.primary,
            focusedPlaceholderColor = MaterialTheme.colorScheme.primary,
            unfocusedPlaceholderColor = MaterialTheme.colorScheme.primary
        )
    )
}

/**
 * The preview passes a fresh empty state and a no-op onSearch, so it shows the field with only its
 * placeholder and icons.
 */
@Preview
@Composable
fun SearchTextComponentPreview() {
    // The theme wrapper is required because the field reads its colors and shapes from
    // MaterialTheme.
    EBeautyTheme {
        SearchTextComponent(
            value = mutableStateOf(""),
            onSearch = {}
        )
    }
}
