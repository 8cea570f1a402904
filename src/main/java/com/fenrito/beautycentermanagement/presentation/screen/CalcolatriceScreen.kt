/*
 * Implements a four-function calculator screen in Jetpack Compose and keeps a history of finished
 * calculations in preferences. Each button sends a CalculatorAction to onAction, which hands it to
 * one helper. The helper replaces the CalculatorState held in a MutableState with an updated copy,
 * and that write makes Compose redraw the display. Input fills number1, then an operation, then
 * number2, and "=" folds the result back into number1 so it can feed the next calculation.
 * calculate prepends each finished line to the "cronologia_calcolatrice" preference, and the
 * history dialog reads that preference again while it is open.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ScaffoldState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.HelpOutline
import androidx.compose.material.icons.filled.Restore
import androidx.compose.material.rememberScaffoldState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.presentation.components.ActionsTopAppBar
import com.fenrito.beautycentermanagement.presentation.components.AlertDialogComponent
import com.fenrito.beautycentermanagement.presentation.components.ScaffoldComponent
import com.fenrito.beautycentermanagement.presentation.components.TextViewLargeComponent
import com.fenrito.beautycentermanagement.presentation.components.TextViewTitleComponent
import com.fenrito.beautycentermanagement.presentation.theme.EBeautyTheme
import com.fenrito.beautycentermanagement.presentation.theme.background_height_radius
import com.fenrito.beautycentermanagement.presentation.theme.calculator_button_dimen
import com.fenrito.beautycentermanagement.presentation.theme.card_radius
import com.fenrito.beautycentermanagement.presentation.theme.color_blue
import com.fenrito.beautycentermanagement.presentation.theme.color_gray_dark
import com.fenrito.beautycentermanagement.presentation.theme.margin_medium
import com.fenrito.beautycentermanagement.presentation.theme.margin_small
import com.fenrito.beautycentermanagement.presentation.theme.margin_x_large
import com.fenrito.beautycentermanagement.utils.Constants
import com.fenrito.beautycentermanagement.utils.PreferencesManager
import android.icu.text.DecimalFormat
import android.icu.text.DecimalFormatSymbols
import java.util.Locale

/**
 * Holds the history text last read from preferences. It is top-level, so one value is shared by
 * every instance of the screen, and both the history dialog and calculate overwrite it before they
 * use it.
 */
private var cronologia: String? = null
private val df = DecimalFormat("@###########", DecimalFormatSymbols(Locale.US))

/**
 * Builds the calculator page inside the shared scaffold, with a toolbar that has a history action
 * and a help action. It also shows the dialog for whichever of those two flags is set. Both back
 * paths, the system back gesture and the toolbar arrow, call onClickBack.
 */
