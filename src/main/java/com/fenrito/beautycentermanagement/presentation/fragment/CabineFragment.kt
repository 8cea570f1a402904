/*
 * Hosts the NavigationCabine screens inside a fragment. onCreateView first calls the host
 * activity's setMarginActivity, then returns a ComposeView whose themed content builds a nav
 * controller, context, scaffold state and coroutine scope. These go to NavigationCabine together
 * with the two Firebase clients and the fragment's viewModel. The graph's back action replaces
 * this fragment with a new HomeFragment through goToFragment.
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
import com.fenrito.beautycentermanagement.presentation.navigation.NavigationCabine
import com.fenrito.beautycentermanagement.presentation.theme.EBeautyTheme
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt injects into this fragment, and the annotation argument makes BaseFragment the superclass
 * that sits behind Hilt_CabineFragment.
 */
@AndroidEntryPoint(BaseFragment::class)
class CabineFragment : Hilt_CabineFragment() {

    /**
     * Default-app Firebase clients are fetched once, when the fragment object is constructed, and
     * the same instances are passed to every composition its views create.
     */
    private val firebaseAuth: FirebaseAuth = FirebaseAuth.getInstance()
    private val firebaseFirestore: FirebaseFirestore = FirebaseFirestore.getInstance()

    /**
     * The cast throws ClassCastException if any activity other than MainActivity hosts this
     * fragment.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        (requireActivity() as MainActivity).setMarginActivity()
        return ComposeView(requireContext()).apply {
            // The composition, and with it the remembered coroutine scope, is disposed when the
            // fragment's view lifecycle is destroyed rather than when the view leaves the window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {

                EBeautyTheme {
                    val navController = rememberNavController()
                    val context = LocalContext.current
                    val scaffoldState = rememberScaffoldState()
                    val coroutineScope = rememberCoroutineScope()
                    NavigationCabine(
                        navController = navController,
                        context = context,
                        scaffoldState = scaffoldState,
                        coroutineScope = coroutineScope,
                        firebaseAuth = firebaseAuth,
                        firebaseFirestore = firebaseFirestore,
                        viewModel = viewModel,
                        onClickBack = {
                            goToFragment(HomeFragment())
                        }
                    )
                }
            }
        }
    }
}
