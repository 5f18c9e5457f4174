/*
 * Gson wrapper for the clients list; convert turns each entry into a ProClientModel, keeping the
 * order.
 */
package com.obranor.core.models.responses

import com.obranor.core.models.ProClientModel

data class ProClientsModelResponse(

    val clients: List<ProClientModelResponse>
) {

    fun convert(): List<ProClientModel> =
        clients.map { it.convert() }
}
