/*
 * Wraps an A0_2 message as a SharedMemoryRecord and rebuilds it from a parcel. The parcel opens
 * with an int storage tag that chooses where the message bytes are: inline in the parcel, or read
 * through SharedMemoryHelper with a RecordFromBytesA that builds the record. toProto returns the
 * wrapped message as given.
 */
package app.health.records

import android.os.Parcel
import android.os.Parcelable
import androidx.health.platform.client.proto.A0_2
import app.sharedmemory.SharedMemoryHelper
import app.sharedmemory.SharedMemoryRecord

class ProtoRecordA(
    private val proto: A0_2,
) : SharedMemoryRecord() {
    override fun toProto(): A0_2 = proto

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProtoRecordA?> =
            object : Parcelable.Creator<ProtoRecordA?> {
                // The tag is read first, so the writer must put it before the payload. Any tag
                // other than 0 or 1 throws.
                override fun createFromParcel(source: Parcel): ProtoRecordA? =
                    when (val storage = source.readInt()) {
                        // Proto bytes stored inline in the parcel
                        0 -> {
                            val parsed = source.createByteArray()
                            // A null byte array gives a null record instead of an error.
                            if (parsed == null) {
                                null
                            } else {
                                A0_2.S(parsed).let(::ProtoRecordA)
                            }
                        }
                        // Proto bytes stored in shared memory
                        1 -> {
                            val obj = SharedMemoryHelper.instance.readParsed(source, RecordFromBytesA())
                            obj as ProtoRecordA?
                        }

                        else ->
                            throw IllegalArgumentException(
                                "Unknown storage: $storage",
                            )
                    }

                override fun newArray(size: Int): Array<ProtoRecordA?> = arrayOfNulls(size)
            }
    }
}
