/*
 * Runs one of three callbacks, chosen by the index fixed at construction: 0 moves the map's
 * focus-pins feature to a new inset, 1 fills an Epoxy controller from an OverallSummaryState, and
 * any other index opens the place menu for a tapped place. Branch 1 reads the state's Async fields
 * and adds models only for data that has reached Success, so a partly loaded state gives a shorter
 * list rather than an error. Its locals activityStats, actionStats and summaryStats are set
 * together near the top and then gate the stat cards, the time-spent section and the season
 * comparison further down. The places item registers a new instance with index 2, which sends taps
 * back into the last branch.
 */
package app.summary

import android.view.Gravity
import android.view.View
import app.activity.SeasonFormats
import app.activity.maxDailyDuration
import com.airbnb.mvrx.Success
import app.cancel.TwoArgFunction
import app.map3.FocusPinsState
import app.map3.MapInset
import app.places.showPlaceMenu
import app.records.SummaryStats
import app.records.TrackSource
import com.airbnb.epoxy.EpoxyController
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.epoxy.ButtonItem_
import com.zalmetix.slopes.ui.epoxy.FooterItem_
import com.zalmetix.slopes.ui.epoxy.HeaderItem
import com.zalmetix.slopes.ui.epoxy.HeaderItem_
import com.zalmetix.slopes.ui.epoxy.SpacerItem_
import com.zalmetix.slopes.ui.epoxy.StatCardViewItem_
import com.zalmetix.slopes.ui.epoxy.StatsScrollViewItem_
import com.zalmetix.slopes.ui.logbook.summary.overall.OverallSummaryFragment
import com.zalmetix.slopes.ui.logbook.summary.overall.PlacesVisitedItem_
import com.zalmetix.slopes.ui.logbook.summary.overall.RodeWithDaysItem_
import com.zalmetix.slopes.ui.logbook.summary.overall.SeasonComparisonItem_
import com.zalmetix.slopes.ui.logbook.summary.overall.SummaryTimeSpentItem_
import com.zalmetix.slopes.ui.widget.StatLabel.Type.ALTITUDE
import com.zalmetix.slopes.ui.widget.StatLabel.Type.AVG_SPEED
import com.zalmetix.slopes.ui.widget.StatLabel.Type.DAYS_RECORDED
import com.zalmetix.slopes.ui.widget.StatLabel.Type.DISTANCE
import com.zalmetix.slopes.ui.widget.StatLabel.Type.LIFETIME_VERTICAL
import com.zalmetix.slopes.ui.widget.StatLabel.Type.RUNS
import com.zalmetix.slopes.ui.widget.StatLabel.Type.SEASON_VERTICAL
import com.zalmetix.slopes.ui.widget.StatLabel.Type.SEASON_VERTICAL_UPHILL
import com.zalmetix.slopes.ui.widget.StatLabel.Type.TOP_SPEED
import com.zalmetix.slopes.ui.widget.StatLabel.Type.VERTICAL
import com.zalmetix.slopes.ui.widget.StatLabel.Type.VERTICAL_UPHILL
import com.zalmetix.slopes.ui.widget.StatLabelData
import com.google.android.gms.internal.measurement.M1_2
import com.mapbox.common.b_2
import java.time.LocalDate
import kotlin.math.sign

/**
 * The fragment supplies every string, resource, setting and navigation call the branches use;
 * index selects the branch on each invoke and never changes after construction.
 */
