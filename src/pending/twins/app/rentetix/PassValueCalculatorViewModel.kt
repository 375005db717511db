/*
 * Loads a season and its activities and turns the activities into per-day, per-location summaries
 * for the pass value screens. The init block starts two independent flows: one puts the season in
 * state, the other reads the activities, groups them through buildSummaries, and removes days
 * whose keys are in a per-season set of unchecked keys in SharedPreferences. The companion builds
 * the view model from providers on the hosting fragment and holds helpers that match days to
 * resorts and split names into search words.
 */
package app.rentetix

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import app.activity2.ResortSearchApi
import app.activity2.SeasonStore
import app.activity3.Activity2
import app.activity3.ActionQueries
import app.activity3.ActivityQueries
import app.callbacks.FragmentArgsLazy
import app.flow.suspend.BaseViewModel
import app.icons.CoordinateFactory
import app.model.Sport
import app.util.mostFrequent
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.zalmetix.slopes.ui.R
import com.zalmetix.slopes.ui.logbook.summary.passvalue.PassValueCalculatorFragment
import java.time.Instant
import java.time.LocalDate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class PassValueCalculatorViewModel(
    initialState: PassValueCalculatorState,
    argsLazy: FragmentArgsLazy<FragmentHost>,
    application: Application,
    val seasonStore: SeasonStore,
    val activityQueries: ActivityQueries,
    private val actionQueries: ActionQueries,
    private val resortStore: ResortSearchApi,
) : BaseViewModel<PassValueCalculatorState>(initialState) {

    /**
     * One private preferences file holds every season's values, so the keys below carry the season
     * id.
     */
    val passValuePrefs: SharedPreferences = application.getSharedPreferences(
        "${application.packageName}.PASS_VALUE_CALCULATOR",
        Context.MODE_PRIVATE
    )

    /**
     * Declared before init because Kotlin runs property initializers and init blocks top to
     * bottom, and the flows read these values.
     */
    val seasonId = argsLazy.value.seasonId
    val costPrefKey = "pass_value_cost_$seasonId"
    val uncheckedPrefKey = "pass_value_unchecked_$seasonId"

    init {
        // flowOn moves only the upstream season lookup onto the IO dispatcher.
        flow { emit(seasonStore.season(seasonId)) }
            .flowOn(Dispatchers.IO)
            .execute { state, season -> state.copy(season = season) }

        // A season with no activities gives an empty list, which the filter drops, so that case
        // never reaches the state update.
        flow { emit(activityQueries.selectBySeason(seasonId).executeAsList()) }
            .flowOn(Dispatchers.IO)
            .map { activities -> activities.buildSummaries() }
            .filter { days -> days.isNotEmpty() }
            .map { days ->
                val unchecked = passValuePrefs.getStringSet(uncheckedPrefKey, emptySet()).orEmpty()
                // Keys use the day|location form built in buildSummaries, so a stored key hides
                // exactly one day and location.
                days.filter { it.key !in unchecked }
            }
            .execute { state, days -> state.copy(days = days) }
    }

    /**
     * Groups activities by local day and location, builds one DayItem per group, and orders the
     * result newest day first.
     */
    private fun List<Activity2>.buildSummaries(): List<DayItem> {
        return groupBy {
            // Uses each activity's own offset, so an activity's day is its local calendar day and
            // not the UTC day.
            val day = LocalDate.ofInstant(Instant.ofEpochSecond(it.start.epochSecond), it.timeZoneOffset)
            // Only the first location name counts; activities with no name share one group per
            // day.
            val locationName = it.locationName.firstOrNull().orEmpty()

            GroupKey(day, locationName)
        }.map { (key, activities) ->
            val activityIds = activities.map { it.id }
            // The set drops ids that repeat across the group's activities.
            val locationIds = activities.flatMap { it.locationId }
                .toSet()

            // The icon and sport most common in the group represent it, with downhill defaults
            // when mostFrequent returns null.
            val iconRes = activities
                .map { CoordinateFactory.runImage(it.sport, it.equipment) }
                .mostFrequent() ?: R.drawable.ic_run_snow_downhill

            val sport = activities
                .map { it.sport }
                .mostFrequent() ?: Sport.SNOW_DOWNHILL

            // Runs one query per group; executeAsOne expects the query to return exactly one row.
            val actionSummary = actionQueries
                .selectByActivities(activityIds)
                .executeAsOne()

            // Adds wall-clock seconds across the group, e.g. activities of 3600 and 1800 seconds
            // give 5400.0.
            val totalDuration = activities.sumOf { it.end.epochSecond - it.start.epochSecond }
                .toDouble()

            // An all-zero id marks a location that is not known.
            val hasLocation = !activities.all { activity ->
                activity.locationId.all { it == "00000000-0000-0000-0000-000000000000" }
            }

            DayItem(
                "${key.day}|${key.locationName}",
                key.day,
                key.locationName,
                locationIds,
                activityIds,
                hasLocation,
                iconRes,
                sport,
                actionSummary.runTime,
                actionSummary.liftTime,
                totalDuration,
                actionSummary.runCount,
                !hasLocation
            )
        }
            .sortedByDescending { it.day }
    }

    companion object : MavericksViewModelFactory<PassValueCalculatorViewModel, PassValueCalculatorState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: PassValueCalculatorState
        ): PassValueCalculatorViewModel {
            // Assumes the view model is created for a PassValueCalculatorFragment; any other
            // context fails on the cast.
            val fragment = (viewModelContext as FragmentViewModelContext).fragment<PassValueCalculatorFragment>()
            val hofInstance: OfflineComponentStateHolder = fragment.vmFactory
            // Arguments are read only when argsLazy.value is first used, in the constructor.
            val argsLazy = FragmentArgsLazy(FragmentHost::class) { fragment.requireArguments() }
            return PassValueCalculatorViewModel(
                state,
                argsLazy,
                hofInstance.providers.application.get(),
                hofInstance.providers.seasonStore.get(),
                hofInstance.providers.activityQueries.get(),
                hofInstance.providers.actionQueries.get(),
                hofInstance.providers.resortStore.get()
            )
        }

        /**
         * Returning null leaves Mavericks to build the initial state its default way.
         */
        override fun initialState(viewModelContext: ViewModelContext): PassValueCalculatorState? {
            return null
        }

        /**
         * Returns the keys of days that have at least one location id in resortIds; no matching
         * day gives an empty set.
         */
        fun CollectiveInfo.filterByTags(days: List<DayItem>): Set<String> {
            val filtered = days.filter { day -> day.locationIds.any { it in resortIds } }
            return filtered.map { it.key }
                .toSet()
        }

        // Splits a name into lowercase words, leaving out common filler words.
        fun searchTerms(name: String): Set<String> {
            // Splits on single spaces only, and the set collapses repeats, e.g. "The Big Mountain
            // Pass" gives big and mountain.
            val ignored = setOf("the", "pass", "value", "season")
            return name.lowercase()
                .split(" ")
                .filter { it !in ignored }
                .toSet()
        }
    }
}
