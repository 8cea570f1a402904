/*
 * Dialog button listener that only closes its dialog, shared as a single object.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.DialogInterface

object DismissDialogClickListener: DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
