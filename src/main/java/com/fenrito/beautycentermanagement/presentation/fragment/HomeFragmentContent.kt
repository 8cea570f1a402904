/*
 * Wraps HomeFragment's HomeScreen as a callable composable, passing the current LocalContext on
 * each invocation.
 */
package com.fenrito.beautycentermanagement.presentation.fragment

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

class HomeFragmentContent(private val fragment: HomeFragment) {

    @Composable
    operator fun invoke() {
        fragment.HomeScreen(
            context = LocalContext.current
        )
    }

}
