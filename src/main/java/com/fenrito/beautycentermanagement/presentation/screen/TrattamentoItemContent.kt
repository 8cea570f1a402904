/*
 * Draws one row of a lazy list of treatments. The instance keeps the shared dependencies, and
 * calling it with an index renders the treatment at that index of filteredItems. The same
 * dependencies build a TreatmentActionsDialog, which is passed to the row as its click target.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.fenrito.beautycentermanagement.domain.model.TrattamentoModel
import com.fenrito.beautycentermanagement.presentation.components.ItemListTrattamentoComponent
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Renders one treatment row of the filtered list.
 */
internal class TrattamentoItemContent(private val items: List<TrattamentoModel>, private val filteredItems: List<TrattamentoModel>, private val context: Context, private val viewModel: MainViewModel?, private val navController: NavController, private val showLoading: MutableState<Boolean>, private val firebaseFirestore: FirebaseFirestore, private val firebaseAuth: FirebaseAuth, private val coroutineScope: CoroutineScope, private val scaffoldState: ScaffoldState) {
	/**
	 * As an operator invoke, an instance can be called like a function, as content(scope, index).
	 */
	@Composable
	operator fun invoke(scope: LazyItemScope, index: Int) {
		// index addresses filteredItems, so it must be within filteredItems' bounds.
		val item = filteredItems[index]
		// islast uses ==, so any item equal to the last one under TrattamentoModel's equals is
		// also marked last. A new dialog object is created each time this composable runs.
		ItemListTrattamentoComponent(tmo = item, islast = item == filteredItems.last(), context = context, clickPage = TreatmentActionsDialog(context = context, filteredItem = item, viewModel = viewModel, navController = navController, showLoading = showLoading, firebaseFirestore = firebaseFirestore, firebaseAuth = firebaseAuth, coroutineScope = coroutineScope, scaffoldState = scaffoldState))
	}
}
