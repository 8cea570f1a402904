/*
 * Shows the account section as Compose content. After adjusting the host activity's margins it
 * renders NavigationAccount in the app theme. It passes fresh nav, scaffold and coroutine state,
 * this fragment's Firebase instances and view model, and a back action that calls goToFragment
 * with a new HomeFragment.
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
import com.fenrito.beautycentermanagement.presentation.navigation.NavigationAccount
import com.fenrito.beautycentermanagement.presentation.theme.EBeautyTheme
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt's base-class form: BaseFragment is the real superclass, reached through the generated
 * Hilt_AccountUtenteFragment.
 */
@AndroidEntryPoint(BaseFragment::class)
class AccountUtenteFragment : Hilt_AccountUtenteFragment() {
    /**
     * Read at construction through the default Firebase app, so Firebase must already be
     * initialised when the fragment is created; getInstance throws otherwise.
     */
    private val firebaseAuth: FirebaseAuth = FirebaseAuth.getInstance()
    private val firebaseFirestore: FirebaseFirestore = FirebaseFirestore.getInstance()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        (requireActivity() as MainActivity).setMarginActivity()

        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                EBeautyTheme {
                    // The coroutine scope is cancelled when this composition leaves, which ends
                    // any work the account screens launched in it.
                    NavigationAccount(
                        rememberNavController(), LocalContext.current, rememberScaffoldState(),
                        rememberCoroutineScope(), firebaseAuth, firebaseFirestore, viewModel
                    ) { goToFragment(HomeFragment()) }
                }
            }
        }
    }
}
