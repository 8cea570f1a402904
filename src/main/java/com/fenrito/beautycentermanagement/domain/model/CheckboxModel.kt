/*
 * Pairs a nullable name with a selection flag that starts false.
 */
package com.fenrito.beautycentermanagement.domain.model

data class CheckboxModel (
    var name: String? = null,
    var isSelected: Boolean = false,
)
