package datastore

import androidx.datastore.preferences.protobuf.InvalidProtocolBufferException
import core.PreferencesException
import java.io.InputStream

internal abstract class PreferencesSerializer {
    internal companion object {
        @Throws(PreferencesException::class)
        fun fromInputStream(input: InputStream) = try {
            PreferenceMap.parseFrom(input)
        } catch (e: InvalidProtocolBufferException) {
            // Protobuf parse failures become PreferencesException, so callers handle a single
            // exception type for unreadable files.
            throw PreferencesException("Unable to parse preferences proto.", e)
        }
    }
}
