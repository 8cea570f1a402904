/*
 * Shows a confirmation dialog with localized yes and no buttons, both visible. It keeps no shown
 * state of its own and reports every closing to the caller.
 */
package com.fenrito.beautycentermanagement.presentation.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.fenrito.beautycentermanagement.R

/**
 * A yes/no question: yes runs onClickYes; every answer closes it through funIsShowing(false).
 */
@Composable
fun InfoPopup(funIsShowing: (Boolean) -> Unit, onClickYes: () -> Unit, title: String, description: String) {
    // A tap outside the dialog closes it just as no does, without running onClickYes.
    AlertDialogComponent(
        title = title,
        text = description,
        buttonPositiveText = stringResource(R.string.si),
        buttonNegativeText = stringResource(R.string.no),
        buttonPositiveVisibility = true,
        buttonNegativeVisibility = true,
        onClickOutside = { funIsShowing(false) },
        onClickButtonPositive = {
            funIsShowing(false)
            onClickYes()
        },
        onClickButtonNegative = { funIsShowing(false) }
    )
}
