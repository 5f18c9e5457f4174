/*
 * Builds two description texts for a lab product from the test catalog and publishes them as one
 * pair on description. loadDescription loads the catalog on the IO dispatcher and then pairs
 * resolveDescription, which picks one summary text, with joinTestDescriptions, which lists the
 * joined text of each test. The nested factory takes the repository from LabsModule and scopes the
 * instance to an activity.
 */
package com.obranor.ui.labs.market

import app.labs.adapters.LabMarketRepository
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.obranor.core.models.labs.LabProductModel
import com.obranor.core.models.labs.TestLabModel
import com.obranor.core.models.labs.getJoined
import com.obranor.core.models.labs.productTests
import com.obranor.core.models.labs.recommendedPanelDescription
import app.data.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import labs.LabsModule

class LabProductDescriptionViewModel(
    private val labMarketRepository: LabMarketRepository
) : ViewModel() {
    private val descriptionResult = MutableLiveData<Resource<Pair<String, String>>>()
    val description: LiveData<Resource<Pair<String, String>>>
        get() = descriptionResult

    fun loadDescription(product: LabProductModel) {
        viewModelScope.launch(Dispatchers.IO) {
            descriptionResult.postValue(Resource.loading(null))
            val catalog = labMarketRepository.loadCatalog()
            val description = resolveDescription(catalog, product)
            val joinedDescriptions = joinTestDescriptions(catalog, product)
            descriptionResult.postValue(Resource.success(Pair(description, joinedDescriptions)))
        }
    }

    /**
     * Recommended products use recommendedPanelDescription. Otherwise only the first test id is
     * looked up, because map keeps a missing entry as null and firstOrNull does not move past it.
     * With productTests [A, B] and only B in the catalog, the result falls back to
     * recommendedPanelDescription, and with no tests it falls back too.
     */
    fun resolveDescription(catalog: Map<String, TestLabModel>, product: LabProductModel): String =
        product.recommendedPanelDescription.takeIf { product.isRecommended } ?: product.productTests
            .asSequence()
            .map {
                catalog[it]
            }
            .firstOrNull()
            ?.desc
            ?: product.recommendedPanelDescription


    /**
     * Ids that are absent from the catalog are skipped. Two found tests give two lines, each
     * starting with "- " and joined by a newline, and no matches give an empty string.
     */
    fun joinTestDescriptions(catalog: Map<String, TestLabModel>, product: LabProductModel): String = product.productTests.mapNotNull {
        catalog[it]?.getJoined()
    }.joinToString("\n") {
        "- $it"
    }

    class LabProductDescriptionViewModelFactory(
        private val labMarketRepository: LabMarketRepository
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(LabProductDescriptionViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return LabProductDescriptionViewModel(labMarketRepository) as T
            }
            throw IllegalArgumentException("Unexpected class: ${modelClass.simpleName}")
        }

        companion object {
            fun getViewModel(activity: AppCompatActivity): LabProductDescriptionViewModel {
                val labMarketRepository = LabsModule.labMarketRepository(activity.applicationContext)

                return ViewModelProvider(
                    activity,
                    LabProductDescriptionViewModelFactory(labMarketRepository)
                )[LabProductDescriptionViewModel::class.java]
            }
        }
    }
}
