/*
 * Renders the app's information screen: a blue header band, a scrollable list of tappable rows,
 * and a version line, all inside the shared scaffold with a back action and a help icon.
 * InformazioniScreen owns the help dialog flag. It hands the context, scaffold state and coroutine
 * scope to ContentPageInformazioni, which owns the flags for the changelog dialog and the privacy
 * and terms sheets. Some rows flip one of those flags, which composes the matching dialog or sheet
 * on the next recomposition, and its buttons flip the flag back. The other rows fire an external
 * Intent, and a failure is reported through the scaffold's snackbar using the passed scope. The
 * privacy and terms sheets pick a localized HTML asset from the device language.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ScaffoldState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.HelpOutline
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.rememberScaffoldState
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.presentation.components.ActionsTopAppBar
import com.fenrito.beautycentermanagement.presentation.components.AlertDialogComponent
import com.fenrito.beautycentermanagement.presentation.components.BottomSheetComponent
import com.fenrito.beautycentermanagement.presentation.components.DividerComponent
import com.fenrito.beautycentermanagement.presentation.components.ScaffoldComponent
import com.fenrito.beautycentermanagement.presentation.components.TextViewMediumComponent
import com.fenrito.beautycentermanagement.presentation.components.TextViewSmallComponent
import com.fenrito.beautycentermanagement.presentation.theme.background_height_radius
import com.fenrito.beautycentermanagement.presentation.theme.card_radius
import com.fenrito.beautycentermanagement.presentation.theme.color_blue
import com.fenrito.beautycentermanagement.presentation.theme.EBeautyTheme
import com.fenrito.beautycentermanagement.presentation.theme.margin_large
import com.fenrito.beautycentermanagement.presentation.theme.margin_no
import com.fenrito.beautycentermanagement.presentation.theme.row_size
import com.fenrito.beautycentermanagement.utils.CommonMethod
import com.fenrito.beautycentermanagement.utils.Constants
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Entry composable for the screen. The caller supplies the scaffold state and coroutine scope that
 * the content uses for snackbars. It also supplies onClickBack, which is wired to both the system
 * back gesture and the toolbar back arrow so the two exits behave the same.
 */
@Composable
fun InformazioniScreen(
    navController: NavController,
    context: Context,
    scaffoldState: ScaffoldState,
    coroutineScope: CoroutineScope,
    onClickBack: () -> Unit
)
{
    // Assigned on every composition of this screen, so the shared Constants.TAG holds
    // "Informazioni" while the screen is shown, until another screen overwrites it.
    Constants.TAG = "Informazioni"
    // Remembered across recompositions, so the help dialog stays open while the screen recomposes;
    // it starts again as false if the composable leaves and re-enters composition.
    var showHelpDialog by remember {
        mutableStateOf(false)
    }

    // Enabled unconditionally, so while this screen is composed the system back event is consumed
    // here and routed to onClickBack instead of the default back handling.
    BackHandler(true) { onClickBack() }
    // The title comes from a string resource and the back arrow is shown. The floating button
    // callback does nothing, and the only toolbar action is the help icon.
    ScaffoldComponent(state = scaffoldState,
        text = stringResource(R.string.informazioni),
        backVisible = true,
        onClickBack = { onClickBack() },
        onClickFloatingButton = {},
        actions = listOf(
            ActionsTopAppBar(Icons.AutoMirrored.Filled.HelpOutline) {
                // Setting the flag triggers recomposition, which reaches the if block below and
                // composes the help dialog.
                showHelpDialog = true
            }
        )) {
        // Passes the same scaffold state and scope down, so snackbars from failed intents appear
        // in this scaffold.
        ContentPageInformazioni(context, scaffoldState, coroutineScope)
    }

    if(showHelpDialog)
    {
        // Only the positive button is visible and the negative label is empty. The first two
        // callbacks both clear the flag, so either path closes the dialog, and the last callback
        // does nothing.
        AlertDialogComponent(
            stringResource(R.string.help),
            stringResource(R.string.guida_informazioni_descr),
            stringResource(R.string.okricordo),
            "",
            buttonPositiveVisibility = true,
            buttonNegativeVisibility = false,
            { showHelpDialog = false },
            { showHelpDialog = false },
            { }
        )
    }
}

