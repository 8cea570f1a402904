/*
 * Hosts the expense screens as Compose content inside MainActivity. Firebase auth and Firestore
 * handles are fetched when the fragment object is built. They go to NavigationSpese with the nav
 * controller, context, scaffold state, a coroutine scope and the viewModel property.
 * NavigationSpese's callback swaps in a new HomeFragment through goToFragment.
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
import androidx.fragment.app.Fragment
import androidx.navigation.compose.rememberNavController
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.fenrito.beautycentermanagement.BaseFragment
import com.fenrito.beautycentermanagement.presentation.activity.MainActivity
import com.fenrito.beautycentermanagement.presentation.navigation.NavigationSpese
import com.fenrito.beautycentermanagement.presentation.theme.EBeautyTheme
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseFragment::class)
class SpeseFragment : Hilt_SpeseFragment() {

    /**
     * Obtained once per fragment instance, at construction, so the same handle serves every view
     * this fragment creates.
     */
    private var firebaseAuth: FirebaseAuth = FirebaseAuth.getInstance()
    private var firebaseFirestore: FirebaseFirestore = FirebaseFirestore.getInstance()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The cast fails with ClassCastException outside MainActivity.
        val main = requireActivity() as MainActivity
        main.setMarginActivity()
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                EBeautyTheme {
                    val navController = rememberNavController()
                    val context = LocalContext.current
                    val scaffoldState = rememberScaffoldState()
                    // The scope is cancelled when this call leaves the composition, so work
                    // launched in it stops with the view.
                    val coroutineScope = rememberCoroutineScope()
                    // The local shadows the viewModel property and is read again on every
                    // recomposition of this block.
                    val viewModel = viewModel
                    NavigationSpese(navController, context, scaffoldState = scaffoldState, coroutineScope, firebaseAuth, firebaseFirestore, viewModel){
                        val report = HomeFragment()
                        goToFragment(report)
                    }
                }
            }
        }
    }
}
