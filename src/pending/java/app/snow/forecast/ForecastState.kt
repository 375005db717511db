/*
 * Bundles the weather summary, detail, strings, daytime mode and current instant, then derives a
 * headline date and a local today through DateResolver. Morning and evening page builders are
 * created lazily, each given this state. Equality and hashing compare only the five inputs, with
 * strings reduced to its weatherStrings.
 */
package app.snow.forecast

import app.activity2.WeatherDetail
import com.zalmetix.slopes.vo.weather.WeatherSummary
import java.time.Instant
import java.time.LocalDate

internal class ForecastState(
    val summary: WeatherSummary?,
    val weather: WeatherDetail?,
    val strings: ForecastStrings,
    val isDaytime: Boolean,
    val now: Instant
) {

    // Headline date: the summary's first, then the hourly, forecast (ski date) and history ones.
    val headline = summary?.today ?: weather?.hourly?.today
    ?: weather?.forecast?.today?.skiDate ?: weather?.history?.today

    /**
     * The hourly UTC offset takes precedence over the summary's, and either may be null.
     */
    val dateResolver = DateResolver(
        weather?.hourly?.utcOffsetSeconds ?: summary?.utcOffsetSeconds,
        headline
    )

    val today: LocalDate = dateResolver.localDate(now)

    /**
     * lazy defers building a page until first access, after construction has finished.
     */
    val morningPeriods = lazy { PageBuilder(this, Page.MORNING) }
    val eveningPeriods = lazy { PageBuilder(this, Page.EVENING) }

    /** True in daytime mode while hourly data is still missing. */
    val needsPlaceholder: Boolean
        get() = (isDaytime && weather?.hourly == null)

    /**
     * Equality tracks the inputs this state derives from.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is ForecastState) return false
        return fieldValues() == other.fieldValues()
    }

    override fun hashCode(): Int = fieldValues().hashCode()

    /**
     * Derived members such as today and headline are left out, so equal inputs mean equal states.
     */
    fun fieldValues() = listOf(summary, weather, strings.weatherStrings, isDaytime, now)

    companion object {
        val snowMetricKeys = setOf("snow_forecast", "snow_today")
        val hourRanges = listOf(0..14, 14..18, 18..21, 21..24)
        // One CLOUDY placeholder per hour range, indices 0 to 3, with no temperatures, flags or
        // rates.
        val defaultPeriods = ArrayList<Period>(hourRanges.size).apply {
            hourRanges.forEachIndexed { index, _ ->
                Period(
                    index = index,
                    sky = WeatherCondition.CLOUDY,
                    minTempC = null,
                    maxTempC = null,
                    flags = emptyList(),
                    hourFlags = emptyList(),
                    rates = emptyList()
                ).also { add(it) }
            }
        }
    }
}
