/*
 * Builds per-day forecast pages and a list of upcoming days from a shared ForecastState, reading
 * its fields afresh on each invocation. PageBuilder walks every DayOffset. For each offset it
 * resolves a day from the forecast, then the history, then the summary, and skips the offset when
 * none matches. It then rolls the hourly data into one period per hour range. Notices come from
 * the day's flags, from the headline day's terrain flags, and from negative flags that appear only
 * hourly. UpcomingDaysBuilder returns days after today, preferring the forecast over the summary.
 */
package app.snow.forecast

import com.zalmetix.slopes.vo.weather.WeatherFlag
import com.zalmetix.slopes.vo.weather.WeatherForecast
import java.time.Duration
import java.time.ZoneOffset
import text.FlagType

class PageBuilder(private val source: ForecastState) : () -> List<Page> {
    override fun invoke(): List<Page> {
        val strings = source.strings
        val isDaytime = source.isDaytime
        val snowFlagKeys = ForecastState.snowMetricKeys
        // today is read inside the loop, so a null today makes every offset map to null and the
        // result is empty.
        return DayOffset.entries.mapNotNull { relativeDay ->
            val today = source.today ?: return@mapNotNull null
            // The offset's ordinal shifts today, for example ordinal 2 gives today plus two days.
            // The string form is then matched by equality against each source's skiDate.
            val skiDate = today.plusDays(relativeDay.ordinal.toLong()).toString()
            val headline = source.headline
            val summary = source.summary
            val weather = source.weather
            val forecast = weather?.forecast

            // Resolve the day by source priority: forecast, then a Day built
            // from the history's model values, then the summary.
            val day = forecast
                ?.let { (listOfNotNull(it.today) + it.outlook).firstOrNull { d -> d.skiDate == skiDate } }
                ?: weather?.history?.days
                    ?.firstOrNull { d -> d.skiDate == skiDate && d.status != null }
                    ?.let { d ->
                        WeatherForecast.Day(
                            skiDate = d.skiDate,
                            status = d.status!!,
                            snowCm = d.snowCm,
                            snowCmP10 = d.snowCmP10,
                            snowCmP90 = d.snowCmP90,
                            snowCmOvernight = d.model?.snowCmOvernight,
                            snowCmDaytime = d.model?.snowCmDaytime,
                            rainMm = d.model?.rainMm,
                            tempDayMinC = d.model?.tempDayMinC,
                            tempDayMaxC = d.model?.tempDayMaxC,
                            tempNightMinC = d.model?.tempNightMinC,
                            tempNightMaxC = d.model?.tempNightMaxC,
                            tempBaseDayMaxC = d.model?.tempBaseDayMaxC,
                            tempBaseNightMinC = d.model?.tempBaseNightMinC,
                            flags = d.flags,
                            multi = d.multi,
                        )
                    }
                ?: summary?.days?.firstOrNull { it.skiDate == skiDate && it.status != null }?.let(::toForecastDay)
                ?: return@mapNotNull null
            // Besides feeding the periods, a null hourly block also suppresses every hourly-only
            // notice below.
            val hourly = weather?.hourly

            // Per-period rollups from the hourly data; without usable hours
            // fall back to the default periods or none.
            val periods = hourly
                ?.takeIf { it.hours.isNotEmpty() }
                ?.let { block ->
                    val datePos = parseDate(skiDate) ?: return@let null
                    // A missing UTC offset is treated as zero seconds.
                    val offset = ZoneOffset.ofTotalSeconds(block.utcOffsetSeconds ?: 0)
                    // Hour positions are measured from 8 hours before the ski date's local
                    // midnight, that is 16:00 on the previous day.
                    val periodStart = datePos.atStartOfDay().minusHours(8).toInstant(offset)
                    // Each hour range yields one Period2 whose index is its position in
                    // hourRanges.
                    ForecastState.hourRanges.mapIndexed { index, range ->
                        val inRange = block.hours.filter {
                            // Minutes divided by 60.0 give fractional hours, and a range includes
                            // first but excludes last. With a 0 to 8 range, an hour at 7.5 is
                            // counted but one at exactly 8.0 is not.
                            val h = Duration.between(periodStart, it.validAt).toMinutes() / 60.0
                            h >= range.first && h < range.last
                        }
                        // The average covers only hours that report cloud cover, and it is null
                        // when none do.
                        val avgCloud = inRange.mapNotNull { it.cloudCover }
                            .takeIf { it.isNotEmpty() }?.let { it.sum() / it.size }
                        // Hours without snow or rain values contribute zero to the totals.
                        val total = inRange.sumOf { it.snowCm ?: 0.0 }
                        val rain = inRange.sumOf { it.rainMm ?: 0.0 }
                        val mins = inRange.mapNotNull { it.tempC }
                        // Flags from every hour in the range are merged, with snow flags removed.
                        val flags = buildList { inRange.forEach { addAll(it.flags.orEmpty()) } }
                            .excludeTypes(setOf(FlagType.SNOW))
                        // Only the first period is classified with the index-zero case set.
                        val phase = WeatherCondition.classify(avgCloud, total, rain, index == 0)
                        Period2(
                            index = index,
                            sky = phase,
                            minTempC = mins.minOrNull(),
                            maxTempC = mins.maxOrNull(),
                            flags = flags.sortedWith(compareByDescending<WeatherFlag> { it.severity })
                                .distinctBy { it.type }.map { rep ->
                                    rep.sumDepths(flags.filter { it.key == rep.key })
                                },
                            hourFlags = flags,
                            rates = inRange,
                        )
                    }
                }
                ?: if (isDaytime) ForecastState.defaultPeriods else emptyList()

            // True once the local time has reached 06:00 on the resolver's
            // current date.
            val offset = source.dateResolver.zoneOffset
            // Without a zone offset, or when the resolver gives no date, this is false.
            val anchorStillCurrent = if (offset != null) {
                val dayStart = source.dateResolver.localDate(source.now)
                    ?.atTime(6, 0)
                dayStart?.let { !source.now.atOffset(offset).toLocalDateTime().isBefore(it) } ?: false
            } else false
            // This is true only when the headline string equals this day's date string.
            val headlineForThisDay = skiDate == headline
            // Snow flags only show on the headline day and never for snow-metric keys.
            val displayFlags = day.flags.withoutZeroDepth().filter {
                // Zero-depth flags are already removed, and non-snow flags pass only when their
                // effect is negative.
                if (it.type == FlagType.SNOW) headlineForThisDay && it.key !in snowFlagKeys
                else it.effect.isNegativeEffect
            }
            // On the headline day, terrain flags come from the summary regardless of their effect.
            val headlineTerrainFlags = if (headlineForThisDay) summary?.flags.orEmpty()
                .filter { it.type == FlagType.TERRAIN }
            else emptyList()

            // When describe returns null, the notice is kept with null text in daytime but dropped
            // otherwise.
            val flagNotices = displayFlags.mapNotNull { flag ->
                val text = strings.describe(flag, DateRangeQuery.FORECAST, DescriptionFormat.LONG)
                if (text == null && !isDaytime) {
                    null
                } else {
                    Notice(id = flag.key, text = text, type = flag.type, effect = flag.effect)
                }
            } + headlineTerrainFlags.mapNotNull { flag ->
                val text = strings.describe(flag, DateRangeQuery.CONDITIONS_SUMMARY, DescriptionFormat.LONG)
                if (text == null && !isDaytime) {
                    null
                } else {
                    Notice(id = flag.key, text = text, type = flag.type, effect = flag.effect)
                }
            }

            // Flag types already shown from the day's own flags.
            val surfacedTypes = displayFlags.map { it.type }.toSet()

            // Negative flags found only in the hourly data, one notice per key.
            val hourlyOnlyNotices = if (hourly == null) {
                // When hourly is null the periods may be the defaults, which are not scanned for
                // flags.
                emptyList<Notice>()
            } else {
                // Flags from every period are gathered and limited to unsurfaced types with
                // negative effect. They are grouped by key, and the most severe of each group
                // carries the group's summed depth. Flags whose summed depth is zero are then
                // dropped.
                buildList { periods.forEach { addAll(it.hourFlags) } }
                    .asSequence()
                    .filter { it.type !in surfacedTypes && it.effect.isNegativeEffect }
                    .groupBy { it.key }
                    .values
                    .map { group -> group.maxBy { it.severity }.sumDepths(group) }
                    .sortedWith(TerrainSorter)
                    .filter { listOf(it).withoutZeroDepth().isNotEmpty() }
                    .mapNotNull { flag ->
                        strings.describe(flag, DateRangeQuery.HOURLY, DescriptionFormat.LONG)?.let {
                            // The "hourly-" prefix keeps these ids apart from day-flag ids. A flag
                            // with no description gets no notice here, whatever the time of day.
                            Notice("hourly-${flag.key}", it, flag.type, flag.effect)
                        }
                    }
            }

            // This is false when there is no headline; otherwise the date strings are compared
            // lexically.
            val isPast = headline != null && skiDate < headline
            // Day and headline terrain notices come first, followed by hourly-only ones.
            val day0Flags = flagNotices + hourlyOnlyNotices
            Page(relativeDay, day, isPast, anchorStillCurrent, periods, day0Flags)
        }
    }
}

/**
 * Lists the days after today for an upcoming-days view.
 */
class UpcomingDaysBuilder(private val source: ForecastState) : () -> List<WeatherForecast.Day> {
    override fun invoke(): List<WeatherForecast.Day> {
        // A null today yields an empty list.
        val skiDate = source.today?.toString() ?: return emptyList()
        val forecast = source.weather?.forecast
        if (forecast != null) {
            // When a forecast exists the summary is ignored, even if fewer than ten later days are
            // found.
            return (listOfNotNull(forecast.today) + forecast.outlook).filter { it.skiDate > skiDate }.take(10)
        }
        // The summary path is not capped at ten days.
        return source.summary?.days.orEmpty().filter { it.skiDate > skiDate }.map(::toForecastDay)
    }
}
