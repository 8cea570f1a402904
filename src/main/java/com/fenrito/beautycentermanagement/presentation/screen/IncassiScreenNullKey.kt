/*
 * A key function that returns null for every LavoroModel; the Void? return type allows nothing
 * else.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import com.fenrito.beautycentermanagement.domain.model.LavoroModel

object IncassiScreenNullKey : (LavoroModel) -> Void? {

    override fun invoke(lavoroModel: LavoroModel): Void? {
        return null
    }
}
