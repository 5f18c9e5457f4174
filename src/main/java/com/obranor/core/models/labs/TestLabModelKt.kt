/*
 * Extension helpers derive a map, a description URL and display strings from a TestLabModel
 * without changing it.
 */
@file:JvmName("TestLabModelKt")

package com.obranor.core.models.labs

/**
 * A null source or null comments are left out of the map, but a null type is stored as an empty
 * string.
 */
fun TestLabModel.toMap(): Map<String, Any> {
    val map = mutableMapOf(
        "key" to key,
        "name" to name,
        "unit" to unit,
        "ranges" to ranges.map { it.toMap() }
    )
    source?.let { map["source"] = it }
    comments?.let { map["comments"] = it }
    map["type"] = type?.value ?: ""
    return map
}

fun LabRange.toMap(): Map<String, Double> = mapOf("low" to low, "high" to high)

fun TestLabModel.getDescriptionUrl(): String {
    var urlPath: String? = null
    if (source != null) {
        // Adds a trailing slash so the key joins as a path segment; a null source leaves just the
        // key.
        urlPath = if (!source.endsWith("/")) "$source/" else source
        if (urlPath == "http://loinc.org/") {
            urlPath = "https://loinc.org/"
        }
    }
    return "${urlPath.orEmpty()}$key"
}

fun TestLabModel.getFormatRanges(): String {
    return ranges.firstOrNull()?.let {
        // Only the first range is shown, truncated: 3.9 to 7.8 with unit "mmol/L" gives "3-7
        // mmol/L".
        String.format("%d-%d %s", it.low.toInt(), it.high.toInt(), unit)
    } ?: "N/A"
}

fun TestLabModel.getJoined(): String {
    return if ((names?.size ?: 0) <= 1) {
        name
    } else {
        // Joins every name except the last one
        names?.subList(0, names.lastIndex)?.joinToString(", ").orEmpty()
    }
}

fun TestLabModel.nameWithUnit(): String {
    return if (unit.isEmpty()) name else "$name ($unit)"
}
