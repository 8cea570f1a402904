/*
 * Shows the NavigationPreventivi Compose graph inside a fragment, using the same setup as the
 * other section fragments. Creating the view first tells the hosting MainActivity to set its
 * margins. It then returns a ComposeView themed with EBeautyTheme. The graph receives remembered
 * navigation, scaffold and coroutine state, the context, both Firebase handles and viewModel. The
 * trailing lambda is how the graph leaves this screen for a new HomeFragment.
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
import com.fenrito.beautycentermanagement.presentation.navigation.NavigationPreventivi
import com.fenrito.beautycentermanagement.presentation.theme.EBeautyTheme
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseFragment::class)
class PreventiviFragment : Hilt_PreventiviFragment() {

    /**
     * Fetched at construction time and shared unchanged with every composition of the graph.
     */
    private var firebaseAuth = FirebaseAuth.getInstance()
    private var firebaseFirestore = FirebaseFirestore.getInstance()


    /**
     * Throws a ClassCastException if the host activity is not MainActivity.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        (requireActivity() as MainActivity).setMarginActivity()
        return ComposeView(requireContext()).apply {
            // Ties disposal to the fragment view's lifecycle, so composition state ends with that
            // view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                EBeautyTheme {
                    // The controller is created inline but is still remembered, so recomposition
                    // keeps its back stack.
                    NavigationPreventivi(
                        navController = rememberNavController(),
                        context = LocalContext.current,
                        scaffoldState = rememberScaffoldState(),
                        coroutineScope = rememberCoroutineScope(),
                        firebaseAuth = firebaseAuth,
                        firebaseFirestore = firebaseFirestore,
                        viewModel = viewModel
                    ) {
                        // Runs only when NavigationPreventivi invokes the callback, and it
                        // replaces this screen with a new HomeFragment.
                        goToFragment(HomeFragment())
                    }
                }
            }
        }
    }

}
