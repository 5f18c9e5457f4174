/*
 * Declares a connect contract and a factory that builds a DefaultProviderClient for a given or
 * default provider package.
 */
package healthdata.provider

import client.ProviderClient
import healthclient.DefaultProviderClient

interface ClientProvider {
    suspend fun connect(): Any?

    companion object {
        fun createClient(providerPackageName: String = "com.google.android.apps.healthdata"): ProviderClient = DefaultProviderClient(providerPackageName)
    }
}
