/*
 * Turns a PastTripState into the Epoxy models shown for a past trip, and also passes map inset
 * changes on to the focus-pins map feature. One class serves both jobs: the kind given at
 * construction picks which branch invoke runs, and both branches return Unit. The model build
 * checks each Async result in the state and adds a section only when the results it needs have
 * loaded, so a partly loaded state renders a shorter list. Sections are added in a fixed order,
 * which is the order they appear: trip header, key stats and best cards, rode-with, places
 * visited, then time spent.
 */
package app.trip

import app.activity.endZoned
import app.activity.maxDailyDuration
import app.activity.startZoned
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Success
import app.cancel.TwoArgFunction
import app.coroutine.DispatchAdapter
import app.map3.FocusPinsState
import app.map3.MapInset
import app.records.SummaryStats
import app.search.MultiHandler
import app.stats.Info as InfoItem
import app.stats.buildTopLocations
import app.util7.CommonUtils.totalSeconds
import app.util7.CommonUtils.countConsecutiveDays
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.OnModelClickListener
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.epoxy.HeaderItem
import com.zalmetix.slopes.ui.epoxy.HeaderItem_
import com.zalmetix.slopes.ui.epoxy.SpacerItem_
import com.zalmetix.slopes.ui.epoxy.StatCardViewItem_
import com.zalmetix.slopes.ui.epoxy.StatsScrollViewItem_
import com.zalmetix.slopes.ui.logbook.summary.SummaryRodeWithItem_
import com.zalmetix.slopes.ui.logbook.summary.overall.PlacesVisitedItem_
import com.zalmetix.slopes.ui.logbook.summary.overall.SummaryTimeSpentItem_
import com.zalmetix.slopes.ui.trip.PastTripFragment
import com.zalmetix.slopes.ui.trip.PastTripState
import com.zalmetix.slopes.ui.widget.StatLabel
import com.zalmetix.slopes.ui.widget.StatLabelData
import java.time.Duration
import java.time.ZonedDateTime

/**
 * fragment supplies strings, resources, settings and click targets for the models, and kind
 * chooses what invoke does.
 */
