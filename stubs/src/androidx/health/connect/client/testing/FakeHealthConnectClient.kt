// Stand-in for Health Connect's testing fake (androidx.health.connect:connect-client-testing, which
// the registry does not serve): a provider held in memory. It keeps inserted records, reads them by
// type and time range, and aggregates them into periods for the metrics the app asks for. Members
// the app does not call are refused. HealthConnectStandIn is the provider of this machine, which the
// app asks when its setting is on (DexaApplication.HEALTH_CONNECT_STAND_IN_PROPERTY).
package androidx.health.connect.client.testing

import androidx.health.connect.client.HealthConnectClient
import androidx.health.connect.client.PermissionController
import androidx.health.connect.client.aggregate.AggregateMetric
import androidx.health.connect.client.aggregate.AggregationResult
import androidx.health.connect.client.aggregate.AggregationResultGroupedByDuration
import androidx.health.connect.client.aggregate.AggregationResultGroupedByPeriod
import androidx.health.connect.client.records.CyclingPedalingCadenceRecord
import androidx.health.connect.client.records.DistanceRecord
import androidx.health.connect.client.records.FloorsClimbedRecord
import androidx.health.connect.client.records.HeartRateRecord
import androidx.health.connect.client.records.ExerciseSessionRecord
import androidx.health.connect.client.records.Record
import androidx.health.connect.client.records.StepsRecord
import androidx.health.connect.client.records.TotalCaloriesBurnedRecord
import androidx.health.connect.client.records.WheelchairPushesRecord
import androidx.health.connect.client.request.AggregateGroupByDurationRequest
import androidx.health.connect.client.request.AggregateGroupByPeriodRequest
import androidx.health.connect.client.request.AggregateRequest
import androidx.health.connect.client.request.ChangesTokenRequest
import androidx.health.connect.client.request.ReadRecordsRequest
import androidx.health.connect.client.response.ChangesResponse
import androidx.health.connect.client.response.InsertRecordsResponse
import androidx.health.connect.client.response.ReadRecordResponse
import androidx.health.connect.client.response.ReadRecordsResponse
import androidx.health.connect.client.time.TimeRangeFilter
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.util.UUID
import kotlin.math.roundToLong
import kotlin.reflect.KClass

