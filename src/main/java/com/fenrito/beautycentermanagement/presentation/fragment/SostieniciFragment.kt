/*
 * Hosts the Sostienici screen as Compose content inside MainActivity. NavigationSostienici gets a
 * nav controller, the scaffold state and two callbacks. The first replaces this fragment with a
 * new HomeFragment through goToFragment, and the second starts AdMobUtils.adMobReward with the
 * composition's context and the host activity.
 */
package com.fenrito.beautycentermanagement.presentation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.material.rememberScaffoldState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.navigation.compose.rememberNavController
import com.fenrito.beautycentermanagement.BaseFragment
import com.fenrito.beautycentermanagement.presentation.activity.MainActivity
import com.fenrito.beautycentermanagement.presentation.navigation.NavigationSostienici
import com.fenrito.beautycentermanagement.presentation.theme.EBeautyTheme
import com.fenrito.beautycentermanagement.utils.AdMobUtils
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseFragment::class)
class SostieniciFragment : Hilt_SostieniciFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Throws ClassCastException if the host is not MainActivity, and setMarginActivity runs
        // each time the view is created.
        val main = requireActivity() as MainActivity
        main.setMarginActivity()
        return ComposeView(requireContext()).apply {
            // The composition lives until the fragment's view lifecycle is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                EBeautyTheme {
                    val navController = rememberNavController()
                    val context = LocalContext.current
                    val scaffoldState = rememberScaffoldState()
                    // The second lambda reads requireActivity() only when it is invoked. It throws
                    // IllegalStateException if called after the fragment detaches, and
                    // ClassCastException if the activity is not an AppCompatActivity.
                    NavigationSostienici(navController,  scaffoldState = scaffoldState, {
                        val home: Fragment = HomeFragment()
                        goToFragment(home)
                    },
                        {AdMobUtils.adMobReward(context, requireActivity() as AppCompatActivity)}
                    )
                }
            }
        }
    }
}
