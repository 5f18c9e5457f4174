/*
 * Builds a ProtoRecordB from bytes, for the shared-memory read path.
 */
package app.health.records

import androidx.health.platform.client.proto.B0_2

class RecordFromBytesB : (ByteArray) -> ProtoRecordB {
    override fun invoke(p1: ByteArray): ProtoRecordB = B0_2.T(p1).let(::ProtoRecordB)
}
