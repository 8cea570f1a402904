// Stand-in for SearchableSpinner (not served here): a plain Spinner; there is no search dialog, so its
// title and button text are not used.
package com.toptoche.searchablespinnerlibrary

import android.content.Context
import android.util.AttributeSet
import android.widget.Spinner

class SearchableSpinner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : Spinner(context, attrs) {
    fun setTitle(strTitle: String) {}

    fun setPositiveButton(strPositiveButton: String) {}
}
