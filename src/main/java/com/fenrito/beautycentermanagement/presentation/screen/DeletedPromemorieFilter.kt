package com.fenrito.beautycentermanagement.presentation.screen

import com.fenrito.beautycentermanagement.domain.model.PromemoriaModel
import kotlin.jvm.internal.Ref

/**
 * Success callback that matches items deleted but not archived. A null flag never matches.
 */
class DeletedPromemorieFilter(
    private val filteredItems: Ref.ObjectRef<List<PromemoriaModel>>
) : (Void?) -> Unit {
    override fun invoke(p1: Void?) {
        // The filtered list is computed but not stored.
        filteredItems.element
            .filter { it.promemoria_archiviato == false && it.promemoria_eliminato == true }
    }
}
