/*
 * Shows the messages area as a Compose screen inside a Hilt-injected fragment. onCreateView
 * adjusts the host activity's margins, then builds a ComposeView whose content, inside
 * EBeautyTheme, passes a navigation controller, context, scaffold state, coroutine scope, the
 * FirebaseAuth instance and the inherited MainViewModel to NavigationMessaggi. The back action
 * swaps in a new HomeFragment.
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
import com.fenrito.beautycentermanagement.BaseFragment
import com.fenrito.beautycentermanagement.presentation.activity.MainActivity
import com.fenrito.beautycentermanagement.presentation.navigation.NavigationMessaggi
import com.fenrito.beautycentermanagement.presentation.theme.EBeautyTheme
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseFragment::class)
class MessaggiFragment: Hilt_MessaggiFragment() {

    private var firebaseAuth: FirebaseAuth = FirebaseAuth.getInstance()

    /**
     * The cast requires the host to be MainActivity, otherwise it throws ClassCastException before
     * any view is built.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        (requireActivity() as MainActivity).setMarginActivity()

        return ComposeView(requireContext()).apply {
            // The composition is disposed when the fragment's view lifecycle is destroyed, not
            // when the view is detached, so state held by remember survives detach and reattach
            // within that lifecycle.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                EBeautyTheme {
                    // The nav controller, scaffold state and coroutine scope are remembered, so
                    // recomposition keeps the same instances; the scope is cancelled when this
                    // composition leaves.
                    val navController = rememberNavController()
                    val context = LocalContext.current
                    val scaffoldState = rememberScaffoldState()
                    val scope = rememberCoroutineScope()
                    val mAuth = firebaseAuth
                    // The qualified receiver reaches the fragment's inherited viewModel from
                    // inside the apply and composable lambdas.
                    val viewModel: MainViewModel = this@MessaggiFragment.viewModel

                    NavigationMessaggi(
                        navController = navController,
                        context = context,
                        scaffoldState = scaffoldState,
                        coroutineScope = scope,
                        firebaseAuth = mAuth,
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
