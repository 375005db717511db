/*
 * Shared date, unit and flag helpers for the forecast views. Snow totals depend on localDateOf,
 * which places now in the resort's day, and days are matched by ISO date strings.
 */
package app.snow.forecast

import com.zalmetix.slopes.vo.weather.WeatherFlag
import com.zalmetix.slopes.vo.weather.WeatherSummary
import text.FlagEffect
import text.FlagType
import text.ParamUnit
import app.units.UnitSystem
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeParseException

object WeatherUtils {

    fun localDateOf(weather: WeatherSummary, now: Instant): LocalDate? {
        // A known UTC offset wins; the today string is parsed only without one.
        weather.utcOffsetSeconds?.let { return now.atOffset(ZoneOffset.ofTotalSeconds(it)).toLocalDate() }
        return parseDate(weather.today)
    }

    /**
     * Offsets -2..0 cover the two days before today and today itself.
     */
    fun recentSnowTotal(weather: WeatherSummary, now: Instant): Double =
        weather.snowTotalInRange(now, -2L..0L)

    /**
     * Offsets 1..5 cover the next five days and exclude today.
     */
    fun nextFiveDaysTotal(weather: WeatherSummary, now: Instant): Double =
        weather.snowTotalInRange(now, 1L..5L)

    fun WeatherSummary.snowTotalInRange(now: Instant, range: LongRange): Double {
        // Returns 0.0 when no local date can be found, and counts a null snowCm as 0; duplicate
        // skiDate entries are each added.
        val date = localDateOf(this, now) ?: return 0.0
        val dates = range.map { date.plusDays(it).toString() }.toSet()
        return days
            .filter { d -> d.skiDate in dates }
            .sumOf { it.snowCm ?: 0.0 }
    }

    /**
     * Imperial divides centimetres by 2.54, so 10 cm becomes 3.94 in; other systems keep
     * centimetres.
     */
    fun convertToUnit(value: Double, metricType: UnitSystem): Double =
        if (metricType == UnitSystem.IMPERIAL) value / 2.54 else value

    /**
     * Drops a flag if any DEPTH param is zero or not readable as a number, since that value is
     * treated as 0.0.
     */
    fun withoutZeroDepth(flags: List<WeatherFlag>): List<WeatherFlag> =
        flags.filter { f ->
            f.params.none { param ->
                param.unit == ParamUnit.DEPTH &&
                        (param.value.asDouble() ?: 0.0) == 0.0
            }
        }

    /**
     * Negative effects outrank positive ones; an empty list gives NEUTRAL.
     */
    fun overallEffect(flags: List<WeatherFlag>): FlagEffect {
        if (flags.any { isNegativeEffect(it.effect) }) return FlagEffect.WARN
        if (flags.any { it.effect == FlagEffect.POSITIVE }) return FlagEffect.POSITIVE
        return FlagEffect.NEUTRAL
    }

    fun excludeTypes(flags: List<WeatherFlag>, types: Set<FlagType>): List<WeatherFlag> =
        flags.filter { it.type !in types }

    fun isNegativeEffect(effect: FlagEffect): Boolean =
        effect == FlagEffect.WARN || effect == FlagEffect.NEGATIVE

    fun parseDate(text: String): LocalDate? {
        // Accepts ISO yyyy-MM-dd text and returns null instead of throwing on bad input.
        return try { LocalDate.parse(text) } catch (_: DateTimeParseException) { null }
    }
}
