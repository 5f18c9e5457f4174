/*
 * Reads activity and heart-rate aggregates from Health Connect and turns them into either a
 * per-day lifestyle container for upload or a flat list of activity points for display. Granted
 * permission strings are mapped to aggregate metrics by getMetrics, and every read goes through
 * the lazily built client. getFitData relies on the permission field that getPermissions fills;
 * until getPermissions has run, that set is empty, so no metrics are read and no timestamp is
 * stored. getLifeStyleData resumes from the stored fit-request time, or from one year back, and
 * getActivityData uses a range and bucket size chosen by its type argument.
 */
package com.obranor.core.managers

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import logging.ErrorLogger
import app.network.ApiClient
import app.chart.DialogHelper
import com.obranor.core.models.lifestyle.ActivityDayData
import com.obranor.core.models.lifestyle.LifestyleContainer
import com.obranor.core.models.lifestyle.LifestyleContainerDay
import androidx.health.connect.client.HealthConnectClient
import androidx.health.connect.client.aggregate.AggregateMetric
import androidx.health.connect.client.aggregate.AggregationResultGroupedByPeriod
import androidx.health.connect.client.permission.HealthPermission
import androidx.health.connect.client.records.CyclingPedalingCadenceRecord
import androidx.health.connect.client.records.DistanceRecord
import androidx.health.connect.client.records.ExerciseSessionRecord
import androidx.health.connect.client.records.FloorsClimbedRecord
import androidx.health.connect.client.records.HeartRateRecord
import androidx.health.connect.client.records.StepsRecord
import androidx.health.connect.client.records.TotalCaloriesBurnedRecord
import androidx.health.connect.client.records.WheelchairPushesRecord
import androidx.health.connect.client.request.AggregateGroupByPeriodRequest
import androidx.health.connect.client.request.ReadRecordsRequest
import androidx.health.connect.client.time.TimeRangeFilter
import androidx.health.connect.client.units.Length
import java.time.LocalDateTime
import java.time.Period
import java.time.ZoneId
import java.util.Date

/**
 * [clientProvider] builds the client of the Health Connect provider; by default the installed
 * provider's. Another provider (DexaApplication's stand-in when its setting is on) is handed in here.
 */
