/*
 * Shows a generic picker as a read-only-looking outlined text field, and on press or icon tap
 * opens a dialog with a search box and a scrollable list of the given items. The dialog filters
 * items on every recomposition by matching the lowercased, trimmed search text against the fields
 * that getItemType also shows: both names for ClienteModel and DipendenteModel, the single name
 * field for the other model types, and the value itself for String. Three pieces of state tie the
 * parts together: itemSelected from the caller feeds the field, dropDownDialog controls whether
 * the dialog is composed, and textSearchState holds the query. Picking a row calls onClickItem,
 * then closes the dialog and clears the query.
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
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalTextInputService
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import com.fenrito.beautycentermanagement.domain.model.BuonoModel
import com.fenrito.beautycentermanagement.domain.model.ClienteModel
import com.fenrito.beautycentermanagement.domain.model.DipendenteModel
import com.fenrito.beautycentermanagement.domain.model.ProdottoModel
import com.fenrito.beautycentermanagement.domain.model.PromozioneModel
import com.fenrito.beautycentermanagement.domain.model.TrattamentoModel
import com.fenrito.beautycentermanagement.presentation.theme.EBeautyTheme
import com.fenrito.beautycentermanagement.presentation.theme.color_blue
import com.fenrito.beautycentermanagement.presentation.theme.color_gray_light
import com.fenrito.beautycentermanagement.presentation.theme.margin_large
import com.fenrito.beautycentermanagement.presentation.theme.margin_medium
import com.fenrito.beautycentermanagement.presentation.theme.margin_normal
import com.fenrito.beautycentermanagement.presentation.theme.margin_xx_large
import java.util.Locale

/**
 *  ->se l'elemento dropdown e' un trattamento il campo automaticamente cercherà nome_trattamento
 *  ->se l'elemento dropdown e' un prodotto il campo automaticamente cercherà nome_prodotto
 *  ->se l'elemento dropdown e' un cliente il campo automaticamente cercherà nome o cognome
 *  ->se l'elemento dropdown e' un operatore il campo automaticamente cercherà nome o cognome
 *  ->se l'elemento dropdown e' un String il campo automaticamente cercherà all'interno del valore String
 */


