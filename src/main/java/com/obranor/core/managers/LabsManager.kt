/*
 * Serves lab products from an in-memory cache that is filled from LabsApi through the mapper.
 */
package com.obranor.core.managers

import api.LabsApi
import mappers.DataConverter
import com.obranor.core.models.labs.LabProductModel
import com.obranor.core.models.responses.LabProductsResponse

class LabsManager(
    private val service: LabsApi,
    private val productsMapper: DataConverter<LabProductsResponse, List<LabProductModel>>
) : ILabsManager {

    private val productsCache = mutableListOf<LabProductModel>()

    override suspend fun getProducts(forceRefresh: Boolean): List<LabProductModel> {
        // The fetch runs outside the lock because it suspends, so concurrent callers can both
        // fetch, and the last one to write replaces the cache.
        if (synchronized(productsCache) { productsCache.isEmpty() } || forceRefresh) {
            val productsDto = service.fetchProducts()
            synchronized(productsCache) {
                productsCache.clear()
                productsCache.addAll(productsMapper.convert(productsDto))
                // Sorts by descending order; for example, orders 1, 3, 2 become 3, 2, 1.
                productsCache.sortWith { model, other -> other.order - model.order }
            }
        }

        // Returns a copy of the cache, so a later refresh does not change the list callers hold.
        return synchronized(productsCache) { productsCache.toList() }
    }
}
