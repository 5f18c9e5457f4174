package app.chart

/**
 * The data-set label of a BMD region key ("total", "head", "spine", …): the key with its first
 * letter in capitals.
 */
fun labelFor(type: String): String = DimensUtils.capitalize(type)
