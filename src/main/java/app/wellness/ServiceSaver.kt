/*
 * Validates and persists wellness service data for the edit form. save and saveNew return
 * Completables that do nothing until subscribed. When an image is uploaded, the returned URL is
 * written into the passed service object itself before ProManager receives it. validate checks its
 * rules in a fixed order and returns the first failing error string resource, or -1 when every
 * rule passes.
 */
package app.wellness

import app.R
import app.storage.StorageService
import app.storage.UploadOptions
import com.obranor.core.managers.ProManager
import com.obranor.core.managers.SessionManager
import com.obranor.core.models.WellnessProStatus
import com.obranor.core.models.view.WellnessProData
import com.obranor.core.models.view.isTypeForm
import rx.Completable

internal class ServiceSaver(
    private val proManager: ProManager,
    private val awsServices: StorageService,
    private val sessionManager: SessionManager
) {
    fun isEstimated(data: WellnessProData) = data.status == WellnessProStatus.ESTIMATED

    fun getUserEmail() = sessionManager.getUser()?.emailAddress

    fun getSessionManager() = sessionManager

    /**
     * With shouldUpload, imageUrl must be non-null or the non-null assertion throws. Either branch
     * is converted to a Completable, so the value returned by updateService is discarded.
     */
    fun save(service: WellnessProData, shouldUpload: Boolean) =
        if (shouldUpload) {
            UploadOptions(service.imageUrl!!, 1, 70)
                .let { awsServices.upload2(it) }
                .flatMap {
                    proManager.updateService(
                        service.id,
                        service.also { data -> data.imageUrl = it }
                    )
                }
        } else {
            proManager.updateService(
                service.id,
                service
            )
        }.toCompletable()

    /**
     * Always uploads first, so imageUrl must be non-null. validate ensures this by rejecting a
     * null or empty URL.
     */
    fun saveNew(service: WellnessProData): Completable =
        UploadOptions(service.imageUrl!!, 1, 70)
            .let { awsServices.upload2(it) }
            .flatMap {
                proManager.createService(
                    service.also { data -> data.imageUrl = it }
                )
            }.toCompletable()

    fun validate(
        existingService: WellnessProData?,
        newServiceData: WellnessProData
    ) = when {
        newServiceData.imageUrl.isNullOrEmpty() -> R.string.wellness_error_image_missing
        newServiceData.status == WellnessProStatus.UNKNOWN -> R.string.wellness_error_status_missing
        newServiceData.name.isEmpty() -> R.string.wellness_error_name_missing
        newServiceData.price.isNullOrEmpty() -> if (isEstimated(newServiceData)) {
            R.string.wellness_error_estimate_missing
        } else {
            R.string.wellness_error_price_missing
        }
        newServiceData.description.isNullOrEmpty() -> R.string.wellness_error_description_missing
        newServiceData.fullDescription.isNullOrEmpty() -> R.string.wellness_error_full_description_missing
        newServiceData.categories.isEmpty() -> R.string.wellness_error_category_missing
        newServiceData.tags.isEmpty() -> R.string.wellness_error_tag_missing
        newServiceData.demographics.isEmpty() -> R.string.wellness_error_demographic_missing
        existingService?.isTypeForm() == true &&
                (newServiceData.url.orEmpty().length < 10 || !newServiceData.url.orEmpty()
                    .contains("http")) -> R.string.wellness_error_form_link

        else -> -1
    }

    companion object
}
