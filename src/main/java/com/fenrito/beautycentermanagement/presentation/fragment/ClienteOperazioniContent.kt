/*
 * Lets a fragment reference be called like a composable, drawing its ClienteOperazioniScreen.
 */
package com.fenrito.beautycentermanagement.presentation.fragment

import androidx.compose.runtime.Composable

private class ClienteOperazioniContent constructor(private val fragment: ClienteOperazioniFragment) {
	@Composable
	public operator fun invoke(): Unit = fragment.ClienteOperazioniScreen()
}
