/*
 * Groups user, overview and CAD detail for the first preventative page.
 */
package app.preventative

data class PreventativeHealthPage1Model(
    val user: UserData,
    val overview: OverviewData,
    val cadDetail: TopicDetail,
)
