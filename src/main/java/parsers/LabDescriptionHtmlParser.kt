package parsers

/**
 * Takes the readable description out of a biomarker's web page: the text of its paragraphs, tags
 * and entities resolved; null when the page has none.
 */
class LabDescriptionHtmlParser {
    fun parse(html: String): String? {
        val body = html.replace(SCRIPTS, " ")
        val paragraphs = PARAGRAPH.findAll(body)
            .map { clean(it.groupValues[1]) }
            .filter { it.isNotEmpty() }
            .toList()
        return if (paragraphs.isEmpty()) null else paragraphs.joinToString("\n\n")
    }

    private fun clean(fragment: String): String =
        fragment.replace(TAG, "")
            .replace("&nbsp;", " ")
            .replace("&lt;", "<")
            .replace("&gt;", ">")
            .replace("&quot;", "\"")
            .replace("&#39;", "'")
            .replace("&amp;", "&")
            .replace(SPACES, " ")
            .trim()

    companion object {
        private val SCRIPTS = Regex("(?is)<(script|style)[^>]*>.*?</\\1>")
        private val PARAGRAPH = Regex("(?is)<p[^>]*>(.*?)</p>")
        private val TAG = Regex("(?s)<[^>]+>")
        private val SPACES = Regex("\\s+")
    }
}
