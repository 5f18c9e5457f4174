/*
 * Builds a ProtoRecordA from bytes, for the shared-memory read path.
 */
package app.health.records

import androidx.health.platform.client.proto.A0_2

class RecordFromBytesA : (ByteArray) -> ProtoRecordA {
    override fun invoke(p1: ByteArray): ProtoRecordA = A0_2.S(p1).let(::ProtoRecordA)
}