class FakeHealthConnectClient(
    override val permissionController: PermissionController = FakePermissionController()
) : HealthConnectClient {

    private val records = mutableListOf<Record>()

    override suspend fun insertRecords(records: List<Record>): InsertRecordsResponse {
        // Insertion fails with UnsupportedOperationException for any record type that spanOf does
        // not list, so only the eight listed types can be stored, unlike the library's fake, which
        // accepts any record.
        records.forEach { spanOf(it) }
        synchronized(this.records) { this.records.addAll(records) }
        // The returned ids are fresh random UUIDs that are not written into the stored records, so
        // they cannot be used to find those records again.
        return InsertRecordsResponse(records.map { UUID.randomUUID().toString() })
    }

    /** The records of the type that lie wholly inside the range (an instant one: at a time in it), oldest first. */
    override suspend fun <T : Record> readRecords(request: ReadRecordsRequest<T>): ReadRecordsResponse<T> {
        val filter = request.timeRangeFilter
        @Suppress("UNCHECKED_CAST")
        val found = snapshot()
            .filter { request.recordType.isInstance(it) }
            .filter { filter.includes(spanOf(it)) }
            .sortedBy { spanOf(it).start }
            .let { if (request.ascendingOrder) it else it.reversed() } as List<T>
        return ReadRecordsResponse(found, null)
    }

    /**
     * One group per period from the range's start until its end; each holds the metrics that have
     * data in it. A record counts in the period of its local start time; a sample of a series in the
     * period of its own time.
     */
    override suspend fun aggregateGroupByPeriod(request: AggregateGroupByPeriodRequest): List<AggregationResultGroupedByPeriod> {
        val range = PeriodRequestParts.range(request)
        val period = PeriodRequestParts.period(request)
        val metrics = PeriodRequestParts.metrics(request)
        val zone = ZoneId.systemDefault()
        val start = range.localStartTime ?: range.startTime?.let { LocalDateTime.ofInstant(it, zone) }
            ?: throw IllegalArgumentException("a grouped aggregation needs a start")
        val end = range.localEndTime ?: range.endTime?.let { LocalDateTime.ofInstant(it, zone) } ?: LocalDateTime.now()
        val all = snapshot()
        val groups = mutableListOf<AggregationResultGroupedByPeriod>()
        var from = start
        while (from.isBefore(end)) {
            val to = minOf(from.plus(period), end)
            val longs = HashMap<String, Long>()
            val doubles = HashMap<String, Double>()
            for (metric in metrics) {
                aggregate(metric, all, from, to, longs, doubles)
            }
            groups.add(AggregationResultGroupedByPeriod(AggregationResult(longs, doubles, emptySet()), from, to))
            from = to
        }
        return groups
    }

    private fun aggregate(
        metric: AggregateMetric<*>, all: List<Record>, from: LocalDateTime, to: LocalDateTime,
        longs: MutableMap<String, Long>, doubles: MutableMap<String, Double>
    ) {
        fun inPeriod(time: Instant, offset: ZoneOffset?): Boolean {
            val local = LocalDateTime.ofInstant(time, offset ?: ZoneId.systemDefault())
            return !local.isBefore(from) && local.isBefore(to)
        }
        fun <R : Record> started(type: KClass<R>): List<R> =
            all.filterIsInstance(type.java).filter { spanOf(it).let { span -> inPeriod(span.start, span.startOffset) } }

        val heartRates by lazy {
            all.filterIsInstance<HeartRateRecord>().flatMap { r ->
                r.samples.filter { inPeriod(it.time, r.startZoneOffset) }.map { it.beatsPerMinute }
            }
        }
        val key = metric.metricKey
        when (metric) {
            StepsRecord.COUNT_TOTAL -> started(StepsRecord::class).takeIf { it.isNotEmpty() }
                ?.let { longs[key] = it.sumOf { r -> r.count } }
            WheelchairPushesRecord.COUNT_TOTAL -> started(WheelchairPushesRecord::class).takeIf { it.isNotEmpty() }
                ?.let { longs[key] = it.sumOf { r -> r.count } }
            DistanceRecord.DISTANCE_TOTAL -> started(DistanceRecord::class).takeIf { it.isNotEmpty() }
                ?.let { doubles[key] = it.sumOf { r -> r.distance.inMeters } }
            FloorsClimbedRecord.FLOORS_CLIMBED_TOTAL -> started(FloorsClimbedRecord::class).takeIf { it.isNotEmpty() }
                ?.let { doubles[key] = it.sumOf { r -> r.floors } }
            TotalCaloriesBurnedRecord.ENERGY_TOTAL -> started(TotalCaloriesBurnedRecord::class).takeIf { it.isNotEmpty() }
                ?.let { doubles[key] = it.sumOf { r -> r.energy.inKilocalories } }
            CyclingPedalingCadenceRecord.RPM_AVG -> all.filterIsInstance<CyclingPedalingCadenceRecord>()
                .flatMap { r -> r.samples.filter { inPeriod(it.time, r.startZoneOffset) }.map { it.revolutionsPerMinute } }
                .takeIf { it.isNotEmpty() }?.let { doubles[key] = it.average() }
            HeartRateRecord.BPM_AVG -> heartRates.takeIf { it.isNotEmpty() }?.let { longs[key] = it.average().roundToLong() }
            HeartRateRecord.BPM_MIN -> heartRates.minOrNull()?.let { longs[key] = it }
            HeartRateRecord.BPM_MAX -> heartRates.maxOrNull()?.let { longs[key] = it }
            else -> throw UnsupportedOperationException("the stand-in does not aggregate $key")
        }
    }

    private fun snapshot(): List<Record> = synchronized(records) { records.toList() }

    private class Span(val start: Instant, val startOffset: ZoneOffset?, val end: Instant, val endOffset: ZoneOffset?)

    /** When a record of the types the app reads starts and ends. */
    private fun spanOf(record: Record): Span = when (record) {
        is StepsRecord -> Span(record.startTime, record.startZoneOffset, record.endTime, record.endZoneOffset)
        is DistanceRecord -> Span(record.startTime, record.startZoneOffset, record.endTime, record.endZoneOffset)
        is WheelchairPushesRecord -> Span(record.startTime, record.startZoneOffset, record.endTime, record.endZoneOffset)
        is FloorsClimbedRecord -> Span(record.startTime, record.startZoneOffset, record.endTime, record.endZoneOffset)
        is TotalCaloriesBurnedRecord -> Span(record.startTime, record.startZoneOffset, record.endTime, record.endZoneOffset)
        is CyclingPedalingCadenceRecord -> Span(record.startTime, record.startZoneOffset, record.endTime, record.endZoneOffset)
        is HeartRateRecord -> Span(record.startTime, record.startZoneOffset, record.endTime, record.endZoneOffset)
        is ExerciseSessionRecord -> Span(record.startTime, record.startZoneOffset, record.endTime, record.endZoneOffset)
        else -> throw UnsupportedOperationException("the stand-in does not keep ${record::class.simpleName}")
    }

    /** Whether the span lies inside the filter, read in instants or in local time as the filter is given. */
    private fun TimeRangeFilter.includes(span: Span): Boolean {
        if (localStartTime != null || localEndTime != null) {
            val zone = ZoneId.systemDefault()
            val localStart = LocalDateTime.ofInstant(span.start, span.startOffset ?: zone)
            val localEnd = LocalDateTime.ofInstant(span.end, span.endOffset ?: zone)
            return (localStartTime?.let { !localStart.isBefore(it) } ?: true) &&
                (localEndTime?.let { !localEnd.isAfter(it) } ?: true)
        }
        return (startTime?.let { !span.start.isBefore(it) } ?: true) && (endTime?.let { !span.end.isAfter(it) } ?: true)
    }

    private fun refused(): Nothing = throw UnsupportedOperationException("not served by the Health Connect stand-in")

    /**
     * These members always throw UnsupportedOperationException in this stub, unlike the library's
     * fake, which updates and deletes stored records, reads one by id, and tracks changes through
     * tokens.
     */
    override suspend fun updateRecords(records: List<Record>): Unit = refused()
    override suspend fun deleteRecords(recordType: KClass<out Record>, recordIdsList: List<String>, clientRecordIdsList: List<String>): Unit = refused()
    override suspend fun deleteRecords(recordType: KClass<out Record>, timeRangeFilter: TimeRangeFilter): Unit = refused()
    override suspend fun <T : Record> readRecord(recordType: KClass<T>, recordId: String): ReadRecordResponse<T> = refused()
    override suspend fun aggregate(request: AggregateRequest): AggregationResult = refused()
    override suspend fun aggregateGroupByDuration(request: AggregateGroupByDurationRequest): List<AggregationResultGroupedByDuration> = refused()
    override suspend fun getChangesToken(request: ChangesTokenRequest): String = refused()
    override suspend fun getChanges(changesToken: String): ChangesResponse = refused()
}

/** The permissions the user granted to the app on the stand-in provider. */
class FakePermissionController(granted: Set<String> = emptySet()) : PermissionController {
    private val granted = granted.toMutableSet()

    override suspend fun getGrantedPermissions(): Set<String> = synchronized(granted) { granted.toSet() }

    /** The user grants these on the provider's permission screen. */
    fun grantPermissions(permissions: Set<String>) {
        synchronized(granted) { granted.addAll(permissions) }
    }

    override suspend fun revokeAllPermissions() {
        synchronized(granted) { granted.clear() }
    }
}

/** The provider of this machine: the records and grants the app reads when its setting is on. */
object HealthConnectStandIn {
    var client = FakeHealthConnectClient()
}
