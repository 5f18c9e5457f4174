package model

import com.obranor.ui.pro.gallanix.models.GallaNixChart
import overview.RankedUser

/**
 * What the ranking detail screen shows for one metric: its donut counts, the ranked team members
 * and whether the metric has a trend.
 */
data class TeamOverviewDetailModel(
    val summary: GallaNixChart,
    val rankedUsers: List<RankedUser>,
    val hasTrend: Boolean,
)
