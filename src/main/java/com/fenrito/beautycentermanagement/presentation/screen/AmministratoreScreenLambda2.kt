/*
 * Packs nine values into a no-argument function object, so that calling it hands them on to
 * amministratoreScreenAction and returns that call's result.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.MutableState
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Azione di callback per l'AmministratoreScreen.
 */
class AmministratoreScreenLambda2(
    private val firstState: MutableState<*>,
    private val secondState: MutableState<*>,
    private val viewModel: MainViewModel,
    private val auth: FirebaseAuth,
    private val firestore: FirebaseFirestore,
    private val scope: CoroutineScope,
    private val action: () -> Unit,
    private val scaffoldState: ScaffoldState,
    private val context: Context,
) : () -> Any? {
    /**
     * Each call reruns amministratoreScreenAction with the same captured values, and the result is
     * typed Any? because the class implements () -> Any?.
     */
    override fun invoke(): Any? {
        // The arguments are passed by position, so their order here must match
        // amministratoreScreenAction's parameter order.
        return amministratoreScreenAction(
            firstState,
            secondState,
            viewModel,
            auth,
            firestore,
            scope,
            action,
            scaffoldState,
            context
        )
    }
}
