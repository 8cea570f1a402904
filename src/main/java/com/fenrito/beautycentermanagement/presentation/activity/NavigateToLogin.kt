/*
 * Navigates the given controller to the "login" route; because invoke is suspend, it can only be
 * called from a coroutine.
 */
package com.fenrito.beautycentermanagement.presentation.activity

import androidx.navigation.NavHostController

class NavigateToLogin(private val navController: NavHostController) {
    suspend operator fun invoke() {
        navController.navigate("login")
    }
}
