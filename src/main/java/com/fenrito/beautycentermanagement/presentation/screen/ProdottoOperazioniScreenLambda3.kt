/*
 * Packs a keyboard controller, two MutableState holders, the view model, Firebase services, a
 * coroutine scope, scaffold state, a navigation controller and a context into an object usable as
 * a no-argument function. Each call to invoke passes all ten stored values, in a fixed order, to
 * prodottoOperazioniLambda3 and returns its result. The handler therefore works with the values
 * captured when this object was built.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.navigation.NavController
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.functions.Function0

// Forwards the captured values to the screen's action handler.
class ProdottoOperazioniScreenLambda3(
    val `$keyboardController`: SoftwareKeyboardController,
    val `$state`: MutableState<*>,
    val `$viewModel`: MainViewModel,
    val `$firebaseAuth`: FirebaseAuth,
    val `$firebaseFirestore`: FirebaseFirestore,
    val `$coroutineScope`: CoroutineScope,
    val `$scaffoldState`: ScaffoldState,
    val `$navController`: NavController,
    val `$context`: Context,
    val `$state2`: MutableState<*>
) : Function0<Any?> {
    /**
     * The return type is Any? because the class implements Function0<Any?>. The handler's result
     * is returned unchanged.
     */
    override fun invoke(): Any? {
        // `$state` and `$state2` go in second and tenth. Swapping them would give the handler the
        // wrong holder.
        return prodottoOperazioniLambda3(
            `$keyboardController`, `$state`, `$viewModel`,
            `$firebaseAuth`, `$firebaseFirestore`,
            `$coroutineScope`, `$scaffoldState`, `$navController`,
            `$context`, `$state2`
        )
    }
}
