/*
 * Builds an eight-column snowfall bar chart from a weather summary, running from two days before
 * the resort's local today to five days after. buildColumns first places each summary day on a
 * dated DayColumn and picks its badge. It then sets one scale from the largest snow or upper-range
 * value in display units and maps each column to a ColumnItem. toBarFraction is the shared scaling
 * step, so every value and the scale must use the item's unit system.
 */
package app.snow.forecast

import com.zalmetix.slopes.vo.weather.WeatherSummary
import text.FlagType
import java.time.Instant
import java.time.LocalDate
import java.time.format.TextStyle
import java.util.Locale
import kotlin.math.roundToInt

object ColumnBuilder {

    /**
     * Converts cmValue to the item's units before dividing, so maxCm must already be in those
     * units; the result is clamped to 0..1. Example: imperial 25.4 cm is 10 in, and with a scale
     * of 12 this gives 0.83.
     */
    fun toBarFraction(item: TimelineItemView, maxCm: Double, cmValue: Double): Float =
        (WeatherUtils.convertToUnit(cmValue, item.unitSystem) / maxCm).coerceIn(0.0, 1.0).toFloat()

    fun buildColumns(
        weather: WeatherSummary?,
        weatherFailure: Boolean,
        now: Instant,
        effectiveDate: LocalDate,
        item: TimelineItemView,
        tripDays: Set<LocalDate> = emptySet(),
    ): SnowfallChart {
        val locale = Locale.getDefault()
        val unitSystem = item.unitSystem
        // Falls back to effectiveDate both when weather is null and when the summary yields no
        // local date.
        val today = weather?.let { WeatherUtils.localDateOf(it, now) } ?: effectiveDate
        // Keyed by skiDate, so a later day with the same skiDate replaces an earlier one, and a
        // lookup matches only dates written in LocalDate's ISO form.
        val daysByDate = buildMap(maxOf(16, weather?.days?.size ?: 0)) {
            weather?.days?.forEach { put(it.skiDate, it) }
        }
        // Index 2 is today, so the columns cover today minus 2 through today plus 5; only indexes
        // 1 and 3 are marked as today's neighbours.
        val dayColumns = (0 until 8).map { i ->
            val columnDate = today.plusDays((i - 2).toLong())
            DayColumn(
                date = columnDate,
                day = daysByDate[columnDate.toString()],
                isToday = i == 2,
                isBeforeToday = i + 1 == 2,
                isAfterToday = i - 1 == 2,
                isTripDay = columnDate in tripDays,
                badge = daysByDate[columnDate.toString()]?.let {
                    // Hazard types are removed before the badge is chosen, so they never become
                    // the badge or count toward hasMore.
                    val filteredFlags = @Suppress("UNCHECKED_CAST") WeatherUtils.excludeTypes(it.flags, SurfaceHazards.HAZARDS as Set<FlagType>)
                    // Only the first thaw or refreeze flag is kept
                    var seenThawOrRefreeze = false
                    val nonHazardFlags = filteredFlags.filter { flag ->
                        if (flag.type != FlagType.THAW && flag.type != FlagType.REFREEZE) {
                            true
                        } else {
                            val keep = !seenThawOrRefreeze
                            seenThawOrRefreeze = true
                            keep
                        }
                    }
                    // hasMore counts the flags left after hazard removal and thaw/refreeze
                    // collapsing, so a day with only THAW and REFREEZE gets one badge and no
                    // hasMore.
                    val firstFlagToRender = nonHazardFlags.firstOrNull()
                    if (firstFlagToRender != null) {
                        Badge(
                            type = firstFlagToRender.type,
                            effect = firstFlagToRender.effect,
                            hasMore = nonHazardFlags.size > 1,
                        )
                    } else {
                        null
                    }
                }
            )
        }

        val allValues = dayColumns.mapNotNull { it.day }.flatMap { day ->
            listOf(day.snowCm, day.snowCmP90).filterNotNull()
        }
        // Scale in display units with a floor of 12, so light snowfall does not fill the bar:
        // metric days peaking at 6 cm draw at half height.
        val maxValCm = maxOf(12.0, allValues.maxOrNull()?.let { WeatherUtils.convertToUnit(it, unitSystem) } ?: 0.0)

        val result = dayColumns.map { col ->
            val day = col.day
            val cmValue = day?.snowCm
            // Elvis binds tighter than >=, so this reads (rounded P90 or 0) >= 1, and the P90
            // fraction must also be strictly above the P10 fraction; a range clamped to 1.0 at
            // both ends is hidden.
            val showRange = day?.snowCmP90
                ?.let { WeatherUtils.convertToUnit(it, unitSystem).roundToInt() } ?: 0 >= 1 &&
                run {
                    val barPct = toBarFraction(item, maxValCm, day?.snowCmP90 ?: 0.0)
                    val rangePct = toBarFraction(item, maxValCm, day?.snowCmP10 ?: 0.0)
                    barPct > rangePct
                }
            ColumnItem(
                valueText = cmValue?.let { item.formatValue(it) },
                hasSnow = cmValue?.let { WeatherUtils.convertToUnit(it, unitSystem).roundToInt() } ?: 0 >= 1,
                snowFraction = toBarFraction(item, maxValCm, cmValue ?: 0.0),
                rangeLow = if (showRange) toBarFraction(item, maxValCm, day?.snowCmP10 ?: 0.0) else null,
                rangeHigh = if (showRange) toBarFraction(item, maxValCm, day?.snowCmP90!!) else null,
                dayLetter = if (locale.language in SnowfallChart.EUROPEAN_LANGUAGES) {
                    col.date.dayOfWeek.getDisplayName(TextStyle.SHORT, locale).take(2)
                } else {
                    col.date.dayOfWeek.getDisplayName(TextStyle.NARROW, locale)
                },
                isToday = col.isToday,
                isBeforeToday = col.isBeforeToday,
                isAfterToday = col.isAfterToday,
                isTripDay = col.isTripDay,
                badge = col.badge,
            )
        }

        // Dated columns are returned even without weather; the second flag is set when weather is
        // null without failure, the third when it is null after a failure.
        return SnowfallChart(
            ArrayList(result),
            weather == null && !weatherFailure,
            weather == null && weatherFailure
        )
    }
}
