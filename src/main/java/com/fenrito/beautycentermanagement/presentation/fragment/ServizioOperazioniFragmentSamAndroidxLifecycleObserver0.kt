/*
 * Adapts a Kotlin function of one nullable argument into an androidx Observer, forwarding each
 * onChanged value to it. Equality and hash code come from the wrapped function, so two adapters
 * around the same function compare equal.
 */
package com.fenrito.beautycentermanagement.presentation.fragment

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

private class ServizioOperazioniFragmentSamAndroidxLifecycleObserver0(
    private val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {

    public override fun onChanged(value: Any?){
        function.invoke(value);
    }

    public override fun equals(`it`: Any?): Boolean {
        return `it` is Observer<*> && `it` is FunctionAdapter && getFunctionDelegate().equals(`it`.getFunctionDelegate());
    }

    public override fun getFunctionDelegate(): Function<*> {
        return function;
    }

    public override fun hashCode(): Int {
        return getFunctionDelegate().hashCode();
    }
}
