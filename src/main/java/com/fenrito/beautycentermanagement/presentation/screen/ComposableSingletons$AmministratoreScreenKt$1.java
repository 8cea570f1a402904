/*
 * Builds the administrator screen from inside the composition, as a single INSTANCE that the
 * holder's lambda_1 wraps. The generic invoke unboxes the change flags and forwards them to the
 * typed invoke. That method either skips, or gathers a remembered NavController, the current
 * Context, a remembered ScaffoldState and a composition-bound CoroutineScope. It then adds the
 * Firebase Auth and Firestore instances, a FragmentActivity and a no-op callback and calls
 * AmministratoreScreen.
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
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.Navigator;
import androidx.navigation.compose.NavHostControllerKt;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

final class ComposableSingletons$AmministratoreScreenKt$1 implements Function2 {
    /**
     * Holds no fields, so the single instance is reused by each caller.
     */
    public static final ComposableSingletons$AmministratoreScreenKt$1 INSTANCE = new ComposableSingletons$AmministratoreScreenKt$1();

    @Override
    public Object invoke(Object composer, Object changed) {
        // A non-Composer or non-Number argument causes ClassCastException here.
        invoke((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int changed) {
        // Skip when nothing changed and the composer allows skipping.
        if ((changed & 0xb) == 2 && composer.getSkipping()) {
            // Skipping leaves every remembered object below as it was.
            composer.skipToGroupEnd();
        } else {
            // Remembered, so the navigation back stack is kept across recompositions.
            NavController navController = NavHostControllerKt.rememberNavController(new Navigator[0],
                    composer, 8);
            CompositionLocal<Context> localContext = AndroidCompositionLocals_androidKt.getLocalContext();
            ComposerKt.sourceInformationMarkerStart(composer, 2023513938, "CC:CompositionLocal.kt#9igjgp");
            // Consuming through the composer subscribes this block to changes of the provided
            // Context.
            Context context = composer.consume(localContext);
            ComposerKt.sourceInformationMarkerEnd(composer);
            ScaffoldState scaffoldState = ScaffoldKt.rememberScaffoldState(null, null, composer, 0, 3);
            // rememberCoroutineScope()
            composer.startReplaceableGroup(773894976);
            ComposerKt.sourceInformation(composer, "CC(rememberCoroutineScope)489@20472L144:Effects.kt#9igjgp");
            composer.startReplaceableGroup(-492369756);
            ComposerKt.sourceInformation(composer, "CC(remember):Composables.kt#9igjgp");
            Object remembered = composer.rememberedValue();
            // Only the first composition finds the empty sentinel; later passes reuse the stored
            // canceller and its scope.
            if (remembered == Composer.Companion.getEmpty()) {
                CoroutineScope scope = EffectsKt.createCompositionCoroutineScope(EmptyCoroutineContext.INSTANCE,
                        composer);
                // Wrapping the scope lets the composer cancel its coroutines when this block
                // leaves the composition.
                CompositionScopedCoroutineScopeCanceller canceller = new CompositionScopedCoroutineScopeCanceller(scope);
                composer.updateRememberedValue(canceller);
                remembered = canceller;
            }
            composer.endReplaceableGroup();
            CoroutineScope coroutineScope = ((CompositionScopedCoroutineScopeCanceller) remembered).getCoroutineScope();
            // Closes the outer group; both groups must be balanced before the screen emits its own
            // content.
            composer.endReplaceableGroup();
            // Fetched again on every non-skipped pass rather than remembered.
            FirebaseAuth auth = FirebaseAuth.getInstance();
            FirebaseFirestore firestore = FirebaseFirestore.getInstance();
            // The FragmentActivity passed here is constructed anew on each non-skipped pass, and
            // the last lambda just returns Unit.
            AmministratoreScreenKt.AmministratoreScreen(navController, context, scaffoldState, coroutineScope, auth, firestore,
                    null, new FragmentActivity(), () -> Unit.INSTANCE, composer, 119312456);
        }
    }
}
