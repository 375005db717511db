/*
 * Search filter for a place that is known only by its title.
 */
package app.logbook.search

import java.util.Locale
import kotlinx.parcelize.Parcelize

@Parcelize
data class PlaceItem(
    val title: String
) : SearchFilter() {
    /**
     * Locale.ROOT lowercasing gives "Zermatt" and "ZERMATT" the same key, "place-zermatt",
     * whatever the device locale.
     */
    override val label: String
        get() = "place-${title.lowercase(Locale.ROOT)}"

    override val text: String
        get() = title

    override fun toString(): String = "Place(title=$title)"
}