class HealthConnectManager(
    private val context: Context,
    private val clientProvider: (() -> HealthConnectClient)? = null
) {

    /**
     * Lazy, so the client is first built when it is used, not when the manager is constructed;
     * checkAvailability never touches it.
     */
    private val healthConnectClient by lazy { clientProvider?.invoke() ?: HealthConnectClient.getOrCreate(context) }
    private var sessionManager = SessionManager(context)
    private var service = ApiClient(context).createServiceM()
    /**
     * Holds the last granted set fetched by getPermissions and is empty until then.
     */
    private var permission: Set<String> = setOf()
    /**
     * Set by getLifeStyleData on any exception and reset at the start of each getFitData; it
     * decides whether the fit-request timestamp is stored.
     */
    private var lifestyleReadFailed = false
    val availability = mutableStateOf(HealthConnectAvailability.NOT_SUPPORTED)

    init {
        checkAvailability()
    }

    /** A provider handed in is there; else the SDK tells whether the installed one can serve. */
    private fun checkAvailability() {
        availability.value = when {
            clientProvider != null -> HealthConnectAvailability.INSTALLED
            else -> when (HealthConnectClient.getSdkStatus(context)) {
                HealthConnectClient.SDK_AVAILABLE -> HealthConnectAvailability.INSTALLED
                HealthConnectClient.SDK_UNAVAILABLE_PROVIDER_UPDATE_REQUIRED -> HealthConnectAvailability.NOT_INSTALLED
                else -> HealthConnectAvailability.NOT_SUPPORTED
            }
        }
    }

    /**
     * Builds one LCActivity for one metric of a daily bucket. The container only serves as the
     * outer instance and the activity is not added to it here. For example, a steps total of 8432
     * becomes 8432.0 labelled "Walk/run (steps)".
     */
    private fun getActivitiesPerDay(container: LifestyleContainer, record: AggregationResultGroupedByPeriod, metric: AggregateMetric<*>): LifestyleContainer.LCActivity? {
        // Distance is read in miles from its Length, while other metrics go through toString to
        // Double. A missing metric gives null.
        val quantity: Double? = if (metric == DistanceRecord.DISTANCE_TOTAL) {
            (record.result[DistanceRecord.DISTANCE_TOTAL] as Length?)?.inMiles
        } else {
            (record.result[metric])?.toString()?.toDouble()
        }

        if (quantity != null) {
            val activity = container.LCActivity()
            activity.quantity = quantity
            activity.type = parseActivityName(metric)

            return activity
        }
        return null
    }

    /**
     * Requests daily aggregates from the last fit request up to now and keeps days with a mean
     * heart rate plus at least one activity or workout. The email is set before any early return,
     * so even an empty result carries it.
     */
    private suspend fun getLifeStyleData(permissions: Set<String>): LifestyleContainer {
        val container = LifestyleContainer()
        container.emailAddress = sessionManager.getUser()?.emailAddress

        val metrics = getMetrics(permissions)
        if (metrics.isEmpty()) {return container}

        var requestDay = LocalDateTime.now().minusYears(1)
        // A stored value of 0 means no earlier request, so the start stays one year back.
        val lastFitRequest = sessionManager.fitRequested()
        if (lastFitRequest != 0L) {
            // Stored epoch millis are converted to local time in the device zone because the range
            // and buckets use LocalDateTime.
            requestDay = Date(lastFitRequest).toInstant().atZone(ZoneId.systemDefault()).toLocalDateTime()
        }

        // Safeguard against a start time in the future
        val now = LocalDateTime.now()
        if (requestDay.isAfter(now)) {return container}

        try {
            val timeRange = TimeRangeFilter.between(requestDay, now)
            val period = Period.ofDays(1)

            // A single aggregate call covers the whole range in one-day buckets. Without
            // heart-rate permission, BPM_AVG is never present, so every bucket is skipped and the
            // container stays empty.
            val results = healthConnectClient.aggregateGroupByPeriod(AggregateGroupByPeriodRequest(metrics, timeRange, period))

            for (item in results) {
                // Skip periods without a mean heart rate
                val lTempData = (item.result[HeartRateRecord.BPM_AVG]) as Long?
                if (lTempData == null) { continue }

                // The bucket start becomes a Date in the system zone. This date gives both
                // day.date and the map key below.
                val date = Date.from(item.startTime.atZone(ZoneId.systemDefault())
                    .toInstant())
                val day = LifestyleContainerDay()
                day.date = date.time
                day.meanHR = lTempData.toDouble()
                day.minHR = (item.result[HeartRateRecord.BPM_MIN] as Long?)?.toDouble()
                day.maxHR = (item.result[HeartRateRecord.BPM_MAX] as Long?)?.toDouble()

                // mapNotNull drops metrics missing from this bucket. Calories may be aggregated
                // here, but they never become an activity.
                val activityList = arrayListOf(StepsRecord.COUNT_TOTAL, DistanceRecord.DISTANCE_TOTAL, WheelchairPushesRecord.COUNT_TOTAL, FloorsClimbedRecord.FLOORS_CLIMBED_TOTAL, CyclingPedalingCadenceRecord.RPM_AVG).mapNotNull {
                    metric -> getActivitiesPerDay(container, item, metric)
                }
                if (activityList.isNotEmpty()) {
                    day.activities = activityList as ArrayList<LifestyleContainer.LCActivity>
                }

                // Each kept day costs one read for the exercise sessions in the bucket, plus one
                // heart-rate read per session found.
                val h = healthConnectClient.readRecords(
                    ReadRecordsRequest(
                        ExerciseSessionRecord::class,
                        TimeRangeFilter.between(item.startTime, item.endTime)
                    )
                )
                for (record in h.records) {
                    val workout = container.LCWorkout()
                    val readRecords = healthConnectClient.readRecords(
                        ReadRecordsRequest(
                            HeartRateRecord::class,
                            TimeRangeFilter.between(record.startTime, record.endTime)
                        )
                    )
                    workout.startTime = record.startTime.toEpochMilli()
                    workout.endTime = record.endTime.toEpochMilli()
                    // The exercise type is stored as its numeric constant in text form.
                    workout.type = record.exerciseType.toString()
                    val hr: MutableList<Float> = mutableListOf()
                    for (hrRecord in readRecords.records) {
                        val sampleList = hrRecord.samples
                        hr.addAll(sampleList.map { it.beatsPerMinute.toFloat() })
                    }
                    workout.heartRates = hr.map { it }
                    // A session without any heart-rate sample is left out of the day.
                    if (hr.isNotEmpty()) {
                        day.workout.add(workout)
                    }
                }
                // Heart rate alone does not keep a day. It is stored under its yyyyMMdd key, and a
                // later bucket with the same key would replace it.
                if (day.activities?.isNotEmpty() == true || day.workout.isNotEmpty()) {
                    container.lifestyleDays[DialogHelper.formatDate(date, "yyyyMMdd")] = day
                }
            }
        } catch (e: Exception) {
            // Days gathered before the failure stay in the returned container, so getFitData can
            // still upload them, but the timestamp is not moved.
            lifestyleReadFailed = true
            ErrorLogger.log(e)
        }

        return container
    }

    /**
     * Level 0 adds heart-rate min/avg/max and total calories to the five activity metrics; any
     * level of 1 or more keeps only the activity metrics. Unknown permission strings are ignored,
     * and the set removes duplicates.
     */
    private fun getMetrics(names: Set<String>, level: Int = 0): Set<AggregateMetric<*>> {
        val metrics = HashSet<AggregateMetric<*>>()
        for (name in names) {
            if (name == HealthPermission.getReadPermission(StepsRecord::class)) {metrics.add(StepsRecord.COUNT_TOTAL)}
            if (name == HealthPermission.getReadPermission(DistanceRecord::class)) {metrics.add(DistanceRecord.DISTANCE_TOTAL)}
            if (name == HealthPermission.getReadPermission(WheelchairPushesRecord::class)) {metrics.add(WheelchairPushesRecord.COUNT_TOTAL)}
            if (name == HealthPermission.getReadPermission(FloorsClimbedRecord::class)) {metrics.add(FloorsClimbedRecord.FLOORS_CLIMBED_TOTAL)}
            if (name == HealthPermission.getReadPermission(CyclingPedalingCadenceRecord::class)) {metrics.add(CyclingPedalingCadenceRecord.RPM_AVG)}

            if (name == HealthPermission.getReadPermission(HeartRateRecord::class) && level < 1) {
                metrics.add(HeartRateRecord.BPM_AVG)
                metrics.add(HeartRateRecord.BPM_MAX)
                metrics.add(HeartRateRecord.BPM_MIN)
            }
            if (name == HealthPermission.getReadPermission(TotalCaloriesBurnedRecord::class) && level < 1) {
                metrics.add(TotalCaloriesBurnedRecord.ENERGY_TOTAL)
            }
        }

        return metrics
    }

    // Lifestyle container Duration
    // 0 = 1 year 1 = 6 months 2 = 6 months 3 = 3 months
    private fun getPeriodByType(type: Int): Period {
        // Types 1 and 2 both give seven-day buckets, type 3 gives daily buckets, and any other
        // type gives 30-day buckets.
        val period: Period
        when (type) {
            1 -> period = Period.ofDays(7)
            2 -> period = Period.ofWeeks(1)
            3 -> period = Period.ofDays(1)
            else -> {period = Period.ofDays(30)}
        }

        return period
    }

    /**
     * The range ends now. For example, type 3 spans three months, which with daily buckets from
     * getPeriodByType yields roughly 90 points per metric.
     */
    private fun getRangeByType(type: Int): TimeRangeFilter {
        val now = LocalDateTime.now()
        val start: LocalDateTime
        when (type) {
            1 -> start = LocalDateTime.now().minusMonths(6)
            2 -> start = LocalDateTime.now().minusMonths(6)
            3 -> start = LocalDateTime.now().minusMonths(3)
            else -> {start = LocalDateTime.now().minusYears(1)}
        }

        return TimeRangeFilter.between(start, now)
    }

    /**
     * Labels the five activity metrics. Any other metric, such as heart rate or calories, falls to
     * "Still", but the callers here only pass the five.
     */
    private fun parseActivityName(metric: AggregateMetric<*>): String {
        return when (metric) {
            StepsRecord.COUNT_TOTAL -> "Walk/run (steps)"
            DistanceRecord.DISTANCE_TOTAL -> "Walk/run (miles)"
            WheelchairPushesRecord.COUNT_TOTAL -> "Wheelchair pushes"
            FloorsClimbedRecord.FLOORS_CLIMBED_TOTAL -> "Climb"
            CyclingPedalingCadenceRecord.RPM_AVG -> "Cycling"
            else -> "Still"
        }
    }

    /**
     * True only when at least one of the five activity permissions is granted. Heart-rate or
     * calorie permission alone gives false.
     */
    fun containsActivity(permission: Set<String>): Boolean {
        return getMetrics(permission, 1).isNotEmpty()
    }

    /**
     * Calling getPermissions here also refreshes the stored permission field used by getFitData.
     * Without a provider (no client can be made) the error is logged and the list is empty.
     */
    suspend fun getActivityData(type: Int): ArrayList<ActivityDayData> {
        val activities = ArrayList<ActivityDayData>()

        try {
            val metrics = getMetrics(getPermissions(), 1)
            if (metrics.isEmpty()) { return arrayListOf() }
            val timeRange = getRangeByType(type)
            val period = getPeriodByType(type)

            val results = healthConnectClient.aggregateGroupByPeriod(AggregateGroupByPeriodRequest(metrics, timeRange, period))

            // Each bucket adds up to five entries, one per activity metric present. Unlike the
            // lifestyle path, no heart-rate value is required.
            val activityMetrics = arrayListOf(StepsRecord.COUNT_TOTAL, DistanceRecord.DISTANCE_TOTAL, WheelchairPushesRecord.COUNT_TOTAL, FloorsClimbedRecord.FLOORS_CLIMBED_TOTAL, CyclingPedalingCadenceRecord.RPM_AVG)
            for (item in results) {
                for (metric in activityMetrics) {
                    val quantity = if (metric == DistanceRecord.DISTANCE_TOTAL) {
                        (item.result[DistanceRecord.DISTANCE_TOTAL] as Length?)?.inMiles
                    } else {
                        (item.result[metric])?.toString()?.toDouble()
                    }
                    if (quantity != null) {
                        // The bucket start time serves as the entry's date.
                        activities.add(ActivityDayData(parseActivityName(metric), item.startTime, quantity))
                    }
                }
            }
        } catch (e: Exception) {
            // Entries collected before the error are still returned.
            ErrorLogger.log(e)
        }

        return activities
    }

    /**
     * Uploads the lifestyle data since the last request, then advances the stored request time.
     * Call getPermissions first, or the empty permission set makes this do nothing.
     */
    suspend fun getFitData() {

        lifestyleReadFailed = false
        val container = getLifeStyleData(permission)
        if (container.lifestyleDays.isNotEmpty()) {
            // The session token is refreshed only when there is something to upload, and always
            // before the upload call.
            sessionManager.refreshTokenCoroutine()
            service.upload(container)
        }

        // The timestamp is recorded whenever permissions exist and the read did not fail, even when
        // no day was uploaded, so the next run starts from this point.
        if (permission.isNotEmpty() && !lifestyleReadFailed) {sessionManager.setFitRequest()}
    }

    /**
     * Overwrites the permission field on every call. Failures are not caught here, so they reach
     * the caller; getActivityData is the one caller here that wraps them in its try block.
     */
    suspend fun getPermissions(): Set<String> {
        val providerClient = healthConnectClient.permissionController
        permission = providerClient.getGrantedPermissions()
        return permission
    }
}
