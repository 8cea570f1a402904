/*
 * Shows the shops area as a Compose screen inside a Hilt-injected fragment, with an optional flag
 * to open the shop operations view. The flag comes from the constructor, is written to the
 * saved-state Bundle in onSaveInstanceState and read back in onCreate, so it survives recreation.
 * onCreateView adjusts the host activity's margins and hands the Firebase Auth, Firestore and
 * Storage instances, the MainViewModel and the flag to NavigationNegozi. The back action returns
 * to a new HomeFragment.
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
import com.fenrito.beautycentermanagement.presentation.navigation.NavigationNegozi
import com.fenrito.beautycentermanagement.presentation.theme.EBeautyTheme
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * Every constructor parameter has a default, so a no-argument constructor exists for the system to
 * use when it recreates the fragment, and that path starts the flag at false.
 */
@AndroidEntryPoint(BaseFragment::class)
class NegoziFragment(
    private var goToNegozioOperazioni: Boolean = false
) : Hilt_NegoziFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Example: created with true, then recreated after a rotation. The new instance starts at
        // false and the Bundle restores true. If the key is missing, the current value is kept.
        savedInstanceState?.let { goToNegozioOperazioni = it.getBoolean("goToNegozioOperazioni", goToNegozioOperazioni) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only the flag is saved here, and onCreate reads it back under the same key.
        outState.putBoolean("goToNegozioOperazioni", goToNegozioOperazioni)
    }

    /**
     * These instances are fetched when the fragment object is constructed, before onCreate runs.
     */
    private var firebaseAuth = FirebaseAuth.getInstance()
    private var firebaseFirestore = FirebaseFirestore.getInstance()
    private var firebaseStorage = FirebaseStorage.getInstance()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        (requireActivity() as MainActivity).setMarginActivity()

        return ComposeView(requireContext()).apply {
            // The composition is disposed when the fragment's view lifecycle is destroyed, which
            // matches the remembered state below to that lifecycle.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                EBeautyTheme {
                    val navController = rememberNavController()
                    val context = LocalContext.current
                    val scaffoldState = rememberScaffoldState()
                    val scope = rememberCoroutineScope()
                    val mAuth = firebaseAuth
                    val mFirestore = firebaseFirestore
                    val mStorage = firebaseStorage
                    val viewModel: MainViewModel = this@NegoziFragment.viewModel
                    // The flag is read when the content first composes and passed on as-is; later
                    // changes to the field do not trigger recomposition, because it is not Compose
                    // state.
                    val _goToNegozioOperazioni = goToNegozioOperazioni

                    NavigationNegozi(
                        navController = navController,
                        context = context,
                        scaffoldState = scaffoldState,
                        coroutineScope = scope,
                        firebaseAuth = mAuth,
                        firebaseFirestore = mFirestore,
                        firebaseStorage = mStorage,
                        viewModel = viewModel,
                        isNegozioROperazioniActive = _goToNegozioOperazioni,
                        onClickBack = {
                            goToFragment(HomeFragment())
                        }
                    )
                }
            }
        }
    }
}
