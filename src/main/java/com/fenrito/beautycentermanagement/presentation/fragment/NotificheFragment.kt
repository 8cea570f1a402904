/*
 * Hosts a Jetpack Compose notifications screen inside a fragment. onCreateView returns a
 * ComposeView whose content wraps NavigationNotifiche in EBeautyTheme. It passes along a
 * remembered nav controller, scaffold state and coroutine scope, the Firebase singletons, the
 * shared view model and the current position. position survives recreation through the saved
 * instance state, and the back callback goes to HomeFragment.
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
import com.fenrito.beautycentermanagement.presentation.navigation.NavigationNotifiche
import com.fenrito.beautycentermanagement.presentation.theme.EBeautyTheme
import dagger.hilt.android.AndroidEntryPoint

/**
 * position comes from the constructor, but a fragment recreated by the system is built with the
 * no-argument constructor, so it starts at 0 until onCreate restores it.
 */
@AndroidEntryPoint(BaseFragment::class)
class NotificheFragment(var position: Int = 0) : Hilt_NotificheFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The current position is the fallback, so a bundle lacking the key leaves the value
        // unchanged.
        savedInstanceState?.let { position = it.getInt("position", position) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saving here is what lets onCreate bring the value back after recreation.
        outState.putInt("position", position)
    }

    /**
     * The three Firebase singletons are obtained when the fragment is constructed and only passed
     * down into the composable.
     */
    var firebaseAuth: FirebaseAuth = FirebaseAuth.getInstance()
    var firebaseFirestore: FirebaseFirestore = FirebaseFirestore.getInstance()
    var firebaseStorage: FirebaseStorage = FirebaseStorage.getInstance()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        (requireActivity() as MainActivity).setMarginActivity()

        // The UI is built entirely in Compose, so no layout is inflated and the ComposeView itself
        // is the fragment's view.
        return ComposeView(requireContext()).apply {

            // Strategy for the created composition.
            // Dispose the Composition when viewLifecycleOwner is destroyed
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )

            setContent {
                EBeautyTheme {
                    // These remembered objects last across recompositions but are recreated
                    // whenever the composition is disposed along with the view.
                    val composeNavController = rememberNavController()
                    val context = LocalContext.current
                    val scaffoldState = rememberScaffoldState()
                    val coroutineScope = rememberCoroutineScope()

                    // position is read when the content composes, so the value restored in
                    // onCreate reaches the navigation graph.
                    NavigationNotifiche(
                        navController = composeNavController,
                        context = context,
                        scaffoldState = scaffoldState,
                        coroutineScope = coroutineScope,
                        firebaseAuth = firebaseAuth,
                        firebaseFirestore = firebaseFirestore,
                        firebaseStorage = firebaseStorage,
                        viewModel = viewModel,
                        position = position,
                        onClickBack = {
                            goToFragment(HomeFragment())
                        }
                    )
                }
            }
        }
    }
}
