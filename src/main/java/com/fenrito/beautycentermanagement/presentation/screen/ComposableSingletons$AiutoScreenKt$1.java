/*
 * Builds the help screen from inside the composition and is shared as a single INSTANCE that the
 * holder's lambda_1 wraps. The typed invoke either skips or passes a remembered NavController, the
 * current Context, a remembered ScaffoldState and a no-op callback to AiutoScreen.
 */
package com.fenrito.beautycentermanagement.presentation.screen;

import android.content.Context;

import androidx.compose.material.ScaffoldKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocal;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.navigation.NavController;
import androidx.navigation.Navigator;
import androidx.navigation.compose.NavHostControllerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class ComposableSingletons$AiutoScreenKt$1 implements Function2 {
    /**
     * No state, so one instance serves each call.
     */
    public static final ComposableSingletons$AiutoScreenKt$1 INSTANCE = new ComposableSingletons$AiutoScreenKt$1();

    @Override
    public Object invoke(Object composer, Object changed) {
        // Unboxes the change flags; argument types other than Composer and Number throw
        // ClassCastException.
        invoke((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int changed) {
        // Skip when nothing changed and the composer allows skipping.
        if ((changed & 0xb) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            NavController navController = NavHostControllerKt.rememberNavController(new Navigator[0],
                    composer, 8);
            CompositionLocal<Context> localContext = AndroidCompositionLocals_androidKt.getLocalContext();
            ComposerKt.sourceInformationMarkerStart(composer, 2023513938, "CC:CompositionLocal.kt#9igjgp");
            // Recorded as a read, so a new provided Context recomposes this block.
            Context context = composer.consume(localContext);
            ComposerKt.sourceInformationMarkerEnd(composer);
            // The ScaffoldState is created inline but still remembered, so it survives
            // recomposition like the controller.
            AiutoScreenKt.AiutoScreen(navController, context,
                    ScaffoldKt.rememberScaffoldState(null, null, composer, 0, 3), () -> Unit.INSTANCE, composer, 3144);
        }
    }
}
