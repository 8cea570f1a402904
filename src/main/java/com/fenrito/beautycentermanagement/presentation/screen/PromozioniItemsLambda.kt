package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavController
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.fenrito.beautycentermanagement.domain.model.PromozioneModel
import com.fenrito.beautycentermanagement.presentation.components.ItemListPromozioneComponent
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class PromozioniItemsLambda(
    private val listaPromozioni: List<PromozioneModel>,
    private val listaPromozioniUnmodifiable: Ref.ObjectRef<List<PromozioneModel>>,
    private val viewModelMain: MainViewModel,
    private val context: Context,
    private val navController: NavController,
    private val isLoading: MutableState<Boolean>,
    private val db: FirebaseFirestore,
    private val auth: FirebaseAuth,
    private val scope: CoroutineScope,
    private val scaffoldState: ScaffoldState
): Lambda<Unit>(4), Function4<LazyItemScope, Int, Composer, Int, Unit> {
    /**
     * Called once per visible item; index is the item's position and must be within
     * listaPromozioni, otherwise the lookup throws.
     */
    override fun invoke(
        `$this$items`: LazyItemScope,
        index: Int,
        composer: Composer,
        `$changed`: Int
    ) {
        sourceInformation(composer, "C148@6730L22:LazyDsl.kt#428nma")
        var `$dirty`: Int
        // Bits 1–3 of $changed describe the item scope; when they are zero its state is unknown,
        // so the composer is asked and 4 (changed) or 2 (unchanged) is recorded.
        if (`$changed` and 14 == 0) {
            `$dirty` = `$changed` or if (composer!!.changed(`$this$items`)) 4 else 2
        } else {
            `$dirty` = `$changed`
        }
        if (`$changed` and 112 == 0) {
            `$dirty` = `$dirty` or if (composer!!.changed(index)) 32 else 16
        }
        // The item is skipped only when the masked flags read exactly 146 and the composer allows
        // skipping; any other combination composes it again.
        if (`$dirty` and 731 != 146 || !composer!!.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(-632812321, `$dirty`, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:148)");
            }
            val promozioneModel = this@PromozioniItemsLambda.listaPromozioni[index]
            // Must stay paired with endReplaceableGroup below on every path through this branch,
            // or the composer's group stack breaks.
            composer!!.startReplaceableGroup(598497674);
            // Compared by equality with the last element of the full list, so every item equal to
            // it is marked last; an empty list makes last() throw.
            val ultima = promozioneModel == (this@PromozioniItemsLambda.listaPromozioniUnmodifiable.element).last()

            // Promotions saved in the old format have no entries yet and are converted first
            if (promozioneModel.lista_voci_promozione?.isEmpty() == true) {
                convertOldPromotionsToNewList(promozioneModel, viewModelMain)
            }

            ItemListPromozioneComponent(
                promozioneModel,
                ultima,
                this@PromozioniItemsLambda.context,
                ContentPagePromozioni2ActionLambda
                    (
                    context,
                    promozioneModel,
                    viewModelMain,
                    navController,
                    isLoading,
                    db,
                    auth,
                    scope,
                    scaffoldState
                ),
                composer, PromozioneModel.`$stable` or 0x200
            );
            // Closes the group opened above before the trace event ends.
            composer!!.endReplaceableGroup();
            if (isTraceInProgress()) {
                traceEventEnd();
            }
        } else {
            composer!!.skipToGroupEnd();
        }
    }

}
