/*
 * Builds the account screen from inside the composition, with no arguments of its own, and holds
 * it as one shared INSTANCE that the holder's lambda_1 wraps. The generic invoke unboxes the
 * change flags and forwards them to the typed invoke. That method either skips, or collects a
 * remembered NavController, the current Context, a remembered ScaffoldState and a
 * composition-scoped CoroutineScope. It then adds the Firebase Auth and Firestore instances and
 * calls AccountScreen with a no-op callback.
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

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

final class ComposableSingletons$AccountScreenKt$1 implements Function2 {
    /**
     * Stateless, so the holder can reuse this one instance everywhere.
     */
    public static final ComposableSingletons$AccountScreenKt$1 INSTANCE = new ComposableSingletons$AccountScreenKt$1();

    @Override
    public Object invoke(Object composer, Object changed) {
        // Throws ClassCastException if the runtime supplies anything but a Composer and a Number.
        invoke((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int changed) {
        // Skip when nothing changed and the composer allows skipping.
        if ((changed & 0xb) == 2 && composer.getSkipping()) {
            // On a skip, none of the remembered objects below are touched, so the screen keeps the
            // state it already had.
            composer.skipToGroupEnd();
        } else {
            // Remembering keeps the same controller, and with it the navigation back stack, across
            // recompositions.
            NavController navController = NavHostControllerKt.rememberNavController(new Navigator[0],
                    composer, 8);
            CompositionLocal<Context> localContext = AndroidCompositionLocals_androidKt.getLocalContext();
            ComposerKt.sourceInformationMarkerStart(composer, 2023513938, "CC:CompositionLocal.kt#9igjgp");
            // The consume call registers this block as a reader of the local, so providing another
            // Context recomposes it.
            Context context = composer.consume(localContext);
            ComposerKt.sourceInformationMarkerEnd(composer);
            ScaffoldState scaffoldState = ScaffoldKt.rememberScaffoldState(null, null, composer, 0, 3);
            // rememberCoroutineScope()
            composer.startReplaceableGroup(773894976);
            ComposerKt.sourceInformation(composer, "CC(rememberCoroutineScope)489@20472L144:Effects.kt#9igjgp");
            composer.startReplaceableGroup(-492369756);
            ComposerKt.sourceInformation(composer, "CC(remember):Composables.kt#9igjgp");
            Object remembered = composer.rememberedValue();
            // The comparison with the empty sentinel is true only on first composition; afterwards
            // the same canceller, and so the same scope, is returned.
            if (remembered == Composer.Companion.getEmpty()) {
                CoroutineScope scope = EffectsKt.createCompositionCoroutineScope(EmptyCoroutineContext.INSTANCE,
                        composer);
                // The canceller ties the scope's lifetime to the composition, cancelling running
                // coroutines when this block is removed.
                CompositionScopedCoroutineScopeCanceller canceller = new CompositionScopedCoroutineScopeCanceller(scope);
                composer.updateRememberedValue(canceller);
                remembered = canceller;
            }
            composer.endReplaceableGroup();
            CoroutineScope coroutineScope = ((CompositionScopedCoroutineScopeCanceller) remembered).getCoroutineScope();
            // Closes the outer group opened for the coroutine scope; the inner one must already be
            // closed.
            composer.endReplaceableGroup();
            // Fetched on every pass that is not skipped; they are not kept in the slot table.
            FirebaseAuth auth = FirebaseAuth.getInstance();
            FirebaseFirestore firestore = FirebaseFirestore.getInstance();
            // The screen receives null in one parameter and a callback that only returns Unit.
            AccountScreenKt.AccountScreen(navController, context, scaffoldState, coroutineScope, auth, firestore, null,
                    () -> Unit.INSTANCE, composer, 14454856);
        }
    }
}