/**
 * Builds the page body and the overlays it opens. Rows that open dialogs or sheets only set a
 * remembered flag. Rows that leave the app build an Intent and start it with the context. On
 * ActivityNotFoundException they launch a coroutine on the given scope to show an error snackbar,
 * because showSnackbar is a suspend function and a click handler cannot call it directly.
 */
@Composable
private fun ContentPageInformazioni(
    context: Context,
    scaffoldState: ScaffoldState,
    coroutineScope: CoroutineScope)
{
    // Each overlay has its own remembered flag, and each row sets only the flag for its own
    // overlay.
    var showChangelogDialog by remember { mutableStateOf(false) }
    var showPrivacySheet by remember { mutableStateOf(false) }
    var showTermsSheet by remember { mutableStateOf(false) }

    // Decorative band. height fixes it to background_height_radius, so the later fillMaxSize only
    // stretches its width, and the shape rounds just the two bottom corners by card_radius. It is
    // emitted before the scrolling content.
    Box(
        modifier = Modifier
            .height(background_height_radius)
            .fillMaxSize()
            .background(
                color_blue,
                RoundedCornerShape(0.dp, 0.dp, card_radius, card_radius)
            )
    )

    // Only the inner content scrolls; the band above does not move. rememberScrollState keeps the
    // scroll offset across recompositions.
    Box(modifier = Modifier.verticalScroll(rememberScrollState()))
    {
        Column(
            modifier = Modifier
        )
        {
            // Static row with no click handler: the label sits on the left and the developer value
            // on the right.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(row_size),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            )
            {
                TextViewMediumComponent(
                    text = stringResource(R.string.sviluppato),
                    modifier = Modifier
                        .padding(
                            horizontal = margin_large,
                        )
                )
                // fillMaxWidth together with TextAlign.End pushes the value to the right edge of
                // whatever space the label leaves.
                TextViewMediumComponent(
                    text = stringResource(R.string.sviluppatovalore),
                    weight = FontWeight.Bold,
                    textAlign = TextAlign.End,
                    modifier = Modifier
                        .fillMaxWidth()
                            .padding(
                                horizontal = margin_large),
                )
            }


            DividerComponent()

            // Every tappable row follows this pattern. It has a fixed row_size height and full
            // width, and SpaceBetween places the label at the start and the arrow icon at the end.
            // The clickable covers the whole row.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(row_size)
                    .clickable {
                        showChangelogDialog = true
                    },
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            )
            {
                TextViewMediumComponent(
                    text = stringResource(R.string.changelog),
                    modifier = Modifier
                        .padding(
                            horizontal = margin_large
                        )
                )
                // The content description comes from R.string.empty, so the arrow is treated as
                // decoration.
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                    contentDescription = stringResource(R.string.empty),
                    tint = MaterialTheme.colorScheme.primary,
                    modifier = Modifier
                        .padding(
                            end = margin_large,
                        ),
                )
            }

            DividerComponent()

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(row_size)
                    .clickable {
                        // Builds a send Intent with the address and a fixed subject passed as
                        // extras.
                        val intent = Intent().apply {
                            action = Intent.ACTION_SEND
                            // The MIME type message/rfc822 limits the candidates to apps that
                            // declare they handle email messages.
                            type = "message/rfc822"
                            putExtra(Intent.EXTRA_EMAIL, Constants.EMAIL)
                            putExtra(Intent.EXTRA_SUBJECT, "EBeauty")
                        }
                        try {
                            // Wrapping the Intent in a chooser lets the user pick the email app,
                            // with R.string.informazioni_email as the chooser title.
                            context.startActivity(
                                Intent.createChooser(
                                    intent,
                                    context.getString(R.string.informazioni_email)
                                )
                            )
                        } catch (ex: ActivityNotFoundException)
                        {
                            // If no activity can take the Intent, the exception is caught here and
                            // R.string.informazioni_err_email is shown in the snackbar instead of
                            // the screen crashing.
                            coroutineScope.launch {
                                scaffoldState.snackbarHostState.showSnackbar(
                                    message = context.getString(R.string.informazioni_err_email),
                                )
                            }
                        }
                    },
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            )
            {
                TextViewMediumComponent(
                    text = stringResource(R.string.contattaci),
                    modifier = Modifier
                        .padding(
                            horizontal = margin_large
                        )
                )
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                    contentDescription = stringResource(R.string.empty),
                    tint = MaterialTheme.colorScheme.primary, modifier = Modifier
                        .padding(
                            end = margin_large,
                        ),
                )
            }

            DividerComponent()

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(row_size)
                    .clickable {
                        // Opens the app's own store listing with ACTION_VIEW. The system resolves
                        // which installed handler, a store app or a browser, receives the URL.
                        val intent = Intent().apply {
                            action = Intent.ACTION_VIEW
                            data = Uri.parse("https://play.google.com/store/apps/details?id=com.fenrito.beautycentermanagement")
                        }
                        try {
                            context.startActivity(intent)
                        } catch (ex: ActivityNotFoundException)
                        {
                            // Same failure path as the email row, but it shows the site error
                            // string; the developer page row below reuses that string.
                            coroutineScope.launch {
                                scaffoldState.snackbarHostState.showSnackbar(
                                    message = context.getString(R.string.informazioni_err_sito),
                                )
                            }
                        }
                    },
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically)
            {
                TextViewMediumComponent(
                    text = stringResource(R.string.votareappbutton),
                    modifier = Modifier
                        .padding(
                            horizontal = margin_large,
                        )
                )
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                    contentDescription = stringResource(R.string.empty),
                    tint = MaterialTheme.colorScheme.primary,
                    modifier = Modifier
                        .padding(
                            end = margin_large,
                        ),
                )
            }

            DividerComponent()

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(row_size)
                    .clickable {
                        // Same as the rating row, except the URL points to the developer's page on
                        // the store.
                        val intent = Intent().apply {
                            action = Intent.ACTION_VIEW
                            data =
                                Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio&hl=en&gl=US")
                        }
                        try {
                            context.startActivity(intent)
                        } catch (ex: ActivityNotFoundException)
                        {
                            coroutineScope.launch {
                                scaffoldState.snackbarHostState.showSnackbar(
                                    message = context.getString(R.string.informazioni_err_sito),
                                )
                            }
                        }
                    },
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            )
            {
                TextViewMediumComponent(
                    text = stringResource(R.string.altreapplink),
                    modifier = Modifier
                        .padding(
                            horizontal = margin_large,
                        )
                )

                Icon(
                    imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                    contentDescription = stringResource(R.string.empty),
                    tint = MaterialTheme.colorScheme.primary,
                    modifier = Modifier
                        .padding(
                            end = margin_large,
                        ),
                )

            }

            DividerComponent()

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(row_size)
                    .clickable {
                        // As with the changelog row, only the flag changes here; the sheet below
                        // loads its HTML when it is composed.
                        showPrivacySheet = true
                    },
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            )
            {
                TextViewMediumComponent(
                    text = stringResource(R.string.privacy),
                    modifier = Modifier
                        .padding(
                            horizontal = margin_large,
                        )
                )
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                    contentDescription = stringResource(R.string.empty),
                    tint = MaterialTheme.colorScheme.primary, modifier = Modifier
                        .padding(
                            end = margin_large,
                        ),
                )
            }

            DividerComponent()

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(row_size)
                    .clickable {
                        // Sets the terms flag, which composes the terms sheet at the end of this
                        // function.
                        showTermsSheet = true
                    },
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            )
            {
                TextViewMediumComponent(
                    text = stringResource(R.string.terminicondizioni),
                    modifier = Modifier
                        .padding(
                            horizontal = margin_large,
                        )
                )
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                    contentDescription = stringResource(R.string.empty),
                    tint = MaterialTheme.colorScheme.primary, modifier = Modifier
                        .padding(
                            end = margin_large
                        ),
                )
            }

            DividerComponent()

            // VERSIONE APPLICAZIONE
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            // The label is the localized "versione" string followed by versionName, taken from the
            // package manager lookup of this app's own package with no flags. For a versionName of
            // 1.2.0 the text is that word, a space, then 1.2.0. When packageInfo is null, only the
            // word is shown.
            TextViewSmallComponent(
                text =
                if(packageInfo != null)
                    "${stringResource(R.string.versione)} ${packageInfo.versionName}"
                else
                    stringResource(R.string.versione),
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = margin_no,
                        vertical = margin_large
                    ))

        }
    }

    // *** Changelog
    if(showChangelogDialog)
    {
        // Uses the same dialog setup as the help dialog, with the changelog title and body taken
        // from string resources; both active callbacks clear showChangelogDialog.
        AlertDialogComponent(
            stringResource(R.string.changelogtitolo),
            stringResource(R.string.changelogvalore),
            stringResource(R.string.okricordo),
            "",
            buttonPositiveVisibility = true,
            buttonNegativeVisibility = false,
            { showChangelogDialog = false },
            { showChangelogDialog = false },
            { }
        )
    }
    // The device language code is upper-cased and then mapped to an asset name. For a language of
    // "es" the key is "ES" and privacy_es.html is chosen. A language such as "fr", or any other
    // unlisted code, falls through to privacy_en.html.
    if(showPrivacySheet)
    {
        // Localized asset, English as fallback
        val screengGuideLanguage: String = when (Locale.getDefault().language.uppercase(Locale.getDefault())) {
            "IT" -> "privacy_it.html"
            "ES" -> "privacy_es.html"
            else -> "privacy_en.html"
        }
        // The chosen asset name and the context go to CommonMethod.readHtmlFromAssets, and
        // toString turns its result into the sheet body. Confirming or dismissing both clear
        // showPrivacySheet.
        BottomSheetComponent(
            stringResource(R.string.privacy),
            CommonMethod.Companion.readHtmlFromAssets(context, screengGuideLanguage).toString(),
            stringResource(R.string.conferma),
            "",
            buttonPositiveVisibility = true,
            buttonNegativeVisibility = false,
            { showPrivacySheet = false },
            { showPrivacySheet = false },
            { }
        )
    }

    // Works like the privacy branch but with the terms assets. "it" becomes "IT" and selects
    // terminicondizioni_it.html, while an unlisted language such as "de" gets
    // terminicondizioni_en.html.
    if(showTermsSheet)
    {
        // Localized asset, English as fallback
        val screengGuideLanguage: String = when (Locale.getDefault().language.uppercase(Locale.getDefault())) {
            "IT" -> "terminicondizioni_it.html"
            "ES" -> "terminicondizioni_es.html"
            else -> "terminicondizioni_en.html"
        }
        // Confirming or dismissing both clear showTermsSheet, which removes the sheet on the next
        // recomposition; the third callback does nothing.
        BottomSheetComponent(
            stringResource(R.string.terminicondizioni),
            CommonMethod.Companion.readHtmlFromAssets(context, screengGuideLanguage).toString(),
            stringResource(R.string.conferma),
            "",
            buttonPositiveVisibility = true,
            buttonNegativeVisibility = false,
            { showTermsSheet = false },
            { showTermsSheet = false },
            { }
        )
    }
}

/**
 * Design-time preview inside the app theme. It builds a NavController from the preview context,
 * plus fresh scaffold state and scope, so that InformazioniScreen can compose with a back action
 * that does nothing.
 */
@Preview(showBackground = true)
@Composable
fun InformazioniScreenPreview()
{
    EBeautyTheme {
        InformazioniScreen(
            navController = NavController(LocalContext.current),
            context = LocalContext.current,
            scaffoldState = rememberScaffoldState(),
            coroutineScope = rememberCoroutineScope(),
            onClickBack = {},
        )
    }
}
