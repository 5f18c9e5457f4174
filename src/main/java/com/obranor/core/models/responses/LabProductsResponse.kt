/*
 * Gson wrapper holding the list of lab products under the products key.
 */
package com.obranor.core.models.responses

data class LabProductsResponse(val products: List<LabProductResponse>)
