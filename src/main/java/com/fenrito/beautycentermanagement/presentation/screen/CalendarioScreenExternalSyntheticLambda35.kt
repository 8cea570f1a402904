/*
 * Captures every argument of one calendarioContent call so that the call can be repeated through a
 * two-argument function that receives only a Compose Composer and an integer. The appointment
 * list, the four integer MutableState holders, the screen dependencies and the two flag integers
 * are fixed at construction. Only the composer and the second integer vary between calls.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.fenrito.beautycentermanagement.domain.model.AppuntamentoModel
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel
import com.fenrito.beautycentermanagement.utils.PreferencesManager

import kotlinx.coroutines.CoroutineScope

class CalendarioScreenExternalSyntheticLambda35(
    val listaAppuntamenti: List<AppuntamentoModel>,
    val firstState: MutableState<Int>,
    val secondState: MutableState<Int>,
    val thirdState: MutableState<Int>,
    val fourthState: MutableState<Int?>,
    val viewModel: MainViewModel,
    val context: Context,
    val fragmentActivity: FragmentActivity,
    val navController: NavController,
    val sharedPref: PreferencesManager,
    val firebaseAuth: FirebaseAuth,
    val firebaseFirestore: FirebaseFirestore,
    val scaffoldState: ScaffoldState,
    val coroutineScope: CoroutineScope,
    val changedFlags: Int,
    val defaultFlags: Int
) : Function2<Any?, Any?, Any?> {
    /**
     * Both arguments arrive untyped. composer must be a Composer and changed an Int, or a cast
     * throws before calendarioContent runs. changedFlags and defaultFlags are passed on unchanged,
     * and calendarioContent's result is returned as is.
     */
    override fun invoke(composer: Any?, changed: Any?): Any? = calendarioContent(
        this.listaAppuntamenti,
        this.firstState,
        this.secondState,
        this.thirdState,
        this.fourthState,
        this.viewModel,
        this.context,
        this.fragmentActivity,
        this.navController,
        this.sharedPref,
        this.firebaseAuth,
        this.firebaseFirestore,
        this.scaffoldState,
        this.coroutineScope,
        this.changedFlags,
        this.defaultFlags,
        composer as Composer,
        changed as Int
    )
}
