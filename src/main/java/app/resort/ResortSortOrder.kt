/*
 * Chooses how a list of items is ordered: kept as given, by name, or by recent or upcoming snow.
 * The sorted method works on any item type through functions that give each item's id and name.
 * The snow orders hand the summaries map, the id function and now to a WeatherSummaryComparator.
 */
package app.resort

import com.zalmetix.slopes.vo.weather.WeatherSummary
import java.text.Collator
import java.time.Instant

enum class ResortSortOrder {
    YOUR_ORDER,
    NAME,
    RECENT_SNOW,
    UPCOMING_SNOW;

    val sortsBySnow get() = this == RECENT_SNOW || this == UPCOMING_SNOW

    fun <T> sorted(
        items: List<T>, summaries: Map<String, WeatherSummary>, now: Instant,
        id: Function1<T, String>, name: Function1<T, String>
    ) = when (this) {
        // Returns the same list instance, unsorted.
        YOUR_ORDER -> items
        NAME -> Collator.getInstance().let { collator ->
            // Locale-aware comparison of the display names
            val compareByName = { a: T, b: T -> collator.compare(name(a), name(b)) }
            items.sortedWith(
                comparator = Comparator(compareByName)
            )
        }
        RECENT_SNOW -> items.sortedWith(
            WeatherSummaryComparator(
                summaries, id, now, 0
            )
        )
        UPCOMING_SNOW -> items.sortedWith(
            WeatherSummaryComparator(
                summaries, id, now, 1
            )
        )
    }

    companion object {
        @Deprecated("NO_DATA is deprecated")
        const val NO_DATA = -1.0
    }
}
