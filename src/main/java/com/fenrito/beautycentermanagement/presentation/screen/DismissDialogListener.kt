/*
 * Shared button listener that closes the clicked dialog and ignores a null dialog.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.DialogInterface

object DismissDialogListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
    }
}
