/*
 * Shows the fidelity area inside a fragment by returning a ComposeView whose content is
 * NavigationFidelity wrapped in EBeautyTheme. It passes the same collaborators as the documents
 * screen: Firebase Auth, Firestore and Storage handles, Compose-remembered navigation and scaffold
 * state, and the inherited viewModel. Its back action moves to a new HomeFragment.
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
import com.google.firebase.storage.FirebaseStorage
import com.fenrito.beautycentermanagement.BaseFragment
import com.fenrito.beautycentermanagement.presentation.activity.MainActivity
import com.fenrito.beautycentermanagement.presentation.navigation.NavigationFidelity
import com.fenrito.beautycentermanagement.presentation.theme.EBeautyTheme
import dagger.hilt.android.AndroidEntryPoint

/**
 * Injection is done by the generated superclass Hilt_FidelityFragment, which in turn extends
 * BaseFragment.
 */
@AndroidEntryPoint(BaseFragment::class)
class FidelityFragment : Hilt_FidelityFragment() {

    /**
     * These fields are set at construction from getInstance, so they need an initialized default
     * Firebase app and refer to shared, not per-fragment, clients.
     */
    private var firebaseAuth: FirebaseAuth = FirebaseAuth.getInstance()
    private var firebaseFirestore: FirebaseFirestore = FirebaseFirestore.getInstance()
    private var firebaseStorage: FirebaseStorage = FirebaseStorage.getInstance()

    /**
     * Called each time the view is created or recreated; the cast fails unless the host is
     * MainActivity.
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
                    // LocalContext.current resolves to the ComposeView's context, which here is
                    // the fragment's requireContext(). The back lambda names this@FidelityFragment
                    // because inside apply, this is the ComposeView.
                    NavigationFidelity(
                        navController = rememberNavController(),
                        context = LocalContext.current,
                        scaffoldState = rememberScaffoldState(),
                        coroutineScope = rememberCoroutineScope(),
                        firebaseAuth = firebaseAuth,
                        firebaseFirestore = firebaseFirestore,
                        firebaseStorage = firebaseStorage,
                        viewModel = viewModel,
                        onClickBack = {
                            this@FidelityFragment.goToFragment(
                                HomeFragment()
                            )
                        }
                    )
                }
            }
        }
    }
}
