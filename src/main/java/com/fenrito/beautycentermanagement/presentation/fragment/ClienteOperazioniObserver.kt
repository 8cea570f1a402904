/*
 * Wraps a lambda as a lifecycle Observer. Equality and hash code depend only on the wrapped
 * lambda, so two wrappers around the same lambda count as one observer, for example when removing
 * it.
 */
package com.fenrito.beautycentermanagement.presentation.fragment

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

private class ClienteOperazioniObserver(private val `function`: (Any?) -> Unit) : Observer<Any?>,
		FunctionAdapter {
	override fun getFunctionDelegate(): Function<*> = `function`

	override fun onChanged(value: Any?): Unit = function.invoke(value)

	public override fun equals(other: Any?): Boolean {
		return if (other !is Observer<*> || other !is FunctionAdapter) false else
		getFunctionDelegate() == (other as FunctionAdapter).getFunctionDelegate()
	}

	public override fun hashCode(): Int {
		return getFunctionDelegate().hashCode()
	}
}
