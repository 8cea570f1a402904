/*
 * Hosts the Statistiche screens inside a Compose hierarchy. Each time the view is created, the
 * fragment calls the activity's setMarginActivity. It then builds a ComposeView that wraps
 * NavigationStatistiche in EBeautyTheme and passes it a new navigation controller, the current
 * context, a scaffold state and the inherited viewModel.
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
import com.fenrito.beautycentermanagement.presentation.navigation.NavigationStatistiche
import com.fenrito.beautycentermanagement.presentation.theme.EBeautyTheme
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseFragment::class)
class StatisticheFragment : Hilt_StatisticheFragment() {

    /**
     * This runs on every view creation, so the margin call and a new composition repeat whenever
     * the screen is shown again. The cast means the host must be MainActivity, or a
     * ClassCastException is thrown.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        (requireActivity() as MainActivity).setMarginActivity()
        return ComposeView(requireContext()).apply {
            // The composition stays alive until the fragment's view lifecycle is destroyed, rather
            // than being disposed when the view is detached from the window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                EBeautyTheme {
                    val navController = rememberNavController()
                    // Back leaves this flow entirely by handing a new HomeFragment to
                    // goToFragment.
                    NavigationStatistiche(
                        navController = navController,
                        context = LocalContext.current,
                        scaffoldState = rememberScaffoldState(),
                        model = viewModel,
                        onClickBack = { goToFragment(HomeFragment()) }
                    )
                }
            }
        }
    }

}
