/*
 * Parses a PreferenceMap protobuf from a stream. A protobuf parse failure is turned into
 * DataStore's CorruptionException, the type a ReplaceFileCorruptionHandler reacts to.
 */
package datastore

import androidx.datastore.preferences.protobuf.InvalidProtocolBufferException
import androidx.datastore.core.CorruptionException
import androidx.datastore.preferences.PreferencesProto.PreferenceMap
import java.io.InputStream

internal abstract class PreferencesSerializer {
    internal companion object {
        @Throws(CorruptionException::class)
        fun fromInputStream(input: InputStream) = try {
            PreferenceMap.parseFrom(input)
        } catch (e: InvalidProtocolBufferException) {
            // Only InvalidProtocolBufferException is wrapped. Other exceptions from the stream
            // propagate unchanged, and the original error is kept as the cause.
            throw CorruptionException("Unable to parse preferences proto.", e)
        }
    }
}
