/*
 * Builds a HomeScreen from newly remembered navigation, scaffold, coroutine-scope and bottom-sheet
 * state, and passes null for the calendar, paging, pager, toast and focus arguments.
 */
package com.fenrito.beautycentermanagement.presentation.screen.old

import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController

@Composable
fun HomeScreenContent() {
    // These four are remembered, so the same instances are kept across recompositions.
    val navController: NavHostController = rememberNavController()
    val scaffoldState = rememberScaffoldState()
    // Coroutines launched in this scope, such as the snackbar calls, are cancelled when this
    // composable leaves the composition.
    val scope = rememberCoroutineScope()
    // Starts false, and HomeScreen gets the MutableState itself rather than its value.
    val showBottomSheet = remember { mutableStateOf(false) }

    HomeScreen(
        navController = navController,
        totalCalendarState = null,
        clientsPagingData = null,
        clientsPagerState = null,
        toastManager = null,
        scaffoldState = scaffoldState,
        coroutineScope = scope,
        showBottomSheet = showBottomSheet,
        focusManager = null
    )
}
