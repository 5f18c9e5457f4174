/*
 * Orders graph entries by x; equal x values compare as equal.
 */
package home

import com.obranor.core.models.graphs.GEntry

import java.util.Comparator

internal class GEntryXSequencer : Comparator<GEntry> {
    override fun compare(a: GEntry, b: GEntry) = compareValues(a.x, b.x)
}
