/*
 * Hosts NavigationComunicazioni as a Compose screen inside a Hilt-injected fragment. onCreateView
 * asks the host MainActivity to set its margin. It then builds a ComposeView whose content wraps
 * the navigation in EBeautyTheme. The navigation gets a remembered nav controller, the current
 * context, a scaffold state, the inherited viewModel and a callback that swaps in HomeFragment.
 */
package com.fenrito.beautycentermanagement.presentation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.rememberScaffoldState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.navigation.compose.rememberNavController
import com.fenrito.beautycentermanagement.BaseFragment
import com.fenrito.beautycentermanagement.presentation.activity.MainActivity
import com.fenrito.beautycentermanagement.presentation.navigation.NavigationComunicazioni
import com.fenrito.beautycentermanagement.presentation.theme.EBeautyTheme
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseFragment::class)
class ComunicazioniFragment :
    Hilt_ComunicazioniFragment() {
    override fun onCreateView(inflater: LayoutInflater,container: ViewGroup?, savedInstanceState: Bundle?): View {
        (requireActivity() as MainActivity).setMarginActivity()
        return  ComposeView(requireContext()).apply {
            // The composition is released when the fragment's view lifecycle is destroyed, not
            // merely when the ComposeView is detached.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                EBeautyTheme {
                    NavigationComunicazioni(
                        rememberNavController(),
                        LocalContext.current,
                        rememberScaffoldState(),
                        viewModel
                    ) {
                        goToFragment(
                            HomeFragment()
                        )
                    }
                }
            }
        }
    }
}
