/*
 * Shows the reminders section inside MainActivity: creating the view first has the activity set
 * its margins, then returns a Compose view whose only content is NavigationPromemorie, wrapped in
 * the app theme. The composition remembers its own navigation controller, scaffold state and
 * coroutine scope, and passes them on with the Firebase instances, the inherited viewModel, the
 * activity and a callback that opens a new HomeFragment.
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
import com.fenrito.beautycentermanagement.presentation.navigation.NavigationPromemorie
import com.fenrito.beautycentermanagement.presentation.theme.EBeautyTheme
import dagger.hilt.android.AndroidEntryPoint

/**
 * The opt-in covers the whole class, so calls to experimental animation and Material APIs inside
 * it compile without each needing its own annotation.
 */
@OptIn(ExperimentalAnimationApi::class, ExperimentalMaterialApi::class)
@AndroidEntryPoint(BaseFragment::class)
class PromemorieFragment : Hilt_PromemorieFragment() {
    /**
     * Shared instances obtained at construction and handed to NavigationPromemorie rather than fetched
     * inside composables.
     */
    private val firebaseAuth: FirebaseAuth = FirebaseAuth.getInstance()
    /**
     * Created at construction time, so a default FirebaseApp must exist before this fragment is
     * instantiated.
     */
    private val firebaseFirestore: FirebaseFirestore = FirebaseFirestore.getInstance()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val mainActivity = requireActivity() as MainActivity
        // Runs before the ComposeView is built, each time the fragment creates its view.
        mainActivity.setMarginActivity()

        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                EBeautyTheme {
                    val navController = rememberNavController()
                    val context = LocalContext.current
                    val scaffoldState = rememberScaffoldState()
                    val coroutineScope = rememberCoroutineScope()
                    val activity = requireActivity()
                    // Each invocation builds a fresh HomeFragment and hands it to the inherited
                    // goToFragment.
                    val goToFragment: () -> Unit = {
                        goToFragment(HomeFragment())
                    }

                    NavigationPromemorie(
                        navController, context, scaffoldState, coroutineScope, firebaseAuth,
                        firebaseFirestore, viewModel, activity, goToFragment)
                }
            }
        }
    }
}
