/*
 * Hosts NavigationCalcolatrice inside a fragment. After calling the host activity's
 * setMarginActivity, onCreateView returns a ComposeView that creates a nav controller, context and
 * scaffold state inside EBeautyTheme and passes them to that graph. Unlike the other fragments
 * here, it hands over no Firebase clients, coroutine scope or viewModel. The back action swaps in
 * a new HomeFragment.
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
import com.fenrito.beautycentermanagement.presentation.navigation.NavigationCalcolatrice
import com.fenrito.beautycentermanagement.presentation.theme.EBeautyTheme
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseFragment::class)
class CalcolatriceFragment : Hilt_CalcolatriceFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        (requireActivity() as MainActivity).setMarginActivity()
        return ComposeView(requireContext()).apply {
            // The composition, with its remembered nav controller and scaffold state, is disposed
            // when the fragment's view lifecycle is destroyed instead of on window detach.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {

                EBeautyTheme {
                    val navController = rememberNavController()
                    val context = LocalContext.current
                    val scaffoldState = rememberScaffoldState()
                    NavigationCalcolatrice(
                        navController = navController,
                        context = context,
                        scaffoldState = scaffoldState,
                        onClickBack = {
                            goToFragment(HomeFragment())
                        }
                    )
                }
            }
        }
    }
}
