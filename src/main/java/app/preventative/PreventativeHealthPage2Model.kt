/*
 * Groups T2D and longevity score details for the second preventative page.
 */
package app.preventative

data class PreventativeHealthPage2Model(
    val t2dDetail: TopicDetail,
    val longevityScoreDetail: TopicDetail,
)
