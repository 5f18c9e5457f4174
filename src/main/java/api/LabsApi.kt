/*
 * A suspending call: it returns the parsed products or throws on a failed request.
 */
package api

import com.obranor.core.models.responses.LabProductsResponse
import retrofit2.http.GET

/** The lab test catalogue. */
interface LabsApi {
    @GET("labs/products?wrap=products")
    suspend fun fetchProducts(): LabProductsResponse
}
