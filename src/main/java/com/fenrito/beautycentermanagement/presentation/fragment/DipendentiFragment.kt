/*
 * Hosts NavigationDipendenti as a Compose screen inside a Hilt-injected fragment and carries the
 * goToDipendenteOperazioni flag through to it. The flag comes from the constructor, is written to
 * the saved state and read back in onCreate, so it survives recreation. onCreateView asks the host
 * MainActivity to set its margin. It then composes NavigationDipendenti in EBeautyTheme with a nav
 * controller, the context, a scaffold state, a coroutine scope, the three Firebase handles, the
 * inherited viewModel, the flag and a callback that swaps in HomeFragment.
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
import com.fenrito.beautycentermanagement.presentation.navigation.NavigationDipendenti
import com.fenrito.beautycentermanagement.presentation.theme.EBeautyTheme
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseFragment::class)
class DipendentiFragment(private var goToDipendenteOperazioni: Boolean = false) :
    Hilt_DipendentiFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A recreated fragment is built through its no-argument constructor, so the flag would
        // fall back to false; reading the bundle restores it, keeping the current value when the
        // key is absent.
        savedInstanceState?.let { goToDipendenteOperazioni = it.getBoolean("goToDipendenteOperazioni", goToDipendenteOperazioni) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("goToDipendenteOperazioni", goToDipendenteOperazioni)
    }
    /**
     * These are taken once per fragment instance at construction and passed down to
     * NavigationDipendenti.
     */
    internal var firebaseAuth = FirebaseAuth.getInstance()
    internal var firebaseFirestore = FirebaseFirestore.getInstance()
    internal var firebaseStorage = FirebaseStorage.getInstance()
    override fun onCreateView(inflater: LayoutInflater,container: ViewGroup?, savedInstanceState: Bundle?): View {
        (requireActivity() as MainActivity).setMarginActivity()
        return  ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                EBeautyTheme {
                    val coroutineScope = rememberCoroutineScope()
                    NavigationDipendenti(
                        rememberNavController(),
                        LocalContext.current,
                        rememberScaffoldState(),
                        coroutineScope,
                        firebaseAuth,
                        firebaseFirestore,
                        firebaseStorage,
                        viewModel,
                        goToDipendenteOperazioni
                    ) {
                        goToFragment(
                            HomeFragment()
                        )
                    }
                }
            }
        }
    }
}
