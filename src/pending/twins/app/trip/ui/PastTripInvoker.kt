/*
 * Implements a two-argument function object whose behaviour is picked by the kind number given at
 * construction. Kind 0 forwards a zoom level and a browsing flag to the map entry hosted by the
 * fragment. Every other kind reads a PastTripState and adds Epoxy models to the given controller
 * in a fixed order: trip name header, key stats strip, best-of cards, rode-with section, places
 * visited and time spent. Each section appears only when the async results it reads have loaded
 * successfully, so a partly loaded state yields a shorter list that grows on later rebuilds.
 */
package app.trip.ui

import app.activity2.maxSpanPerDay
import app.activity2.startZoned
import app.activity2.zonedStart
import app.callback.FragmentCallback
import app.factory.TaggedCallback
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Success
import app.listener.ModelClickHandler
import app.model.SummaryStats
import app.map3.BaseMapEntry
import app.stats.FutureUtils
import app.stats.InfoItem
import app.util.longestConsecutiveDays
import app.util.secondsAsDouble
import com.airbnb.epoxy.x_2
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.epoxy.HeaderItem
import com.zalmetix.slopes.ui.epoxy.headerItem
import com.zalmetix.slopes.ui.epoxy.spacerItem
import com.zalmetix.slopes.ui.epoxy.statCardViewItem
import com.zalmetix.slopes.ui.epoxy.statsScrollViewItem
import com.zalmetix.slopes.ui.logbook.summary.overall.placesVisitedItem
import com.zalmetix.slopes.ui.logbook.summary.overall.summaryTimeSpentItem
import com.zalmetix.slopes.ui.logbook.summary.summaryRodeWithItem
import com.zalmetix.slopes.ui.trip.PastTripFragment
import com.zalmetix.slopes.ui.widget.StatLabel
import com.zalmetix.slopes.ui.widget.StatLabelData
import java.time.Duration
import java.time.ZonedDateTime

/**
 * Two-argument callbacks used by [PastTripFragment]; [kind] selects which one runs.
 */
