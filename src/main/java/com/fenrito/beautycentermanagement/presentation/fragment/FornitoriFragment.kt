/*
 * Hosts the suppliers section as Compose content inside a fragment. onCreateView first has
 * MainActivity adjust its margins, then builds a ComposeView whose themed content hands
 * NavigationFornitori a nav controller, scaffold state, coroutine scope, the Firebase handles held
 * here and a viewModel this class does not declare. The only way out given here is the trailing
 * lambda, which swaps in a new HomeFragment.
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
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.fenrito.beautycentermanagement.BaseFragment
import com.fenrito.beautycentermanagement.presentation.activity.MainActivity
import com.fenrito.beautycentermanagement.presentation.navigation.NavigationFornitori
import com.fenrito.beautycentermanagement.presentation.theme.EBeautyTheme
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseFragment::class)
class FornitoriFragment : Hilt_FornitoriFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        (requireActivity() as MainActivity).setMarginActivity()
        return ComposeView(requireContext()).apply {
            // Tying disposal to the view tree lifecycle ends the composition with the fragment's
            // view rather than the fragment itself, so a recreated view composes afresh.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                EBeautyTheme {
                    val navHostController: NavHostController = rememberNavController()
                    // When the trailing lambda is called is decided by NavigationFornitori.
                    NavigationFornitori(
                        navController = navHostController,
                        context = LocalContext.current,
                        scaffoldState = rememberScaffoldState(),
                        coroutineScope = rememberCoroutineScope(),
                        firebaseAuth = firebaseAuth,
                        firebaseFirestore = firebaseFirestore,
                        viewModel = viewModel
                    ) {
                        /*ritorno alla HomeFragment*/
                        goToFragment(HomeFragment())
                    }
                }
            }
        }
    }

    /**
     * Property initializers run when the fragment is constructed, so both handles are set before
     * onCreateView reads them even though they are declared after it.
     */
    private var firebaseAuth : FirebaseAuth = FirebaseAuth.getInstance()
    private var firebaseFirestore : FirebaseFirestore = FirebaseFirestore.getInstance()

}
