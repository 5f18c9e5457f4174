package overview

import com.obranor.core.models.UserModel

/**
 * A team member in a metric's ranking: the level of the latest study (optimal, -1 without a value)
 * and the change of the metric since the study before it.
 */
data class RankedUser(
    val user: UserModel,
    val optimal: Int,
    val difference: Double,
)
