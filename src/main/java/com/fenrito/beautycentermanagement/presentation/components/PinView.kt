/*
 * Shows modal dialogs that collect one or two numeric PINs of fixed length, each drawn as a row of
 * boxes with a title, a message and up to two buttons. Neither dialog stores the PIN. The caller
 * passes the current PIN strings in, receives each accepted edit through a change callback, and
 * must pass the new string back for the field to change. Each text field checks the length against
 * otpCount, shows or hides the soft keyboard, and draws its digits through CharView, which makes
 * one box per position and highlights the box where the next digit goes. Button presses and
 * dismissal go straight to the caller's lambdas.
 */
package com.fenrito.beautycentermanagement.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.fenrito.beautycentermanagement.presentation.theme.EBeautyTheme
import com.fenrito.beautycentermanagement.presentation.theme.border_size
import com.fenrito.beautycentermanagement.presentation.theme.margin_large
import com.fenrito.beautycentermanagement.presentation.theme.margin_medium
import com.fenrito.beautycentermanagement.presentation.theme.margin_normal
import com.fenrito.beautycentermanagement.presentation.theme.margin_small
import com.fenrito.beautycentermanagement.presentation.theme.margin_xx_small
import com.fenrito.beautycentermanagement.presentation.theme.pinview_item_radius

