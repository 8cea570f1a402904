/*
 * Shared INSTANCE whose typed invoke either lets the composer skip to the group end or, when it
 * cannot skip, returns without emitting anything.
 */
package com.fenrito.beautycentermanagement.presentation.screen;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class ComposableSingletons$AppuntamentoOperazioniScreenKt$1 implements Function2 {
    public static final ComposableSingletons$AppuntamentoOperazioniScreenKt$1 INSTANCE = new ComposableSingletons$AppuntamentoOperazioniScreenKt$1();

    @Override
    public Object invoke(Object composer, Object changed) {
        invoke((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int changed) {
        // Skip when nothing changed and the composer allows skipping.
        if ((changed & 0xb) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        }
    }
}
