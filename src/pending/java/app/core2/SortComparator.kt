package app.core2

import compare.Comparisons
import listing.ListingEntry
import names.NamedEntry
import sortables.SortableGroup
import sortables.SortableOption

import java.util.Locale

class SortComparator(@JvmField val kind: Int) : Comparator<Any?> {

    override fun compare(o1: Any?, o2: Any?): Int {
        return when (kind) {
            8 -> Comparisons.compareNullable((o1 as ListingEntry).position, (o2 as ListingEntry).position)
            11 -> Comparisons.compareNullable((o1 as SortableOption).getSortOrder(), (o2 as SortableOption).getSortOrder())
            12 -> Comparisons.compareNullable((o1 as SortableGroup).getSortOrder(), (o2 as SortableGroup).getSortOrder())
            16 -> {
                val name = (o1 as NamedEntry).name
                val locale = Locale.ROOT
                // Lowercasing with Locale.ROOT keeps the order independent of the device locale.
                val lower = name.lowercase(locale)
                val otherLower = (o2 as NamedEntry).name.lowercase(locale)
                Comparisons.compareNullable(lower, otherLower)
            }
            else -> throw IllegalArgumentException("SortComparator kind ${kind} is not in the build")
        }
    }
}
