/*
 * Loads the current pro profile into profileState on creation and, on submit, uploads any local
 * files of a ProPost before saving it, reporting progress in postState. The profile image, zip and
 * gallery uploads run as three observables that Observable.zip joins into one copied ProPost,
 * which is then saved through WellnessManager. URLs queued by addImageUrl are deleted from storage
 * after the save emits.
 */
package app.profile

import rx.Observable
import rx.functions.Func3
import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.chart.ChartUtilsHolder as State
import app.chart.ValidationError
import app.chart.isLocalPath
import app.storage.StorageService
import app.storage.UploadOptions
import com.obranor.core.managers.WellnessManager
import com.obranor.core.models.ProPost
import com.obranor.core.models.ProProfile
import com.obranor.ui.common.ReactiveStateBinder

class ProfileEditViewModel(context: Context) : ReactiveStateBinder() {

    private val wellnessManager = WellnessManager(context)
    private val imageUploader = StorageService(context)

    private val imageUrls = arrayListOf<String>()
    private val _profileState = MutableLiveData<State>()
    private val _postState = MutableLiveData<State>()

    val profileState: MutableLiveData<State> get() = _profileState
    val postState: MutableLiveData<State> get() = _postState

    init {
        loadProfile().bindState {
            setState(it)
        }
    }

    /**
     * Deletes the queued URLs, then empties the list so a later save does not delete them again.
     */
    private fun clearImageUrls() = imageUploader.deleteImages(imageUrls).also { imageUrls.clear() }

    private fun loadProfile() = wellnessManager.getProProfile()

    private fun buildUploadCombiner(post: ProPost) =
        Func3<String?, String?, List<String>?, ProPost> { profileImage, zip, images ->
            println("AWS IMAGE URL $profileImage")
            // Each upload falls back to its input path, so these are uploaded URLs for local files
            // and the original strings otherwise.
            post.copy(profile_image_url = profileImage!!, zip_url = zip!!, image_urls = images!!)
        }

    // Collected URLs are deleted once the profile has been saved.
    fun addImageUrl(url: String) {
        imageUrls.add(url)
    }

    private fun saveProfile(post: ProPost): Observable<ProProfile> =
        wellnessManager.saveProProfile(post)

    private fun setState(state: State) {
        _profileState.value = state
    }

    fun validatePost(proPost: ProPost): ValidationError {
        return when {
            proPost.honorifics.isEmpty() -> ValidationError.ERROR_EMPTY_TITLE
            proPost.bio.isEmpty() -> ValidationError.ERROR_EMPTY_BIO
            proPost.city.isEmpty() -> ValidationError.ERROR_EMPTY_CITY
            // A null state also counts as empty.
            proPost.state?.isEmpty() ?: true -> ValidationError.ERROR_EMPTY_STATE
            proPost.phone.isEmpty() -> ValidationError.ERROR_EMPTY_PHONE_NUMBER
            proPost.gender.isEmpty() -> ValidationError.ERROR_EMPTY_GENDER
            proPost.profile_image_url.isEmpty() -> ValidationError.ERROR_EMPTY_PROFILE_PIC
            // At most 6 gallery images pass: 6 gives OK, 7 gives ERROR_MAX_GALLERY_PIC.
            proPost.image_urls.size >= 7 -> ValidationError.ERROR_MAX_GALLERY_PIC
            else -> ValidationError.OK
        }
    }

    // ---- Upload and Save Profile ----
    fun uploadAndSave(post: ProPost, feedOption: Int) {
        // Only a non-empty local zip is uploaded; any other zip_url is passed on as it stands.
        val zipUpload = if (post.zip_url.isNotEmpty() && post.zip_url.isLocalPath()) {
            // feedOption 1 uploads the zip with the same options as images; any other value uses
            // the two-argument form.
            if (feedOption == 1)
                uploadImage(UploadOptions(post.zip_url, 1, 70))
            else
                uploadImage(UploadOptions(post.zip_url, 0))
        } else Observable.just(post.zip_url)


        // zip waits for one value from each source, so saving starts only after all three uploads
        // have emitted.
        Observable.zip(
            uploadImage(UploadOptions(post.profile_image_url, 1, 70)),
            zipUpload,
            uploadAllImages(post.image_urls),
            buildUploadCombiner(post)
        )
            .flatMap { saveProfile(it!!) }
            .doOnNext { clearImageUrls() }
            .bindState { state -> _postState.value = state }
    }

    private fun uploadImage(options: UploadOptions): Observable<String> =
        options.let {
            Observable.just(it)
                .filter { requestData -> requestData.path.isLocalPath() }
                .flatMap { requestData -> imageUploader.upload2(requestData!!) }
                .defaultIfEmpty(it.path)
        }

    private fun uploadAllImages(urls: List<String>): Observable<MutableList<String>> {
        return Observable.just(urls)
            .flatMapIterable { it }
            .concatMap { uploadImage(UploadOptions(it!!, 1, 70)) }
            .toList()
    }

}
