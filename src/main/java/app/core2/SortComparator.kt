/*
 * Orders list items by a kind code fixed at construction: views by their top edge, other kinds by
 * sortOrder or by lowercased name. Each branch casts both arguments without checking, so mixed
 * types throw ClassCastException, and an unknown kind throws IllegalArgumentException.
 */
package app.core2

import android.view.View
import app.resort.model.Amenity
import app.resort.model.Shop
import com.mikepenz.aboutlibraries.entity.Library

import java.util.Locale

class SortComparator(@JvmField val kind: Int) : Comparator<Any?> {

    override fun compare(o1: Any?, o2: Any?): Int {
        return when (kind) {
            // Amenities and shops by their sort order.
            11 -> compareValues((o1 as Amenity).sortOrder, (o2 as Amenity).sortOrder)
            12 -> compareValues((o1 as Shop).sortOrder, (o2 as Shop).sortOrder)
            // The open-source libraries list, by name.
            16 -> {
                val name = (o1 as Library).name
                // ROOT keeps case folding independent of the device locale.
                val locale = Locale.ROOT
                val lower = name.lowercase(locale)
                val otherLower = (o2 as Library).name.lowercase(locale)
                compareValues(lower, otherLower)
            }
            18 -> {
                val view = o1 as View
                val other = o2 as View
                // Tops 40 and 100 give -60, which puts the higher view first.
                view.top - other.top
            }
            else -> throw IllegalArgumentException("SortComparator has no kind ${kind}")
        }
    }
}
