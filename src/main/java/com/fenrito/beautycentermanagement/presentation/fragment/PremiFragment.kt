/*
 * Shows a Compose navigation graph, NavigationPremi, inside a fragment. onCreateView first asks
 * the hosting MainActivity to set its margins. It then returns a ComposeView whose content wraps
 * the graph in EBeautyTheme. The graph receives a remembered nav controller, scaffold state and
 * coroutine scope, the current context, the two Firebase handles held as fields, and viewModel.
 * The trailing lambda passed to the graph leads back out by handing a new HomeFragment to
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
import com.fenrito.beautycentermanagement.presentation.navigation.NavigationPremi
import com.fenrito.beautycentermanagement.presentation.theme.EBeautyTheme
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseFragment::class)
class PremiFragment : Hilt_PremiFragment() {

    /**
     * Firebase instances are fetched once, when the fragment object is constructed, and the same
     * two are passed to the graph on every composition.
     */
    private var firebaseAuth = FirebaseAuth.getInstance()
    private var firebaseFirestore = FirebaseFirestore.getInstance()

    /**
     * The cast to MainActivity throws if any other activity hosts this fragment.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        (requireActivity() as MainActivity).setMarginActivity()
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the fragment's view lifecycle is destroyed, not
            // when the view is detached, so it lives exactly as long as the returned view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                EBeautyTheme {
                    // Remembered, so the controller and its back stack survive recomposition.
                    val navController = rememberNavController()
                    NavigationPremi(
                        navController = navController,
                        context = LocalContext.current,
                        scaffoldState = rememberScaffoldState(),
                        coroutineScope = rememberCoroutineScope(),
                        firebaseAuth = firebaseAuth,
                        firebaseFirestore = firebaseFirestore,
                        viewModel = viewModel,
                    ) {
                        // NavigationPremi decides when to call this, and each call builds a fresh
                        // HomeFragment.
                        goToFragment(HomeFragment())
                    }

                }
            }
        }
    }

}
