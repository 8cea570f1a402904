/*
 * Turns a grid index into a stable item key by applying the key function to items[index].
 */
package com.fenrito.beautycentermanagement.presentation.screen

import com.fenrito.beautycentermanagement.domain.model.PromemoriaModel

class ItemsKeyLambda(
    private val key: (PromemoriaModel) -> Any,
    private val items: List<PromemoriaModel>
) : Function1<Int, Any> {
    override fun invoke(index: Int) = key(items[index])
}
