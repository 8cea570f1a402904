/*
 * Shows the invoices area the same way: a ComposeView renders NavigationFatture in the app theme,
 * fed with the inherited viewModel and with Firebase Auth and Firestore only, since no Storage
 * handle is taken here. Going back replaces this screen with a new HomeFragment through the base
 * class's goToFragment.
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
import com.fenrito.beautycentermanagement.presentation.navigation.NavigationFatture
import com.fenrito.beautycentermanagement.presentation.theme.EBeautyTheme
import dagger.hilt.android.AndroidEntryPoint

/**
 * The generated Hilt_FattureFragment sits between this class and BaseFragment and performs the
 * injection.
 */
@AndroidEntryPoint(BaseFragment::class)
class FattureFragment : Hilt_FattureFragment() {

    /**
     * Both handles are the default app's process-wide instances, read once when the fragment
     * object is constructed.
     */
    private var firebaseAuth: FirebaseAuth = FirebaseAuth.getInstance()
    private var firebaseFirestore: FirebaseFirestore = FirebaseFirestore.getInstance()

    /**
     * The MainActivity cast is a precondition on the host; setMarginActivity runs on every view
     * creation, before the composition is set.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        (requireActivity() as MainActivity).setMarginActivity()
        return ComposeView(requireContext()).apply {
            // Dispose the Composition when viewLifecycleOwner is destroyed
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                EBeautyTheme {
                    // State remembered here, such as the navigation position, is lost when the
                    // view is destroyed, because the composition is disposed with it.
                    NavigationFatture(
                        navController = rememberNavController(),
                        context = LocalContext.current,
                        scaffoldState = rememberScaffoldState(),
                        coroutineScope = rememberCoroutineScope(),
                        firebaseAuth = firebaseAuth,
                        firebaseFirestore = firebaseFirestore,
                        viewModel = viewModel,
                        onClickBack = {
                            this@FattureFragment.goToFragment(
                                HomeFragment()
                            )
                        }
                    )
                }
            }
        }
    }

}
