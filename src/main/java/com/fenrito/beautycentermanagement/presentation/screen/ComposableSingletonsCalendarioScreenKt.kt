/*
 * Holds three composable lambdas: one draws a back-pointing arrow icon, one a forward-pointing
 * arrow icon, and the third renders nothing. Both icons are tinted with the theme's primary color
 * and padded horizontally by margin_normal. Each lambda is a fixed value on the object, so passing
 * one as a slot reuses the same instance on every recomposition.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBackIosNew
import androidx.compose.material.icons.filled.ArrowForwardIos
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.presentation.theme.margin_normal

internal object `ComposableSingletons$CalendarioScreenKt` {
    internal val lambda_1: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.ArrowBackIosNew,
            contentDescription = stringResource(R.string.empty),
            modifier = Modifier.padding(PaddingValues(horizontal = margin_normal)),
            tint = MaterialTheme.colorScheme.primary
        )
    }

    /**
     * Mirrors lambda_1 except for the forward arrow icon, so a change to tint, padding or content
     * description must be made in both to keep the pair consistent.
     */
    internal val lambda_2: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.ArrowForwardIos,
            contentDescription = stringResource(R.string.empty),
            modifier = Modifier.padding(PaddingValues(horizontal = margin_normal)),
            tint = MaterialTheme.colorScheme.primary
        )
    }

    internal val lambda_3: @Composable () -> Unit = {}
}
