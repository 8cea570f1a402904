/*
 * Packs the values one appointment-screen callback needs into an object usable wherever a () ->
 * Unit is expected, such as a click handler. Every field is a read-only reference fixed at
 * construction. Changes still flow through the MutableState and MutableIntState holders, which the
 * caller and callee share.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.navigation.NavController
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

internal class AppuntamentoOperazioniScreenLambda24(val navController: NavController,
	val scope: CoroutineScope,
	val context: Context,
	val scaffoldState: ScaffoldState,
	val keyboardController: SoftwareKeyboardController?,
	val dialogVisible: MutableState<Boolean>,
	val viewModel: MainViewModel,
	val firestore: FirebaseFirestore,
	val auth: FirebaseAuth,
	val selectedIndex: MutableIntState,
	val clienteSelezionato: MutableState<String>,
	val dipendenteSelezionato: MutableState<String>,
	val servizioSelezionato: MutableState<String>,
	val cabinaSelezionata: MutableState<String>,
	val selectedItem: Ref.ObjectRef<String>,
) : Function0<Unit> {
  /**
   * Forwards every field positionally, so this argument order must match appuntamentoLambda24's
   * parameter order exactly. Reordering either side silently swaps same-typed arguments such as
   * the four String states.
   */
  override fun invoke() = appuntamentoLambda24(navController, scope,
      context, scaffoldState, keyboardController, dialogVisible, viewModel,
      firestore, auth, selectedIndex, clienteSelezionato, dipendenteSelezionato,
      servizioSelezionato, cabinaSelezionata, selectedItem)
}
