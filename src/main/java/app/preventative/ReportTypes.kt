package app.preventative

import preventative.PdfBellCard
import preventative.PdfOverviewData
import preventative.PdfSummaryCard
import preventative.PdfTitle
import preventative.PdfTopicDetail
import preventative.PdfTopicProgress
import preventative.PdfTrendCard
import preventative.PdfUserData

/**
 * The preventative report's page data under the names the report and its cards use; the classes
 * themselves live in the preventative package.
 */
typealias UserData = PdfUserData
typealias OverviewData = PdfOverviewData
typealias Title = PdfTitle
typealias TopicProgress = PdfTopicProgress
typealias TopicDetail = PdfTopicDetail
typealias BellCard = PdfBellCard
typealias TrendCard = PdfTrendCard
typealias SummaryCard = PdfSummaryCard

/** The results page: the user, the overview and the CAD detail. */
typealias ReportData = PreventativeHealthPage1Model

/** The comparison page: T2D first, bio age second. */
typealias FactorPair = Pair<TopicDetail, TopicDetail>
