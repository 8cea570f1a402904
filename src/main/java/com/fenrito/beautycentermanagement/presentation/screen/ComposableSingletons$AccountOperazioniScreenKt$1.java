/*
 * Builds the account operations screen from inside the composition, with no arguments of its own.
 * The holder ComposableSingletons$AccountOperazioniScreenKt wraps the one INSTANCE in its
 * lambda_1. The generic invoke unboxes the change flags and forwards them to the typed invoke.
 * That method either skips, or gathers a remembered NavController, the current Context, a
 * remembered ScaffoldState, a composition-bound CoroutineScope and the Firebase Auth and Firestore
 * instances. It then passes them, with an empty InformazioneModel and a no-op callback, to
 * AccountOperazioniScreen.
 */
package com.fenrito.beautycentermanagement.presentation.screen;

import android.content.Context;

import androidx.compose.material.ScaffoldKt;
import androidx.compose.material.ScaffoldState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocal;
import androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.navigation.NavController;
import androidx.navigation.Navigator;
import androidx.navigation.compose.NavHostControllerKt;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.fenrito.beautycentermanagement.domain.model.InformazioneModel;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

final class ComposableSingletons$AccountOperazioniScreenKt$1 implements Function2 {
    /**
     * The class has no fields, so one shared instance is enough for every call the holder makes.
     */
    public static final ComposableSingletons$AccountOperazioniScreenKt$1 INSTANCE = new ComposableSingletons$AccountOperazioniScreenKt$1();

    @Override
    public Object invoke(Object composer, Object changed) {
        // The casts expect a Composer and a boxed Number; any other argument types fail with
        // ClassCastException before anything is drawn.
        invoke((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int changed) {
        // Skip when nothing changed and the composer allows skipping.
        if ((changed & 0xb) == 2 && composer.getSkipping()) {
            // Keeps the UI already emitted for this group, so nothing below is re-read or
            // re-created on this pass.
            composer.skipToGroupEnd();
        } else {
            // Remembered in the slot table, so recompositions get the same controller back instead
            // of a new one with an empty back stack.
            NavController navController = NavHostControllerKt.rememberNavController(new Navigator[0],
                    composer, 8);
            CompositionLocal<Context> localContext = AndroidCompositionLocals_androidKt.getLocalContext();
            ComposerKt.sourceInformationMarkerStart(composer, 2023513938, "CC:CompositionLocal.kt#9igjgp");
            // Reading the local through the composer records the read, so a different provided
            // Context causes this block to recompose.
            Context context = composer.consume(localContext);
            ComposerKt.sourceInformationMarkerEnd(composer);
            ScaffoldState scaffoldState = ScaffoldKt.rememberScaffoldState(null, null, composer, 0, 3);
            // rememberCoroutineScope()
            composer.startReplaceableGroup(773894976);
            ComposerKt.sourceInformation(composer, "CC(rememberCoroutineScope)489@20472L144:Effects.kt#9igjgp");
            composer.startReplaceableGroup(-492369756);
            ComposerKt.sourceInformation(composer, "CC(remember):Composables.kt#9igjgp");
            Object remembered = composer.rememberedValue();
            // The empty sentinel appears only on the first composition; later passes find the
            // stored canceller, so the coroutine scope stays the same while this block remains
            // composed.
            if (remembered == Composer.Companion.getEmpty()) {
                CoroutineScope scope = EffectsKt.createCompositionCoroutineScope(EmptyCoroutineContext.INSTANCE,
                        composer);
                // Storing the scope inside the canceller lets the composer cancel the scope's
                // coroutines once this block leaves the composition.
                CompositionScopedCoroutineScopeCanceller canceller = new CompositionScopedCoroutineScopeCanceller(scope);
                composer.updateRememberedValue(canceller);
                remembered = canceller;
            }
            composer.endReplaceableGroup();
            CoroutineScope coroutineScope = ((CompositionScopedCoroutineScopeCanceller) remembered).getCoroutineScope();
            // The two groups opened above close in reverse order; leaving either open would
            // unbalance the slot table for everything emitted after it.
            composer.endReplaceableGroup();
            // These are process-wide instances, fetched again on each non-skipped pass rather than
            // remembered.
            FirebaseAuth auth = FirebaseAuth.getInstance();
            FirebaseFirestore firestore = FirebaseFirestore.getInstance();
            // A new InformazioneModel is built on each non-skipped pass, and the final lambda only
            // returns Unit.
            AccountOperazioniScreenKt.AccountOperazioniScreen(navController, context, scaffoldState, coroutineScope, auth,
                    firestore, null,
                    new InformazioneModel(),
                    () -> Unit.INSTANCE, composer, 119312456);
        }
    }
}
