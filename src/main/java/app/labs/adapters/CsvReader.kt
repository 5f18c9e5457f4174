/*
 * Loads a text asset as UTF-8 off the main thread and strips a leading byte order mark. It then
 * splits the text one character at a time with a small state machine. The machine tracks whether
 * it is inside quotes and whether the current field has begun.
 */
package app.labs.adapters

import android.content.res.AssetManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reads a comma-separated file from the app's assets into rows of fields. A field may be quoted
 * to hold commas, line breaks or quotes (written twice); blank lines are skipped.
 */
class CsvReader(
    private val assets: AssetManager
) {
    suspend fun read(fileName: String): List<List<String>> = withContext(Dispatchers.IO) {
        val text = assets.open(fileName).bufferedReader(Charsets.UTF_8).use { it.readText() }
        parse(text.removePrefix("\uFEFF"))
    }

    private fun parse(text: String): List<List<String>> {
        val rows = mutableListOf<List<String>>()
        var row = mutableListOf<String>()
        val field = StringBuilder()
        var quoted = false
        var fieldStarted = false
        var i = 0

        fun endField() {
            row.add(field.toString())
            field.setLength(0)
            fieldStarted = false
        }

        fun endRow() {
            endField()
            // A row holding one empty field is a blank line and is dropped, but a line of just a
            // comma gives two empty fields and is kept.
            if (row.size > 1 || row[0].isNotEmpty()) rows.add(row)
            row = mutableListOf()
        }

        while (i < text.length) {
            val c = text[i]
            if (quoted) {
                if (c == '"') {
                    // Inside quotes a doubled quote is one literal quote, and the index skips its
                    // second half.
                    if (i + 1 < text.length && text[i + 1] == '"') {
                        field.append('"')
                        i++
                    } else {
                        quoted = false
                    }
                } else {
                    field.append(c)
                }
            } else {
                when (c) {
                    '"' -> if (!fieldStarted && field.isEmpty()) {
                        quoted = true
                        fieldStarted = true
                    } else {
                        field.append(c)
                    }
                    ',' -> endField()
                    '\r' -> {
                        // A CR followed by LF ends one row, not two.
                        if (i + 1 < text.length && text[i + 1] == '\n') i++
                        endRow()
                    }
                    '\n' -> endRow()
                    else -> {
                        field.append(c)
                        fieldStarted = true
                    }
                }
            }
            i++
        }
        // Text without a final line break still yields its last row, while after a final newline
        // the row is already empty and nothing more is added.
        if (fieldStarted || field.isNotEmpty() || row.isNotEmpty()) endRow()
        return rows
    }
}