/**
 * Single-PIN dialog. The caller owns pinText and must update it from onPinTextChange. text must
 * not be null: it is forced with !! both for the message and for choosing the gap above the PIN
 * row. A visible button also needs a non-null label. otpCount sets both the longest accepted input
 * and the number of boxes drawn. With the default of 4, typing the fourth digit so the value
 * becomes "1234" completes the PIN and hides the keyboard.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PinViewSingleComponent(
    title: String,
    text: String?,
    buttonPositiveText: String?,
    buttonNegativeText: String?,
    buttonPositiveVisibility: Boolean,
    buttonNegativeVisibility: Boolean,
    onClickOutside: () -> Unit,
    onClickButtonPositive: () -> Unit,
    onClickButtonNegative: () -> Unit,
    pinText: String,
    otpCount: Int = 4,
    onPinTextChange: (String) -> Unit
) {
    // Remembered so the masking choice survives recomposition. It starts false, so each box shows
    // an asterisk instead of the digit and the field uses the password transformation.
    val passwordVisibility: MutableState<Boolean> = remember {
        mutableStateOf(false)
    }
    // Can be null when no keyboard controller is available to this composition, which is why every
    // use below goes through a safe call.
    val softwareKeyboardController = LocalSoftwareKeyboardController.current
    // Used by the button handlers to take focus off the PIN field before passing the click on.
    val manager = LocalFocusManager.current
    // Back presses and taps outside only call onClickOutside. The dialog stays on screen until the
    // caller stops composing it.
    BasicAlertDialog(
        onDismissRequest = { onClickOutside() }
    ) {
        // Width is capped at 340dp. The bottom padding keeps the last button off the dialog edge.
        Column(
            modifier = Modifier
                .widthIn(0.dp, 340.dp)
                .background(
                    color = MaterialTheme.colorScheme.background,
                    shape = MaterialTheme.shapes.medium
                )
                .padding(PaddingValues(bottom = margin_large)),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
        ) {
            TextViewLargeComponent(
                text = title,
                textAlign = TextAlign.Center,
                weight = FontWeight.Bold,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        PaddingValues(
                            start = margin_large,
                            top = margin_large,
                            end = margin_large,
                            bottom = margin_normal
                        )
                    )
            )

            // The message and PIN rows scroll inside this box once they grow past 250dp, while the
            // title above and the buttons below stay fixed.
            Box(
                modifier = Modifier
                    .heightIn(0.dp, 250.dp)
                    .verticalScroll(state = rememberScrollState())
            ) {
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                PaddingValues(
                                    start = margin_large,
                                    top = margin_small,
                                    end = margin_large,
                                )
                            ),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Throws if text is null, so a caller with no message must pass an empty
                        // string.
                        TextViewMediumComponent(
                            text = text!!,
                            textAlign = TextAlign.Center,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(
                                    PaddingValues(
                                        top = margin_small,
                                    )
                                ),
                        )
                    }

                    // A blank message gets the medium gap above the PIN row and a non-blank one
                    // gets the large gap. For example, text "" uses margin_medium and text "Enter
                    // PIN" uses margin_large.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                PaddingValues(
                                    start = margin_large,
                                    top = if (text!!.isNotBlank()) margin_large else margin_medium,
                                    end = margin_large,
                                )
                            ),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The value is rebuilt from pinText on every recomposition, with the
                        // cursor placed after the last character. New digits therefore always
                        // append, and an edit the caller does not store is undone at the next
                        // recomposition.
                        BasicTextField(
                            value = TextFieldValue(
                                text = pinText,
                                selection = TextRange(pinText.length)
                            ),
                            onValueChange = {
                                if (it.text.length <= otpCount) {
                                    // Edits longer than otpCount are dropped with no callback, so
                                    // pasting "12345" into a 4-box field keeps the old PIN. Only
                                    // the length is checked here; the keyboard type just asks the
                                    // input method for a numeric pad. Reaching exactly otpCount
                                    // hides the keyboard. Any shorter length, including deleting
                                    // back to empty, asks for it again.
                                    if (it.text.length == otpCount) {
                                        softwareKeyboardController?.hide()
                                    } else {
                                        softwareKeyboardController?.show()
                                    }
                                    // The callback gets the raw text. The field shows it only
                                    // after the caller returns it as pinText.
                                    onPinTextChange(it.text)
                                }
                            },
                            keyboardOptions = KeyboardOptions(
                                keyboardType = KeyboardType.NumberPassword,
                                imeAction = ImeAction.Done
                            ),
                            visualTransformation = if (!passwordVisibility.value) PasswordVisualTransformation() else VisualTransformation.None,
                            decorationBox = {
                                // One box per expected digit
                                Row(horizontalArrangement = Arrangement.Center) {
                                    // The decoration lambda draws these boxes and never places the
                                    // inner text field it is given, so the boxes are the only
                                    // visible form of the entered digits. Each box reads pinText
                                    // directly, not the field's transformed value.
                                    repeat(otpCount) { index ->
                                        CharView(
                                            index = index,
                                            text = pinText,
                                            visible = passwordVisibility.value
                                        )
                                    }
                                }
                            })
                    }
                }
            }

            // Each visible button adds its own large spacer above itself, so the gap above a
            // button is the same whichever buttons are shown.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        PaddingValues(horizontal = margin_large)
                    ),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                if (buttonPositiveVisibility) {
                    Spacer(modifier = Modifier.height(margin_large))
                    // Hides the keyboard and clears focus before calling the caller, so the
                    // keyboard is already gone when onClickButtonPositive runs. buttonPositiveText
                    // must be non-null whenever this button is visible.
                    ButtonComponent(
                        text = buttonPositiveText!!,
                        onClick = {
                            softwareKeyboardController?.hide()
                            manager.clearFocus()
                            onClickButtonPositive.invoke()
                        }
                    )
                }

                // Same steps as the positive button. buttonNegativeText must be non-null whenever
                // this flag is true.
                if (buttonNegativeVisibility) {
                    Spacer(modifier = Modifier.height(margin_large))
                    ButtonComponent(
                        text = buttonNegativeText!!,
                        onClick = {
                            softwareKeyboardController?.hide()
                            manager.clearFocus()
                            onClickButtonNegative.invoke()
                        }
                    )
                }
            }
        }
    }
}


/**
 * Two-PIN variant with the same contract as the single dialog, applied to each pair: pinText1 with
 * onPinTextChange1 and pinText2 with onPinTextChange2, both limited by the same otpCount. text1
 * and text2 must both be non-null. It differs from the single dialog in three ways: the dialog
 * fills the available width instead of capping at 340dp, the first PIN row always uses the large
 * top gap, and its buttons pass the click on without hiding the keyboard or clearing focus.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PinViewDoubleComponent(
    title: String,
    text1: String?,
    text2: String?,
    buttonPositiveText: String?,
    buttonNegativeText: String?,
    buttonPositiveVisibility: Boolean,
    buttonNegativeVisibility: Boolean,
    onClickOutside: () -> Unit,
    onClickButtonPositive: () -> Unit,
    onClickButtonNegative: () -> Unit,
    pinText1: String,
    pinText2: String,
    otpCount: Int = 4,
    onPinTextChange1: (String) -> Unit,
    onPinTextChange2: (String) -> Unit
) {
    // One shared flag masks or reveals both PIN rows together. It starts false, so both rows show
    // asterisks.
    val passwordVisibility: MutableState<Boolean> = remember {
        mutableStateOf(false)
    }
    // Can be null, as in the single dialog, hence the safe calls. This variant does not use the
    // focus manager.
    val softwareKeyboardController = LocalSoftwareKeyboardController.current
    // Dismissal is only reported through onClickOutside; the caller decides when the dialog goes
    // away.
    BasicAlertDialog(
        onDismissRequest = { onClickOutside() }
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = MaterialTheme.colorScheme.background,
                    shape = MaterialTheme.shapes.medium
                )
                .padding(PaddingValues(bottom = margin_large)),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
        ) {
            TextViewLargeComponent(
                text = title,
                textAlign = TextAlign.Center,
                weight = FontWeight.Bold,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        PaddingValues(
                            start = margin_large,
                            top = margin_large,
                            end = margin_large,
                            bottom = margin_normal
                        )
                    )
            )

            // Both message and PIN pairs share one 250dp scroll area, so with long messages the
            // second PIN row may only be reachable by scrolling.
            Box(
                modifier = Modifier
                    .heightIn(0.dp, 250.dp)
                    .verticalScroll(state = rememberScrollState())
            ) {
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                PaddingValues(
                                    start = margin_large,
                                    top = margin_small,
                                    end = margin_large,
                                )
                            ),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Throws if text1 is null. An empty string shows no message but still
                        // keeps this row's padding.
                        TextViewMediumComponent(
                            text = text1!!,
                            textAlign = TextAlign.Center,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(
                                    PaddingValues(
                                        top = margin_small,
                                    )
                                ),
                        )
                    }

                    // First PIN row. Its top gap is always large, whatever text1 contains.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                PaddingValues(
                                    start = margin_large,
                                    top = margin_large,
                                    end = margin_large,
                                )
                            ),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Same append-only, caller-owned value as the single dialog's field. The
                        // two fields are separate, so filling the first one hides the keyboard
                        // even when the second is still empty.
                        BasicTextField(
                            value = TextFieldValue(
                                text = pinText1,
                                selection = TextRange(pinText1.length)
                            ),
                            onValueChange = {
                                if (it.text.length <= otpCount) {
                                    if (it.text.length == otpCount) {
                                        softwareKeyboardController?.hide()
                                    } else {
                                        softwareKeyboardController?.show()
                                    }
                                    // Sent only to the first PIN's callback. Over-long edits never
                                    // reach it.
                                    onPinTextChange1(it.text)
                                }
                            },
                            keyboardOptions = KeyboardOptions(
                                keyboardType = KeyboardType.NumberPassword,
                                imeAction = ImeAction.Done
                            ),
                            visualTransformation = if (!passwordVisibility.value) PasswordVisualTransformation() else VisualTransformation.None,
                            decorationBox = {
                                // One box per expected digit
                                Row(horizontalArrangement = Arrangement.Center) {
                                    repeat(otpCount) { index ->
                                        CharView(
                                            index = index,
                                            text = pinText1,
                                            visible = passwordVisibility.value
                                        )
                                    }
                                }
                            })
                    }
                    // The second message sits between the two PIN rows, so each PIN gets its own
                    // caption.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                PaddingValues(
                                    start = margin_large,
                                    top = margin_small,
                                    end = margin_large,
                                )
                            ),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Uses a large top padding, unlike the small one under text1, to set the
                        // second message apart from the first PIN row above it. Throws if text2 is
                        // null.
                        TextViewMediumComponent(
                            text = text2!!,
                            textAlign = TextAlign.Center,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(
                                    PaddingValues(
                                        top = margin_large,
                                    )
                                ),
                        )
                    }
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                PaddingValues(
                                    start = margin_large,
                                    top = margin_large,
                                    end = margin_large,
                                )
                            ),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Mirrors the first field but reads pinText2 and reports to
                        // onPinTextChange2. Its cursor position comes from its own string.
                        BasicTextField(
                            value = TextFieldValue(
                                text = pinText2,
                                selection = TextRange(pinText2.length)
                            ),
                            onValueChange = {
                                if (it.text.length <= otpCount) {
                                    if (it.text.length == otpCount) {
                                        softwareKeyboardController?.hide()
                                    } else {
                                        softwareKeyboardController?.show()
                                    }
                                    onPinTextChange2(it.text)
                                }
                            },
                            keyboardOptions = KeyboardOptions(
                                keyboardType = KeyboardType.NumberPassword,
                                imeAction = ImeAction.Done
                            ),
                            visualTransformation = if (!passwordVisibility.value) PasswordVisualTransformation() else VisualTransformation.None,
                            decorationBox = {
                                // One box per expected digit
                                Row(horizontalArrangement = Arrangement.Center) {
                                    // The highlighted box in this row follows the length of
                                    // pinText2, separately from the first row.
                                    repeat(otpCount) { index ->
                                        CharView(
                                            index = index,
                                            text = pinText2,
                                            visible = passwordVisibility.value
                                        )
                                    }
                                }
                            })
                    }
                }
            }

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        PaddingValues(horizontal = margin_large)
                    ),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                if (buttonPositiveVisibility) {
                    Spacer(modifier = Modifier.height(margin_large))
                    // Only passes the click on. The keyboard and focus are left as they are.
                    ButtonComponent(
                        text = buttonPositiveText!!,
                        onClick = {
                            onClickButtonPositive.invoke()
                        }
                    )
                }

                if (buttonNegativeVisibility) {
                    Spacer(modifier = Modifier.height(margin_large))
                    // Same as the positive button. buttonNegativeText must be non-null whenever
                    // this flag is true.
                    ButtonComponent(
                        text = buttonNegativeText!!,
                        onClick = {
                            onClickButtonNegative.invoke()
                        }
                    )
                }
            }
        }
    }
}

/**
 * Draws one 40dp square box for position index of text. The box whose index equals text.length is
 * the insertion point and gets the primary border colour. Earlier boxes show the character or an
 * asterisk; later ones stay empty with the tertiary border. With text "12", a box count of 4 and
 * visible false: boxes 0 and 1 show "*", box 2 is highlighted and empty, and box 3 is empty. Once
 * text fills every box, no box is highlighted, because index never reaches text.length.
 */
