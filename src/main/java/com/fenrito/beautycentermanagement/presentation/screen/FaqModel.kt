/*
 * Immutable holder of four strings, with value-based equality and copy from the data class.
 */
package com.fenrito.beautycentermanagement.presentation.screen

data class FaqModel (
    val idFaq: String,
    val categoria: String,
    val domanda: String,
    val risposta: String
)
