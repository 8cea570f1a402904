/*
 * Shows a heading, a divider and up to ten numbered rows, one per key/count entry, in the order
 * the caller's list already has; nothing here sorts it.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.presentation.components.DividerComponent
import com.fenrito.beautycentermanagement.presentation.components.RowStatisticaDinamicaBottomSheetComponent
import com.fenrito.beautycentermanagement.presentation.components.TextViewSmallComponent
import com.fenrito.beautycentermanagement.presentation.theme.margin_normal

@Composable
internal fun TopTrattamentiColumn(list1: List<Map.Entry<String, Int>>) {
	Column(
		modifier = Modifier,
		verticalArrangement = Arrangement.Top,
		horizontalAlignment = Alignment.Start
	) {
		TextViewSmallComponent(
			text = stringResource(R.string.trattamentipiuvenduti),
			modifier = Modifier.padding(0.dp, 0.dp, 0.dp, margin_normal)
		)
		DividerComponent()
		// take(10) caps the rows at ten and copes with shorter or empty lists; index starts at
		// zero, so the entry ("A", 4) at index 0 shows as "1. A" with value "4".
		list1.take(10).forEachIndexed { index, entry ->
			RowStatisticaDinamicaBottomSheetComponent(text = (index + 1).toString() + ". " + entry.key, value = entry.value.toString())
		}
	}
}
