/*
 * String constants whose values equal their own names, usable as compile-time keys.
 */
package com.fenrito.beautycentermanagement.presentation.screen

object ActionObject {
    const val EDIT_SECTION = "EDIT_SECTION"
    const val DELETE_PIN = "DELETE_PIN"
}