@Composable
fun CalcolatriceScreen(
    navController: NavController,
    context: Context,
    scaffoldState: ScaffoldState,
    onClickBack: () -> Unit,
) {
    // Sets the shared tag to this screen's name every time this composable recomposes.
    Constants.TAG = "Calcolatrice"

    // Each dialog flag is remembered, so it survives recomposition. Setting it to true shows the
    // matching dialog below, and the dialog's buttons and outside tap set it back to false.
    val alertDialogHelpState: MutableState<Boolean> = remember {
        mutableStateOf(false)
    }
    val alertDialogCronologiaState: MutableState<Boolean> = remember {
        mutableStateOf(false)
    }

    // Holds the whole calculator input as one immutable value. The helpers always assign a new
    // copy to it rather than changing fields, because that assignment is what triggers
    // recomposition.
    val calculatorState = remember { mutableStateOf(CalculatorState()) }
    // Remembered so that the same preferences helper is passed to every button callback instead of
    // a new one being built on each recomposition.
    val sharedPref = remember { PreferencesManager(context) }

    // Always enabled, so the system back action is intercepted and routed to the same callback as
    // the toolbar arrow.
    BackHandler(true) {
        onClickBack()
    }

    ScaffoldComponent(
        state = scaffoldState,
        text = stringResource(R.string.calcolatrice),
        backVisible = true,
        onClickBack = {
            onClickBack()
        },
        onClickFloatingButton = {

        },
        actions = listOf(
            ActionsTopAppBar(
                icon = Icons.Default.Restore,
                onClickAction = {
                    alertDialogCronologiaState.value = true
                }
            ),
            ActionsTopAppBar(
                icon = Icons.AutoMirrored.Filled.HelpOutline,
                onClickAction = {
                    alertDialogHelpState.value = true
                }
            ),
        ),
        content = {
            ContentPageCalcolatrice(calculatorState = calculatorState, sharedPref)
        }
    )

    // Shows the static help text, with only the positive button visible.
    if (alertDialogHelpState.value) {
        AlertDialogComponent(
            buttonPositiveVisibility = true,
            buttonNegativeVisibility = false,
            title = stringResource(R.string.help),
            text = stringResource(R.string.guida_calcolatrice_descr),
            buttonPositiveText = stringResource(R.string.okricordo),
            buttonNegativeText = "",
            onClickOutside = {
                alertDialogHelpState.value = false
            },
            onClickButtonPositive = {
                alertDialogHelpState.value = false
            },
            onClickButtonNegative = {}
        )
    }
    // Reloads the saved history on every recomposition while the dialog is open. The text
    // therefore reflects the latest calculation saved by calculate.
    if (alertDialogCronologiaState.value) {
        cronologia = sharedPref.getDataString("cronologia_calcolatrice", "")
        AlertDialogComponent(
            buttonPositiveVisibility = true,
            buttonNegativeVisibility = false,
            title = stringResource(R.string.cronologia),
            text = cronologia.orEmpty(),
            buttonPositiveText = stringResource(R.string.okricordo),
            buttonNegativeText = "",
            onClickOutside = {
                alertDialogCronologiaState.value = false
            },
            onClickButtonPositive = {
                alertDialogCronologiaState.value = false
            },
            onClickButtonNegative = {}
        )
    }
}

/**
 * Lays out the display and a five-row keypad. Every button forwards its action, together with the
 * shared state and preferences, to onAction.
 */
