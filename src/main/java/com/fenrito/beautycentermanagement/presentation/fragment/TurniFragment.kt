/*
 * Shows the Turni screens in Compose and can open them directly at the operations destination. The
 * startup flag comes from the constructor, is written to the saved state and is read back in
 * onCreate, so it outlives re-creation of the fragment. onCreateView reads the flag while
 * composing and passes it as startAtTurnoOperazioni to NavigationTurni. The call also receives
 * Firebase Auth, Firestore and Storage handles, composition-scoped navigation, scaffold and
 * coroutine state, and the inherited viewModel.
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
import com.fenrito.beautycentermanagement.presentation.navigation.NavigationTurni
import com.fenrito.beautycentermanagement.presentation.theme.EBeautyTheme
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseFragment::class)
class TurniFragment(private var goToTurniOperazioni: Boolean = false) : Hilt_TurniFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On first creation there is no bundle, so the constructor value stands. After re-creation
        // the saved value wins, and if the key is missing the current value is kept as the
        // fallback.
        savedInstanceState?.let { goToTurniOperazioni = it.getBoolean("goToTurniOperazioni", goToTurniOperazioni) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // This must use the same key that onCreate reads, or the restored flag silently falls back
        // to false.
        outState.putBoolean("goToTurniOperazioni", goToTurniOperazioni)
    }

    /**
     * These are the default-app singletons, fetched once per fragment object and shared by every
     * view it creates.
     */
    private val firebaseAuth: FirebaseAuth = FirebaseAuth.getInstance()
    private val firebaseFirestore: FirebaseFirestore = FirebaseFirestore.getInstance()
    private val firebaseStorage: FirebaseStorage = FirebaseStorage.getInstance()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        (requireActivity() as MainActivity).setMarginActivity()
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                EBeautyTheme {
                    val navController = rememberNavController()
                    // The flag is read at composition time, after onCreate has run, so the
                    // restored value is the one that decides the start destination. Back swaps in
                    // a new HomeFragment.
                    NavigationTurni(
                        navController = navController,
                        context = LocalContext.current,
                        scaffoldState = rememberScaffoldState(),
                        coroutineScope = rememberCoroutineScope(),
                        firebaseAuth = firebaseAuth,
                        firebaseFirestore = firebaseFirestore,
                        firebaseStorage = firebaseStorage,
                        viewModel = viewModel,
                        startAtTurnoOperazioni = goToTurniOperazioni,
                        onClickBack = { goToFragment(HomeFragment()) }
                    )
                }
            }
        }
    }

}
