/*
 * Holds one client's details as nullable text fields, plus a selection flag that defaults to
 * false.
 */
package com.fenrito.beautycentermanagement.presentation.screen

data class ClienteSelectedModel (
    var idCliente: String? = null,
    var nome: String? = null,
    var cognome: String? = null,
    var sesso: String? = null,
    var dataNasc: String? = null,
    var cellulare: String? = null,
    var email: String? = null,
    var isSelected: Boolean = false)
