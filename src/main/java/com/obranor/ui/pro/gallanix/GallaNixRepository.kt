/*
 * Loads each user's body-composition studies from the pro manager and keeps them grouped by key,
 * collapsing entries that share a study date. It then derives three views: per-metric counts of
 * users at each level, a ranking of users for one metric, and monthly-average trend charts.
 * loadOverview must complete first, because it fills the models field that buildRanking and
 * buildCharts read; before that, both see an empty map. computeDs turns one study into six values
 * in metricNames order, and computeLevels maps those values to levels 0–2, or -1 when a value is
 * missing.
 */
package com.obranor.ui.pro.gallanix

import android.content.Context
import com.github.mikephil.charting.data.LineData as ChartData
import com.github.mikephil.charting.data.Entry as ChartEntry2
import com.obranor.core.managers.IProManager
import com.obranor.core.managers.NativeManager
import com.obranor.core.managers.SessionManager
import com.obranor.core.models.GallaNixModel
import com.obranor.core.models.UserModel
import dates.formatCalendar
import io.reactivex.rxjava3.core.Single
import hu.akarnokd.rxjava3.bridge.RxJavaBridge
import hu.akarnokd.rxjava.interop.RxJavaInterop
import overview.RankedUser
import com.obranor.ui.pro.gallanix.models.TrendSeries
import app.body.score.BodyTargetCalculator
import app.chart.ChartConfigurator.ChartStyles
import java.util.Calendar
import java.util.Date
import java.util.Locale

