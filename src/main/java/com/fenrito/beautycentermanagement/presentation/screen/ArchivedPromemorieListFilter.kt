package com.fenrito.beautycentermanagement.presentation.screen

import com.google.android.gms.tasks.OnSuccessListener
import com.fenrito.beautycentermanagement.domain.model.PromemoriaModel

/**
 * Success callback with a Void result. It keeps reminders that are archived and not deleted.
 */
class ArchivedPromemorieListFilter(private val filteredItems: List<PromemoriaModel>) : OnSuccessListener<Void?> {
    override fun onSuccess(p1: Void?) {
        //Filtra i promemoria archiviati e non eliminati
        filteredItems.filter { it.promemoria_archiviato == true && it.promemoria_eliminato == false }
    }

}
