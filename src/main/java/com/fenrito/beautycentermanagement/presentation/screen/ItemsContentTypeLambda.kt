package com.fenrito.beautycentermanagement.presentation.screen

import com.fenrito.beautycentermanagement.domain.model.PromemoriaModel

class ItemsContentTypeLambda(
    private val items: List<PromemoriaModel>
) : Function1<Int, Nothing?> {
    /**
     * An out-of-range index still throws, because the lookup below runs.
     */
    override fun invoke(index: Int): Nothing? {
        // No content type; the item is only looked up
        items[index]
        return null
    }
}
