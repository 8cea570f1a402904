/*
 * Shows the Trattamenti screens in Compose, following the same pattern as StatisticheFragment but
 * also passing Firebase access down. Firebase Auth and Firestore handles are taken once for each
 * fragment instance. onCreateView then builds a ComposeView whose content creates navigation,
 * scaffold and coroutine state. It passes that state, the Firebase handles, the inherited
 * viewModel and the host activity to NavigationTrattamenti.
 */
package com.fenrito.beautycentermanagement.presentation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.material.ExperimentalMaterialApi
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
import com.fenrito.beautycentermanagement.presentation.navigation.NavigationTrattamenti
import com.fenrito.beautycentermanagement.presentation.theme.EBeautyTheme
import dagger.hilt.android.AndroidEntryPoint

/**
 * The class-level opt-in covers every use of the experimental animation and material APIs inside
 * this class, including the composable call below.
 */
@OptIn(ExperimentalAnimationApi::class, ExperimentalMaterialApi::class)
@AndroidEntryPoint(BaseFragment::class)
class TrattamentiFragment : Hilt_TrattamentiFragment() {

    /**
     * Both fields hold the default-app singletons. They are fetched when the fragment object is
     * constructed, so every view this instance recreates shares the same handles.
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
            // Disposal is tied to the fragment's view lifecycle, so the composition and the state
            // remembered in it survive a detach from the window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                EBeautyTheme() {
                    val navController = rememberNavController()
                    val context = LocalContext.current
                    val scaffoldState = rememberScaffoldState()
                    // This scope belongs to the composition and is cancelled when the composition
                    // is disposed. Any work the navigation graph launches through it therefore
                    // stops when the view lifecycle ends.
                    val coroutineScope = rememberCoroutineScope()
                    // requireActivity is evaluated while composing, when the fragment is attached.
                    // Back replaces the whole flow with a new HomeFragment.
                    NavigationTrattamenti(
                        navController = navController,
                        context = context,
                        scaffoldState = scaffoldState,
                        coroutineScope = coroutineScope,
                        firebaseAuth = firebaseAuth,
                        firebaseFirestore = firebaseFirestore,
                        viewModel = viewModel,
                        fragmentActivity = requireActivity(),
                        onClickBack = { goToFragment(HomeFragment()) }
                    )
                }
            }
        }
    }

}
