package app.health.mapping2

import androidx.health.platform.client.proto.TimeProto
import app.time.TimeRange

abstract class TimeRangeMapper {

    companion object {
        @JvmStatic
        fun toProto(timeRange: TimeRange): TimeProto.TimeSpec {
            // Only non-null bounds are set, and absent ones stay unset in the proto. Instants go
            // in as epoch milliseconds and local date-times as their ISO-8601 text.
            val proto = TimeProto.TimeSpec.newBuilder()

            if (timeRange.startInstant() != null) {
                proto.setStartTimeEpochMs(timeRange.startInstant()!!.toEpochMilli())
            }
            if (timeRange.endInstant() != null) {
                proto.setEndTimeEpochMs(timeRange.endInstant()!!.toEpochMilli())
            }
            if (timeRange.startLocalDateTime() != null) {
                proto.setStartLocalDateTime(timeRange.startLocalDateTime().toString())
            }
            if (timeRange.endLocalDateTime() != null) {
                proto.setEndLocalDateTime(timeRange.endLocalDateTime().toString())
            }
            return proto.build()
        }
    }
}
