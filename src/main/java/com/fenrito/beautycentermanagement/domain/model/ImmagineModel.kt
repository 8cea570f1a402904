/*
 * Holds one stored image: its raw bytes, name, date, upload timestamp and linked client id.
 */
package com.fenrito.beautycentermanagement.domain.model

data class ImmagineModel(
    var id_immagine: Int = 0,
    var id_cliente_esterno_immagine: Int = 0,
    var data_immagine: String? = null,
    var nome_immagine: String? = null,
    var immagine: ByteArray? = null,
    var timestamp_upload: String? = null
)
