package com.fenrito.beautycentermanagement.presentation.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.presentation.components.DividerComponent
import com.fenrito.beautycentermanagement.presentation.components.SwitchComponent
import com.fenrito.beautycentermanagement.presentation.components.TextViewSmallComponent
import com.fenrito.beautycentermanagement.presentation.components.TimeFieldWithTimePickerDialogComponent
import com.fenrito.beautycentermanagement.presentation.theme.margin_large
import com.fenrito.beautycentermanagement.presentation.theme.margin_medium
import com.fenrito.beautycentermanagement.presentation.theme.margin_normal

// Lays out the opening hours of one day: divider, labels, switches and time fields.
@Composable
private fun DayDetails(
    giorno: String,
    switchAperto: MutableState<Boolean>,
    switchContinuato: MutableState<Boolean>,
    orarioMattDalle: MutableState<String>,
    orarioMattAlle: MutableState<String>,
    orarioPomDalle: MutableState<String>,
    orarioPomAlle: MutableState<String>,
) {

    DividerComponent()
    Spacer(Modifier.height(margin_medium))
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight().padding(
                PaddingValues(
                    start = margin_large,
                    end = margin_medium
                )
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weights in this row sum to 1.0 (0.2 + 0.2 + 0.15 + 0.3 + 0.15). The weight sets each
        // width, and fillMaxWidth only fills the share it gets.
        Box(
            modifier = Modifier.fillMaxWidth().weight(0.2f), contentAlignment = Alignment.TopStart
        ) {
            TextViewSmallComponent(text = giorno, fontWeight = FontWeight.Bold)
        }
        Box(
            modifier = Modifier.fillMaxWidth().weight(0.2f), contentAlignment = Alignment.TopStart
        ) {
            TextViewSmallComponent(
                text = stringResource(R.string.aperto),
                modifier = Modifier.padding(PaddingValues(start = margin_normal))
            )
        }
        Box(
            modifier = Modifier.fillMaxWidth().weight(0.15f), contentAlignment = Alignment.TopStart
        ) {
            // The switch writes into state owned by the caller, so the caller sees the change and
            // every field reading switchAperto recomposes with its new enabled flag.
            SwitchComponent(
                checked = switchAperto.value,
                onCheckedChange = { isAperto -> switchAperto.value = isAperto },
                isEnabled = true)
        }
        Box(
            modifier = Modifier.fillMaxWidth().weight(0.3f), contentAlignment = Alignment.TopStart
        ) {
            TextViewSmallComponent(
                text = stringResource(R.string.orario_continuato),
                modifier = Modifier.padding(PaddingValues(start = margin_normal))
            )
        }
        Box(
            modifier = Modifier.fillMaxWidth().weight(0.15f), contentAlignment = Alignment.TopStart
        ) {
            // This only sets the flag. No time value is changed here, only which fields are
            // enabled.
            SwitchComponent(checked = switchContinuato.value,
                onCheckedChange = { isContinuato ->
                    switchContinuato.value = isContinuato
                },
                isEnabled = true)
        }
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(
                PaddingValues(
                    start = margin_large,
                    end = margin_medium
                )
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weights sum to 1.0 (0.2 + 0.15 + 0.25 + 0.15 + 0.25), the same split as the afternoon
        // row, so the two time rows line up column by column.
        Box(
            modifier = Modifier.fillMaxWidth().weight(0.2f), contentAlignment = Alignment.TopStart
        ) {
            TextViewSmallComponent(text = stringResource(R.string.mattina))
        }
        Box(
            modifier = Modifier.fillMaxWidth().weight(0.15f), contentAlignment = Alignment.Center
        ) {
            TextViewSmallComponent(text = stringResource(R.string.dalle))
        }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(0.25f),
            contentAlignment = Alignment.TopStart
        ) {
            // Only the open switch gates the morning start, because in continuous mode it still
            // opens the single span.
            TimeFieldWithTimePickerDialogComponent(isEnabled = switchAperto.value,
                orario = orarioMattDalle,
                onOrarioChanged = { orarioMattDalle.value = it })
        }
        Box(
            modifier = Modifier.fillMaxWidth().weight(0.15f), contentAlignment = Alignment.Center
        ) {
            TextViewSmallComponent(text = stringResource(R.string.alle))
        }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(0.25f),
            contentAlignment = Alignment.TopStart
        ) {
            // With continuous hours this field and the afternoon start are disabled, so the day is
            // read as one span from the morning start field to the afternoon end field.
            TimeFieldWithTimePickerDialogComponent(isEnabled = switchAperto.value && !switchContinuato.value,
                orario = orarioMattAlle,
                onOrarioChanged = { orarioMattAlle.value = it })
        }
    }
    // This is the only row with bottom padding, which leaves space below the whole day block.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(
                PaddingValues(
                    bottom = margin_large,
                    start = margin_large,
                    end = margin_medium
                )
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(0.2f),
            contentAlignment = Alignment.TopStart
        ) {
            TextViewSmallComponent(text = stringResource(R.string.pomeriggio))
        }
        Box(
            modifier = Modifier.fillMaxWidth().weight(0.15f), contentAlignment = Alignment.Center
        ) {
            TextViewSmallComponent(text = stringResource(R.string.dalle))
        }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(0.25f),
            contentAlignment = Alignment.TopStart
        ) {
            // Same rule as the morning end: editable only when the day is open and not continuous.
            TimeFieldWithTimePickerDialogComponent(isEnabled = switchAperto.value && !switchContinuato.value,
                orario = orarioPomDalle,
                onOrarioChanged = { orarioPomDalle.value = it; })
        }
        Box(
            modifier = Modifier.fillMaxWidth().weight(0.15f), contentAlignment = Alignment.Center
        ) {
            TextViewSmallComponent(text = stringResource(R.string.alle))
        }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(0.25f),
            contentAlignment = Alignment.TopStart
        ) {
            // Only the open switch gates the afternoon end, because in continuous mode it closes
            // the single span.
            TimeFieldWithTimePickerDialogComponent(isEnabled = switchAperto.value,
                orario = orarioPomAlle,
                onOrarioChanged = { orarioPomAlle.value = it })
        }
    }
}
