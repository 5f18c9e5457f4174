package app.collections

import java.util.SortedSet
import java.util.TreeSet

fun <T, C : MutableCollection<in T>> Iterable<*>.filterIsInstanceTo(destination: C, klass: Class<T>): C {
    // The cast holds because isInstance passed; null elements never match.
    for (element in this) if (klass.isInstance(element)) destination.add(element as T)
    return destination
}

/**
 * Returns an list containing only elements of the given type.
 */
fun <T> Iterable<*>.filterIsInstance(klass: Class<T>): List<T> {
    return filterIsInstanceTo(ArrayList<T>(), klass)
}

/**
 * Reverses elements in the list in-place.
 */
public fun <T> MutableList<T>.reverse() {
    // The list must support set, or Collections.reverse throws.
    java.util.Collections.reverse(this)
}

/**
 * Returns a [SortedSet][java.util.SortedSet] of all elements.
 */
public fun <T> Iterable<T>.toSortedSet(): SortedSet<T> {
    // Uses natural ordering, so elements must be Comparable. Duplicates that compare equal
    // collapse.
    return toCollection(TreeSet<T>())
}
