/*
 * Shows the administrator area as Compose content inside a fragment: each onCreateView sets
 * MainActivity's margins, then builds a themed ComposeView and hands NavigationAmministratore its
 * navigation and scaffold state, a coroutine scope, viewModel, the activity, a callback back to
 * HomeFragment and the Firebase Auth and Firestore instances. Those two instances are fields, so
 * every composition this fragment creates shares them.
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
import com.fenrito.beautycentermanagement.presentation.navigation.NavigationAmministratore
import com.fenrito.beautycentermanagement.presentation.theme.EBeautyTheme
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseFragment::class)
class AmministratoreFragment : Hilt_AmministratoreFragment() {
    /**
     * Both fields are read when the fragment is constructed, so the default Firebase app must
     * already be initialized or getInstance throws IllegalStateException.
     */
    private val firebaseAuth: FirebaseAuth = FirebaseAuth.getInstance()
    private val firebaseFirestore: FirebaseFirestore = FirebaseFirestore.getInstance()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val mainActivity = requireActivity() as MainActivity
        // This runs on every view creation, including a return from the back stack, before the
        // Compose view exists.
        mainActivity.setMarginActivity()

        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                EBeautyTheme {
                    val navController = rememberNavController()
                    val context = LocalContext.current
                    val scaffoldState = rememberScaffoldState()
                    // Work launched in this scope is cancelled when the composition leaves, which
                    // the strategy above ties to the end of the fragment's view.
                    val coroutineScope = rememberCoroutineScope()
                    // This is read during composition while the fragment is attached; if the
                    // fragment were detached, it would throw IllegalStateException.
                    val activity = requireActivity()
                    // The lambda only fixes the argument of the fragment-taking member function to
                    // a new HomeFragment.
                    val goToFragment: () -> Unit = {
                        goToFragment(HomeFragment())
                    }

                    NavigationAmministratore(
                        navController, context, scaffoldState, coroutineScope,
                        firebaseAuth, firebaseFirestore, viewModel, activity, goToFragment)
                }
            }
        }
    }
}