class PastTripModelBuilder(
    val fragment: PastTripFragment,
    val kind: Int,
) : TwoArgFunction {
    /**
     * Arguments are untyped and cast for each kind, so wrong argument types throw
     * ClassCastException. Kind 0 expects a MapInset and a Boolean, kind 1 expects the
     * EpoxyController and a PastTripState, and any other kind does nothing.
     */
    override fun invoke(v1: Any?, v2: Any?): Any? {
        when (kind) {
            0 -> {
                val edge = v1 as MapInset
                val state = v2 as Boolean
                // If the map host has no FocusPinsState feature, the safe call skips the inset
                // change without error.
                fragment.mapHost.findFeature(FocusPinsState::class.java)?.setInset(edge, state)
            }
            1 -> (v1 as EpoxyController).buildModels(v2 as PastTripState)
        }
        return Unit
    }

    /**
     * Runs inside with(fragment), so getString, resources, slopesSettings and spacerHeight resolve
     * on the fragment. Each later block tests its own results, so sections can appear
     * independently of one another.
     */
    private fun EpoxyController.buildModels(state: PastTripState): Unit = with(fragment) {
        val trip = state.trip
        val activityStatsResult = state.activityStats
        val actionStatsResult = state.actionStats
        val activities = state.activities
        val activityTypeBreakdowns = state.activityTypeBreakdowns
        val rodeWithStats = state.rodeWithStats
        val resorts = state.resorts
        val friends = state.friends
        val resortVisitCounts = state.resortVisitCounts
        val locationIds = state.locationIds

        // The two stats are used only as a pair: if either result is not a Success, both become
        // null and every section needing them is skipped.
        val (activityStats, actionStats) = if (activityStatsResult is Success && actionStatsResult is Success) {
            activityStatsResult.value to actionStatsResult.value
        }
        else {
            null to null
        }

        // Averages that are null become 0.0. summaryStats is non-null exactly when both stats
        // are, so it can only be set inside the block below.
        val summaryStats = if (activityStats != null && actionStats != null) {
            // Built from fields of both stats, but only peakAltitude and topRunSpeed are read from
            // it further down.
            SummaryStats(
                activityStats.dayCount,
                actionStats.totalRunVertical,
                actionStats.totalRunDistance,
                activityStats.totalTime,
                actionStats.runCount,
                actionStats.totalAscent,
                actionStats.avgRunVertical ?: 0.0,
                actionStats.avgRunDistance ?: 0.0,
                actionStats.avgRunSpeed,
                0.0,
                0,
                0L,
                actionStats.topRunSpeed,
                actionStats.tallestRun,
                actionStats.longestRun,
                actionStats.peakAltitude,
            )
        }
        else {
            null
        }

        // The title header appears only once the trip itself has loaded, and its ellipsis button
        // gets a handler bound to the fragment and this state.
        if (trip is Success) {
            add(HeaderItem_().apply {
                id("trip-name-header")
                title(trip.value.name)
                titleStyle(R.style.TextAppearance_Slopes_HeadlineMedium)
                topPadding(HeaderItem.SpacingSize.DEFAULT)
                bottomPadding(HeaderItem.SpacingSize.NONE)
                iconButtonIcon(R.drawable.ic_ellipsis_24dp)
                iconButtonContentDescription(getString(R.string.edit_link))
                iconButtonClickListener(WrappedEpoxyModelClickListener(MultiHandler(14, fragment, state)))
            })
        }

        // Key stats row and best-of cards, shown only when both stats have loaded.
        if (activityStats != null && actionStats != null) {
            add(SpacerItem_().apply {
                id("keys-stats-spacer")
                height(resources.getDimensionPixelSize(R.dimen.key_stats_top_spacing))
            })

            // Elvis binds tighter than the comparison, so this reads (count, or 0 when negative) >
            // 0. A climbCount of 3 gives true, while 0 or -1 gives false. The flag gates both the
            // uphill stat and the two climb cards.
            val showClimbStats = actionStats.climbCount.takeUnless { it < 0 } ?: 0L > 0L
            // listOfNotNull drops the uphill entry when climbs are hidden, leaving five labels
            // instead of six, shown in this order.
            val overallKeyStats = listOfNotNull(
                StatLabelData(StatLabel.Type.DAYS_RECORDED, activityStats.dayCount.toDouble()),
                StatLabelData(StatLabel.Type.RUNS, actionStats.runCount.toDouble()),
                StatLabelData(StatLabel.Type.VERTICAL, actionStats.totalRunVertical),
                if (showClimbStats) {
                    StatLabelData(
                        StatLabel.Type.VERTICAL_UPHILL,
                        actionStats.totalAscent,
                        customTypeText = getString(R.string.climb_vertical),
                    )
                }
                else {
                    null
                },
                StatLabelData(StatLabel.Type.DISTANCE, actionStats.totalRunDistance),
                StatLabelData(StatLabel.Type.AVG_SPEED, actionStats.avgRunSpeed),
            )
            add(StatsScrollViewItem_().apply {
                id("overall-key-stats")
                metricType(slopesSettings.metricType)
                items(overallKeyStats)
            })

            add(HeaderItem_().apply {
                id("your-best-header")
                title(getString(R.string.your_bests))
                titleStyle(R.style.TextAppearance_Slopes_HeadlineSmall)
            })

            // Cards are added in pairs with spacers between pairs, and each card's handler is
            // built with its own distinct code.
            add(StatCardViewItem_().apply {
                id("tallest-run-card")
                labelType(StatLabel.Type.VERTICAL)
                customTypeText(getString(R.string.tallest_run))
                metricType(slopesSettings.metricType)
                value(actionStats.tallestRun)
                clickListener(PastTripMenuHandler(fragment, 7))
            })
            add(StatCardViewItem_().apply {
                id("tallest-day-card")
                labelType(StatLabel.Type.VERTICAL)
                customTypeText(getString(R.string.tallest_day))
                metricType(slopesSettings.metricType)
                value(actionStats.tallestDay)
                clickListener(PastTripMenuHandler(fragment, 8))
            })
            add(SpacerItem_().apply {
                id("stats-card-spacer-one")
                height(spacerHeight)
            })
            add(StatCardViewItem_().apply {
                id("longest-run-card")
                labelType(StatLabel.Type.DISTANCE)
                customTypeText(getString(R.string.longest_run))
                metricType(slopesSettings.metricType)
                value(actionStats.longestRun)
                clickListener(PastTripMenuHandler(fragment, 0))
            })
            add(StatCardViewItem_().apply {
                id("longest-day-card")
                labelType(StatLabel.Type.DISTANCE)
                customTypeText(getString(R.string.longest_day))
                metricType(slopesSettings.metricType)
                value(actionStats.longestDay)
                clickListener(PastTripMenuHandler(fragment, 1))
            })
            if (showClimbStats) {
                add(SpacerItem_().apply {
                    id("climb-card-spacer")
                    height(spacerHeight)
                })
                add(StatCardViewItem_().apply {
                    id("tallest-climb-card")
                    labelType(StatLabel.Type.VERTICAL_UPHILL)
                    customTypeText(getString(R.string.tallest_climb))
                    metricType(slopesSettings.metricType)
                    value(actionStats.tallestClimb)
                    clickListener(PastTripMenuHandler(fragment, 2))
                })
                add(StatCardViewItem_().apply {
                    id("longest-climb-card")
                    labelType(StatLabel.Type.DISTANCE)
                    customTypeText(getString(R.string.longest_climb))
                    metricType(slopesSettings.metricType)
                    value(actionStats.longestClimb)
                    clickListener(PastTripMenuHandler(fragment, 3))
                })
            }

            // Peak altitude and top speed come from summaryStats, whose values were copied from
            // actionStats above.
            if (summaryStats != null) {
                add(SpacerItem_().apply {
                    id("stats-card-spacer-two")
                    height(spacerHeight)
                })
                add(StatCardViewItem_().apply {
                    id("peak-alt-card")
                    labelType(StatLabel.Type.ALTITUDE)
                    customTypeText(getString(R.string.peak_altitude))
                    metricType(slopesSettings.metricType)
                    value(summaryStats.peakAltitude)
                    clickListener(PastTripMenuHandler(fragment, 4))
                })
                add(StatCardViewItem_().apply {
                    id("top-speed-card")
                    labelType(StatLabel.Type.TOP_SPEED)
                    metricType(slopesSettings.metricType)
                    value(summaryStats.topRunSpeed)
                    clickListener(PastTripMenuHandler(fragment, 5))
                })
            }
        }

        // The non-empty checks matter, because maxOf below throws on an empty list, and a
        // rode-with section with no friends is skipped entirely.
        if (friends is Success && activities is Success && friends.value.isNotEmpty() && activities.value.isNotEmpty()) {
            // Expanded while the latest activity is less than 12 hours old
            val lastActivityBeforeNow =
                activities.value.maxOf { it.startZoned }.let { lastActivity ->
                    totalSeconds(Duration.between(lastActivity, ZonedDateTime.now())) < 43200.0
                }

            add(HeaderItem_().apply {
                id("rode-with-header")
                title(getString(R.string.rode_with_card_title))
                titleStyle(R.style.TextAppearance_Slopes_HeadlineSmall)
            })
            // Edit and compare buttons are hidden and the item is never shown as selected.
            add(SummaryRodeWithItem_().apply {
                id("summary-rode-with")
                metricType(slopesSettings.metricType)
                expanded(lastActivityBeforeNow)
                hideEditButton(true)
                selected(false)
                hideCompareButton(true)
                // These three buttons do nothing on a click.
                val noClick = WrappedEpoxyModelClickListener(OnModelClickListener<SummaryRodeWithItem_, Any?> { _, _, _, _ -> })
                compareRunsClickListener(noClick)
                friends(friends.value)
                rodeWith(DispatchAdapter(1, fragment))
                editFriendsClickListener(noClick)
                inviteFriendsClickListener(noClick)
                // A Loading rodeWithStats passes null to both friendsResult and error; only
                // Success fills the result and only Fail fills the error.
                friendsResult(
                    if (rodeWithStats is Success) {
                        rodeWithStats.value
                    }
                    else {
                        null
                    }
                )
                error(
                    if (rodeWithStats is Fail) {
                        rodeWithStats.error
                    }
                    else {
                        null
                    }
                )
            })
        }

        if (resorts is Success) {
            // Collects the non-null countries and then removes duplicates, so a resort with no
            // country counts toward resorts but not countries. Example: countries A, null, A, B
            // give a country count of 2 from four resorts.
            val countries = resorts.value.fold(mutableListOf<String>()) { list, resort ->
                resort.country?.let { list.add(it) }
                list
            }.distinct()

            val infoItems = arrayListOf(
                InfoItem(
                    label = getString(R.string.resorts),
                    count = resorts.value.size.toString(),
                ),
            )
            // Each location id equal to this fixed string counts separately, duplicates included.
            val unknownLocations = locationIds.filter { it == "00000000-0000-0000-0000-000000000000" }
            // The extra row sits between the resorts and countries rows, and appears only when at
            // least one id matched.
            if (unknownLocations.isNotEmpty()) {
                infoItems += InfoItem(
                    label = getString(R.string.unknown_resorts),
                    count = unknownLocations.size.toString(),
                )
            }
            infoItems += InfoItem(
                label = getString(R.string.countries),
                count = countries.size.toString(),
            )

            add(HeaderItem_().apply {
                id("places-visited-header")
                title(getString(R.string.places_visited_header))
                titleStyle(R.style.TextAppearance_Slopes_HeadlineSmall)
            })
            // Top locations are built from the loaded resorts and their visit counts, with a click
            // handler bound to the fragment.
            add(PlacesVisitedItem_().apply {
                id("places-visited")
                infos(infoItems)
                places(
                    buildTopLocations(
                        resorts.value,
                        resortVisitCounts,
                        PastTripResultHandler(fragment, 2)
                    )
                )
            })
        }

        // Needs all three results loaded but not the activities result, since the activity list
        // below falls back to empty.
        if (activityStatsResult is Success && actionStatsResult is Success && activityTypeBreakdowns is Success) {
            add(HeaderItem_().apply {
                id("time-spent-header")
                title(getString(R.string.time_spent_header))
                titleStyle(R.style.TextAppearance_Slopes_HeadlineSmall)
            })
            add(SummaryTimeSpentItem_().apply {
                id("time-spent")
                metricType(slopesSettings.metricType)
                activityStats(activityStatsResult.value.toTimeSpentStats())
                actionStats(actionStatsResult.value.toTimeSpentStats())
                breakdowns(activityTypeBreakdowns.value)

                // activities() yields the activity list or null, and null becomes an empty list.
                val activityList = activities() ?: emptyList()
                longestDuration(activityList.maxDailyDuration())
                // Each activity's end time becomes a calendar date in its own zone before
                // consecutive days are counted.
                longestStreakDays(activityList.map { it.endZoned.toLocalDate() }.countConsecutiveDays())
            })
        }

    }
}
