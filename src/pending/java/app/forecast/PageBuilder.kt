/*
 * Builds forecast data from a ConditionsSummary owner, with kind choosing the output. Kind 0 maps
 * each DayOption to a Page by resolving that day's weather from forecast, then history, then
 * summary. It then splits hourly data into the shared hour ranges as Periods and merges day,
 * terrain and hourly flags into Notices. Any other kind returns the forecast days after the
 * summary date, or summary days converted when there is no forecast. Both branches only read the
 * owner's state and ConditionsSummary's shared values, and return Any?, so callers must know which
 * kind they asked for.
 */
package app.forecast

import app.activity.processing.KeyComparator
import app.conditions.TrailCondition
import com.zalmetix.slopes.vo.weather.WeatherForecast
import java.time.Duration
import java.time.ZoneOffset

class PageBuilder(
    val owner: ConditionsSummary,
    val kind: Int,
) : () -> Any? {
    // Kind 0 builds the day pages; any other kind lists the days after the summary date.
    override fun invoke(): Any? = when (this.kind) {
        // Each DayOption yields at most one Page. Options whose date or weather cannot be resolved
        // are dropped, so the result can be shorter than DayOption.entries, and it is empty when
        // the summary date is null.
        0 -> {
            val weatherStrings = this.owner.strings
            val hourlyDefaults = ConditionsSummary.hourlyDefaults
            val isLive = this.owner.isLive
            val hourRanges = ConditionsSummary.hourRanges
            val evaluator = this.owner.evaluator
            val summaryDate = this.owner.date
            val weatherData = this.owner.weatherData
            val weatherSummary = this.owner.summary
            val trailStatus = this.owner.title
            val snowNoticeKeys = ConditionsSummary.snowKeys
            val now = this.owner.now
            // The offset is the option's ordinal, so ordinal 2 means the summary date plus two
            // days.
            val pages = DayOption.entries.mapNotNull { option ->
                val date = summaryDate?.plusDays(option.ordinal.toLong()) ?: return@mapNotNull null
                // This text form is matched against skiDate by plain string equality, so both must
                // use the same format.
                val dateKey = date.toString()
                // Prefer the forecast, then the recorded history, then the conditions summary.
                val forecastDay = weatherData?.forecast?.let { forecast ->
                    (listOfNotNull(forecast.current) + forecast.days).find { day ->
                        day.skiDate == dateKey
                    }
                } ?: weatherData?.history?.days?.find { day ->
                    day.skiDate == dateKey && day.status != null
                }?.let { dayData ->
                    WeatherForecast.Day(
                        skiDate = dayData.skiDate,
                        status = dayData.status,
                        snowCm = dayData.snowCm,
                        snowCmP10 = dayData.snowCmP10,
                        snowCmP90 = dayData.snowCmP90,
                        snowCmOvernight = dayData.model?.snowCmOvernight,
                        snowCmDaytime = dayData.model?.snowCmDaytime,
                        rainMm = dayData.model?.rainMm,
                        tempDayMinC = dayData.model?.tempDayMinC,
                        tempDayMaxC = dayData.model?.tempDayMaxC,
                        tempNightMinC = dayData.model?.tempNightMinC,
                        tempNightMaxC = dayData.model?.tempNightMaxC,
                        tempBaseDayMaxC = dayData.model?.tempBaseDayMaxC,
                        tempBaseNightMinC = dayData.model?.tempBaseNightMinC,
                        flags = dayData.flags,
                        multi = dayData.multi,
                    )
                } ?: weatherSummary?.days?.find { day ->
                    day.skiDate == dateKey && day.status != null
                }?.let { day ->
                    WeatherFlagOps.toForecastDay(day)
                } ?: return@mapNotNull null

                // Periods come only from a non-empty hourly list whose day key parses. In every
                // other case the fallback below gives the shared defaults when live, or no
                // periods.
                val periods = weatherData?.hourly?.let { hourly ->
                    hourly.hours.takeIf { hours ->
                        hours.isNotEmpty()
                    }?.let { hours ->
                        WeatherSummaries.parseDate(dateKey)?.let { startDate ->
                            // Hour offsets are counted from 8 hours before midnight of the day.
                            val startInstant = startDate.atStartOfDay().minusHours(8)
                                .toInstant(ZoneOffset.ofTotalSeconds(hourly.utcOffsetSeconds ?: 0))
                            // Each shared hour range becomes one Period, indexed by its position.
                            // An hour belongs to a range when its fractional offset is at least
                            // first and below last. For example, an hour 17.5 hours after the
                            // start lands in 16..20, but one at exactly 20 does not.
                            hourRanges.mapIndexed { index, hourRange ->
                                val rangeHours = hours.filter { hour ->
                                    val start = Duration.between(startInstant, hour.validAt).toMinutes() / 60.0
                                    start >= hourRange.first && start < hourRange.last
                                }
                                // Readings missing cover or temperature are skipped, so these
                                // lists can be shorter than rangeHours.
                                val cloudValues = rangeHours.mapNotNull { hour ->
                                    hour.cloudCover
                                }
                                val tempValues = rangeHours.mapNotNull { hour ->
                                    hour.tempC
                                }
                                // SNOW flags are removed here, so neither period flags nor hourly
                                // notices can carry SNOW.
                                val rangeFlags = WeatherSummaries.excludeTypes(
                                    flags = rangeHours.flatMap { hour ->
                                        hour.flags ?: emptyList()
                                    },
                                    types = listOf(TrailCondition.SNOW),
                                )
                                // Missing snow or rain amounts count as zero in the sums. Only the
                                // first range is classified as morning.
                                Period(
                                    index = index,
                                    sky = WeatherCondition.classify(
                                        cloudCoverPct = if (cloudValues.isEmpty()) {
                                            // When no hour in the range has a cover reading,
                                            // classify gets null.
                                            null
                                        } else {
                                            // Readings 40, 60 and 80 average to 60.
                                            cloudValues.sum() / cloudValues.size
                                        },
                                        snowMm = rangeHours.sumOf { hour ->
                                            hour.snowSweMm ?: 0.0
                                        },
                                        rainMm = rangeHours.sumOf { hour ->
                                            hour.rainMm ?: 0.0
                                        },
                                        isMorning = index == 0,
                                    ),
                                    minTempC = tempValues.minOrNull(),
                                    maxTempC = tempValues.maxOrNull(),
                                    flags = rangeFlags.sortedWith(KeyComparator(23)).distinctBy { flag ->
                                        flag.type
                                    }.map { flag ->
                                        WeatherFlagOps.withSummedDepth(
                                            flag = flag,
                                            all = rangeFlags.filter { candidate ->
                                                candidate.key == flag.key
                                            },
                                        )
                                    },
                                    hourFlags = rangeFlags,
                                    rates = rangeHours.map { hour ->
                                        hour.snowCm ?: 0.0
                                    },
                                )
                            }
                        }
                    }
                } ?: if (isLive) {
                    // This fallback covers a missing hourly block, an empty hour list and an
                    // unparsable day key alike.
                    hourlyDefaults
                } else {
                    emptyList()
                }

                // This is a lexicographic string comparison, and it is false when the owner has no
                // title.
                val isPast = trailStatus?.let { trailDate ->
                    dateKey < trailDate
                } ?: false
                // Only the day whose key equals the owner's title is selected. That gates snow
                // notices and terrain notices below.
                val isSelected = dateKey == trailStatus
                // This uses only the evaluator and now, so every page gets the same value. It is
                // true once local time reaches 06:00 on the evaluator's current local date, and
                // false when the offset or that date is unavailable.
                val dayAfterDawn = evaluator.utcOffset?.let { utcOffset ->
                    evaluator.localDateAt(now)?.let { dawn ->
                        now.atOffset(utcOffset).toLocalDateTime() >= dawn.atTime(6, 0)
                    }
                } ?: false
                // Zero-depth flags are dropped before choosing the day's notices.
                val dayBadges = WeatherSummaries.excludeZeroDepth(forecastDay.flags)
                // Non-snow flags are kept only when their effect is a warning. Snow flags are kept
                // only on the selected day, and only when their key is not one of the shared snow
                // keys.
                val coveredByDay = dayBadges.filter { flag ->
                    if (flag.type != TrailCondition.SNOW) {
                        WeatherSummaries.isWarning(flag.effect)
                    } else {
                        flag.key !in snowNoticeKeys && isSelected
                    }
                }
                // Terrain flags from the summary are added only on the selected day.
                val selectedTerrainFlags = if (isSelected) {
                    weatherSummary?.flags.orEmpty().filter { flag ->
                        flag.type == TrailCondition.TERRAIN
                    }
                } else {
                    emptyList()
                }
                // Day flags take their text from the forecast tab, and terrain flags from the
                // conditions-summary tab. Day notices come first, then terrain. A flag with no
                // text survives only when live.
                val summaryNotices = (coveredByDay.mapNotNull { flag ->
                    weatherStrings.flagText(
                        flag = flag,
                        tab = ForecastTab.FORECAST,
                        length = LengthStyle.LONG,
                    )?.let { text ->
                        Notice(
                            id = flag.key,
                            text = text,
                            type = flag.type,
                            effect = flag.effect,
                        )
                    } ?: if (isLive) {
                        // When live, a textless notice is kept, so text stays null rather than
                        // dropping the flag.
                        Notice(
                            id = flag.key,
                            text = null,
                            type = flag.type,
                            effect = flag.effect,
                        )
                    } else {
                        null
                    }
                }) + (selectedTerrainFlags.mapNotNull { flag ->
                    weatherStrings.flagText(
                        flag = flag,
                        tab = ForecastTab.CONDITIONS_SUMMARY,
                        length = LengthStyle.LONG,
                    )?.let { text ->
                        Notice(
                            id = flag.key,
                            text = text,
                            type = flag.type,
                            effect = flag.effect,
                        )
                    } ?: if (isLive) {
                        // This is the same live fallback as for day flags, so terrain notices may
                        // also have null text.
                        Notice(
                            id = flag.key,
                            text = null,
                            type = flag.type,
                            effect = flag.effect,
                        )
                    } else {
                        null
                    }
                })
                // Types already shown at day level are excluded from hourly notices. For example,
                // a kept TERRAIN warning suppresses every hourly TERRAIN flag.
                val coveredTypes = coveredByDay.map { flag ->
                    flag.type
                }.toSet()
                // Hourly warnings not already covered by the day's own notices.
                val hourNotices = weatherData?.hourly?.let {
                    // Warning flags from all periods are grouped by key. The highest-scoring flag
                    // in each group stands for it, with depth summed over the group, and
                    // zero-depth results are dropped after summing. Unlike day notices, flags
                    // without hourly text are always dropped. The hourly- prefix keeps these ids
                    // apart from day notice ids that share a key.
                    periods.flatMap { period ->
                        period.hourFlags
                    }.filter { flag ->
                        flag.type !in coveredTypes && WeatherSummaries.isWarning(flag.effect)
                    }.groupBy { flag ->
                        flag.key
                    }.values.map { flags ->
                        WeatherFlagOps.withSummedDepth(
                            flag = flags.maxBy { flag ->
                                flag.score
                            },
                            all = flags,
                        )
                    }.sortedWith(KeyComparator(22)).filter { flag ->
                        WeatherSummaries.excludeZeroDepth(listOf(flag)).isNotEmpty()
                    }.mapNotNull { flag ->
                        weatherStrings.flagText(
                            flag = flag,
                            tab = ForecastTab.HOURLY,
                            length = LengthStyle.LONG,
                        )?.let { text ->
                            Notice(
                                id = "hourly-${flag.key}",
                                text = text,
                                type = flag.type,
                                effect = flag.effect,
                            )
                        }
                    }
                } ?: emptyList()
                // Notices end up in this order: day notices, then terrain, then hourly.
                Page(
                    relativeDay = option,
                    day = forecastDay,
                    isPast = isPast,
                    isAfterDawn = dayAfterDawn,
                    periods = periods,
                    notices = summaryNotices + hourNotices,
                )
            }
            // The result is a List of Page, returned as Any?.
            pages
        }

        else -> {
            // The other kind returns a list of WeatherForecast.Day strictly after the summary
            // date, and is empty when that date is null.
            val date = this.owner.date
            val base = if (date == null) {
                emptyList()
            } else {
                val dateKey = date.toString()
                // When a forecast exists, its current day and days are filtered and capped at the
                // first ten. If the filter leaves nothing, the result stays empty, because the
                // summary fallback applies only when there is no forecast at all.
                this.owner.weatherData?.forecast?.let { forecast ->
                    listOfNotNull(forecast.current) + forecast.days
                }?.filter { day ->
                    day.skiDate > dateKey
                }?.take(10) ?: (this.owner.summary?.days.orEmpty()).filter { day ->
                    day.skiDate > dateKey
                }.map { day ->
                    WeatherFlagOps.toForecastDay(day)
                }
            }
            // Summary days used as the fallback are converted but not capped at ten.
            base
        }
    }
}