class GallaNixRepository(
    private val context: Context,
    private val proManager: IProManager,
    private val sessionManager: SessionManager,
    private val nativeManager: NativeManager,
) {
    /**
     * Replaced as a whole on each load. Each list is sorted by study date, holds at most one entry
     * per date and has no entries without a date.
     */
    private var models: Map<String, List<GallaNixModel>> = emptyMap()

    fun loadOverview(startDate: String): Single<Map<String, IntArray>> {
        // The Boolean from the token refresh is passed to fetchGallaNix, which ignores it, so the
        // refresh only fixes the order of the calls. models is written inside flatMap, so it is
        // set only when the returned Single is subscribed and succeeds.
        return RxJavaBridge.toV3Single(sessionManager.refreshToken())
            .flatMap { fetchGallaNix(startDate, it) }
            .flatMap { storeGroupedModels(it) }
            .flatMap { wrapLevelCounts(it) }
    }

    /**
     * column selects one of the six metric slots, 0 to 5, in metricNames order. Users with an
     * empty list are skipped. The difference is the latest value minus the previous study's value,
     * with a missing value counted as 0.0; for example, lean ratios 0.70 then 0.72 give 0.02.
     */
    fun buildRanking(column: Int): List<RankedUser> {
        return models.values.mapNotNull { entries ->
                // The most recent study is the last entry of the date-sorted list
                val latestEntry = entries.lastOrNull() ?: return@mapNotNull null

                val currentValues = computeDs(latestEntry)
                val difference = if (entries.size >= 2) {
                    val previousValues = computeDs(entries[entries.size - 2])
                    (currentValues[column] ?: 0.0) - (previousValues[column] ?: 0.0)
                } else {
                    0.0
                }

                val modelName = latestEntry.name ?: latestEntry.email ?: ""
                // Keeps only the first 10 characters of the birth date, lowercased with the
                // default locale.
                val modelBirthDate = latestEntry.birthDate?.take(10)?.lowercase(Locale.getDefault())
                val modelGenderValue = latestEntry.gender ?: 0

                val user = UserModel(latestEntry.email?: "").also {
                    it.name = modelName
                    it.dateOfBirth = modelBirthDate
                    // A null gender has already become 0 here, so it maps to MALE like 0 does.
                    it.gender = if (modelGenderValue == 0) UserModel.Gender.MALE else UserModel.Gender.FEMALE
                }

                // Only the lean column needs the minimum lean percent. Other columns pass 0.0,
                // which computeLevels uses only for slot 5.
                val minLean = if (column == 5) {
                    nativeManager.optimalMinimumLeanPercent(latestEntry.gender ?: 0, latestEntry.getBmc() / (latestEntry.total ?: 1.0))
                } else {
                    0.0
                }

                val userLevel = computeLevels(latestEntry, currentValues, minLean)[column]
                RankedUser(user, userLevel, difference)
            }
    }

    fun buildCharts(): List<TrendSeries> {
        val series =
            metricNames.mapTo(ArrayList()) { name -> buildTrend(name) }
        return series
    }

    private fun fetchGallaNix(
        startDate: String,
        tokenRefreshed: Boolean,
    ): Single<Map<String, List<GallaNixModel>>> {
        val overviewSingle = proManager.getGallaNix(startDate)
        // Converts the manager's result through toSingle, the RxJava 1-to-2 interop and the 2-to-3
        // bridge so it can join the RxJava 3 chain.
        return RxJavaBridge.toV3Single(RxJavaInterop.toV2Single(overviewSingle.toSingle()))
    }

    private fun storeGroupedModels(map: Map<String, List<GallaNixModel>>): Single<Map<String, List<GallaNixModel>>> {
        models = dedupeByStudyDate(map)
        return Single.just(models)
    }

    private fun wrapLevelCounts(map: Map<String, List<GallaNixModel>>): Single<Map<String, IntArray>> {
        return Single.just(countLevels(map))
    }

    /**
     * Only each user's latest study counts, and level -1 is not counted. For example, three users
     * at lean levels 2, 1 and -1 give the Lean Mass counts [0, 1, 1].
     */
    private fun countLevels(map: Map<String, List<GallaNixModel>>): Map<String, IntArray> {
        // One counter per level (0, 1, 2) for each metric
        val metricCounts = Array(metricNames.size) { IntArray(3) }

        for (monthModels in map.values) {
            val model = monthModels.lastOrNull() ?: continue
            // A missing total falls back to 1.0, so the lean percent is then just getBmc().
            val totalMass = model.total ?: 1.0
            val leanPercent = model.getBmc() / totalMass
            val minimumLean =
                nativeManager.optimalMinimumLeanPercent(model.gender ?: 0, leanPercent)

            val computedValues = computeDs(model)
            val computedLevels = computeLevels(model, computedValues, minimumLean)

            computedLevels.forEachIndexed { index, level ->
                if (level >= 0) {
                    metricCounts[index][level]++
                }
            }
        }

        return metricNames.mapIndexed { index, metric ->
            metric to metricCounts[index]
        }.toMap()
    }

    /**
     * Walks month by month from the first of the month three years back up to now. Each month that
     * has values gives one point: x is that month's start in epoch milliseconds as a Float, y is
     * the average. For example, values 80 and 84 in one month give y = 82. Months without values
     * give no point rather than zero.
     */
    private fun buildTrend(metric: String): TrendSeries {
        val grouped = monthlyValues(metric)

        val startCalendar = Calendar.getInstance().apply {
            add(Calendar.YEAR, -3)
            set(Calendar.DAY_OF_MONTH, 1)
        }

        val endCalendar = Calendar.getInstance()
        val entries = ArrayList<ChartEntry2>()

        while (startCalendar < endCalendar) {
            val monthKey = formatCalendar(startCalendar, "yyyy-MM")
            val monthDate = startCalendar.clone() as Calendar
            // The calendar advances before any continue, so the loop always moves forward;
            // monthDate was cloned first to keep this month's time.
            startCalendar.add(Calendar.MONTH, 1)

            val monthValues = grouped[monthKey] ?: continue
            if (monthValues.isEmpty()) continue

            val average = monthValues.sum() / monthValues.size
            entries.add(ChartEntry2(monthDate.time.time.toFloat(), average.toFloat()))
        }

        val dataSet = ChartStyles.createLineDataSet(context, entries, metric)
        val chartData = ChartData(dataSet)

        return TrendSeries(metric, chartData)
    }

    /**
     * Uses every stored study of every user, not just the latest, grouped by the key that
     * getStudyMonth returns. That key must equal the "yyyy-MM" key in buildTrend for a month to be
     * plotted.
     */
    private fun monthlyValues(metric: String): Map<String, List<Double>> {
        return models.values
            .asSequence()
            .flatten()
            .mapNotNull { metricEntry(metric, it) }
            .groupBy({ it.first }, { it.second })
    }

    private fun metricEntry(metric: String, model: GallaNixModel): Pair<String, Double>? {
        val value = metricValue(metric, model) ?: return null
        return model.getStudyMonth() to value
    }

    /**
     * Matches on the metric's name, so the branches follow metricNames order. Lean Mass here is
     * the raw lean value, whereas slot 5 of computeDs divides lean by total.
     */
    private fun metricValue(metric: String, model: GallaNixModel): Double? = when (metric) {
        metricNames[0] -> model.getLongevity(nativeManager)
        metricNames[1] -> model.getBodyScore(nativeManager)
        metricNames[2] -> model.vo2
        metricNames[3] -> model.rhr
        metricNames[4] -> model.visceral
        metricNames[5] -> model.lean
        else -> null
    }

    /**
     * A null model gives six nulls. Slot 5 is the lean-to-total ratio, with total defaulting to
     * 1.0.
     */
    private fun computeDs(model: GallaNixModel?): Array<Double?> {
        val array = arrayOfNulls<Double>(6)

        if (model == null) return array

        val totalMass = model.total ?: 1.0

        array[0] = model.getLongevity(nativeManager)
        array[1] = model.getBodyScore(nativeManager)
        array[2] = model.vo2
        array[3] = model.rhr
        array[4] = model.visceral
        array[5] = model.lean?.div(totalMass)

        return array
    }

    companion object {

        val metricNames = listOf(
            "Longevity Score\u2122",
            "Body Score",
            "VO\u2082max",
            "RHR",
            "Visceral Fat",
            "Lean Mass"
        )

        /**
         * Each list is sorted ascending by study date. Then each item's update is called with the
         * item before it, in order, so item i sees item i-1 after item i-1 was itself updated. The
         * filter drops null-dated entries and keeps the last entry of each date; dates A, A, B
         * keep the second A and B.
         */
        fun dedupeByStudyDate(data: Map<String, List<GallaNixModel>>): Map<String, List<GallaNixModel>> {
            return data.mapValues { (_, list) ->
                val ordered = list.sortedWith(StudyDateComparator())

                for (i in 1 until ordered.size) {
                    ordered[i].update(ordered[i - 1])
                }

                var lastDate = "_"

                // A later entry with the same study date replaces the previous one
                val filtered = mutableListOf<GallaNixModel>()
                for (item in ordered) {
                    if (item.studyDate != null && lastDate != item.studyDate) {
                        filtered.add(item)
                        lastDate = item.studyDate!!
                    } else if (lastDate == item.studyDate) {
                        filtered.removeLast()
                        filtered.add(item)
                    }
                }

                filtered
            }
        }

        // Gender 0 is male; levels run from 0 (lowest) to 2 (best), -1 when no value
        private fun computeLevels(
            model: GallaNixModel,
            ds: Array<Double?>,
            minLeanPercent: Double
        ): IntArray {
            val result = IntArray(6) { -1 }

            ds[0]?.let { longevity ->
                var longevityScore = longevity
                // A null or non-zero gender loses 5 points before the same cutoffs. For example,
                // 80 stays level 1 for gender 0 but drops to 75, level 0, otherwise.
                if (model.gender == null || model.gender != 0) {
                    longevityScore -= 5
                }
                result[0] = if (longevityScore > 82) 2 else if (longevityScore > 76) 1 else 0
            }

            ds[1]?.let { result[1] = if (it > 82) 2 else if (it > 76) 1 else 0 }

            ds[2]?.let { result[2] = vo2Level(model, it) }

            // A null gender takes the else branch here. For resting heart rate lower is better: a
            // male value of 50 gives 2, and 60 gives 1.
            if (model.gender != null && model.gender == 0) {
                ds[3]?.let { result[3] = if (it <= 50) 2 else if (it < 70) 1 else 0 }
                ds[5]?.let { result[5] = if (it > 0.7) 1 else 0 }
            } else {
                ds[3]?.let { result[3] = if (it < 55) 2 else if (it < 73) 1 else 0 }
                ds[5]?.let { result[5] = if (it > 0.6) 1 else 0 }
            }

            ds[4]?.let { result[4] = if (it <= 0.5) 2 else if (it < 1.1) 1 else 0 }
            // Raises the gender-based 0 or 1 to 2 when the ratio reaches the minimum. For example,
            // a ratio of 0.65 (level 1 for a non-male) becomes 2 if the minimum is 0.62.
            ds[5]?.let { result[5] = if (it >= minLeanPercent) 2 else result[5] }

            return result
        }

        private fun vo2Level(model: GallaNixModel, vo2Value: Double): Int {
            // Unlike computeLevels, a null gender counts as male here, and a missing age counts as
            // 18. A value above the reference gives 2, and above the age threshold gives 1; for
            // example, a 35-year-old male needs more than 41.0 for level 1.
            val gender = model.gender ?: 0
            val age = (model.doubleAgeOnDate(Date()) ?: 18.0).toInt()

            val reference = BodyTargetCalculator.middleReferenceValue(gender == 0, age)
            val threshold = ageThreshold(age, gender)

            return when {
                vo2Value > reference -> 2
                vo2Value > threshold -> 1
                else -> 0
            }
        }

        private fun ageThreshold(age: Int, gender: Int): Double {
            val male = gender == 0
            return when (age) {
                in 0..29 -> if (male) 42.5 else 33.0
                in 30..39 -> if (male) 41.0 else 31.5
                in 40..49 -> if (male) 39.0 else 29.0
                in 50..59 -> if (male) 35.8 else 27.0
                else -> if (male) 32.3 else 24.5
            }
        }

        /**
         * compareValues places null study dates before all others.
         */
        class StudyDateComparator : Comparator<GallaNixModel> {
            override fun compare(o1: GallaNixModel, o2: GallaNixModel): Int {
                return compareValues(o1.studyDate, o2.studyDate)
            }
        }

    }
}
