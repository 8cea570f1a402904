/*
 * Shows a help screen that lists fourteen question and answer pairs, read from string resources,
 * with a search box above them. FaqScreen builds the list from the given Context and wires the
 * system back and toolbar back to the "aiuto" route. It then passes the list to ContentPageFaq
 * inside a ScaffoldComponent. ContentPageFaq keeps the search text in remembered state. Each
 * change to that text recomposes the LazyColumn, which filters the list again and shows each match
 * as an expandable item.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ScaffoldState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Apps
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.presentation.components.ActionsTopAppBar
import com.fenrito.beautycentermanagement.presentation.components.ExpandableItemComponent
import com.fenrito.beautycentermanagement.presentation.components.ScaffoldComponent
import com.fenrito.beautycentermanagement.presentation.components.SearchTextComponent
import com.fenrito.beautycentermanagement.presentation.theme.EBeautyTheme
import com.fenrito.beautycentermanagement.presentation.theme.background_height_medium
import com.fenrito.beautycentermanagement.presentation.theme.background_height_radius
import com.fenrito.beautycentermanagement.presentation.theme.card_radius
import com.fenrito.beautycentermanagement.presentation.theme.color_blue
import com.fenrito.beautycentermanagement.presentation.theme.margin_normal
import com.fenrito.beautycentermanagement.utils.Constants
import java.util.Locale

/**
 * view che mostra Faq
 * @param navController navController
 *
 * */
@Composable
fun FaqScreen(
    navController: NavController,
    context: Context,
    scaffoldState: ScaffoldState,
    onClickBack:() -> Unit
) {
    // Writes the shared global Constants.TAG each time this composes, so its value reflects
    // whichever screen composed last.
    Constants.TAG="FAQ"

    // Not remembered, so the list is rebuilt on every recomposition of FaqScreen. The strings
    // resolve through the given context and follow its locale.
    val listaBuoni =createList(context)

    // popBackStack("aiuto", false) removes entries above "aiuto" and keeps it on top. It returns
    // false when "aiuto" is not on the back stack, and only then is it navigated to as a new
    // entry.
    BackHandler(onBack = { if (!navController.popBackStack("aiuto", false)) navController.navigate("aiuto") })

    // The toolbar back repeats the BackHandler logic, so a change to one needs the same change in
    // the other. The Apps action calls the caller's onClickBack, and the floating button does
    // nothing.
    ScaffoldComponent(
        state = scaffoldState,
        text = stringResource(R.string.faq),
        backVisible = true,
        onClickBack = { if (!navController.popBackStack("aiuto", false)) navController.navigate("aiuto") },
        onClickFloatingButton = { },
        actions = listOf(ActionsTopAppBar(Icons.Default.Apps, onClickAction = { onClickBack() }))
    ) {
        ContentPageFaq(listaBuoni )
    }
}

@Composable
private fun ContentPageFaq(listaFaq: List<FaqModel> ) {

    // Starts empty, so every FAQ shows at first. Plain remember does not keep the text across a
    // configuration change.
    val textSearchState = remember { mutableStateOf("") }

    // The earlier height modifier fixes the height, so fillMaxSize here only fills the width. This
    // blue band holds the search field.
    Box(
        modifier = Modifier
            .height(background_height_medium)
            .fillMaxSize()
            .background(color_blue),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // onSearch stores the submitted text in textSearchState, and that change triggers the
            // filtering below.
            SearchTextComponent(
                value = textSearchState,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = margin_normal),
                onSearch = {
                    textSearchState.value = it
                }
            )
        }
    }

    // A decorative blue strip with rounded bottom corners that has no content.
    Box(
        modifier = Modifier
            .height(background_height_radius)
            .fillMaxSize()
            .background(
                color = color_blue,
                shape =
                RoundedCornerShape(
                    bottomEnd = card_radius,
                    bottomStart = card_radius
                )
            )
    ) {}

    LazyColumn(modifier = Modifier.fillMaxWidth()) {

        // isNotEmpty is checked before trimming, so a query made only of spaces trims to "".
        // Because contains("") is true, every FAQ still shows in that case.
        val filteredItems = if (textSearchState.value.isNotEmpty()) {
            // Lowercases with the default locale and trims characters up to ' ' from both ends.
            // For example, "  Orari " becomes "orari" and matches "Orari di apertura".
            val searchQuery = textSearchState.value.lowercase(Locale.getDefault()).trim { it <= ' ' }
            mutableStateListOf<FaqModel>().apply {
                // A FAQ is kept when either its question or its answer contains the query, after
                // both are lowercased the same way.
                addAll(listaFaq.filter { faq ->
                    faq.domanda.lowercase(Locale.getDefault()).contains(searchQuery) || faq.risposta.lowercase(Locale.getDefault()).contains(searchQuery)
                })
            }
        } else {
            listaFaq.toMutableList()
        }

        // Keys must be unique, because LazyColumn rejects duplicate keys. The ids "1" to "14" are
        // distinct, and keys keep per-item state with its FAQ when filtering moves positions.
        items(filteredItems, key = { filteredItem -> filteredItem.idFaq }) { faq ->
            ExpandableItemComponent(
                title = faq.domanda,
                description = faq.risposta
            )
        }
    }
}

/**
 * Crea la lista dei FAQ
 * @return List<FaqModel>
 * @param context context
 * */
private fun createList(context: Context) =
    listOf(
        FaqModel("1", "", context.getString(R.string.d1), context.getString(R.string.r1)),
        FaqModel("2", "", context.getString(R.string.d2), context.getString(R.string.r2)),
        FaqModel("3", "", context.getString(R.string.d3), context.getString(R.string.r3)),
        FaqModel("4", "", context.getString(R.string.d4), context.getString(R.string.r4)),
        FaqModel("5", "", context.getString(R.string.d5), context.getString(R.string.r5)),
        FaqModel("6", "", context.getString(R.string.d6), context.getString(R.string.r6)),
        FaqModel("7", "", context.getString(R.string.d7), context.getString(R.string.r7)),
        FaqModel("8", "", context.getString(R.string.d8), context.getString(R.string.r8)),
        FaqModel("9", "", context.getString(R.string.d9), context.getString(R.string.r9)),
        FaqModel("10", "", context.getString(R.string.d10), context.getString(R.string.r10)),
        FaqModel("11", "", context.getString(R.string.d11), context.getString(R.string.r11)),
        FaqModel("12", "", context.getString(R.string.d12), context.getString(R.string.r12)),
        FaqModel("13", "", context.getString(R.string.d13), context.getString(R.string.r13)),
        FaqModel("14", "", context.getString(R.string.d14), context.getString(R.string.r14))

)

@Preview(showBackground = true)
@Composable
fun FaqScreenPreview() {
    EBeautyTheme {
        // The preview uses the preview's LocalContext for string resources, plus a fresh
        // NavController and ScaffoldState, with no-op callbacks.
        FaqScreen(
            navController = rememberNavController(),
            onClickBack = {},
            context = LocalContext.current,
            scaffoldState = rememberScaffoldState(),

        )
    }
}
