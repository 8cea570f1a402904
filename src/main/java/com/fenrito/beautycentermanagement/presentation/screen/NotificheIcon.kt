/*
 * Composable that draws one notification icon picked by an integer index. Each index from 0
 * through 5 maps to its own drawable resource. Every branch passes the same string resource as the
 * content description, so only the painter differs between cases.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.fenrito.beautycentermanagement.R

//0 compleanno
//1 prodotti
//2 promozioni
//3 promemoria
//4 incassi
//5 premio
@Composable
fun NotificheIcon(index: Int) {
    // Any index below 0 or above 5 matches no branch, so nothing is drawn and no layout space is
    // taken; for example, index 6 shows no image.
    when (index) {
        0 -> {
            Image(painter = painterResource(id = R.drawable.compleanno), contentDescription = stringResource(
                R.string.empty))
        }
        1 -> {
            Image(painter = painterResource(id = R.drawable.prodotti), contentDescription = stringResource(
                R.string.empty))
        }
        2 -> {
            Image(painter = painterResource(id = R.drawable.promozioni), contentDescription = stringResource(
                R.string.empty))
        }
        3 -> {
            Image(painter = painterResource(id = R.drawable.promemoria), contentDescription = stringResource(
                R.string.empty))
        }
        4 -> {
            Image(painter = painterResource(id = R.drawable.incassi), contentDescription = stringResource(
                R.string.empty))
        }
        5 -> {
            Image(painter = painterResource(id = R.drawable.premio), contentDescription = stringResource(
                R.string.empty))
        }
    }
}
