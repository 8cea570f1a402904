package com.fenrito.beautycentermanagement.presentation.screen

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import androidx.fragment.app.FragmentActivity
import com.fenrito.beautycentermanagement.presentation.theme.EBeautyTheme

@Preview
@Composable
fun AppuntamentoOperazioniScreenPreview() {
    EBeautyTheme {
        // The activity is constructed directly, never launched, so it has no running lifecycle.
        AppuntamentoOperazioniScreen(
            fragmentActivity = FragmentActivity()
        )
    }
}
