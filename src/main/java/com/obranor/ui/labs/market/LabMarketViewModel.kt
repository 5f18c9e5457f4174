/*
 * Backs the lab market screen by loading lab products, filtering them by metadata and loading the
 * test catalog, and it publishes each outcome as LiveData. Launched work runs on the injected
 * dispatcher with CatalogErrorHandler, so exceptions that escape a launched block are logged and
 * turned into a fixed message on errors. loadCatalog starts the catalog load as a Deferred, and
 * catalogProducts awaits that Deferred when it first gets an observer, so loadCatalog must be
 * called before then.
 */
package com.obranor.ui.labs.market

import app.labs.adapters.LabMarketRepository
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.obranor.core.managers.ILabsManager
import com.obranor.core.managers.ISessionManager
import com.obranor.core.managers.SessionManager
import com.obranor.core.models.labs.LabProductModel
import com.obranor.core.models.labs.TestLabModel
import app.data.Resource
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import labs.LabsModule
import logging.ErrorLogger

class LabMarketViewModel(
    private val labsManager: ILabsManager,
    private val sessionManager: ISessionManager,
    private val labMarketRepository: LabMarketRepository,
    ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : ViewModel() {
    /**
     * Assigned by loadCatalog before it returns, so reading it before loadCatalog is called throws;
     * catalogProducts catches that and emits an error.
     */
    @Volatile
    private lateinit var catalog: Deferred<Map<String, TestLabModel>>

    private val productsStatusResult = MutableLiveData<Resource<List<LabProductModel>>>()
    val productsStatus: LiveData<Resource<List<LabProductModel>>>
        get() = productsStatusResult
    /**
     * first holds the recommended products and second the rest, both in the order getProducts
     * returned them.
     */
    private val filteredProductsResult = MutableLiveData<Resource<Pair<List<LabProductModel>, List<LabProductModel>>>>()
    val filteredProducts: LiveData<Resource<Pair<List<LabProductModel>, List<LabProductModel>>>>
        get() = filteredProductsResult
    /**
     * The builder block runs when this LiveData first becomes active and reads catalog at that
     * moment. A completed block is not rerun, so later loadCatalog calls do not reach this
     * LiveData.
     */
    val catalogProducts: LiveData<Resource<Map<String, TestLabModel>>> = liveData(ioDispatcher) {
        emit(Resource.loading(null))

        try {
            emit(Resource.success(catalog.await()))
        } catch (exc: Exception) {
            emit(Resource.error(null, exc.message ?: "Unknown error getting products"))
        }
    }
    private val errorsResult = MutableLiveData<String>()
    val errors: LiveData<String>
        get() = errorsResult

    /**
     * Adds the dispatcher to the handler so that every launch here runs off the main thread, which
     * is why results are sent with postValue.
     */
    private val exceptionContext = CatalogErrorHandler() + ioDispatcher

    fun filterProducts(filter: String) {
        viewModelScope.launch(exceptionContext) {
            val products = labsManager.getProducts()
            val filteredProducts = products.filter {
                // Keys must equal filter exactly, while values match on a case-sensitive
                // substring. For example, filter "iron" matches the value "Serum iron" but not the
                // key "Iron", and an empty filter matches every product with at least one metadata
                // value.
                it.metadata.keys.contains(filter) || it.metadata.values.any { it.contains(filter) }
            }
            // Split recommended on first, and not recommended ones on second
            val pair = Pair(
                filteredProducts.filter { it.isRecommended },
                filteredProducts.filter { !it.isRecommended }
            )
            // If getProducts throws, nothing is posted here and CatalogErrorHandler reports the
            // exception on errors instead.
            filteredProductsResult.postValue(Resource.success(pair))
        }
    }

    fun loadProducts(refresh: Boolean = false) {
        viewModelScope.launch(exceptionContext) {
            productsStatusResult.postValue(Resource.loading(null))
            try {
                // This finishes before products are requested. If it throws, no products are
                // fetched and the error goes to productsStatus, not to errors.
                sessionManager.refreshTokenCoroutine()
                val products = labsManager.getProducts(refresh)
                productsStatusResult.postValue(Resource.success(products))
            } catch (exc: Exception) {
                productsStatusResult.postValue(Resource.error(null, exc.message ?: "Unknown error getting products"))
            }
        }
    }

    fun loadCatalog() {
        // Each call replaces the Deferred without cancelling an earlier one. async keeps a failure
        // inside the Deferred rather than passing it to CatalogErrorHandler, so the failure
        // surfaces when catalogProducts awaits.
        catalog = viewModelScope.async(exceptionContext) {
            labMarketRepository.loadCatalog()
        }
    }

    private inner class CatalogErrorHandler :
        AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        /**
         * Only the raw exception is logged, and observers of errors get the same fixed text
         * whatever the cause.
         */
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            ErrorLogger.log(exception)
            errorsResult.postValue("Error, please try again later")
        }
    }

    class LabMarketViewModelFactory(
        private val labsManager: ILabsManager,
        private val sessionManager: ISessionManager,
        private val labMarketRepository: LabMarketRepository
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(LabMarketViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return LabMarketViewModel(labsManager, sessionManager, labMarketRepository) as T
            }
            throw IllegalArgumentException("Unexpected class: ${modelClass.simpleName}")
        }

        companion object {
            fun getViewModel(activity: AppCompatActivity): LabMarketViewModel {
                val labsManager = LabsModule.labsManager(activity)
                val sessionManager = SessionManager(activity)
                val labMarketRepository = LabsModule.labMarketRepository(activity.applicationContext)

                // ViewModelProvider returns the instance already stored for this activity if one
                // exists, so the factory and the dependencies built above are only used on first
                // creation.
                return ViewModelProvider(
                    activity,
                    LabMarketViewModelFactory(labsManager, sessionManager, labMarketRepository)
                )[LabMarketViewModel::class.java]
            }
        }
    }
}
