/*
 * Converts a time range filter into a TimeSpec protobuf message. Instant bounds become epoch
 * milliseconds, and local date-time bounds become their string form. Each bound that is null is
 * skipped, so its field stays unset in the built message.
 */
package app.health.mapping2

import androidx.health.platform.client.proto.TimeProto
import androidx.health.connect.client.time.TimeRangeFilter as TimeRange

abstract class TimeRangeMapper {

    companion object {
        @JvmStatic
        fun toProto(timeRange: TimeRange): TimeProto.TimeSpec {
            val proto = TimeProto.TimeSpec.newBuilder()

            if (timeRange.startTime != null) {
                proto.setStartTimeEpochMs(timeRange.startTime!!.toEpochMilli())
            }
            if (timeRange.endTime != null) {
                proto.setEndTimeEpochMs(timeRange.endTime!!.toEpochMilli())
            }
            if (timeRange.localStartTime != null) {
                proto.setStartLocalDateTime(timeRange.localStartTime.toString())
            }
            if (timeRange.localEndTime != null) {
                proto.setEndLocalDateTime(timeRange.localEndTime.toString())
            }
            return proto.build()
        }
    }
}