class OverallSummaryCallback(
    private val fragment: OverallSummaryFragment,
    private val index: Int
) : TwoArgFunction {
    /**
     * Both arguments are untyped, and each branch casts p1 and p2 to the pair it expects, so
     * passing the wrong pair for this index throws ClassCastException. Branches 0 and 1 return
     * Unit; the last returns whatever showPlaceMenu returns.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (index) {
            0 -> {
                val inset = p1 as MapInset
                val useAnimation = p2 as Boolean
                // The safe call makes this a no-op when the map host has no FocusPinsState
                // feature, so an inset change that arrives before the feature exists is dropped
                // rather than queued.
                fragment.mapHost.findFeature(FocusPinsState::class.java)?.setInset(inset, useAnimation)
                Unit
            }
            1 -> {
                val controller = p1 as EpoxyController
                val state = p2 as OverallSummaryState
                // Each Async field is read once into a local, so every later Success check and the
                // value read after it see the same object within this build.
                val activitiesOpt = state.activities
                val breakdownsOpt = state.activityTypeBreakdowns
                val biggestDayStreakOpt = state.biggestDayStreak
                val seasonOpt = state.season
                // In season mode the title needs the season to have loaded; while it is loading or
                // has failed the title is null and no header is added at all.
                val title =
                    if (state.isSeason) {
                        when (seasonOpt) {
                            is Success -> SeasonFormats.formatName(seasonOpt.value)
                            else -> null
                        }
                    } else {
                        // Outside season mode the fixed last-365-days title is always used,
                        // whatever the season field holds.
                        fragment.getString(R.string.title_last_365_days)
                    }
                title?.let {
                    controller.add(
                        HeaderItem_().apply {
                            // Epoxy diffs models between builds by id, so each id in this build
                            // stays distinct and constant across rebuilds.
                            id("overall-summary-header")
                            title(it)
                            titleStyleRes(R.style.TextAppearance_MaterialComponents_Headline4)
                            topPadding(HeaderItem.SpacingSize.DEFAULT)
                            bottomPadding(HeaderItem.SpacingSize.NONE)
                            iconButtonIcon(R.drawable.ic_chart_area)
                            iconButtonContentDescription(fragment.getString(R.string.cd_seasons))
                            // The header's icon button leads to the list of seasons.
                            onIconButtonClick { _ -> fragment.navigateToSeasons() }
                        }
                    )
                }

                // The pass-value button and its spacer appear only for a loaded season and never
                // in the last-365-days view.
                if (state.isSeason && seasonOpt is Success) {
                    controller.add(
                        b_2.f("pass-value-top-spacer").apply {
                            // getDimensionPixelSize turns the dimension resource into whole pixels
                            // for the current screen density.
                            height(
                                fragment.resources.getDimensionPixelSize(R.dimen.pass_value_top_space)
                            )
                        }
                    )
                    controller.add(
                        ButtonItem_().apply {
                            id("pass-value-button")
                            iconRes(R.drawable.ic_calculator)
                            iconTint(R.color.primary)
                            title(fragment.getString(R.string.pass_value))
                            titleColor(R.color.primary)
                            color(R.color.accent)
                            // A tap opens the pass-value screen.
                            clickListener { _ -> fragment.navigateToPassValue() }
                        }
                    )
                }

                val activityStatsOpt = state.activityStats
                val actionStatsOpt = state.actionStats
                // These stay null unless both activity and action stats loaded; later sections
                // test them instead of the Async values, so one check covers both.
                var activityStats: ActivityStats? = null
                var actionStats: ActionStats? = null
                var summaryStats: SummaryStats? = null
                if (activityStatsOpt is Success && actionStatsOpt is Success) {
                    activityStats = activityStatsOpt.value
                    actionStats = actionStatsOpt.value

                    // Season stats are optional: if they have not loaded, the average and maximum
                    // days fall back to 0 rather than holding back the whole summary.
                    val seasonStatsOpt = state.seasonStats
                    val seasonAvgDays: Double
                    val maxDays: Long
                    if (seasonStatsOpt is Success) {
                        val overallStats = seasonStatsOpt.value
                        // A null average (for example with no seasons to average) also becomes
                        // 0.0.
                        seasonAvgDays = overallStats.avgDays ?: 0.0
                        maxDays = overallStats.maxDays
                    } else {
                        seasonAvgDays = 0.0
                        maxDays = 0
                    }

                    // The streak falls back to 0 while not loaded; the loaded value is narrowed
                    // with toInt.
                    val biggestDayStreak = if (biggestDayStreakOpt is Success) biggestDayStreakOpt.value.toInt() else 0

                    // Day-level totals (day count, total time) come from activityStats and
                    // run-level figures from actionStats; null averages become 0.0 so every field
                    // holds a number. The season comparison later reuses this record as the
                    // current-season column.
                    summaryStats = SummaryStats(
                        numDays = activityStats.dayCount,
                        totalVerticalDrop = actionStats.totalRunVertical,
                        totalDistance = actionStats.totalRunDistance,
                        totalTimeMs = activityStats.totalTime,
                        numRuns = actionStats.runCount,
                        totalUphillVertical = actionStats.totalAscent,
                        avgVerticalDrop = actionStats.avgRunVertical ?: 0.0,
                        avgRunDistance = actionStats.avgRunDistance ?: 0.0,
                        avgSpeed = actionStats.avgRunSpeed,
                        seasonAvgDays = seasonAvgDays,
                        biggestDayStreak = biggestDayStreak,
                        seasonMaxDays = maxDays,
                        topRunSpeed = actionStats.topRunSpeed,
                        tallestRun = actionStats.tallestRun,
                        longestRun = actionStats.longestRun,
                        peakAltitude = actionStats.peakAltitude,
                    )
                }

                // Same condition as the block that built summaryStats, so this section appears
                // exactly when the key stats loaded; it adds the key-stat strip and the
                // personal-best cards in display order.
                if (activityStats != null && actionStats != null) {
                    // Season mode labels total run vertical as season vertical; the last-365-days
                    // view uses the lifetime label for the same figure.
                    val verticalType =
                        if (state.isSeason) SEASON_VERTICAL
                        else LIFETIME_VERTICAL

                    // The spacer height comes from the stat-card column margin so the strip lines
                    // up with the cards below.
                    controller.add(b_2.f("keys-stats-spacer").apply {
                        height(
                            fragment.resources.getDimensionPixelSize(R.dimen.stat_card_column_margin)
                        )
                    })

                    // The streak entry exists only when the streak loaded; listOfNotNull below
                    // drops it otherwise.
                    val biggestDayStreakData =
                        if (biggestDayStreakOpt is Success) {
                            StatLabelData(
                                type = DAYS_RECORDED,
                                value = biggestDayStreakOpt.value.toDouble(),
                                customTypeText = fragment.getString(R.string.stat_streak_days)
                            )
                        } else null

                    // Uphill data shows only when total uphill vertical is strictly positive. For
                    // example 1200.0 has sign 1.0 and shows the uphill entry and climb cards; 0.0
                    // has sign 0.0 and a NaN value has sign NaN, and both fail the comparison and
                    // hide them.
                    val hasUphillVertical = actionStats.totalUphillVertical.sign > 0
                    val uphillTypeData =
                        if(hasUphillVertical) {
                            StatLabelData(
                                type = SEASON_VERTICAL_UPHILL,
                                value = actionStats.totalAscent,
                                customTypeText = fragment.getString(R.string.stat_uphill_drop)
                            )
                        } else null

                    // listOfNotNull keeps the fixed order days, streak, runs, vertical, uphill,
                    // distance, average speed and skips the two optional entries when they are
                    // null, so the strip holds five to seven items.
                    controller.add(
                        StatsScrollViewItem_().apply {
                            id("overall-key-stats")
                            // Every stat item gets the user's metric setting so it can format
                            // values in the chosen units.
                            metricType(fragment.slopesSettings.metricType)
                            items(
                                listOfNotNull(
                                    StatLabelData(
                                        type = DAYS_RECORDED,
                                        value = activityStats.dayCount.toDouble()
                                    ),
                                    biggestDayStreakData,
                                    StatLabelData(
                                        type = RUNS,
                                        value = actionStats.runCount.toDouble()
                                    ),
                                    StatLabelData(
                                        type = verticalType,
                                        value = actionStats.totalRunVertical
                                    ),
                                    uphillTypeData,
                                    StatLabelData(
                                        type = DISTANCE,
                                        value = actionStats.totalRunDistance
                                    ),
                                    StatLabelData(
                                        type = AVG_SPEED,
                                        value = actionStats.avgRunSpeed
                                    )
                                )
                            )
                        }
                    )
                    // The your-best header sits between the key-stat strip and the personal-best
                    // cards.
                    controller.add(
                        HeaderItem_().apply {
                            id("your-best-header")
                            title(fragment.getString(R.string.title_your_best))
                            titleStyleRes(R.style.TextAppearance_MaterialComponents_Headline6)
                        }
                    )
                    controller.add(
                        StatCardViewItem_().apply {
                            // Each personal-best card pairs a label type with custom text and
                            // opens the matching stats screen through navigateToStats with its
                            // summary constant.
                            id("tallest-run-card")
                            labelType(VERTICAL)
                            customTypeText(fragment.getString(R.string.stat_tallest_run))
                            metricType(fragment.slopesSettings.metricType)
                            value(actionStats.tallestRun)
                            clickListener { _ -> fragment.navigateToStats(SUMMARY_TOP_RUN_VERTICAL) }
                        }
                    )
                    controller.add(
                        StatCardViewItem_().apply {
                            id("tallest-day-card")
                            labelType(VERTICAL)
                            customTypeText(fragment.getString(R.string.stat_tallest_day))
                            metricType(fragment.slopesSettings.metricType)
                            value(actionStats.tallestDay)
                            clickListener { _ -> fragment.navigateToStats(SUMMARY_TOP_DAY_VERTICAL) }
                        }
                    )
                    // Spacers of fragment.spacerHeight separate the groups of cards: vertical,
                    // distance, climbing, then altitude and speed.
                    controller.add(
                        SpacerItem_().apply {
                            id("stats-card-spacer-one")
                            height(fragment.spacerHeight)
                        }
                    )
                    // Distance cards follow the vertical ones: longest single run, then longest
                    // day.
                    controller.add(
                        StatCardViewItem_().apply {
                            id("longest-run-card")
                            labelType(DISTANCE)
                            customTypeText(fragment.getString(R.string.stat_longest_run))
                            metricType(fragment.slopesSettings.metricType)
                            value(actionStats.longestRun)
                            clickListener { _ -> fragment.navigateToStats(SUMMARY_LONGEST_RUN) }
                        }
                    )
                    controller.add(
                        StatCardViewItem_().apply {
                            id("longest-day-card")
                            labelType(DISTANCE)
                            customTypeText(fragment.getString(R.string.stat_longest_day))
                            metricType(fragment.slopesSettings.metricType)
                            value(actionStats.longestDay)
                            clickListener { _ -> fragment.navigateToStats(SUMMARY_LONGEST_DAY) }
                        }
                    )
                    // The climb cards use the same strictly-positive uphill test as the strip, so
                    // the strip's uphill entry and these cards appear or vanish together.
                    if (hasUphillVertical) {
                        controller.add(
                            b_2.f("climb-card-spacer").apply {
                                height(fragment.spacerHeight)
                            }
                        )
                        controller.add(
                            StatCardViewItem_().apply {
                                id("tallest-climb-card")
                                labelType(VERTICAL_UPHILL)
                                customTypeText(fragment.getString(R.string.stat_tallest_climb))
                                metricType(fragment.slopesSettings.metricType)
                                // Tallest climb uses the uphill vertical label type, unlike the
                                // tallest run and day cards above.
                                value(actionStats.tallestClimb)
                                clickListener { _ ->
                                    fragment.navigateToStats(SUMMARY_TOP_CLIMB_VERTICAL)
                                }
                            }
                        )
                        controller.add(
                            StatCardViewItem_().apply {
                                id("longest-climb-card")
                                labelType(DISTANCE)
                                customTypeText(fragment.getString(R.string.stat_longest_climb))
                                metricType(fragment.slopesSettings.metricType)
                                value(actionStats.longestClimb)
                                clickListener { _ -> fragment.navigateToStats(SUMMARY_LONGEST_CLIMB) }
                            }
                        )
                    }
                    // summaryStats is built under the same condition as this block, so this test
                    // passes whenever it is reached; peak altitude and top speed are read from it
                    // and hold the values copied from actionStats.
                    if (summaryStats != null) {
                        controller.add(
                            b_2.f("stats-card-spacer-two").apply {
                                height(fragment.spacerHeight)
                            }
                        )
                        controller.add(
                            StatCardViewItem_().apply {
                                id("peak-alt-card")
                                labelType(ALTITUDE)
                                customTypeText(fragment.getString(R.string.stat_peak_altitude))
                                metricType(fragment.slopesSettings.metricType)
                                value(summaryStats.peakAltitude)
                                clickListener { _ ->
                                    fragment.navigateToStats(SUMMARY_PEAK_ALTITUDE)
                                }
                            }
                        )
                        controller.add(
                            StatCardViewItem_().apply {
                                id("top-speed-card")
                                // This card sets no customTypeText, unlike the other cards here.
                                labelType(TOP_SPEED)
                                metricType(fragment.slopesSettings.metricType)
                                value(summaryStats.topRunSpeed)
                                clickListener { _ ->
                                    fragment.navigateToStats(SUMMARY_TOP_RUN_SPEED)
                                }
                            }
                        )
                    }
                }

                // The rode-with section needs both friends and rode-with stats loaded, plus at
                // least one unique person; with zero people nothing is added, not even the header.
                val friendsOpt = state.friends
                if (friendsOpt is Success) {
                    val rodeWithStatsOpt = state.rodeWithDaysStats
                    if (rodeWithStatsOpt is Success) {
                        val friends = friendsOpt.value
                        val rodeWithDays = rodeWithStatsOpt.value
                        if (rodeWithDays.uniquePeople > 0) {
                            controller.add(
                                b_2.d("rode-with-header").apply {
                                    title(fragment.getString(R.string.title_rode_with))
                                    titleStyleRes(R.style.TextAppearance_MaterialComponents_Headline6)
                                }
                            )
                            controller.add(
                                RodeWithDaysItem_().apply {
                                    id("rode-with")
                                    friends(friends)
                                    rodeWithDays(rodeWithDays)
                                    // A tap opens the friend search rather than a stats screen.
                                    clickListener { _ -> fragment.navigateToFriendSearch() }
                                }
                            )
                        }
                    }
                }

                // The places section needs only the resorts; visit counts are optional and fall
                // back below to an empty map, which gives every place 0 visits.
                val resortsOpt = state.resorts
                if(resortsOpt is Success) {
                    val resorts = resortsOpt.value

                    val resortVisitCountsOpt = state.resortVisitCounts
                    val resortVisitCounts =
                        if(resortVisitCountsOpt is Success) resortVisitCountsOpt.value else null

                    // Info rows keep this order: resort count, unknown-place count (only when
                    // non-zero), then country count.
                    val infoItems = mutableListOf<InfoItem>()
                    infoItems += InfoItem(
                        fragment.getString(R.string.stat_resorts),
                        resorts.size.toString()
                    )
                    // the all-zero id marks a location that isn't known
                    val unknownLocationIds =
                        state.locationIds.filter { it == "00000000-0000-0000-0000-000000000000" }
                    // Each matching entry in locationIds counts, so a repeated id adds to the
                    // count again.
                    if(unknownLocationIds.isNotEmpty()) {
                        infoItems += InfoItem(
                            fragment.getString(R.string.stat_unknown_places),
                            unknownLocationIds.count().toString()
                        )
                    }
                    // Resorts without a country are dropped, then duplicates collapse: countries
                    // CA, CA, none, US give a count of 2.
                    val countries = resorts.mapNotNull { it.country }
                    infoItems += InfoItem(
                        fragment.getString(R.string.stat_countries),
                        countries.distinct().count().toString()
                    )

                    controller.add(
                        HeaderItem_().apply {
                            id("places-visited-header")
                            title(fragment.getString(R.string.title_places_visited))
                            titleStyleRes(R.style.TextAppearance_MaterialComponents_Headline6)
                        }
                    )
                    controller.add(
                        PlacesVisitedItem_().apply {
                            id("places-visited")
                            infoItems(infoItems)
                            // The lambda turns each resort and its visit count into a Place, and a
                            // null count becomes 0 visits.
                            places(
                                M1_2.p0(
                                    resorts,
                                    resortVisitCounts ?: mapOf()
                                ) { resort, resortVisits ->
                                    Place(
                                        locationId = resort.id,
                                        name = resort.name,
                                        subtitle = resort.getSecondaryText(null),
                                        visits = resortVisits ?: 0
                                    )
                                }
                            )
                            // Index 2 falls to the last branch of invoke, which expects the tapped
                            // anchor view and its Place.
                            clickListener(OverallSummaryCallback(fragment, 2))
                        }
                    )
                }

                // Time spent needs the activity type breakdowns on top of both stats; without the
                // breakdowns the whole section and its header are skipped.
                if(activityStats != null && actionStats != null &&
                    breakdownsOpt is Success) {
                    controller.add(
                        b_2.d("time-spent-header").apply {
                            title(fragment.getString(R.string.title_time_spent))
                            titleStyleRes(R.style.TextAppearance_MaterialComponents_Headline6)
                        }
                    )
                    // The item gets the raw activity and action stats, not summaryStats, together
                    // with the breakdowns.
                    controller.add(
                        SummaryTimeSpentItem_().apply {
                            id("time-spent")
                            metricType(fragment.slopesSettings.metricType)
                            activityStats(activityStats)
                            actionStats(actionStats)
                            breakdowns(breakdownsOpt.value)
                            val activities = activitiesOpt.value
                            val maxDailyDuration =
                                activities?.let { maxDailyDuration(it) } ?: 0.0
                            maxDailyDuration(maxDailyDuration)
                            // A null streak value is passed as 0.
                            biggestDayStreak(biggestDayStreakOpt.value ?: 0)
                        }
                    )
                }

                // The comparison needs the current summary, a loaded season, season mode, a chosen
                // compare season and both whole-season stats for that compare season; any gap
                // skips it with no placeholder.
                if(summaryStats != null && seasonOpt is Success && state.isSeason) {
                    val compareSeason = state.compareSeason
                    if(compareSeason != null) {
                        val wholeActionStatsOpt = state.wholeCompareActionStats
                        if(wholeActionStatsOpt is Success) {
                            val wholeActivityStatsOpt = state.wholeCompareActivityStats
                            if(wholeActivityStatsOpt is Success) {
                                val currentSeason = seasonOpt.value
                                val wholeSeasonActivityStats = wholeActivityStatsOpt.value
                                val wholeSeasonActionStats = wholeActionStatsOpt.value
                                // The compared season's whole-season column uses its own totals
                                // and bests, but seasonAvgDays, biggestDayStreak and seasonMaxDays
                                // are copied from the current summaryStats, so those three match
                                // in both columns.
                                val wholeSeasonStats = SummaryStats(
                                    numDays = wholeSeasonActivityStats.dayCount,
                                    totalVerticalDrop = wholeSeasonActionStats.totalRunVertical,
                                    totalDistance = wholeSeasonActionStats.totalRunDistance,
                                    totalTimeMs = wholeSeasonActivityStats.totalTime,
                                    numRuns = wholeSeasonActionStats.runCount,
                                    totalUphillVertical = wholeSeasonActionStats.totalAscent,
                                    avgVerticalDrop = wholeSeasonActionStats.avgRunVertical ?: 0.0,
                                    avgRunDistance = wholeSeasonActionStats.avgRunDistance ?: 0.0,
                                    avgSpeed = wholeSeasonActionStats.avgRunSpeed,
                                    seasonAvgDays = summaryStats.seasonAvgDays,
                                    biggestDayStreak = summaryStats.biggestDayStreak,
                                    seasonMaxDays = summaryStats.seasonMaxDays,
                                    topRunSpeed = wholeSeasonActionStats.topRunSpeed,
                                    tallestRun = wholeSeasonActionStats.tallestRun,
                                    longestRun = wholeSeasonActionStats.longestRun,
                                    peakAltitude = wholeSeasonActionStats.peakAltitude
                                )

                                // Partial compare stats are optional; without them
                                // partialCompareSeasonStats stays null and complete stays false.
                                val partialActionStatsOpt = state.partialCompareActionStats
                                val partialActivityStatsOpt = state.partialCompareActivityStats
                                var complete = false
                                var partialCompareSeasonStats : SummaryStats? = null
                                if(partialActionStatsOpt is Success &&
                                    partialActivityStatsOpt is Success)
                                {
                                    val partialActivityStats = partialActivityStatsOpt.value
                                    val partialActionStats = partialActionStatsOpt.value
                                    // complete is true only while today is strictly before the
                                    // current season's end date; on the end date itself and
                                    // afterwards it is false.
                                    complete = LocalDate.now() < currentSeason.end
                                    // Built the same way as the whole-season record, with the same
                                    // three fields copied from the current summary.
                                    partialCompareSeasonStats = SummaryStats(
                                        numDays = partialActivityStats.dayCount,
                                        totalVerticalDrop = partialActionStats.totalRunVertical,
                                        totalDistance = partialActionStats.totalRunDistance,
                                        totalTimeMs = partialActivityStats.totalTime,
                                        numRuns = partialActionStats.runCount,
                                        totalUphillVertical = partialActionStats.totalAscent,
                                        avgVerticalDrop = partialActionStats.avgRunVertical ?: 0.0,
                                        avgRunDistance = partialActionStats.avgRunDistance ?: 0.0,
                                        avgSpeed = partialActionStats.avgRunSpeed,
                                        seasonAvgDays = summaryStats.seasonAvgDays,
                                        biggestDayStreak = summaryStats.biggestDayStreak,
                                        seasonMaxDays = summaryStats.seasonMaxDays,
                                        topRunSpeed = partialActionStats.topRunSpeed,
                                        tallestRun = partialActionStats.tallestRun,
                                        longestRun = partialActionStats.longestRun,
                                        peakAltitude = partialActionStats.peakAltitude
                                    )
                                }

                                // The spacer height comes from the compare-top-space dimension.
                                controller.add(b_2.f("compare-spacer").apply {
                                    height(
                                        fragment.resources.getDimensionPixelSize(
                                            R.dimen.compare_top_space
                                        )
                                    )
                                })

                                controller.add(
                                    SeasonComparisonItem_().apply {
                                        id("season-compare")
                                        metricType(fragment.slopesSettings.metricType)
                                        // The column text takes the current season's formatted
                                        // name first and the compared season's second.
                                        text(
                                            fragment.resources.getString(
                                                R.string.compare_seasons_columns_text,
                                                SeasonFormats.formatName(currentSeason),
                                                SeasonFormats.formatName(compareSeason)
                                            )
                                        )
                                        // The current season's summaryStats fills the first
                                        // column, so the comparison shows the same numbers as the
                                        // cards above.
                                        seasonStats(summaryStats)
                                        wholeStats(wholeSeasonStats)
                                        // The cutoff date is passed straight from state, together
                                        // with the partial stats it applies to.
                                        cutoffDate(state.compareCutoffDate)
                                        isComplete(complete)
                                        partialStats(partialCompareSeasonStats)
                                        clickListener { _ ->
                                            fragment.navigateToSeasonComparison()
                                        }
                                    }
                                )
                            }
                        }
                    }
                }

                // The footer is added once, and only if at least one loaded activity has the
                // import source checked here; with no activities, or none from that source,
                // nothing is added.
                if (activitiesOpt is Success) {
                    val activities = activitiesOpt.value
                    if (activities.any { it.source == TrackSource.IMPORT_GARMIN }) {
                        controller.add(
                            b_2.f("garmin-footer-spacer").apply {
                                // The footer's top margin comes from its own dimension resource.
                                height(
                                    fragment.resources.getDimensionPixelSize(
                                        R.dimen.footer_garmin_top_margin
                                    )
                                )
                            }
                        )
                        controller.add(
                            FooterItem_().apply {
                                id("garmin-footer")
                                text(fragment.getString(R.string.footer_text_from_garmin))
                                // The footer text is centred horizontally.
                                gravity(Gravity.CENTER_HORIZONTAL)
                            }
                        )
                    }
                }
                // Branch 1 returns Unit; the adds to the controller are its result.
                Unit
            }
            else -> {
                // Only used through index 2, which the places item registers, so p1 is the tapped
                // anchor view and p2 the Place it shows.
                val anchor = p1 as View
                val place = p2 as Place
                // The view model's state is read at tap time, not the state the list was built
                // from, so the season passed reflects the latest state.
                val state = fragment.viewModel.state
                fragment.showPlaceMenu(
                    anchor,
                    place,
                    if (state.isSeason) state.season.value else null
                )
            }
        }
    }
}
