/*
 * Supplies lab products, with forceRefresh asking to bypass any cached list.
 */
package com.obranor.core.managers

import com.obranor.core.models.labs.LabProductModel

interface ILabsManager {

    suspend fun getProducts(forceRefresh: Boolean = false): List<LabProductModel>

}
