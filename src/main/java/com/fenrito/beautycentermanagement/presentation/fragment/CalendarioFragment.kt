/*
 * Hosts the NavigationCalendario screens inside a fragment. onCreateView calls the host activity's
 * setMarginActivity, then returns a ComposeView that creates navigation, scaffold and coroutine
 * state under EBeautyTheme. It hands that state to the graph along with the Firebase clients, the
 * fragment's viewModel and the host activity. Leaving the graph replaces this fragment with a
 * fresh HomeFragment.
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
import com.fenrito.beautycentermanagement.BaseFragment
import androidx.navigation.compose.rememberNavController
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.fenrito.beautycentermanagement.presentation.activity.MainActivity
import com.fenrito.beautycentermanagement.presentation.navigation.NavigationCalendario
import com.fenrito.beautycentermanagement.presentation.theme.EBeautyTheme
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseFragment::class)
class CalendarioFragment : Hilt_CalendarioFragment() {
    /**
     * These Firebase clients come from the default app and are obtained when the fragment object
     * is constructed. Every view this fragment creates reuses them.
     */
    private val firebaseAuth: FirebaseAuth = FirebaseAuth.getInstance()
    private val firebaseFirestore: FirebaseFirestore = FirebaseFirestore.getInstance()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        (requireActivity() as MainActivity).setMarginActivity()
        return ComposeView(requireContext()).apply {
            // Tying disposal to the view lifecycle owner also cancels the remembered coroutine
            // scope once the fragment's view is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                EBeautyTheme {
                    val navController = rememberNavController()
                    val context = LocalContext.current
                    val scaffoldState = rememberScaffoldState()
                    val coroutineScope = rememberCoroutineScope()
                    // The requireActivity() argument is evaluated during composition and throws
                    // IllegalStateException if the fragment is not attached to an activity at that
                    // moment.
                    NavigationCalendario(
                        navController = navController,
                        context = context,
                        scaffoldState = scaffoldState,
                        coroutineScope = coroutineScope,
                        firebaseAuth = firebaseAuth,
                        firebaseFirestore = firebaseFirestore,
                        viewModel = viewModel,
                        fragmentActivity = requireActivity(),
                        onClickBack = {
                            goToFragment(HomeFragment())
                        }
                    )
                }
            }
        }
    }
}
