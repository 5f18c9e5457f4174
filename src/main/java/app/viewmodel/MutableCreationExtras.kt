/*
 * Copies another extras' entries at construction, then reads and writes its own map, so later
 * source changes aren't seen.
 */
package app.viewmodel

class MutableCreationExtras(
    initialExtras: CreationExtras = CreationExtras.Empty,
) : CreationExtras() {
    init {
        getMap().putAll(initialExtras.getMap())
    }

    override fun getImpl(key: Key): Any? = getMap()[key]

    operator fun <T : Any?> set(key: Key, value: T) {
        getMap()[key] = value
    }
}
