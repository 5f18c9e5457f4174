package com.obranor.core.managers

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import logging.ErrorLogger
import app.network.ApiClient
import app.util.DateUtils
import com.obranor.core.models.lifestyle.ActivityDayData
import com.obranor.core.models.lifestyle.LifestyleContainer
import com.obranor.core.models.lifestyle.LifestyleContainerDay
import healthdata.metrics.DataRecord
import healthdata.metrics.Metric
import healthdata.permissions.MetricNames
import healthdata.provider.HealthDataClient
import healthdata.records.Cycling
import healthdata.records.Distance
import healthdata.records.Energy
import healthdata.records.ExerciseSession
import healthdata.records.FloorsClimbed
import healthdata.records.HeartRate
import healthdata.records.HeartRateSeries
import healthdata.records.Steps
import healthdata.records.WheelchairPushes
import healthdata.requests.AggregateRequest
import healthdata.requests.ReadRecordsRequest
import healthdata.time.TimeRange
import healthdata.values.DistanceValue
import java.time.LocalDateTime
import java.time.Period
import java.time.ZoneId
import java.util.Date

class HealthConnectManager(private val context: Context) {

    /**
     * Lazy, so the client is created only on first use.
     */
    private val healthConnectClient by lazy { HealthDataClient.getOrCreate(context) }
    private var sessionManager = SessionManager(context)
    private var service = ApiClient(context).createServiceM()
    private var permission: Set<String> = setOf()
    val availability = mutableStateOf(HealthConnectAvailability.NOT_SUPPORTED)

    init {
        checkAvailability()
    }

    private fun checkAvailability() {
        availability.value = HealthConnectAvailability.NOT_SUPPORTED
    }

    private fun getActivitiesPerDay(container: LifestyleContainer, record: DataRecord, metric: Metric): LifestyleContainer.LCActivity? {
        // Distance is read from DistanceValue.value, while other metrics go through toString to
        // Double. A missing metric gives null.
        val quantity: Double? = if (metric == Distance.TOTAL) {
            (record.values[Distance.TOTAL] as DistanceValue?)?.value
        } else {
            (record.values[metric])?.toString()?.toDouble()
        }

        if (quantity != null) {
            val activity = container.LCActivity()
            activity.quantity = quantity
            activity.type = parseActivityName(metric)

            return activity
        }
        return null
    }

    private suspend fun getLifeStyleData(permissions: Set<String>): LifestyleContainer {
        val container = LifestyleContainer()
        container.emailAddress = sessionManager.user?.emailAddress

        val metrics = getMetrics(permissions)
        if (metrics.isEmpty()) {return container}

        // With no earlier request, stored as 0, look back one year; otherwise resume from the last
        // request time.
        var requestDay = LocalDateTime.now().minusYears(1)
        val lastFitRequest = sessionManager.fitRequested()
        if (lastFitRequest != 0L) {
            requestDay = Date(lastFitRequest).toInstant().atZone(ZoneId.systemDefault()).toLocalDateTime()
        }

        // Safeguard against a start time in the future
        val now = LocalDateTime.now()
        if (requestDay.isAfter(now)) {return container}

        try {
            val timeRange = TimeRange.of(requestDay, now)
            val period = Period.ofDays(1)

            // One-day buckets, so each result item covers a single day of the range.
            val results = healthConnectClient.aggregate(AggregateRequest(metrics, timeRange, period))

            for (item in results) {
                // Skip periods without a mean heart rate
                val lTempData = (item.values[HeartRate.MEAN]) as Long?
                if (lTempData == null) { continue }

                val date = Date.from(item.startTime.atZone(ZoneId.systemDefault())
                    .toInstant())
                val day = LifestyleContainerDay()
                day.date = date.time
                day.meanHR = lTempData.toDouble()
                day.minHR = (item.values[HeartRate.MIN] as Long?)?.toDouble()
                day.maxHR = (item.values[HeartRate.MAX] as Long?)?.toDouble()

                // Metrics without a value in this bucket drop out through mapNotNull.
                val activityList = arrayListOf(Steps.TOTAL, Distance.TOTAL, WheelchairPushes.TOTAL, FloorsClimbed.TOTAL, Cycling.ACTIVITY).mapNotNull {
                    metric -> getActivitiesPerDay(container, item, metric)
                }
                if (activityList.isNotEmpty()) {
                    day.activities = activityList as ArrayList<LifestyleContainer.LCActivity>
                }

                // Only sessions inside this day's bucket are read.
                val h = healthConnectClient.readRecords(
                    ReadRecordsRequest(
                        ExerciseSession::class,
                        TimeRange.of(item.startTime, item.endTime)
                    )
                )
                for (record in h.records) {
                    val workout = container.LCWorkout()
                    // Heart-rate series are read for the session's own start and end, so a sample
                    // counts only for sessions that cover it.
                    val readRecords = healthConnectClient.readRecords(
                        ReadRecordsRequest(
                            HeartRateSeries::class,
                            TimeRange.of(record.startTime, record.endTime)
                        )
                    )
                    workout.startTime = record.startTime.toEpochMilli()
                    workout.endTime = record.endTime.toEpochMilli()
                    workout.type = record.exerciseType.toString()
                    val hr: MutableList<Float> = mutableListOf()
                    for (hrRecord in readRecords.records) {
                        val sampleList = hrRecord.samples
                        hr.addAll(sampleList.map { it.beatsPerMinute.toFloat() })
                    }
                    workout.heartRates = hr.map { it }
                    // Workouts without a single heart-rate sample are not kept.
                    if (hr.isNotEmpty()) {
                        day.workout.add(workout)
                    }
                }
                // A day with only heart-rate data is dropped. The yyyyMMdd key means a later
                // bucket on the same date replaces an earlier one.
                if (day.activities?.isNotEmpty() == true || day.workout.isNotEmpty()) {
                    container.lifestyleDays[DateUtils.formatDate(date, "yyyyMMdd")] = day
                }
            }
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }

        return container
    }

