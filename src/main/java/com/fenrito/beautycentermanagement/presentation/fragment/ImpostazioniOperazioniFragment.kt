/*
 * Shows the settings screens inside a fragment by hosting a Compose navigation graph. onCreateView
 * first adjusts the host activity's margins, then returns a ComposeView. Its themed content builds
 * a nav controller, a scaffold state and a coroutine scope. It passes these, with the context and
 * a callback that opens a new HomeFragment, to NavigationImpostazioni.
 */
package com.fenrito.beautycentermanagement.presentation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.navigation.compose.rememberNavController
import com.fenrito.beautycentermanagement.BaseFragment
import com.fenrito.beautycentermanagement.presentation.activity.MainActivity
import com.fenrito.beautycentermanagement.presentation.navigation.NavigationImpostazioni
import com.fenrito.beautycentermanagement.presentation.theme.EBeautyTheme
import dagger.hilt.android.AndroidEntryPoint

/**
 * With a base class given to the annotation, Hilt injects through the Hilt_ superclass, and that
 * superclass extends BaseFragment.
 */
@AndroidEntryPoint(BaseFragment::class)
class ImpostazioniOperazioniFragment : Hilt_ImpostazioniOperazioniFragment() {
    /**
     * The unchecked cast below requires a MainActivity host; any other activity throws
     * ClassCastException before the view is built.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Margine bar
        (activity as MainActivity).setMarginActivity()

        return ComposeView(requireContext()).apply {
            // Dispose of the Composition when the view's LifecycleOwner
            // is destroyed
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                EBeautyTheme {
                    // In Compose world
                    val navController = rememberNavController()
                    // Read inside composition, so the navigation receives the ComposeView's
                    // context rather than one fetched from the fragment.
                    val context = LocalContext.current
                    val scaffoldState = rememberScaffoldState()
                    // This scope is cancelled when the composition leaves, so coroutines launched
                    // through it stop once the view is destroyed.
                    val cssc = rememberCoroutineScope()

                    // The trailing lambda builds a fresh HomeFragment on every call instead of
                    // reusing an instance.
                    NavigationImpostazioni(
                        navController,
                        context,
                        scaffoldState,
                        cssc,
                        { goToFragment(HomeFragment()) })
                }
            }
        }
    }
}
