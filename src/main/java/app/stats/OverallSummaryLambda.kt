/*
 * Acts as a two-argument callback whose behaviour is chosen by the integer `arity` given at
 * construction. A value of 0 forwards a zoom level and a force flag to the fragment's map entry.
 * Any other value fills an Epoxy controller with the overall summary screen, built from one
 * OverallSummaryState. The build path reads each Async field of the state and adds a section only
 * once the data it needs is a Success, so sections appear as loads finish. The ActivityStats,
 * ActionStats and derived SummaryStats are unwrapped once and shared by the key-stat strip, best
 * cards, time-spent and season comparison sections. Models are added in a fixed order, which is
 * their order on screen.
 */
package app.stats

import android.graphics.Typeface

import com.airbnb.mvrx.Success

import app.activity2.SeasonDates
import app.activity2.maxSpanPerDay

import app.activity3.LifetimeSeasonStats

import app.model.SummaryStats
import app.model.TrackSource

import app.shared.FragmentCallback

import app.map3.BaseMapEntry
import app.stats.Info as InfoItem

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

import java.time.LocalDate

/**
 * Holds the fragment whose strings, resources, settings and map host every branch reads; `arity`
 * is read only to pick a branch in invoke.
 */
class OverallSummaryLambda(
    val fragment: OverallSummaryFragment,
    val arity: Int,
) : kotlin.jvm.functions.Function2<Any?, Any?, Unit> {

    /**
     * Both arguments are untyped and cast inside each branch, so passing the wrong types for the
     * chosen mode throws ClassCastException instead of being ignored.
     */
    override fun invoke(modelsToTrack: Any?, airportsWithActivities: Any?) {
        when (arity) {
            0 -> {
                // In zoom mode the first argument must be a Double zoom level and the second a
                // Boolean force flag.
                val newZoom = modelsToTrack as Double
                val force = airportsWithActivities as Boolean
                // If no map entry is found, the zoom is silently dropped rather
                // than failing.
                fragment.mapHost.findHostOfType(BaseMapEntry::class.java)?.applyZoom(newZoom, force)
            }
            else -> {
                // In build mode the first argument is the controller that receives models and the
                // second is the state snapshot that every later read comes from.
                val controller = modelsToTrack as EpoxyController
                val state = airportsWithActivities as OverallSummaryState

            val isSeason = state.isSeason
            val activities = state.activities
            val enabledActivityTypes = state.activityTypeBreakdowns
            val seasonStats = state.seasonStats
            val maxDayStreak = state.biggestDayStreak
            val season = state.season
            // A lifetime view always gets the lifetime title. A season view gets the season name
            // only once the season has loaded, and null otherwise, which suppresses the header.
            // For example, isSeason true with season still loading gives no header at all.
            val seasonTitle = if (!isSeason) {
                fragment.getString(R.string.lifetime_title)
            } else if (season is Success) {
                SeasonDates.seasonName(season())
            } else {
                null
            }
            if (seasonTitle != null) {
                val headerModel = HeaderItem_()
                headerModel.id("overall-summary-header")
                headerModel.title(seasonTitle)
                headerModel.titleStyle(R.style.Widget_Slopes_Header2)
                headerModel.style(HeaderItem.Style.DEFAULT)
                headerModel.dividerStyle(HeaderItem.Style.NONE)
                headerModel.icon(R.drawable.map_icon_pass_basic)
                headerModel.actionText(fragment.getString(R.string.whats_this))
                // The header action is wrapped so Epoxy hands the click to a
                // SummaryItemClickHandler. Every handler built in this method gets the fragment
                // plus a different integer code: 6 here, then 8, 9, 10, 0 to 5 and 7 below.
                headerModel.actionClickListener(
                    com.airbnb.epoxy.WrappedEpoxyModelClickListener(SummaryItemClickHandler(fragment, 6))
                )
                controller.add(headerModel)
            }

            // Season pass button
            if (isSeason && season is Success) {
                controller.add(
                    SpacerItem_().apply {
                        id("pass-value-top-spacer")
                        height(fragment.resources.getDimensionPixelSize(R.dimen.padding_2x))
                    }
                )
                controller.add(
                    ButtonItem_().apply {
                        id("pass-value-button")
                        iconRes(R.drawable.ic_ski_pass)
                        iconTintRes(R.color.colorGold)
                        title(fragment.getString(R.string.pass_value_button_title))
                        titleColor(R.color.colorGold)
                        color(R.color.colorOnboardingGold)
                        clickListener(com.airbnb.epoxy.WrappedEpoxyModelClickListener(SummaryItemClickHandler(fragment, 8)))
                    }
                )
            }

            val activityStatsAsync = state.activityStats
            val actionStatsAsync = state.actionStats
            val activityStats: ActivityStats?
            val actionStats: ActionStats?
            val summaryStats: SummaryStats?
            when {
                // Both stats must be loaded together. If either is loading or has failed, all
                // three values become null, and every section that depends on them is skipped
                // further down.
                activityStatsAsync is Success && actionStatsAsync is Success -> {
                    activityStats = activityStatsAsync()
                    actionStats = actionStatsAsync()
                    // A safe cast turns any non-Success season stats into null, so maxDays falls
                    // back to 0 and avgDays to 0.0 until they load.
                    val seasonStatsTyped = seasonStats as? Success<LifetimeSeasonStats>
                    val maxDays = seasonStatsTyped?.invoke()?.maxDays ?: 0L
                    val avgSeasonDays = seasonStatsTyped?.invoke()?.avgDays ?: 0.0
                    // The streak falls back to 0 both while it is not loaded and when the loaded
                    // value itself is null.
                    val maxStreak = maxDayStreak.let { if (it is Success) it() ?: 0 else 0 }
                    // The first six arguments are positional. The average run vertical and
                    // distance can be null in ActionStats and default to 0.0 here, while the
                    // average speed is passed through unchanged.
                    summaryStats = SummaryStats(
                        activityStats.dayCount,
                        actionStats.totalRunVertical,
                        actionStats.totalRunDistance,
                        activityStats.totalTime,
                        actionStats.runCount,
                        actionStats.totalAscent,
                        seasonAvgDays = avgSeasonDays,
                        avgRunVertical = actionStats.avgRunVertical ?: 0.0,
                        avgRunDistance = actionStats.avgRunDistance ?: 0.0,
                        avgRunSpeed = actionStats.avgRunSpeed,
                        biggestDayStreak = maxStreak,
                        seasonMaxDays = maxDays,
                        topRunSpeed = actionStats.topRunSpeed,
                        tallestRun = actionStats.tallestRun,
                        longestRun = actionStats.longestRun,
                        peakAltitude = actionStats.peakAltitude,
                    )
                }
                else -> {
                    activityStats = null
                    actionStats = null
                    summaryStats = null
                }
            }
            if (activityStats != null && actionStats != null) {
                // Only the label wording switches between season and lifetime; the value shown is
                // the same totalRunVertical either way.
                val keyStatsType = if (isSeason) SEASON_VERTICAL else LIFETIME_VERTICAL
                controller.add(
                    SpacerItem_().apply {
                        id("keys-stats-spacer")
                        height(fragment.resources.getDimensionPixelSize(R.dimen.padding_1_5x))
                    }
                )
                // The nulls are dropped, so the strip has between 5 and 7 entries. For example,
                // with the streak still loading and zero climbs, it shows days, runs, vertical,
                // distance and average speed.
                val keyStatsLabels = listOfNotNull(
                    StatLabelData(
                        DAYS_RECORDED,
                        activityStats.dayCount.toDouble()
                    ),
                    maxDayStreak.let { maxStreak ->
                        if (maxStreak is Success) {
                            // The streak entry reuses the DAYS_RECORDED type for number formatting
                            // and gets its own caption, so it is told apart from the day count
                            // only by that caption.
                            StatLabelData(
                                DAYS_RECORDED,
                                (maxStreak() ?: 0).toDouble(),
                                fragment.getString(R.string.stat_label_days_recorded_max)
                            )
                        } else {
                            null
                        }
                    },
                    StatLabelData(
                        RUNS,
                        actionStats.runCount.toDouble()
                    ),
                    StatLabelData(keyStatsType, actionStats.totalRunVertical),
                    if (actionStats.climbCount.compareTo(0) > 0) {
                        // The uphill total is shown only when climbCount is positive. The same
                        // test later gates the climb record cards.
                        StatLabelData(
                            SEASON_VERTICAL_UPHILL,
                            actionStats.totalAscent,
                            fragment.getString(R.string.stat_label_season_vertical_uphill)
                        )
                    } else {
                        null
                    },
                    StatLabelData(DISTANCE, actionStats.totalRunDistance),
                    StatLabelData(
                        AVG_SPEED,
                        actionStats.avgRunSpeed
                    )
                )
                // The user's metric setting is passed so that the strip can format distances,
                // verticals and speeds in the chosen units.
                controller.add(
                    StatsScrollViewItem_().apply {
                        id("overall-key-stats")
                        metricType(fragment.slopesSettings.metricType)
                        items(keyStatsLabels)
                    }
                )

                // The best cards follow in this order: the vertical pair, a spacer, the distance
                // pair, an optional climb pair, then altitude and top speed.
                controller.add(
                    HeaderItem_().apply {
                        id("your-best-header")
                        title(fragment.getString(R.string.lifetime_bests_title))
                        titleStyle(R.style.Widget_Slopes_Header4)
                    }
                )
                // Each card takes a stat type that drives unit formatting and a custom caption.
                // The top-speed card below is the only one without a caption and relies on its
                // type alone.
                controller.add(
                    StatCardViewItem_().apply {
                        id("tallest-run-card")
                        type(VERTICAL)
                        customTypeText(fragment.getString(R.string.stat_label_tallest_run))
                        metricType(fragment.slopesSettings.metricType)
                        value(actionStats.tallestRun)
                        clickListener(SummaryItemClickHandler(fragment, 9))
                    }
                )
                // The day record reads tallestDay straight from ActionStats, because SummaryStats
                // carries no per-day values.
                controller.add(
                    StatCardViewItem_().apply {
                        id("tallest-day-card")
                        type(VERTICAL)
                        customTypeText(fragment.getString(R.string.stat_label_vertical_record))
                        metricType(fragment.slopesSettings.metricType)
                        value(actionStats.tallestDay)
                        clickListener(SummaryItemClickHandler(fragment, 10))
                    }
                )
                controller.add(
                    SpacerItem_().apply {
                        id("stats-card-spacer-one")
                        height(fragment.spacerHeight)
                    }
                )
                controller.add(
                    StatCardViewItem_().apply {
                        id("longest-run-card")
                        type(DISTANCE)
                        customTypeText(fragment.getString(R.string.stat_label_longest_run))
                        metricType(fragment.slopesSettings.metricType)
                        value(actionStats.longestRun)
                        clickListener(SummaryItemClickHandler(fragment, 0))
                    }
                )
                controller.add(
                    StatCardViewItem_().apply {
                        id("longest-day-card")
                        type(DISTANCE)
                        customTypeText(fragment.getString(R.string.stat_label_distance_record))
                        metricType(fragment.slopesSettings.metricType)
                        value(actionStats.longestDay)
                        clickListener(
                            SummaryItemClickHandler(fragment, 1)
                        )
                    }
                )

                val climbCount = actionStats.climbCount
                // The climb cards and their spacer are added only when at least one climb exists,
                // so with zero climbs the distance pair is followed directly by the altitude
                // section.
                if (climbCount.compareTo(0) > 0) {
                    controller.add(
                        SpacerItem_().apply {
                            id("climb-card-spacer")
                            height(fragment.spacerHeight)
                        }
                    )
                    controller.add(
                        StatCardViewItem_().apply {
                            id("tallest-climb-card")
                            type(VERTICAL_UPHILL)
                            customTypeText(
                                fragment.getString(R.string.stat_label_climb_vertical_record)
                            )
                            metricType(fragment.slopesSettings.metricType)
                            value(actionStats.tallestClimb)
                            clickListener(
                                SummaryItemClickHandler(fragment, 2)
                            )
                        }
                    )
                    controller.add(
                        StatCardViewItem_().apply {
                            id("longest-climb-card")
                            // The longest climb is formatted as a DISTANCE, while the tallest
                            // climb above uses the uphill vertical type.
                            type(DISTANCE)
                            customTypeText(fragment.getString(R.string.stat_label_climb_distance_record))
                            metricType(fragment.slopesSettings.metricType)
                            value(actionStats.longestClimb)
                            clickListener(
                                SummaryItemClickHandler(fragment, 3)
                            )
                        }
                    )
                }

                // Peak altitude and top speed are read from summaryStats, which was built from the
                // same ActionStats fields above.
                if (summaryStats != null) {
                    controller.add(
                        SpacerItem_().apply {
                            id("stats-card-spacer-two")
                            height(fragment.spacerHeight)
                        }
                    )
                    controller.add(
                        StatCardViewItem_().apply {
                            id("peak-alt-card")
                            type(ALTITUDE)
                            customTypeText(fragment.getString(R.string.stat_label_altitude_record))
                            metricType(fragment.slopesSettings.metricType)
                            value(summaryStats.peakAltitude)
                            clickListener(
                                SummaryItemClickHandler(fragment, 4)
                            )
                        }
                    )
                    controller.add(
                        StatCardViewItem_().apply {
                            id("top-speed-card")
                            type(TOP_SPEED)
                            metricType(fragment.slopesSettings.metricType)
                            value(summaryStats.topRunSpeed)
                            clickListener(
                                SummaryItemClickHandler(fragment, 5)
                            )
                        }
                    )
                }
            }

            val friendsAsync = state.friends
            val rodeWithDaysStatsAsync = state.rodeWithDaysStats
            // Rode-with needs both the friend list and the rode-with stats loaded. With zero
            // unique people, the header is skipped too, so no empty section appears.
            if (friendsAsync is Success && rodeWithDaysStatsAsync is Success) {
                val rodeWithDaysStats = rodeWithDaysStatsAsync()
                if (rodeWithDaysStats.uniquePeople > 0) {
                    controller.add(
                        HeaderItem_().apply {
                            id("rode-with-header")
                            title(fragment.getString(R.string.stats_rode_with_header))
                            titleStyle(R.style.Widget_Slopes_Header4)
                        }
                    )
                    controller.add(
                        RodeWithDaysItem_().apply {
                            id("rode-with")
                            // Each loaded friend is copied into an app.db.Friend carrying its id,
                            // name, short name, avatar and premium flag.
                            friends(friendsAsync().map { app.db.Friend(it.id, it.name, it.short_name, it.avatar, it.has_premium) })
                            stats(rodeWithDaysStats)
                            // The sort helper is a FragmentCallback bound to the fragment with
                            // code 18.
                            sortHelper(FragmentCallback(fragment, 18))
                        }
                    )
                }
            }

            val resortsAsync = state.resorts
            // This section waits only for the resort list; visit counts are optional.
            if (resortsAsync is Success) {
                val resorts = resortsAsync()
                val resortCountsAsync = state.resortVisitCounts
                // Visit counts become an empty map while loading or after a failure, so the top
                // places are built without counts rather than the section waiting.
                val resortVisits = when (resortCountsAsync) {
                    is Success -> resortCountsAsync()
                    else -> null
                } ?: emptyMap()

                val infos = mutableListOf<InfoItem>().apply {
                    // The first row is the number of loaded resorts.
                    add(
                        InfoItem(
                            fragment.getString(R.string.stats_visit_resorts_title),
                            resorts.size.toString()
                        )
                    )
                    val locationIds = state.locationIds
                    // Entries of locationIds equal to this fixed id literal are counted, and
                    // duplicates each count. For example, three matching entries give a row value
                    // of 3.
                    val noLocationIds = locationIds.filter { it == "00000000-0000-0000-0000-000000000000" }
                    // The row is added only when there is at least one match, so it is absent
                    // otherwise.
                    if (noLocationIds.isNotEmpty()) {
                        add(
                            InfoItem(
                                fragment.getString(R.string.visit_no_location),
                                noLocationIds.size.toString()
                            )
                        )
                    }
                    // Regions are distinct non-null resort countries. For example, resorts in
                    // countries A, A, null and B give 2.
                    add(
                        InfoItem(
                            fragment.getString(R.string.stats_visit_regions_title),
                            resorts.mapNotNull { it.country }.distinct().size.toString()
                        )
                    )
                }

                controller.add(
                    HeaderItem_().apply {
                        id("places-visited-header")
                        title(fragment.getString(R.string.stats_places_visited_header))
                        titleStyle(R.style.Widget_Slopes_Header4)
                    }
                )

                controller.add(
                    PlacesVisitedItem_().apply {
                        id("places-visited")
                        infos(infos)
                        // The top places are built from the resorts, the visit map and a
                        // SummaryStateCallback bound with code 2.
                        val topVisits = buildTopLocations(
                            resorts,
                            resortVisits,
                            SummaryStateCallback(fragment, 2)
                        )
                        places(topVisits)
                    }
                )
            }

            // Time spent also needs the activity type breakdowns loaded, besides both stats.
            if (activityStats != null && actionStats != null && enabledActivityTypes is Success) {
                controller.add(
                    HeaderItem_().apply {
                        id("time-spent-header")
                        title(fragment.getString(R.string.stats_time_spent_header))
                        titleStyle(R.style.Widget_Slopes_Header4)
                    }
                )
                controller.add(
                    SummaryTimeSpentItem_().apply {
                        id("time-spent")
                        metricType(fragment.slopesSettings.metricType)
                        activityStats(activityStats)
                        actionStats(actionStats)
                        breakdowns(enabledActivityTypes())
                        // activities() is null unless the activities have loaded, giving 0.0.
                        // Otherwise the value is the largest per-day span from maxSpanPerDay.
                        longestDuration(activities()?.let { it.maxSpanPerDay() } ?: 0.0)
                        // The streak is 0 when it is not loaded or when its value is null.
                        longestStreakDays(maxDayStreak() ?: 0)
                    }
                )
            }

            // The comparison needs a loaded season in season view, a chosen compareSeason, and
            // both whole-season compare stats loaded. Missing any one of these leaves the section
            // out.
            if (summaryStats != null && season is Success && isSeason) {
                val compareSeason = state.compareSeason
                if (compareSeason != null) {
                    val wholeSeasonStats = state.wholeCompareActionStats
                    if (wholeSeasonStats is Success) {
                        val wholeSeasonActivityStats = state.wholeCompareActivityStats
                        if (wholeSeasonActivityStats is Success) {
                            val wholeSeasonActivityStatsValue = wholeSeasonActivityStats()
                            val wholeSeasonStatsValue = wholeSeasonStats()
                            // This shadows the Async season with its unwrapped value for the rest
                            // of the block.
                            val season = season()
                            // The run and activity figures come from the whole compare season. The
                            // average days, day streak and max days are copied from the current
                            // summary.
                            val wholeSummaryStats = SummaryStats(
                                wholeSeasonActivityStatsValue.dayCount,
                                wholeSeasonStatsValue.totalRunVertical,
                                wholeSeasonStatsValue.totalRunDistance,
                                wholeSeasonActivityStatsValue.totalTime,
                                wholeSeasonStatsValue.runCount,
                                wholeSeasonStatsValue.totalAscent,
                                seasonAvgDays = summaryStats.seasonAvgDays,
                                avgRunVertical = wholeSeasonStatsValue.avgRunVertical ?: 0.0,
                                avgRunDistance = wholeSeasonStatsValue.avgRunDistance ?: 0.0,
                                avgRunSpeed = wholeSeasonStatsValue.avgRunSpeed,
                                biggestDayStreak = summaryStats.biggestDayStreak,
                                seasonMaxDays = summaryStats.seasonMaxDays,
                                topRunSpeed = wholeSeasonStatsValue.topRunSpeed,
                                tallestRun = wholeSeasonStatsValue.tallestRun,
                                longestRun = wholeSeasonStatsValue.longestRun,
                                peakAltitude = wholeSeasonStatsValue.peakAltitude,
                            )
                            // The partial compare stats are optional. If either has not loaded,
                            // compareSummaryStats stays null and showDetails stays false.
                            val compareSeasonStats = state.partialCompareActionStats
                            val compareSeasonActivityStats = state.partialCompareActivityStats
                            var summaryStatsToShow: SummaryStats? = null
                            var showDetails = false
                            if (compareSeasonStats is Success &&
                                compareSeasonActivityStats is Success
                            ) {
                                val compareSeasonActivityStatsValue = compareSeasonActivityStats()
                                val compareSeasonStatsValue = compareSeasonStats()
                                // Details show only while today is strictly before the season end
                                // date. For example, an end date of tomorrow gives true, and the
                                // end date itself or any later day gives false.
                                showDetails = LocalDate.now() < season.endDate
                                summaryStatsToShow = SummaryStats(
                                    compareSeasonActivityStatsValue.dayCount,
                                    compareSeasonStatsValue.totalRunVertical,
                                    compareSeasonStatsValue.totalRunDistance,
                                    compareSeasonActivityStatsValue.totalTime,
                                    compareSeasonStatsValue.runCount,
                                    compareSeasonStatsValue.totalAscent,
                                    seasonAvgDays = summaryStats.seasonAvgDays,
                                    biggestDayStreak = summaryStats.biggestDayStreak,
                                    seasonMaxDays = summaryStats.seasonMaxDays,
                                    avgRunVertical = compareSeasonStatsValue.avgRunVertical ?: 0.0,
                                    avgRunDistance = compareSeasonStatsValue.avgRunDistance ?: 0.0,
                                    avgRunSpeed = compareSeasonStatsValue.avgRunSpeed,
                                    topRunSpeed = compareSeasonStatsValue.topRunSpeed,
                                    tallestRun = compareSeasonStatsValue.tallestRun,
                                    longestRun = compareSeasonStatsValue.longestRun,
                                    peakAltitude = compareSeasonStatsValue.peakAltitude
                                )
                            }
                            controller.add(
                                SpacerItem_().apply {
                                    id("compare-spacer")
                                    height(
                                        fragment.resources.getDimensionPixelSize(R.dimen.season_compare_spacing)
                                    )
                                }
                            )
                            controller.add(
                                SeasonComparisonItem_().apply {
                                    id("season-compare")
                                    metricType(fragment.slopesSettings.metricType)
                                    // The title formats the current season name first and the
                                    // compare season name second.
                                    versusTitle(
                                        fragment.resources.getString(
                                            R.string.seasons_sub_title,
                                            SeasonDates.seasonName(season),
                                            SeasonDates.seasonName(compareSeason)
                                        )
                                    )
                                    summaryStats(summaryStats)
                                    wholeCompareSummaryStats(wholeSummaryStats)
                                    // The cutoff date comes straight from the state and is passed
                                    // through unchanged.
                                    seasonDate(state.compareCutoffDate)
                                    showDetails(showDetails)
                                    compareSummaryStats(summaryStatsToShow)
                                    selectSeasonClickListener(SummaryItemClickHandler(fragment, 7))
                                }
                            )
                        }
                    }
                }
            }

            // The footer needs the activities loaded and at least one of them to have the
            // TrackSource.IMPORT_GARMIN source. Its spacer is added first to separate it from the
            // sections above.
            if (activities is Success) {
                // Garmin attribution footer
                if (activities().any { it.source == TrackSource.IMPORT_GARMIN }) {
                    controller.add(
                        SpacerItem_().apply {
                            id("garmin-footer-spacer")
                            height(fragment.resources.getDimensionPixelSize(R.dimen.padding_3_5x))
                        }
                    )
                    controller.add(
                        FooterItem_().apply {
                            id("garmin-footer")
                            text(fragment.getString(R.string.garmin_partnership_footnote))
                            textStyle(Typeface.BOLD)
                        }
                    )
                }
            }
            }
        }
    }
}
