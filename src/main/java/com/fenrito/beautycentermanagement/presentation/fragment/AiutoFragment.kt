/*
 * Hosts the help section as Compose content inside a fragment: each view creation first adjusts
 * MainActivity's margins, then returns a themed ComposeView whose NavigationAiuto gets a nav
 * controller, scaffold state, context and a callback that switches to HomeFragment.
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
import com.fenrito.beautycentermanagement.presentation.navigation.NavigationAiuto
import com.fenrito.beautycentermanagement.presentation.theme.EBeautyTheme
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseFragment::class)
class AiutoFragment : Hilt_AiutoFragment() {
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The cast throws ClassCastException if this fragment is ever attached to an activity
        // other than MainActivity.
        val mainActivity = requireActivity() as MainActivity
        mainActivity.setMarginActivity()

        return ComposeView(requireContext()).apply {
            // The composition is disposed when the fragment's view lifecycle is destroyed, for
            // example when the fragment goes to the back stack, not only when the view leaves the
            // window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                EBeautyTheme {
                    val navController = rememberNavController()
                    val scaffoldState = rememberScaffoldState()
                    val context = LocalContext.current
                    // The inner call is the member function that takes a fragment, not this
                    // lambda, which takes no arguments.
                    val goToFragment: () -> Unit = {
                        goToFragment(HomeFragment())
                    }

                    NavigationAiuto(navController, context, scaffoldState, goToFragment)
                }
            }
        }
    }
}
