/*
 * Base for Key-indexed extras stored in an insertion-ordered map; Empty answers null for every
 * key.
 */
package app.viewmodel

abstract class CreationExtras {
    private val map: MutableMap<Key, Any?> = LinkedHashMap()

    fun getMap(): MutableMap<Key, Any?> = map

    abstract fun getImpl(key: Key): Any?

    object Empty : CreationExtras() {
        override fun getImpl(key: Key): Any? = null
    }

    interface Key
}
