/*
 * Follows the same parcel layout as ProtoRecordA, but for B0_2 messages. An int storage tag comes
 * first, then the bytes follow inline or are read through SharedMemoryHelper with a
 * RecordFromBytesB that builds the record.
 */
package app.health.records

import android.os.Parcel
import android.os.Parcelable
import androidx.health.platform.client.proto.B0_2
import app.sharedmemory.SharedMemoryHelper
import app.sharedmemory.SharedMemoryRecord

class ProtoRecordB(
    private val proto: B0_2,
) : SharedMemoryRecord() {
    override fun toProto(): B0_2 = proto

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProtoRecordB?> =
            object : Parcelable.Creator<ProtoRecordB?> {
                // The tag must be written before the payload. Values other than 0 and 1 throw
                // IllegalArgumentException.
                override fun createFromParcel(source: Parcel): ProtoRecordB? =
                    when (val storage = source.readInt()) {
                        // Proto bytes stored inline in the parcel
                        0 -> {
                            val parsed = source.createByteArray()
                            // A missing byte array gives a null record instead of throwing.
                            if (parsed == null) {
                                null
                            } else {
                                B0_2.T(parsed).let(::ProtoRecordB)
                            }
                        }
                        // Proto bytes stored in shared memory
                        1 -> {
                            // The helper's result is cast, so null passes through but a record of
                            // another type throws ClassCastException.
                            SharedMemoryHelper.instance.readParsed(source, RecordFromBytesB()) as
                                    ProtoRecordB?
                        }

                        else ->
                            throw IllegalArgumentException(
                                "Unknown storage: $storage",
                            )
                    }

                override fun newArray(size: Int): Array<ProtoRecordB?> = arrayOfNulls(size)
            }
    }
}