@Composable
private fun ContentPageCalcolatrice(
    calculatorState: MutableState<CalculatorState>,
    sharedPref: PreferencesManager
) {
    // Draws a full-width blue band of background_height_radius height, with only its bottom
    // corners rounded. Because height comes before fillMaxSize, the fill is capped at that height.
    Box(
        modifier = Modifier
            .height(background_height_radius)
            .fillMaxSize()
            .background(
                color_blue,
                RoundedCornerShape(
                    bottomStart = card_radius,
                    bottomEnd = card_radius
                )
            ),
    )

    // Makes the keypad column scrollable so that it stays reachable when the available height is
    // shorter than the keypad.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(margin_medium)
                .align(Alignment.BottomCenter),
            verticalArrangement = Arrangement.spacedBy(margin_small),
            horizontalAlignment = Alignment.Start
        ) {
            // When no operation is chosen, the symbol is empty, so the display shows just number1.
            // For example, number1 "12", Add and number2 "3" render as "12" + symbol + "3",
            // right-aligned.
            val symbol = calculatorState.value.operation?.symbol ?: ""
            TextViewTitleComponent(
                text = calculatorState.value.number1 + symbol + calculatorState.value.number2,
                textAlign = TextAlign.End,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(margin_x_large)
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(margin_small),
                verticalAlignment = Alignment.Top,
            ) {
                // The weight of 2 gives this button twice the width share of the others in the
                // row, so "AC" spans the space of two keys.
                CalculatorButton(
                    symbol = "AC",
                    modifier = Modifier
                        .weight(2f),
                    backgroundColor = color_gray_dark,
                    contentColor = MaterialTheme.colorScheme.primary,
                    onClick = {
                        onAction(CalculatorAction.Clear, calculatorState, sharedPref)
                    }
                )
                CalculatorButton(
                    symbol = "Del",
                    modifier = Modifier
                        .weight(1f),
                    backgroundColor = color_gray_dark,
                    contentColor = MaterialTheme.colorScheme.primary,
                    onClick = {
                        onAction(CalculatorAction.Delete, calculatorState, sharedPref)
                    }
                )
                CalculatorButton(
                    symbol = "/",
                    modifier = Modifier
                        .weight(1f),
                    backgroundColor = color_blue,
                    contentColor = Color.White,
                    onClick = {
                        onAction(
                            CalculatorAction.Operation(CalculatorOperation.Divide),
                            calculatorState,
                            sharedPref
                        )
                    }
                )
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(margin_small),
                verticalAlignment = Alignment.Top,
            ) {
                CalculatorButton(
                    symbol = "7",
                    modifier = Modifier
                        .weight(1f),
                    backgroundColor = Color.White,
                    contentColor = MaterialTheme.colorScheme.primary,
                    onClick = {
                        onAction(CalculatorAction.Number(7), calculatorState, sharedPref)
                    }
                )
                CalculatorButton(
                    symbol = "8",
                    modifier = Modifier
                        .weight(1f),
                    backgroundColor = Color.White,
                    contentColor = MaterialTheme.colorScheme.primary,
                    onClick = {
                        onAction(CalculatorAction.Number(8), calculatorState, sharedPref)
                    }
                )
                CalculatorButton(
                    symbol = "9",
                    modifier = Modifier
                        .weight(1f),
                    backgroundColor = Color.White,
                    contentColor = MaterialTheme.colorScheme.primary,
                    onClick = {
                        onAction(CalculatorAction.Number(9), calculatorState, sharedPref)
                    }
                )
                CalculatorButton(
                    symbol = "x",
                    modifier = Modifier
                        .weight(1f),
                    backgroundColor = color_blue,
                    contentColor = Color.White,
                    onClick = {
                        onAction(
                            CalculatorAction.Operation(CalculatorOperation.Multiply),
                            calculatorState,
                            sharedPref
                        )
                    }
                )
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(margin_small),
                verticalAlignment = Alignment.Top,
            ) {
                CalculatorButton(
                    symbol = "4",
                    modifier = Modifier
                        .weight(1f),
                    backgroundColor = Color.White,
                    contentColor = MaterialTheme.colorScheme.primary,
                    onClick = {
                        onAction(CalculatorAction.Number(4), calculatorState, sharedPref)
                    }
                )
                CalculatorButton(
                    symbol = "5",
                    modifier = Modifier
                        .weight(1f),
                    backgroundColor = Color.White,
                    contentColor = MaterialTheme.colorScheme.primary,
                    onClick = {
                        onAction(CalculatorAction.Number(5), calculatorState, sharedPref)
                    }
                )
                CalculatorButton(
                    symbol = "6",
                    modifier = Modifier
                        .weight(1f),
                    backgroundColor = Color.White,
                    contentColor = MaterialTheme.colorScheme.primary,
                    onClick = {
                        onAction(CalculatorAction.Number(6), calculatorState, sharedPref)
                    }
                )
                CalculatorButton(
                    symbol = "-",
                    modifier = Modifier
                        .weight(1f),
                    backgroundColor = color_blue,
                    contentColor = Color.White,
                    onClick = {
                        onAction(
                            CalculatorAction.Operation(CalculatorOperation.Subtract),
                            calculatorState,
                            sharedPref
                        )
                    }
                )
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(margin_small),
                verticalAlignment = Alignment.Top,
            ) {
                CalculatorButton(
                    symbol = "1",
                    modifier = Modifier
                        .weight(1f),
                    backgroundColor = Color.White,
                    contentColor = MaterialTheme.colorScheme.primary,
                    onClick = {
                        onAction(CalculatorAction.Number(1), calculatorState, sharedPref)
                    }
                )
                CalculatorButton(
                    symbol = "2",
                    modifier = Modifier
                        .weight(1f),
                    backgroundColor = Color.White,
                    contentColor = MaterialTheme.colorScheme.primary,
                    onClick = {
                        onAction(CalculatorAction.Number(2), calculatorState, sharedPref)
                    }
                )
                CalculatorButton(
                    symbol = "3",
                    modifier = Modifier
                        .weight(1f),
                    backgroundColor = Color.White,
                    contentColor = MaterialTheme.colorScheme.primary,
                    onClick = {
                        onAction(CalculatorAction.Number(3), calculatorState, sharedPref)
                    }
                )
                CalculatorButton(
                    symbol = "+",
                    modifier = Modifier
                        .weight(1f),
                    backgroundColor = color_blue,
                    contentColor = Color.White,
                    onClick = {
                        onAction(
                            CalculatorAction.Operation(CalculatorOperation.Add),
                            calculatorState,
                            sharedPref
                        )
                    }
                )
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(margin_small),
                verticalAlignment = Alignment.Top,
            ) {
                // The weight of 2 again lets "0" span two keys, which lines "." and "=" up with
                // the columns above.
                CalculatorButton(
                    symbol = "0",
                    modifier = Modifier
                        .weight(2f),
                    backgroundColor = Color.White,
                    contentColor = MaterialTheme.colorScheme.primary,
                    onClick = {
                        onAction(CalculatorAction.Number(0), calculatorState, sharedPref)
                    }
                )
                CalculatorButton(
                    symbol = ".",
                    modifier = Modifier
                        .weight(1f),
                    backgroundColor = Color.White,
                    contentColor = MaterialTheme.colorScheme.primary,
                    onClick = {
                        onAction(CalculatorAction.Decimal, calculatorState, sharedPref)
                    }
                )
                CalculatorButton(
                    symbol = "=",
                    modifier = Modifier
                        .weight(1f),
                    backgroundColor = color_blue,
                    contentColor = Color.White,
                    onClick = {
                        onAction(CalculatorAction.Calculate, calculatorState, sharedPref)
                    }
                )
            }
        }
    }
}

