/*
 * Keeps an immutable set that remembers insertion order. A persistent hash map links each element
 * to a node holding its neighbours, and first and last mark the two ends. add and remove build a
 * new set on an updated map and leave this one as it was, and iteration starts at first and
 * follows the nodes through the map.
 */
package collections

import collections.internal.EmptyMarker
import collections.maps.PersistentHashMap
import collections.persistent.PersistentSet

class PersistentLinkedSet constructor(
    private val first:Any?,
    private val last:Any?,
    private val map: PersistentHashMap): AbstractSet<Any?>(), PersistentSet{

    companion object{
        /**
         * Both ends hold EmptyMarker, and size comes from the empty map, so isEmpty is true.
         */
        private val EMPTY_SET: PersistentLinkedSet = PersistentLinkedSet(EmptyMarker, EmptyMarker, PersistentHashMap.empty())

        fun getEmpty(): PersistentSet{
            return EMPTY_SET
        }
    }

    override fun add(element: @UnsafeVariance Any?): PersistentSet {
        // A duplicate returns the same instance, so an element keeps its first insertion position.
        if (map.containsKey(element)) return this

        return if (isEmpty()) {
            val newMap = map.put(element, PersistentNode())
            PersistentLinkedSet(element, element, newMap)
        } else {
            // Adding c to [a, b] sets b's next to c, gives c a node whose prev is b, and makes c
            // the new last.
            val pLast:PersistentNode = map.get(last)!! as PersistentNode
            val newMap = map.put(last, pLast.withNext(element))
                .put(element, PersistentNode(last))
            PersistentLinkedSet(first, element, newMap)
        }
    }

    override val size:Int get() = map.size

    override fun contains(element: @UnsafeVariance Any?): Boolean = map.containsKey(element)

    override fun iterator(): Iterator<Any?> = PersistentSetIterator(first, map)

    override fun remove(element: @UnsafeVariance Any?): PersistentSet {
        // An element that is absent returns this set unchanged.
        val node = map[element] as PersistentNode? ?: return this

        val hasPrev = node.hasPrev()
        val hasNext = node.hasNext()
        // hasPrev and hasNext are read before the neighbours are relinked around the removed node.
        var newMap = map.remove(element)
        if (hasPrev) {
            val pPrev = newMap[node.prev]!! as PersistentNode
            newMap = newMap.put(node.prev, pPrev.withNext(node.next))
        }
        if (hasNext) {
            val pNext = newMap[node.next]!! as PersistentNode
            newMap = newMap.put(node.next, pNext.withPrev(node.prev))
        }
        // Removing the head makes its next the new first, and removing the tail makes its prev the
        // new last.
        val newFirst = if (!hasPrev) node.next else first
        val newLast = if (!hasNext) node.prev else last

        return PersistentLinkedSet(newFirst, newLast, newMap)
    }

}