    /**
     * At level 1 or above, heart-rate and energy metrics are left out, so only activity metrics
     * remain. Unknown names add nothing, and an empty input gives an empty set.
     */
    private fun getMetrics(names: Set<String>, level: Int = 0): Set<Metric> {
        val metrics = HashSet<Metric>()
        for (name in names) {
            if (name == MetricNames.nameOf(Steps::class)) {metrics.add(Steps.TOTAL)}
            if (name == MetricNames.nameOf(Distance::class)) {metrics.add(Distance.TOTAL)}
            if (name == MetricNames.nameOf(WheelchairPushes::class)) {metrics.add(WheelchairPushes.TOTAL)}
            if (name == MetricNames.nameOf(FloorsClimbed::class)) {metrics.add(FloorsClimbed.TOTAL)}
            if (name == MetricNames.nameOf(Cycling::class)) {metrics.add(Cycling.CADENCE)}

            if (name == MetricNames.nameOf(HeartRate::class) && level < 1) {
                metrics.add(HeartRate.MEAN)
                metrics.add(HeartRate.MAX)
                metrics.add(HeartRate.MIN)
            }
            if (name == MetricNames.nameOf(Energy::class) && level < 1) {
                metrics.add(Energy.TOTAL)
            }
        }

        return metrics
    }

    // Lifestyle container Duration
    // 0 = 1 year 1 = 6 months 2 = 6 months 3 = 3 months
    private fun getPeriodByType(type: Int): Period {
        // Types 1 and 2 both give seven-day buckets. For example, type 3 is three months split
        // into one-day buckets, about 90 items, while the default is one year split into 30-day
        // buckets, about 13 items.
        val period: Period
        when (type) {
            1 -> period = Period.ofDays(7)
            2 -> period = Period.ofWeeks(1)
            3 -> period = Period.ofDays(1)
            else -> {period = Period.ofDays(30)}
        }

        return period
    }

    private fun getRangeByType(type: Int): TimeRange {
        val now = LocalDateTime.now()
        val start: LocalDateTime
        when (type) {
            1 -> start = LocalDateTime.now().minusMonths(6)
            2 -> start = LocalDateTime.now().minusMonths(6)
            3 -> start = LocalDateTime.now().minusMonths(3)
            else -> {start = LocalDateTime.now().minusYears(1)}
        }

        return TimeRange.of(start, now)
    }

    private fun parseActivityName(metric: Metric): String {
        return when (metric) {
            Steps.TOTAL -> "Walk/run (steps)"
            Distance.TOTAL -> "Walk/run (miles)"
            WheelchairPushes.TOTAL -> "Wheelchair pushes"
            FloorsClimbed.TOTAL -> "Climb"
            Cycling.ACTIVITY -> "Cycling"
            else -> "Still"
        }
    }

    fun containsActivity(permission: Set<String>): Boolean {
        return getMetrics(permission, 1).isNotEmpty()
    }

    /**
     * Calling getPermissions here also refreshes the stored permission field used by getFitData.
     */
    suspend fun getActivityData(type: Int): ArrayList<ActivityDayData> {
        val metrics = getMetrics(getPermissions(), 1)
        if (metrics.isEmpty()) { return arrayListOf() }

        val activities = ArrayList<ActivityDayData>()

        try {
            val timeRange = getRangeByType(type)
            val period = getPeriodByType(type)

            val results = healthConnectClient.aggregate(AggregateRequest(metrics, timeRange, period))

            val activityMetrics = arrayListOf(Steps.TOTAL, Distance.TOTAL, WheelchairPushes.TOTAL, FloorsClimbed.TOTAL, Cycling.ACTIVITY)
            for (item in results) {
                for (metric in activityMetrics) {
                    val quantity = if (metric == Distance.TOTAL) {
                        (item.values[Distance.TOTAL] as DistanceValue?)?.value
                    } else {
                        (item.values[metric])?.toString()?.toDouble()
                    }
                    if (quantity != null) {
                        activities.add(ActivityDayData(parseActivityName(metric), item.startTime, quantity))
                    }
                }
            }
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }

        return activities
    }

    /**
     * Reads the stored permission field rather than querying the provider, so getPermissions must
     * have run first; with an empty set nothing is read, uploaded or timestamped.
     */
    suspend fun getFitData() {

        val container = getLifeStyleData(permission)
        if (container.lifestyleDays.isNotEmpty()) {
            // The token is refreshed before the upload, and only when there is something to send.
            sessionManager.refreshTokenCoroutine()
            service.upload(container)
        }

        // The timestamp is recorded whenever permissions exist, even when no day was uploaded, so
        // the next run starts from this point.
        if (permission.isNotEmpty()) {sessionManager.setFitRequest()}
    }

    suspend fun getPermissions(): Set<String> {
        val providerClient = healthConnectClient.clientProvider
        permission = providerClient.connect()
        return permission
    }
}
