/*
 * Reacts to a successful employee delete by clearing the selected employee, returning to the
 * employee list and then showing a confirmation snackbar in a coroutine.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import com.google.android.gms.tasks.OnSuccessListener
import android.content.Context
import androidx.compose.material.ScaffoldState
import androidx.navigation.NavController
import com.fenrito.beautycentermanagement.domain.model.DipendenteModel
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class NavigateAndSnackbar(
    private val viewModel: MainViewModel?,
    private val navController: NavController,
    private val scope: CoroutineScope,
    private val scaffoldState: ScaffoldState,
    private val context: Context
) : OnSuccessListener<Void?> {
    override fun onSuccess(result: Void?) {
        viewModel?.dipendenteSelezionato = DipendenteModel()
        // With inclusive false, popBackStack returns to the dipendenti entry that is already on
        // the stack and returns true. If that route is not on the stack it returns false, and the
        // list is opened fresh instead.
        if (!navController.popBackStack("dipendenti", false)) navController.navigate("dipendenti")
        scope.launch {
            showDeletedSnackbar(scaffoldState, context)
        }
    }
}
