/*
 * Holds three numbered step names as compile-time string constants, each equal to its own name.
 */
package com.fenrito.beautycentermanagement.presentation.screen

object NavObject {
    const val STEP1_NEW_PIN = "STEP1_NEW_PIN"
    const val STEP2_MENU = "STEP2_MENU"
    const val STEP3_LIST_SECTION = "STEP3_LIST_SECTION"

}