@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun <T : Any> DropDownWithSearchDialogComponent(
    items: List<T>,
    itemSelected: MutableState<String>,
    label: String,
    modifier: Modifier = Modifier,
    isError: Boolean = false,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    singleLine: Boolean = true,
    onClickItem: (T) -> Unit,
) {

    // Screen size in dp from the current configuration; used only to cap the dialog column's width
    // and height further down.
    val screenHeight = LocalConfiguration.current.screenHeightDp.dp
    val screenWidth = LocalConfiguration.current.screenWidthDp.dp

    // Remembered dialog visibility flag, set to true by the trailing icon or by a press on the
    // field, and set back to false by dismissal or by picking a row.
    val dropDownDialog = remember { mutableStateOf(false) }
    val focusManager = LocalFocusManager.current //gestione focus
    // Search query, remembered across recompositions. Dismissing the dialog does not reset it, so
    // reopening after a dismiss shows the previous filter; only picking a row clears it.
    val textSearchState = remember { mutableStateOf("") }
    // Declared without a value because the if/else at 210 assigns it on both paths before the loop
    // at 307 reads it.
    var filteredItems: MutableList<T>

    //questo blocco permette di disabilitare la visualizzazione della tastiera quando la compose DropDownWithSearchDialogComponent viene cliccata
    CompositionLocalProvider(LocalTextInputService provides null) {
        // Remembered interaction source handed to the text field, so its pressed state can be read
        // below to open the dialog.
        val interactionSource = remember { MutableInteractionSource() }
        // The field shows itemSelected.value, and typing writes straight back into the caller's
        // state. The dialog only calls onClickItem, so the field's text changes after a pick only
        // if the caller updates itemSelected.
        OutlinedTextField(
            value = itemSelected.value,
            onValueChange = { value -> itemSelected.value = value },
            modifier = modifier,
            enabled = enabled,
            readOnly = readOnly,
            label = { Text(text = label) },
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
                )
            ),
            trailingIcon = {
                IconButton(
                    onClick = {
                        if (enabled) {
                            // Focus is cleared before the dialog opens, so the field does not stay
                            // focused behind it. Nothing happens at all when enabled is false.
                            focusManager.clearFocus()
                            dropDownDialog.value = true
                        }
                    },
                    content = {
                        Icon(imageVector = Icons.Default.ArrowDropDown, contentDescription = null)
                    }
                )
            })

        //il DropDownWithSearchDialogComponent è aperto quando si clicca sul component OutLinedTextField
        if (interactionSource.collectIsPressedAsState().value) {
            // This runs during composition whenever the collected pressed state is true, so a
            // press on the field opens the dialog the same way the icon does, clearing focus
            // first.
            focusManager.clearFocus()
            dropDownDialog.value = true
        }

    }

    // The dialog exists in composition only while the flag is true, so its contents are recomposed
    // from scratch on each opening.
    if (dropDownDialog.value) {
        // The width is the Column's own (screen less margins). In a platform-width window the
        // search field's text layout was redone on every pass and Compose never settled.
        BasicAlertDialog(
            properties = DialogProperties(usePlatformDefaultWidth = false),
            onDismissRequest = {
                focusManager.clearFocus()
                dropDownDialog.value = false
            },
            content = {
                Column(
                    modifier = Modifier
                        .widthIn(
                            min = 0.dp,
                            max = screenWidth -
                                    (margin_large * 2)
                        )
                        .heightIn(
                            min = 0.dp,
                            max = screenHeight -
                                    (margin_xx_large * 2)
                        )
                        .background(
                            color = MaterialTheme.colorScheme.background,
                            shape = MaterialTheme.shapes.medium
                        ),
                    verticalArrangement = Arrangement.Center,
                ) {
                    // Dialog title: the same label the outlined field shows, bold and centred,
                    // with large padding on all sides.
                    TextViewMediumComponent(
                        text = label,
                        textAlign = TextAlign.Center,
                        weight = FontWeight.Bold,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(PaddingValues(margin_large))
                    )
                    // Wraps the search field so it sits above the scrolling list and stays visible
                    // while the list scrolls.
                    Box(
                        modifier = Modifier,
                        contentAlignment = Alignment.TopStart
                    ) {
                        // Bound to textSearchState in both directions: the current query is passed
                        // in, and onSearch writes each new value back, which recomposes the list
                        // below with a new filter.
                        SearchTextComponent(
                            value = textSearchState,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(
                                    start = margin_normal,
                                    end = margin_normal,
                                    bottom = margin_normal
                                ),
                            onSearch = { value -> textSearchState.value = value }
                        )
                    }
                    // Only this box scrolls. Together with the height cap on the outer column, a
                    // long list scrolls under the fixed title and search field instead of pushing
                    // them off screen.
                    Box(
                        modifier = Modifier
                            .verticalScroll(rememberScrollState()),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        // Holds one row per item that passes the filter, stacked from the top.
                        Column(
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start) {

                                // The emptiness check uses the raw query, but matching uses the
                                // trimmed one. So a query of only spaces becomes an empty search
                                // term, and contains("") is true for every non-null string. Every
                                // item with a non-null name field then passes, and every
                                // ClienteModel or DipendenteModel passes through fullName.
                                if (textSearchState.value.isNotEmpty()) {
                                    // Lowercased with the default locale, like every field it is
                                    // compared against, so matching ignores case. Trimming drops
                                    // leading and trailing spaces but keeps inner ones.
                                    val searchTerm =
                                        textSearchState.value.lowercase(Locale.getDefault())
                                            .trim()
                                    // A new list is built on each recomposition, and items are
                                    // added in the order of items, so the relative order is kept.
                                    val filterTemp: MutableList<T> = mutableStateListOf()
                                    for (item in items) {
                                        // Each element is tested against its runtime type. Types
                                        // not listed fall into the empty else branch, so they
                                        // never appear while a query is typed.
                                        when (item) {
                                            is ClienteModel -> {
                                                // Name and surname are tested separately, and may be
                                                // null, so a match on either one is enough.
                                                val nome =
                                                    item.nome?.lowercase(Locale.getDefault())
                                                val cognome =
                                                    item.cognome?.lowercase(Locale.getDefault())
                                                // Joined with a single space so a query that spans
                                                // both parts also matches. For example, "Anna" and
                                                // "Rossi" give "anna rossi", which matches "a ro"
                                                // although neither part does. A null part becomes
                                                // empty: a null nome gives " rossi".
                                                val fullName = "${item.nome ?: ""} ${item.cognome ?: ""}".lowercase(
                                                    Locale.getDefault()
                                                )
                                                // The == true comparisons turn a null part into a
                                                // non-match rather than an error.
                                                if ((nome?.contains(searchTerm) == true) ||
                                                    (cognome?.contains(searchTerm) == true) ||
                                                    fullName.contains(searchTerm)
                                                ) {
                                                    filterTemp.add(item)
                                                }
                                            }

                                            is TrattamentoModel -> {
                                                // When nome_trattamento is null, the safe-call chain
                                                // yields null, let is skipped and the item is left
                                                // out. The same pattern follows for promotions,
                                                // products and vouchers.
                                                item.nome_trattamento?.lowercase(Locale.getDefault())
                                                    ?.contains(searchTerm)
                                                    ?.let { filter ->
                                                        if (filter) {
                                                            filterTemp.add(item)
                                                        }
                                                    }
                                            }

                                            is PromozioneModel -> {
                                                // Matches on nome_promozione only. A null name
                                                // excludes the promotion whenever a query is typed.
                                                item.nome_promozione?.lowercase(Locale.getDefault())
                                                    ?.contains(searchTerm)
                                                    ?.let { filter ->
                                                        if (filter) {
                                                            filterTemp.add(item)
                                                        }
                                                    }
                                            }

                                            is ProdottoModel -> {
                                                // Matches on nome_prodotto only. A null name
                                                // excludes the product whenever a query is typed.
                                                item.nome_prodotto?.lowercase(Locale.getDefault())
                                                    ?.contains(searchTerm)
                                                    ?.let { filter ->
                                                        if (filter) {
                                                            filterTemp.add(item)
                                                        }
                                                    }
                                            }

                                            is BuonoModel -> {
                                                // Matches on nome_buono only. A null name excludes
                                                // the voucher whenever a query is typed.
                                                item.nome_buono?.lowercase(Locale.getDefault())
                                                    ?.contains(searchTerm)
                                                    ?.let { filter ->
                                                        if (filter) {
                                                            filterTemp.add(item)
                                                        }
                                                    }
                                            }

                                            is DipendenteModel -> {
                                                // Same rule as for ClienteModel, using the
                                                // employee's own name and surname fields.
                                                val nome =
                                                    item.nomeDipendente?.lowercase(Locale.getDefault())
                                                val cognome =
                                                    item.cognomeDipendente?.lowercase(Locale.getDefault())
                                                // For example, nomeDipendente "Marco" and
                                                // cognomeDipendente null give "marco ", so "marco"
                                                // matches but "marco b" does not.
                                                val fullName = "${item.nomeDipendente ?: ""} ${item.cognomeDipendente ?: ""}".lowercase(
                                                    Locale.getDefault()
                                                )
                                                if ((nome?.contains(searchTerm) == true) ||
                                                    (cognome?.contains(searchTerm) == true) ||
                                                    fullName.contains(searchTerm)
                                                ) {
                                                    filterTemp.add(item)
                                                }
                                            }

                                            is String -> {
                                                // Plain strings are matched on their whole
                                                // lowercased value. A non-null String cannot be null
                                                // here, so no safe calls are needed.
                                                item.lowercase(Locale.getDefault())
                                                    .contains(searchTerm).let { filter ->
                                                        if (filter) {
                                                            filterTemp.add(item)
                                                        }
                                                    }
                                            }

                                            else -> {}
                                        }
                                    }

                                    // Filtered result replaces the full list for this composition
                                    // only; it is rebuilt the next time the query or items change.
                                    filteredItems = filterTemp
                                } else {
                                    // With an empty query every item is listed, in its original
                                    // order. This includes unlisted types, which then show the
                                    // getItemType fallback text.
                                    filteredItems = items.toMutableList()
                                }

                                // One clickable row per surviving item. Each row's click lambda
                                // captures its own item.
                                for (item in filteredItems) {
                                        Row(
                                            modifier = Modifier
                                                .clickable {
                                                    // Order matters here: the caller's callback runs
                                                    // first, while the dialog is still open, then focus
                                                    // is cleared, the dialog closes and the query
                                                    // resets. Because of that reset, the next opening
                                                    // shows the full list. When enabled is false, rows
                                                    // ignore clicks.
                                                    if (enabled) {
                                                        onClickItem.invoke(item)
                                                        focusManager.clearFocus()
                                                        dropDownDialog.value = false
                                                        textSearchState.value = ""
                                                    }
                                                },
                                            horizontalArrangement = Arrangement.Start,
                                            verticalAlignment = Alignment.Top
                                        ) {
                                            Column(
                                                verticalArrangement = Arrangement.Top,
                                                horizontalAlignment = Alignment.Start
                                            ) {
                                                // The divider is drawn above each entry, so the
                                                // first one separates the list from the search
                                                // field.
                                                DividerComponent()
                                                    // The row text comes from getItemType, so what the
                                                    // user reads is the same field the filter above
                                                    // matched.
                                                    TextViewMediumComponent(
                                                        text = getItemType(item),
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
        )
    }

}

/**
 * Maps an item to its display text using the same fields the filter uses. ClienteModel and
 * DipendenteModel join name and surname with one space, and a null part becomes empty: a client
 * with only cognome "Rossi" shows " Rossi". A single null name field gives an empty string. Any
 * other type returns the fixed text "ERROR: Type not declared".
 */
private fun <T: Any> getItemType(item: T): String{
    return when(item){
        is ClienteModel -> "${item.nome ?: ""} ${item.cognome ?: ""}"
        is TrattamentoModel -> item.nome_trattamento ?: ""
        is PromozioneModel -> item.nome_promozione ?: ""
        is ProdottoModel -> item.nome_prodotto ?: ""
        is BuonoModel -> item.nome_buono ?: ""
        is DipendenteModel -> "${item.nomeDipendente ?: ""} ${item.cognomeDipendente ?: ""}"
        is String -> item
        else -> "ERROR: Type not declared"
    }
}

@Composable
fun DropDownWithSearchDialogComponentPreview() {
    EBeautyTheme {

    }
}
