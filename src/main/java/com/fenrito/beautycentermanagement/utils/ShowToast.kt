/*
 * Extension that shows a short toast with the message on any Context.
 */
package com.fenrito.beautycentermanagement.utils

import android.content.Context
import android.widget.Toast

fun Context.showToast(message: String) = Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
