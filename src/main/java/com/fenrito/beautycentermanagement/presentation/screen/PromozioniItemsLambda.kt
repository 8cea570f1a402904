/*
 * Builds one row of a lazy promotions list. Invoked with an index, it picks the promotion at that
 * position and works out whether the promotion equals the last element of the unmodifiable list.
 * It passes both to ItemListPromozioneComponent, together with a PromozioneItemDialog built from
 * the shared Firebase, navigation, loading and coroutine state.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.fenrito.beautycentermanagement.domain.model.PromozioneModel
import com.fenrito.beautycentermanagement.presentation.components.ItemListPromozioneComponent
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel
import kotlinx.coroutines.CoroutineScope

class PromozioniItemsLambda(
    private val listaPromozioni: List<PromozioneModel>,
    private val listaPromozioniUnmodifiable: List<PromozioneModel>,
    private val viewModelMain: MainViewModel?,
    private val context: Context,
    private val navController: NavController,
    private val isLoading: MutableState<Boolean>,
    private val db: FirebaseFirestore,
    private val auth: FirebaseAuth,
    private val scope: CoroutineScope,
    private val scaffoldState: ScaffoldState
) {
    @Composable
    operator fun invoke(
        `$this$items`: LazyItemScope,
        index: Int
    ) {
        // The index must lie within listaPromozioni, or the lookup throws
        // IndexOutOfBoundsException.
        val promozioneModel = this@PromozioniItemsLambda.listaPromozioni[index]
        // The check compares by equality against the last element of the second list, not by
        // position, so any row equal to that element is flagged. If that list is empty, last()
        // throws NoSuchElementException.
        val ultima = promozioneModel == this@PromozioniItemsLambda.listaPromozioniUnmodifiable.last()

        // Promotions saved in the old format have no entries yet and are converted first
        if (promozioneModel.lista_voci_promozione?.isEmpty() == true) {
            // The conversion runs during composition, each time this row composes while its entry
            // list is empty. A null list skips it because the check compares the result against
            // true.
            convertOldPromotionsToNewList(promozioneModel, viewModelMain)
        }

        // A new PromozioneItemDialog is constructed on every composition of the row and handed to
        // the item component with the promotion and its last-row flag.
        ItemListPromozioneComponent(
            promozioneModel,
            ultima,
            this@PromozioniItemsLambda.context,
            PromozioneItemDialog(
                context,
                promozioneModel,
                viewModelMain,
                navController,
                isLoading,
                db,
                auth,
                scope,
                scaffoldState
            )
        )
    }
}
