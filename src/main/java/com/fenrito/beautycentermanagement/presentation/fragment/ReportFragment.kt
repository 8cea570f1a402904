/*
 * Shows the report screens as Compose content inside a fragment that must be hosted by
 * MainActivity. Firebase auth and Firestore handles, taken when the fragment is constructed, go to
 * NavigationReport along with a nav controller, a scaffold state and a coroutine scope.
 * NavigationReport's exit callback replaces this fragment with a new HomeFragment through
 * goToFragment.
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
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.fenrito.beautycentermanagement.BaseFragment
import com.fenrito.beautycentermanagement.presentation.activity.MainActivity
import com.fenrito.beautycentermanagement.presentation.navigation.NavigationReport
import com.fenrito.beautycentermanagement.presentation.theme.EBeautyTheme
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseFragment::class)
class ReportFragment : Hilt_ReportFragment() {

    private var firebaseAuth: FirebaseAuth = FirebaseAuth.getInstance()
    private var firebaseFirestore: FirebaseFirestore = FirebaseFirestore.getInstance()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The cast throws ClassCastException under any other activity, and setMarginActivity is
        // called before the view is built.
        val main = requireActivity() as MainActivity
        main.setMarginActivity()
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed, not when
            // the view merely detaches from its window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                EBeautyTheme {
                    val navController = rememberNavController()
                    val context = LocalContext.current
                    val scaffoldState = rememberScaffoldState()
                    val coroutineScope = rememberCoroutineScope()
                    NavigationReport(navController, context, scaffoldState, coroutineScope, firebaseAuth, firebaseFirestore, requireActivity()) {
                        // Each time the callback runs, it builds a new HomeFragment.
                        val report = HomeFragment()
                        goToFragment(report)
                    }
                }
            }
        }
    }
}