/**
 * Draws one square key with a rounded shape. The caller's modifier is applied last, so inside a
 * Row its weight decides how the row width is shared.
 */
@Composable
fun CalculatorButton(
    symbol: String,
    modifier: Modifier = Modifier,
    backgroundColor: Color,
    contentColor: Color,
    onClick: () -> Unit,
) {
    // The clip comes before the background and clickable, so both the fill and the press ripple
    // are confined to the rounded shape.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(card_radius))
            .background(backgroundColor)
            .height(calculator_button_dimen)
            .width(calculator_button_dimen)
            .clickable {
                onClick()
            }
            .then(modifier),
        contentAlignment = Alignment.Center
    ) {
        TextViewLargeComponent(
            text = symbol,
            color = contentColor,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Renders the screen twice under the app theme, using a fresh nav controller and a scaffold state.
 * The two preview names differ, but their parameters are the same.
 */
@Preview("Dark", showBackground = false, showSystemUi = false, device = Devices.PIXEL_4_XL)
@Preview("light", showBackground = false, showSystemUi = false, device = Devices.PIXEL_4_XL)
@Composable
fun CalcolatriceScreenPreview() {
    EBeautyTheme {
        CalcolatriceScreen(
            navController = rememberNavController(),
            context = LocalContext.current,
            scaffoldState = rememberScaffoldState(),
            onClickBack = {}
        )
    }
}

/**
 * Sends each action to exactly one handler. Clear is handled inline by replacing the state with a
 * fresh default CalculatorState, which discards both numbers and the operation.
 */
private fun onAction(
    action: CalculatorAction,
    state: MutableState<CalculatorState>,
    sharedPref: PreferencesManager
) {
    when (action) {
        is CalculatorAction.Number -> enterNumber(action.number, state)
        is CalculatorAction.Delete -> delete(state)
        is CalculatorAction.Clear -> state.value = CalculatorState()
        is CalculatorAction.Operation -> enterOperation(action.operation, state)
        is CalculatorAction.Calculate -> calculate(state, sharedPref)
        is CalculatorAction.Decimal -> enterDecimal(state)
    }
}

/**
 * Sets or replaces the pending operation without computing anything. An existing number2 is kept,
 * so "5+3" followed by "x" becomes "5x3".
 */
private fun enterOperation(operation: CalculatorOperation, state: MutableState<CalculatorState>) {
    // No operation can be chosen before the first number has any input, which stops an operator
    // from starting the expression.
    if (state.value.number1.isNotBlank()) {
        state.value = state.value.copy(operation = operation)
    }
}

/**
 * Evaluates number1 with the pending operation and number2. It writes the formatted result back as
 * the new number1 and prepends a history line to preferences.
 */
private fun calculate(state: MutableState<CalculatorState>, sharedPref: PreferencesManager) {
    // Both operands are parsed from their text. A blank or unparsable operand, such as number2
    // still being empty after "5+", gives null, and the whole calculation is skipped with no state
    // change and no history entry.
    val number1 = state.value.number1.toDoubleOrNull()
    val number2 = state.value.number2.toDoubleOrNull()
    if (number1 != null && number2 != null) {
        val result = when (state.value.operation) {
            is CalculatorOperation.Add -> number1 + number2
            is CalculatorOperation.Subtract -> number1 - number2
            is CalculatorOperation.Multiply -> number1 * number2
            is CalculatorOperation.Divide -> number1 / number2
            // With no operation, the function returns early, so neither the state nor the history
            // is touched.
            null -> return
        }
        // The history line uses its own symbol mapping, with "*" for multiply, instead of the
        // operation's display symbol.
        val operation = state.value.operation
        val symbol =
            when (operation) {
                is CalculatorOperation.Add -> "+"
                is CalculatorOperation.Subtract -> "-"
                is CalculatorOperation.Multiply -> "*"
                is CalculatorOperation.Divide -> "/"
                else -> ""
            }
        // The formatted result becomes number1 and the operation and number2 are cleared, so the
        // next operator key continues from the result. For example, "7/2" leaves number1 "3.5".
        state.value = state.value.copy(
            number1 = df.format(result).toString(),
            number2 = "",
            operation = null
        )

        // SALVATAGGIO CRONOLOGIA CALCOLATRICE
        cronologia = sharedPref.getDataString("cronologia_calcolatrice", "")
        // The line is built from the parsed Double values and the raw result, not the formatted
        // one. For example, "7/2" is saved as "7.0 / 2.0 = 3.5", followed by a blank line that
        // separates it from the next entry.
        val risultato = "$number1 $symbol $number2 = $result\n\n"
        // the newest calculation goes on top of the saved history
        sharedPref.saveDataString("cronologia_calcolatrice", risultato + cronologia)
    }
}

/**
 * Removes input in the reverse of the order it was entered: the last character of number2 first,
 * then the operation, then the last character of number1.
 */
private fun delete(state: MutableState<CalculatorState>) {
    // Only the first matching branch runs per press. For example, "12+3" becomes "12+", then "12",
    // then "1", and with all three empty nothing changes.
    when {
        state.value.number2.isNotBlank() -> state.value = state.value.copy(
            number2 = state.value.number2.dropLast(1)
        )

        state.value.operation != null -> state.value = state.value.copy(
            operation = null
        )

        state.value.number1.isNotBlank() -> state.value = state.value.copy(
            number1 = state.value.number1.dropLast(1)
        )
    }
}

/**
 * Adds at most one decimal point to the operand being typed. A point is never added to an empty
 * operand, so "." pressed first does nothing.
 */
private fun enterDecimal(state: MutableState<CalculatorState>) {
    // This branch handles number1 while no operation is chosen and returns at once, so a single
    // press never changes both operands.
    if (state.value.operation == null && !state.value.number1.contains(".")
        && state.value.number1.isNotBlank()
    ) {
        state.value = state.value.copy(
            number1 = state.value.number1 + "."
        )
        return
    }
    // When the first branch does not apply, the point goes to number2, but only if number2 already
    // has digits and no point yet. For example, "5+2" becomes "5+2.".
    if (!state.value.number2.contains(".") && state.value.number2.isNotBlank()) {
        state.value = state.value.copy(
            number2 = state.value.number2 + "."
        )
    }
}

/**
 * Appends a digit to number1 until an operation is chosen, and to number2 after that.
 */
private fun enterNumber(number: Int, state: MutableState<CalculatorState>) {
    if (state.value.operation == null) {
        // Concatenating the String with the Int appends the digit's text, so "12" followed by 3
        // becomes "123".
        state.value = state.value.copy(number1 = state.value.number1 + number)
        return
    }
    // This path is reached only when an operation is set, which enterOperation allows only after
    // number1 has input.
    state.value = state.value.copy(number2 = state.value.number2 + number)
}
