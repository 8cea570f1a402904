/*
 * Dialog click handler that dismisses the dialog, whichever button was pressed.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.DialogInterface

object DismissDialogClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog!!.dismiss()
    }
}
