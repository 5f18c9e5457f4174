package app.files

import java.io.File
import java.io.InputStream

object FileUtils {
    /**
     * Writes the whole stream into target, replacing what it held, and closes the stream.
     */
    fun copy(input: InputStream, target: File) {
        input.use { source ->
            target.outputStream().use { sink -> source.copyTo(sink) }
        }
    }
}
