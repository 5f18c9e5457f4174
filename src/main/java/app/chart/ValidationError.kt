package app.chart

import android.content.Context
import com.obranor.R

/** The first field of a pro profile that fails its check, or OK. */
enum class ValidationError {
    OK,
    ERROR_EMPTY_TITLE,
    ERROR_EMPTY_BIO,
    ERROR_EMPTY_CITY,
    ERROR_EMPTY_STATE,
    ERROR_EMPTY_PHONE_NUMBER,
    ERROR_EMPTY_GENDER,
    ERROR_EMPTY_PROFILE_PIC,
    ERROR_MAX_GALLERY_PIC
}

/** The text that tells the user what to fix. */
fun ValidationError.getErrorMessage(context: Context): String = context.getString(
    when (this) {
        ValidationError.OK -> R.string.profile_error_none
        ValidationError.ERROR_EMPTY_TITLE -> R.string.profile_error_title
        ValidationError.ERROR_EMPTY_BIO -> R.string.profile_error_bio
        ValidationError.ERROR_EMPTY_CITY -> R.string.profile_error_city
        ValidationError.ERROR_EMPTY_STATE -> R.string.profile_error_state
        ValidationError.ERROR_EMPTY_PHONE_NUMBER -> R.string.profile_error_phone
        ValidationError.ERROR_EMPTY_GENDER -> R.string.profile_error_gender
        ValidationError.ERROR_EMPTY_PROFILE_PIC -> R.string.profile_error_picture
        ValidationError.ERROR_MAX_GALLERY_PIC -> R.string.profile_error_gallery
    }
)
