/*
 * Shows the subscription section as Compose content inside a fragment. It first adjusts the host
 * activity's margins, then renders NavigationAbbonamento in the app theme. It passes two billing
 * callbacks and a back action that calls goToFragment with a new HomeFragment. The billing host is
 * looked up once per view creation and captured by the callbacks.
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
import com.fenrito.beautycentermanagement.presentation.activity.MainComponent
import com.fenrito.beautycentermanagement.presentation.navigation.NavigationAbbonamento
import com.fenrito.beautycentermanagement.presentation.theme.EBeautyTheme
import dagger.hilt.android.AndroidEntryPoint

/**
 * The billing client lives in MainComponent; under any other host activity the two billing
 * callbacks do nothing and the user stays unsubscribed.
 */
@AndroidEntryPoint(BaseFragment::class)
class AbbonamentoFragment : Hilt_AbbonamentoFragment() {
    /**
     * The hard cast throws ClassCastException if the host is not MainActivity, so this fragment
     * needs that activity even though billing is optional.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        (requireActivity() as MainActivity).setMarginActivity()
        val billing = requireActivity() as? MainComponent

        return ComposeView(requireContext()).apply {
            // Disposes the composition together with the fragment's view, so the nav controller
            // and scaffold state are rebuilt when the view is recreated.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                EBeautyTheme {
                    NavigationAbbonamento(
                        rememberNavController(), LocalContext.current, rememberScaffoldState(),
                        { billing?.loadAllSKUs() }, { billing?.launchBillingFlow() }
                    ) { goToFragment(HomeFragment()) }
                }
            }
        }
    }
}
