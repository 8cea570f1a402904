/*
 * Shared dialog listener that closes the dialog without further action.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.DialogInterface

internal val deleteDialogNoListener = DialogInterface.OnClickListener { di, _ ->
    di.dismiss()
}
