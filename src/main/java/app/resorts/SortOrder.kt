/*
 * Defines the resort list orders and applies one to any item type through caller-supplied id and
 * name accessors; both snow orders hand off to a comparator given the weather summaries and
 * current time.
 */
package app.resorts

import com.zalmetix.slopes.vo.weather.WeatherSummary
import java.text.Collator
import java.time.Instant

enum class SortOrder {
  YOUR_ORDER,
  NAME,
  RECENT_SNOW,
  UPCOMING_SNOW;

  val sortsBySnow get() = when (this) {
    RECENT_SNOW, UPCOMING_SNOW -> true
    else -> false
  }


  fun <T> sorted(items: List<T>,
                 summaries: Map<String, WeatherSummary>,
                 now: Instant,
                 id: T.() -> String,
                 name: T.() -> String
  ): List<T> {
    return when (this) {
      // Returns the input list itself, not a sorted copy.
      YOUR_ORDER -> items

      NAME -> {
        // The default-locale collator compares names by language rules rather than raw character
        // codes, and sortedWith keeps equal names in input order.
        val collator: Collator = Collator.getInstance()
        items.sortedWith { t1, t2 ->
          collator.compare(name(t1), name(t2))
        }
      }

      // Last argument selects the mode: 0 for recent snow, 1 for upcoming snow
      RECENT_SNOW -> {
        items.sortedWith(SnowSortComparator(summaries, id, now, 0))
      }

      UPCOMING_SNOW -> {
        items.sortedWith(SnowSortComparator(summaries, id, now, 1))
      }
    }
  }

  private companion object {
    const val NO_DATA = -1.0
  }
}
