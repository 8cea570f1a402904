/*
 * Adapts a one-argument Kotlin function into a LiveData Observer. onChanged passes each value to
 * that function, and equals and hashCode go by the function, so two adapters around the same
 * function count as the same observer.
 */
package com.fenrito.beautycentermanagement.presentation.fragment

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class AppuntamentoOperazioniFragmentSamAndroidxLifecycleObserver0(private val function: Function1<Any?, Unit>) :
        Observer<Any?>, FunctionAdapter {
    public override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    public override fun getFunctionDelegate(): Function<*> {
        return function
    }

    public override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter) getFunctionDelegate() == other.getFunctionDelegate() else false
    }

    public override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
