/*
 * Holds a title and a list of text rows, both reassignable.
 */
package com.fenrito.beautycentermanagement.presentation.components

data class ExpandableItem (
    var title: String,
    var rows: List<String>
)
