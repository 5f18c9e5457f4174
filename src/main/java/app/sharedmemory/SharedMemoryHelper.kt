/*
 * Passes a byte array through a Parcel by way of a shared memory region. writeSharedMemory copies
 * the bytes into a new region and writes the region to the parcel. readParsed maps the region
 * read-only and hands a copy of its bytes to a parser. The reads on a parcel must come in the same
 * order as the writes.
 */
package app.sharedmemory

import android.os.Parcel
import android.os.SharedMemory
import android.system.OsConstants
import java.nio.ByteBuffer

object SharedMemoryHelper {

    fun writeSharedMemory(
        name: String,
        bytes: ByteArray,
        dest: Parcel,
        flags: Int
    ) {
        SharedMemory.create(name, bytes.size).use { mSharedMemory ->
            mSharedMemory.setProtect(OsConstants.PROT_READ or OsConstants.PROT_WRITE)
            val writeBuffer: ByteBuffer = mSharedMemory.mapReadWrite()
            writeBuffer.put(bytes)
            // Write access is dropped before the region is parcelled; SharedMemory only lets
            // protection be narrowed, so a receiver cannot write to it.
            mSharedMemory.setProtect(OsConstants.PROT_READ)
            mSharedMemory.writeToParcel(dest, flags)
        }
    }

    fun <T> readParsed(source: Parcel, parser: (ByteArray) -> T): T {
        return SharedMemory.CREATOR.createFromParcel(source).use { memory ->
            val mappedBuffer = memory.mapReadOnly()
            // Copies the whole mapped region, so the parser receives exactly the bytes that were
            // written.
            val serialized = ByteArray(mappedBuffer.remaining())
            mappedBuffer[serialized]
            parser(serialized)
        }
    }
}