class PastTripInvoker(
    val fragment: PastTripFragment,
    val kind: Int,
) : Function2<Any?, Any?, Any?> {
    /**
     * The when result is the function's return value, and both branches end in Unit, so callers
     * get the same value whichever kind runs.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        // Map zoom callback
        0 -> {
            // The casts assume the caller passes a Double and then a Boolean; any other argument
            // types throw ClassCastException.
            val newZoom = p1 as Double
            val isBrowsingScene = p2 as Boolean
            // findHostOfType can return null, and the safe call below then skips the zoom, so
            // nothing else happens.
            val mapController = fragment.mapHost.findHostOfType(BaseMapEntry::class.java)
            mapController?.applyZoom(newZoom, isBrowsingScene)
            Unit
        }
        // Builds the trip summary models: (controller, PastTripState) -> Unit
        else -> {
            // p1 must be the Epoxy controller receiving the models and p2 the current
            // PastTripState. Reading the async fields into local vals is what lets the is Success
            // checks below smart-cast them.
            val receiver = p1 as x_2
            val savedState = p2 as PastTripState
            val stats = savedState.activityTypeBreakdowns
            val rodeWithStats = savedState.rodeWithStats
            val activities = savedState.activities
            val actionStats = savedState.actionStats
            val activityStats = savedState.activityStats
            val trip = savedState.trip

            // The header with the edit action appears only once the trip itself has loaded; while
            // the trip is loading or has failed, the list starts with the stats instead.
            if (trip is Success) {
                receiver.headerItem {
                    id("trip-name-header")
                    title(trip.value.name)
                    titleStyle(R.style.TextAppearance_App_Headline5)
                    topDivider(HeaderItem.Divider.DEFAULT)
                    bottomDivider(HeaderItem.Divider.NONE)
                    icon(R.drawable.ic_transparent_check_24px)
                    actionText(fragment.getString(R.string.action_edit))
                    // The callback is handed the state captured in this build, so the edit action
                    // works with the state as it was when these models were made.
                    actionListener(
                        TaggedCallback(11, fragment, savedState)
                    )
                }
            }

            // Summary values exist only when both stats results have succeeded. Null averages from
            // actionStats become 0.0, so the constructor always gets numbers.
            val summaryStats = if (activityStats is Success && actionStats is Success) {
                val statsValue = activityStats.value
                val actionStatsValue = actionStats.value
                SummaryStats(
                    statsValue.dayCount,
                    actionStatsValue.totalRunVertical,
                    actionStatsValue.totalRunDistance,
                    statsValue.totalTime,
                    actionStatsValue.runCount,
                    actionStatsValue.totalAscent,
                    actionStatsValue.avgRunVertical ?: 0.0,
                    actionStatsValue.avgRunDistance ?: 0.0,
                    actionStatsValue.avgRunSpeed,
                    0.0,
                    0,
                    0L,
                    actionStatsValue.topRunSpeed,
                    actionStatsValue.tallestRun,
                    actionStatsValue.longestRun,
                    actionStatsValue.maxAltitude,
                )
            } else {
                null
            }

            // Everything in this block needs both stats; with either one loading or failed, the
            // key stats strip and all best-of cards are left out.
            if (actionStats is Success && activityStats is Success) {
                receiver.spacerItem {
                    id("keys-stats-spacer")
                    height(fragment.resources.getDimensionPixelSize(R.dimen.stats_scroll_bottom_margin))
                }
                // A climb count of zero hides the uphill chip in the strip and both climb cards
                // further down, which keeps the two in step.
                val hasClimb = actionStats.value.climbCount > 0
                val climbStat = if (hasClimb) {
                    StatLabelData(
                        type = StatLabel.Type.VERTICAL_UPHILL,
                        value = actionStats.value.totalAscent,
                        unit = fragment.getString(R.string.vertical_uphill_unit),
                    )
                } else {
                    null
                }
                receiver.statsScrollViewItem {
                    id("overall-key-stats")
                    unitSystem(fragment.viewModel.unitSystem)
                    // listOfNotNull drops climbStat when it is null, so a trip with no climbs
                    // shows five chips and a trip with climbs shows six, with uphill vertical
                    // sitting right after total vertical.
                    stats(
                        listOfNotNull(
                            StatLabelData(
                                type = StatLabel.Type.DAYS_RECORDED,
                                value = activityStats.value.dayCount.toDouble(),
                            ),
                            StatLabelData(
                                type = StatLabel.Type.RUNS,
                                value = actionStats.value.runCount.toDouble(),
                            ),
                            StatLabelData(
                                type = StatLabel.Type.VERTICAL,
                                value = actionStats.value.totalRunVertical,
                            ),
                            climbStat,
                            StatLabelData(
                                type = StatLabel.Type.DISTANCE,
                                value = actionStats.value.totalRunDistance,
                            ),
                            StatLabelData(
                                type = StatLabel.Type.AVG_SPEED,
                                value = actionStats.value.avgRunSpeed,
                            ),
                        )
                    )
                }
                // Epoxy diffs models between builds by id, so each id string here needs to stay
                // unique within one build.
                receiver.headerItem {
                    id("your-best-header")
                    title(fragment.getString(R.string.title_your_best))
                    titleStyle(R.style.TextAppearance_App_Headline6)
                }
                // Cards come in pairs separated by spacers, and each card gets its own
                // DebounceClickListener with a distinct number so the fragment can tell taps
                // apart.
                receiver.statCardViewItem {
                    id("tallest-run-card")
                    type(StatLabel.Type.VERTICAL)
                    customTypeText(fragment.getString(R.string.stat_tallest_run))
                    metricType(fragment.viewModel.unitSystem)
                    value(actionStats.value.tallestRun)
                    clickListener(DebounceClickListener(fragment, 6))
                }
                receiver.statCardViewItem {
                    id("tallest-day-card")
                    type(StatLabel.Type.VERTICAL)
                    customTypeText(fragment.getString(R.string.stat_tallest_day))
                    metricType(fragment.viewModel.unitSystem)
                    value(actionStats.value.tallestDay)
                    clickListener(DebounceClickListener(fragment, 7))
                }
                receiver.spacerItem {
                    id("stats-card-spacer-one")
                    height(fragment.getSpacerHeight())
                }
                receiver.statCardViewItem {
                    id("longest-run-card")
                    type(StatLabel.Type.DISTANCE)
                    customTypeText(fragment.getString(R.string.stat_longest_run))
                    metricType(fragment.viewModel.unitSystem)
                    value(actionStats.value.longestRun)
                    clickListener(DebounceClickListener(fragment, 8))
                }
                receiver.statCardViewItem {
                    id("longest-day-card")
                    type(StatLabel.Type.DISTANCE)
                    customTypeText(fragment.getString(R.string.stat_longest_day))
                    metricType(fragment.viewModel.unitSystem)
                    value(actionStats.value.longestDay)
                    clickListener(DebounceClickListener(fragment, 0))
                }
                // The climb pair is preceded by its own spacer, so hiding it removes the gap as
                // well and leaves no empty space between card rows.
                if (hasClimb) {
                    receiver.spacerItem {
                        id("climb-card-spacer")
                        height(fragment.getSpacerHeight())
                    }
                    receiver.statCardViewItem {
                        id("tallest-climb-card")
                        type(StatLabel.Type.VERTICAL_UPHILL)
                        customTypeText(fragment.getString(R.string.stat_tallest_climb))
                        metricType(fragment.viewModel.unitSystem)
                        value(actionStats.value.tallestClimb)
                        clickListener(DebounceClickListener(fragment, 1))
                    }
                    receiver.statCardViewItem {
                        id("longest-climb-card")
                        type(StatLabel.Type.DISTANCE)
                        customTypeText(fragment.getString(R.string.stat_longest_climb))
                        metricType(fragment.viewModel.unitSystem)
                        value(actionStats.value.longestClimb)
                        clickListener(DebounceClickListener(fragment, 2))
                    }
                }
                // Peak altitude and top speed are read from summaryStats, which the same two
                // Success results produced above.
                if (summaryStats != null) {
                    receiver.spacerItem {
                        id("stats-card-spacer-two")
                        height(fragment.getSpacerHeight())
                    }
                    receiver.statCardViewItem {
                        id("peak-alt-card")
                        type(StatLabel.Type.ALTITUDE)
                        customTypeText(fragment.getString(R.string.stat_peak_altitude))
                        metricType(fragment.viewModel.unitSystem)
                        value(summaryStats.peakAltitude)
                        clickListener(DebounceClickListener(fragment, 3))
                    }
                    receiver.statCardViewItem {
                        id("top-speed-card")
                        type(StatLabel.Type.TOP_SPEED)
                        metricType(fragment.viewModel.unitSystem)
                        value(summaryStats.topSpeed)
                        clickListener(DebounceClickListener(fragment, 4))
                    }
                }
            }

            val friends = savedState.friends
            // The rode-with section needs both the friend list and the activities, and it is
            // skipped when either list is empty.
            if (friends is Success && activities is Success) {
                val friendsList = friends.value
                val activitiesList = activities.value
                if (friendsList.isNotEmpty() && activitiesList.isNotEmpty()) {
                    receiver.headerItem {
                        id("rode-with-header")
                        title(fragment.getString(R.string.title_rode_with))
                        titleStyle(R.style.TextAppearance_App_Headline6)
                    }
                    // maxOf throws on an empty list, which the isNotEmpty check above rules out.
                    // For example, a latest start 11.5 hours ago gives 41,400 seconds, under the
                    // 43,200 limit, so recent is true; 12.5 hours gives false.
                    val mostRecent = activitiesList.maxOf { it.zonedStart() }
                    // Counts as recent when the latest activity started less than 12 hours ago
                    val isRecent =
                        Duration.between(mostRecent, ZonedDateTime.now()).secondsAsDouble() < 12 * 60 * 60
                    receiver.summaryRodeWithItem {
                        id("summary-rode-with")
                        unitSystem(fragment.viewModel.unitSystem)
                        recent(isRecent)
                        showFriends(true)
                        showStatsButton(false)
                        showDivider(true)
                        // The same handler kind 18 is attached to the friends, places and stats
                        // clicks.
                        onFriendsClick(ModelClickHandler(18))
                        friends(friendsList)
                        errorHandler(FragmentCallback(fragment, 16))
                        onPlacesClick(ModelClickHandler(18))
                        onStatsClick(ModelClickHandler(18))
                        // rodeWithStats supplies stats only on Success and an error only on Fail,
                        // so while it is loading both are null.
                        stats((rodeWithStats as? Success)?.value)
                        error((rodeWithStats as? Fail)?.error)
                    }
                }
            }

            val resorts = savedState.resorts
            if (resorts is Success) {
                // The info rows are built in order: the resort count, an optional unknown count,
                // then the country count.
                val info = mutableListOf<InfoItem>().apply {
                    add(
                        InfoItem(
                            label = fragment.getString(R.string.info_item_resorts),
                            value = resorts.value.size.toString(),
                        )
                    )
                    // Location ids equal to the fixed constant are counted one by one, duplicates
                    // included. They get their own unknown row only when at least one is present.
                    val unknownIds = savedState.locationIds.filter {
                        it == "00000000-0000-0000-0000-000000000000"
                    }
                    if (unknownIds.isNotEmpty()) {
                        add(
                            InfoItem(
                                label = fragment.getString(R.string.info_item_unknown),
                                value = unknownIds.size.toString(),
                            )
                        )
                    }
                    // Countries are counted from resorts that have a non-null country, after
                    // removing duplicates; resorts in countries A, A and none give 1.
                    add(
                        InfoItem(
                            label = fragment.getString(R.string.info_item_countries),
                            value = resorts.value.mapNotNull { it.country }
                                .distinct()
                                .size
                                .toString(),
                        )
                    )
                }
                receiver.headerItem {
                    id("places-visited-header")
                    title(fragment.getString(R.string.title_places_visited))
                    titleStyle(R.style.TextAppearance_App_Headline6)
                }
                receiver.placesVisitedItem {
                    id("places-visited")
                    infos(info)
                    // Top locations are built from the loaded resorts and the visit counts in the
                    // state, and the callback passed in has kind 2.
                    places(
                        FutureUtils.buildTopLocations(
                            resorts = resorts.value,
                            resortVisitCounts = savedState.resortVisitCounts,
                            callback = PastTripCallbacks(fragment, 2),
                        )
                    )
                }
            }

            // The time-spent section needs all three of activity stats, action stats and the type
            // breakdowns to have succeeded.
            if (activityStats is Success && actionStats is Success && stats is Success) {
                receiver.headerItem {
                    id("time-spent-header")
                    title(fragment.getString(R.string.title_time_spent))
                    titleStyle(R.style.TextAppearance_App_Headline6)
                }
                // activities() yields the loaded list or null, and null becomes an empty list, so
                // the section still renders with the streak and span computed over no activities.
                val activityList = activities() ?: emptyList()
                receiver.summaryTimeSpentItem {
                    id("time-spent")
                    metricType(fragment.viewModel.unitSystem)
                    activityStats(activityStats.value)
                    actionStats(actionStats.value)
                    breakdowns(stats.value)
                    // maxSpanPerDay and the streak below both read the same activity list, so they
                    // stay consistent with each other within one build.
                    longestDuration(activityList.maxSpanPerDay())
                    // Each activity start is reduced to a LocalDate before the longest run of
                    // consecutive days is found, so several activities on one date count as a
                    // single day.
                    longestStreakDays(
                        activityList.map { it.startZoned().toLocalDate() }.longestConsecutiveDays()
                    )
                }
            }

            // Returning Unit matches the zoom branch, so the function's result carries no data for
            // either kind.
            Unit
        }
    }
}
