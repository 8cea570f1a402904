package com.fenrito.beautycentermanagement.presentation.screen

import com.fenrito.beautycentermanagement.domain.model.PromemoriaModel

/**
 * Success callback with a Void result. It keeps reminders that are archived and not deleted.
 */
class ArchivedPromemorieListFilter(private val filteredItems: List<PromemoriaModel>) :
    (Void?) -> Unit {
    override fun invoke(p1: Void?) {
        //Filtra i promemoria archiviati e non eliminati
        filteredItems.filter { it.promemoria_archiviato == true && it.promemoria_eliminato == false }
    }

}
