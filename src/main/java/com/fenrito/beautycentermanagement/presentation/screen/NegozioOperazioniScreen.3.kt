package com.fenrito.beautycentermanagement.presentation.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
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
import androidx.compose.ui.unit.dp
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.presentation.components.DividerComponent
import com.fenrito.beautycentermanagement.presentation.components.SwitchComponent
import com.fenrito.beautycentermanagement.presentation.components.TextViewSmallComponent
import com.fenrito.beautycentermanagement.presentation.components.TimeFieldWithTimePickerDialogComponent
import com.fenrito.beautycentermanagement.presentation.theme.margin_large
import com.fenrito.beautycentermanagement.presentation.theme.margin_medium
import com.fenrito.beautycentermanagement.presentation.theme.margin_normal

// Lays out the opening and closing hours of one day: the open switches, the
// morning and afternoon time fields, and their labels.
@Composable
private fun DayDetails(
    giorno: String,
    switchAperto: MutableState<Boolean>,
    switchContinuato: MutableState<Boolean>,
    orarioMattDalle: MutableState<String>,
    orarioMattAlle: MutableState<String>,
    orarioPomDalle: MutableState<String>,
    orarioPomAlle: MutableState<String>
) {
    DividerComponent()

    Spacer(Modifier.height(margin_medium))

    Row(     //General Row for one Day
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(
                start = margin_large,
                top = 0.dp,
                end = margin_medium,
                bottom = 0.dp
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The weights in this row add up to 1.0 (0.2 + 0.2 + 0.15 + 0.3 + 0.15), and the 0.2 first
        // column lines up with the first column of the two time rows.
        Box(modifier = Modifier.fillMaxWidth().weight(0.2f)) {
            TextViewSmallComponent(textValue = giorno, fontWeight = FontWeight.Bold)
        }

        Box(modifier = Modifier.fillMaxWidth().weight(0.2f)) {    //"Aperto"
            TextViewSmallComponent(
                textValue = stringResource(id = R.string.aperto),
                modifier = Modifier.padding(start = margin_normal)
            )
        }

        Box(       //Switch for open store
            modifier = Modifier.fillMaxWidth().weight(0.15f)
        ) {
            // Closing the day disables every time field but keeps their values, so reopening shows
            // the earlier hours again.
            SwitchComponent(
                checked = switchAperto.value,
                onCheckedChange = { switchAperto.value = it },
                enabled = true
            )
        }

        Box(modifier = Modifier.fillMaxWidth().weight(0.3f)) {
            TextViewSmallComponent(
                textValue = stringResource(id = R.string.orario_continuato),
                modifier = Modifier.padding(start = margin_normal)
            )
        }

        Box(       //Switch for continuous hours
            modifier = Modifier.fillMaxWidth().weight(0.15f)
        ) {
            // Toggling this switch only enables or disables fields. Times already stored stay in
            // their states and are not cleared.
            SwitchComponent(
                checked = switchContinuato.value,
                onCheckedChange = { switchContinuato.value = it },
                enabled = true
            )
        }
    }

    Row(     //morning Row for one Day
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(
                start = margin_large,
                top = 0.dp,
                end = margin_medium,
                bottom = 0.dp
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The weights here add up to 1.0 (0.2 + 0.15 + 0.25 + 0.15 + 0.25), and the afternoon row
        // uses the same split so the columns line up.
        Box(modifier = Modifier.fillMaxWidth().weight(0.2f)) {
            TextViewSmallComponent(textValue = stringResource(id = R.string.mattina))
        }

        Box(  //"Dalle"
            modifier = Modifier.fillMaxWidth().weight(0.15f),
            contentAlignment = Alignment.Center
        ) {
            TextViewSmallComponent(textValue = stringResource(id = R.string.dalle))
        }

        Box(modifier = Modifier.fillMaxWidth().weight(0.25f)) {      //"Ora Picker"
            // The morning start and afternoon end depend only on the open switch, because they
            // bound the day whether or not it has a break.
            TimeFieldWithTimePickerDialogComponent(
                timeText = orarioMattDalle,
                enabled = switchAperto.value,
                onTimeChange = { orarioMattDalle.value = it }
            )
        }

        Box(  //"Alle"
            modifier = Modifier.fillMaxWidth().weight(0.15f),
            contentAlignment = Alignment.Center
        ) {
            TextViewSmallComponent(textValue = stringResource(id = R.string.alle))
        }

        Box(modifier = Modifier.fillMaxWidth().weight(0.25f)) {      //"Ora Picker"
            // With continuous hours on, the morning end and afternoon start are disabled, so the
            // day runs from the morning start to the afternoon end without a break.
            TimeFieldWithTimePickerDialogComponent(
                timeText = orarioMattAlle,
                enabled = switchAperto.value && !switchContinuato.value,
                onTimeChange = { orarioMattAlle.value = it }
            )
        }
    }

    // Only this row has bottom padding, which separates one day from the divider of the next.
    Row(     //afternoon Row for one Day
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(
                start = margin_large,
                top = 0.dp,
                end = margin_medium,
                bottom = margin_large
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(modifier = Modifier.fillMaxWidth().weight(0.2f)) {
            TextViewSmallComponent(
                textValue = stringResource(id = R.string.pomeriggio)
            )
        }
        Box(  //"Dalle"
            modifier = Modifier.fillMaxWidth().weight(0.15f),
            contentAlignment = Alignment.Center
        ) {
            TextViewSmallComponent(textValue = stringResource(id = R.string.dalle))
        }

        Box(modifier = Modifier.fillMaxWidth().weight(0.25f)) {      //"Ora Picker"
            // Enabled under the same rule as the morning end, so the two fields of the midday
            // break always switch together.
            TimeFieldWithTimePickerDialogComponent(
                timeText = orarioPomDalle,
                enabled = switchAperto.value && !switchContinuato.value,
                onTimeChange = { orarioPomDalle.value = it }
            )
        }

        Box(  //"Alle"
            modifier = Modifier.fillMaxWidth().weight(0.15f),
            contentAlignment = Alignment.Center
        ) {
            TextViewSmallComponent(textValue = stringResource(id = R.string.alle))
        }
        Box(modifier = Modifier.fillMaxWidth().weight(0.25f)) {      //"Ora Picker"
            TimeFieldWithTimePickerDialogComponent(
                timeText = orarioPomAlle,
                enabled = switchAperto.value,
                onTimeChange = { orarioPomAlle.value = it }
            )
        }
    }
}
