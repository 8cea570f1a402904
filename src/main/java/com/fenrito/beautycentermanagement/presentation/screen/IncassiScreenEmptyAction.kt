/*
 * One shared callback that does nothing, given to each incasso list row.
 */
package com.fenrito.beautycentermanagement.presentation.screen

internal object IncassiScreenEmptyAction : () -> Unit {

    override fun invoke() {
    }
}