@Composable
internal fun CharView(
    index: Int,
    text: String,
    visible: Boolean
) {
    // Focus here is only a visual marker computed from the length. It does not follow keyboard
    // focus.
    val isFocused = text.length == index
    var char: String = ""
    // Positions at or past the end have no character. Only indices below text.length read from
    // text, so text[index] stays within range.
    char = if (index == text.length) {
        ""
    } else if (index > text.length) {
        ""
    } else {
        if (visible) {
            text[index].toString()
        } else {
            "*"
        }
    }
    // The shown string repeats the mask check: a filled position shows char when visible and an
    // asterisk otherwise. The inner padding keeps the glyph clear of the rounded border.
    Text(
        modifier = Modifier
            .padding(top = margin_small)
            .width(40.dp)
            .height(40.dp)
            .border(
                border_size,
                if (isFocused) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.tertiary,
                RoundedCornerShape(pinview_item_radius)
            )
            .padding(margin_xx_small),
        text =
            if (visible && char.isNotEmpty()) char
            else if (!visible && char.isNotEmpty()) "*"
            else "",
        color = MaterialTheme.colorScheme.primary,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.headlineMedium
    )
}

/**
 * IDE preview, named Light Mode, that renders only the app theme with a background drawn.
 */
@Preview(
    name = "Light Mode",
    showBackground = true
)
@Composable
fun PinViewSingleComponentPreview() {
    EBeautyTheme {
    }
}

/**
 * IDE preview for the two-PIN dialog, also rendering only the app theme with a background.
 */
@Preview(
    name = "Light Mode",
    showBackground = true
)
@Composable
fun PinViewDoubleComponentPreview() {
    EBeautyTheme {
    }
}
