/*
 * Builds a GallaNixModel from one key-value record, or returns null when user_id is missing or not
 * a String. The first extra argument selects one of five field groups, and any other value yields
 * a model that carries only the id. The study date is shared by the four measurement groups and is
 * prepared once, before the branch is chosen.
 */
package mappers

import com.obranor.core.models.GallaNixModel
import utils.toDoubleOrDefault
import utils.toStringOrDefault
import java.util.Locale

/**
 * Converts one raw record into a GallaNixModel. The first extra argument picks which group of
 * fields gets filled; the others stay at their defaults.
 */
class GallaNixMapper2 : DataConverter<Map<String, Any?>, GallaNixModel?> {

    override fun convert(input: Map<String, Any?>, vararg additionalData: Any?): GallaNixModel? {
        val userId = input["user_id"] as? String ?: return null
        // Only the first vararg element is read and any further arguments are ignored; with no
        // arguments, the selector comes from null passed through toStringOrDefault.
        val data = additionalData.firstOrNull().toStringOrDefault()
        // When study_date is missing or null, test_datetime is used instead. The value is cut to
        // its first ten characters, so a 19-character timestamp keeps 10 and a shorter string
        // stays whole, then lowercased with the default locale.
        val date = (input["study_date"]?.toStringOrDefault() ?: input["test_datetime"]?.toStringOrDefault())?.take(10)?.lowercase(Locale.getDefault())

        return when (data) {
            "metadata" -> GallaNixModel(
                id = userId,
                name = input["name"].toStringOrDefault(),
                birthDate = input["date_of_birth"]?.toStringOrDefault()?.take(10)?.lowercase(Locale.getDefault()),
                // 0 for "M", 1 for anything else
                gender = if (input["gender"].toStringOrDefault() != "M") 1 else 0,
                ethnicity = input["ethnicity"]?.toStringOrDefault()
            )
            "body_comp" -> GallaNixModel(
                id = userId,
                email = input["email"].toStringOrDefault(),
                studyDate = date,
                pFat = input["region_p_fat"].toDoubleOrDefault(),
                fat = input["fat_mass"].toDoubleOrDefault(),
                lean = input["lean_mass"].toDoubleOrDefault(),
                total = input["total_mass"].toDoubleOrDefault()
            )
            "vo2" -> {
                // A vo2 record whose entity field is not "vo2" gives null rather than a partial
                // model, so callers must handle null on this path as well.
                if (input["entity"].toStringOrDefault() != "vo2") return null
                GallaNixModel(
                    id = userId,
                    email = input["email"].toStringOrDefault(),
                    studyDate = date,
                    vo2 = input["vo2_max"].toDoubleOrDefault()
                )
            }
            "rmr" -> GallaNixModel(
                id = userId,
                email = input["email"].toStringOrDefault(),
                studyDate = date,
                rhr = input["mean_hr"].toDoubleOrDefault()
            )
            "visceral_fat" -> GallaNixModel(
                id = userId,
                email = input["email"].toStringOrDefault(),
                studyDate = date,
                visceral = input["estimated_visceral_adipose_tissue"].toDoubleOrDefault()
            )
            else -> GallaNixModel(id = userId)
        }
    }

}
