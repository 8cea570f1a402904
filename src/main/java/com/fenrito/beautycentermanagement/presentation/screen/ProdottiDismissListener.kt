/*
 * Dialog button listener whose click only dismisses the dialog. The one shared object is reused
 * for every dialog.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.DialogInterface

internal object ProdottiDismissListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
