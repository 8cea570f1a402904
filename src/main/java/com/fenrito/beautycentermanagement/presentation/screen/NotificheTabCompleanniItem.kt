/*
 * Draws one lazy-grid cell per index by taking the ClienteModel at that index from items and
 * handing it to ItemListNotificaCompleanniComponent. The click handler is a
 * NotificheTabCompleanniAction built for that same client from the context, coroutine scope, auth
 * and scaffold state held here.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.storage.FirebaseStorage
import com.fenrito.beautycentermanagement.domain.model.ClienteModel
import com.fenrito.beautycentermanagement.presentation.components.ItemListNotificaCompleanniComponent
import kotlinx.coroutines.CoroutineScope

/**
 * Implementing this function type lets an instance be passed directly as the grid's per-item
 * content lambda.
 */
class NotificheTabCompleanniItem(
    private val items: List<ClienteModel>,
    private val firebaseAuth: FirebaseAuth,
    private val firebaseStorage: FirebaseStorage,
    private val context: Context,
    private val coroutineScope: CoroutineScope,
    private val scaffoldState: ScaffoldState
) : @Composable LazyGridItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyGridItemScope, index: Int) {
        // The index must lie within items' bounds, or the list lookup throws.
        val nome = items[index]
        ItemListNotificaCompleanniComponent(
            cliente = nome,
            onItemClick = NotificheTabCompleanniAction(
                context,
                nome,
                coroutineScope,
                firebaseAuth,
                scaffoldState
            ),
            firebaseAuth = firebaseAuth,
            firebaseStorage = firebaseStorage
        )
    }
}
