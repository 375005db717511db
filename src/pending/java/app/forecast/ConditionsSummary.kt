/*
 * Bundles a weather summary, weather detail, formatter, live flag and instant, and derives the day
 * to show. dateText and a UTC offset feed a DateResolver, which resolves the date once, at
 * construction.
 */
package app.forecast

import app.activity.WeatherDetail
import com.zalmetix.slopes.vo.weather.WeatherSummary
import java.time.Instant
import java.time.LocalDate

class ConditionsSummary(
    val summary: WeatherSummary?,
    val weatherData: WeatherDetail?,
    val strings: WeatherTextFormatter,
    val isLive: Boolean,
    val now: Instant
) {

    /**
     * True only for live data whose hourly part is missing, including when weatherData itself is
     * null.
     */
    val isMissingData: Boolean
        get() = isLive && weatherData?.hourly == null

    // The summary's day wins; otherwise hourly data decides, else the forecast day, then history.
    private val dateText = summary?.today ?: run {
        val hourly = weatherData?.hourly
        if (hourly != null) hourly.today
        else weatherData?.forecast?.today?.skiDate ?: weatherData?.history?.today
    }

    /**
     * The hourly offset takes priority over the summary's offset, and both may be null.
     */
    val evaluator = DateResolver(weatherData?.hourly?.utcOffsetSeconds ?: summary?.utcOffsetSeconds, dateText)
    val date: LocalDate = evaluator.resolveDate(now)

    /**
     * Equality and hash use only these inputs. The formatter is compared by its strings property,
     * and derived values such as date and the lazy pages are left out.
     */
    private val snapshot: List<Any?>
        get() = listOf(summary, weatherData, strings.strings, isLive, now)

    val lazyFirst = lazy(PageBuilder(this, 0))
    val lazySecond = lazy(PageBuilder(this, 1))

    override fun equals(other: Any?): Boolean {
        if (other !is ConditionsSummary) {
            return false
        }
        return snapshot == other.snapshot
    }

    override fun hashCode(): Int {
        return snapshot.hashCode()
    }

    companion object {
        val snowKeys = setOf("snow_forecast", "snow_today")
        val hourRanges = listOf(Lb.k_2(0, 14, 1), Lb.k_2(14, 18, 1), Lb.k_2(18, 21, 1), Lb.k_2(21, 24, 1))
        val hourlyDefaults: List<Period2> =
            hourRanges.indices.map { Period2(it, WeatherCondition.CLOUDY, null, null, emptyList(), emptyList(), emptyList()) }
    }
}
