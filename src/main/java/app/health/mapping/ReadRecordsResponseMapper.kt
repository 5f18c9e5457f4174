/*
 * Builds a RecordBatch from the proto, converting each entry of its dataPointList with
 * RecordMapper.toRecord.
 */
package app.health.mapping

import androidx.health.platform.client.proto.B0_2
import converters.RecordMapper
import reports.RecordBatch

fun toReadRecordsResponse(proto: B0_2): RecordBatch {
    val records = proto.dataPointList.map(RecordMapper::toRecord)
    return RecordBatch(records, proto.S())
}
