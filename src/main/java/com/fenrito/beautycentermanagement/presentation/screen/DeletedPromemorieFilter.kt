package com.fenrito.beautycentermanagement.presentation.screen

import com.google.android.gms.tasks.OnSuccessListener
import com.fenrito.beautycentermanagement.domain.model.PromemoriaModel

/**
 * Success callback that matches items deleted but not archived. A null flag never matches.
 */
class DeletedPromemorieFilter(
    private val filteredItems: List<PromemoriaModel>
) : OnSuccessListener<Void?> {
    override fun onSuccess(p1: Void?) {
        // The filtered list is computed but not stored.
        filteredItems
            .filter { it.promemoria_archiviato == false && it.promemoria_eliminato == true }
    }
}
