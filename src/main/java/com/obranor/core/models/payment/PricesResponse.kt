/*
 * Holds a list of PriceModel entries as one response object.
 */
package com.obranor.core.models.payment

data class PricesResponse(
    val prices: List<PriceModel>
)
