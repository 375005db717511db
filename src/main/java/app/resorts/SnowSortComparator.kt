package app.resorts

import app.forecast.WeatherSummaries
import com.zalmetix.slopes.vo.weather.WeatherSummary
import java.time.Instant

/**
 * Orders items by snowfall, most first: [mode] 0 sorts by recent snow (two days ago through today),
 * 1 by upcoming snow (the next five days). An item with no summary sorts after every item that has
 * one; items with the same total compare equal, so a stable sort keeps their input order.
 */
class SnowSortComparator<T>(
    private val summaries: Map<String, WeatherSummary>,
    private val id: T.() -> String,
    private val now: Instant,
    private val mode: Int,
) : Comparator<T> {
    private fun total(item: T): Double {
        val summary = summaries[item.id()] ?: return NO_DATA
        return if (mode == 0) WeatherSummaries.recentSnowTotal(summary, now) else WeatherSummaries.upcomingSnowTotal(summary, now)
    }

    override fun compare(a: T, b: T): Int = total(b).compareTo(total(a))

    private companion object {
        /** Below any snowfall total, so items without data come last. */
        const val NO_DATA = -1.0
    }
}
