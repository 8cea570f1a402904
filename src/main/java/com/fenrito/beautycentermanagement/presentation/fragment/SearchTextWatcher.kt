/*
 * Feeds each edit of a search field into the customers adapter's filter as the current text;
 * customersAdapter must be set before typing, or the !! throws.
 */
package com.fenrito.beautycentermanagement.presentation.fragment

import android.text.Editable
import android.text.TextWatcher

class SearchTextWatcher(private val fragment : ClientiFragment)  : TextWatcher{
    override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
        fragment.customersAdapter!!.filter.filter(text.toString())
    }

    override fun afterTextChanged(editable: Editable) {
    }

    override fun beforeTextChanged(text: CharSequence, start: Int, count: Int, after: Int) {
    }

}
