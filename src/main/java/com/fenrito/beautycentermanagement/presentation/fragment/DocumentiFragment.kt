/*
 * Shows the documents area as Compose content inside a fragment. onCreateView returns a
 * ComposeView that renders the NavigationDocumenti graph inside the app theme. The Auth, Firestore
 * and Storage handles taken at construction are passed down with the inherited viewModel, and the
 * back action swaps in a new HomeFragment through the base class.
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
import com.fenrito.beautycentermanagement.presentation.navigation.NavigationDocumenti
import com.fenrito.beautycentermanagement.presentation.theme.EBeautyTheme
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt injects through the generated Hilt_DocumentiFragment, which extends BaseFragment, before
 * onCreateView runs.
 */
@AndroidEntryPoint(BaseFragment::class)
class DocumentiFragment : Hilt_DocumentiFragment() {

    /**
     * getInstance returns the default Firebase app's shared instances, so the default app must be
     * initialized before this fragment is created.
     */
    private var firebaseAuth: FirebaseAuth = FirebaseAuth.getInstance()
    private var firebaseFirestore: FirebaseFirestore = FirebaseFirestore.getInstance()
    private var firebaseStorage: FirebaseStorage = FirebaseStorage.getInstance()

    /**
     * Hosting this fragment in any activity other than MainActivity makes the cast throw before a
     * view exists.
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
                    // The remembered controller, scaffold state and scope survive recomposition
                    // but start over whenever the view, and so the composition, is recreated.
                    NavigationDocumenti(
                        navController = rememberNavController(),
                        context = LocalContext.current,
                        scaffoldState = rememberScaffoldState(),
                        coroutineScope = rememberCoroutineScope(),
                        firebaseAuth = firebaseAuth,
                        firebaseFirestore = firebaseFirestore,
                        firebaseStorage = firebaseStorage,
                        viewModel = viewModel,
                        onClickBack = {
                            this@DocumentiFragment.goToFragment(
                                HomeFragment()
                            )
                        }
                    )
                }
            }
        }
    }
}
