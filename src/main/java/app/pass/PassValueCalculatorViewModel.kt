package app.pass

import android.app.Application
import android.content.Context
import androidx.navigation.NavArgsLazy
import androidx.navigation.fragment.navArgs
import app.activity.SeasonManager
import app.bridge2.BaseViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.ViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import app.coroutines.flowIn
import app.db.ActionQueries
import app.db.Activity2
import app.db.ActivityQueries2
import app.guide.SortComparator
import app.icons.equipmentIconRes
import app.records.SportType
import app.util4.findKeyWithMaxValue
import com.zalmetix.slopes.R
import com.zalmetix.slopes.data.ResortInfo
import com.zalmetix.slopes.data.ResortStore
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.airbnb.mvrx.Success
import com.zalmetix.slopes.ui.logbook.summary.passvalue.PassValueCalculatorFragment
import java.time.Instant
import java.time.LocalDate
import java.util.Locale

class PassValueCalculatorViewModel @AssistedInject constructor(
    @Assisted initialState: PassValueCalculatorState,
    @Assisted argsLazy: NavArgsLazy<PassValueCalculatorFragmentArgs>,
    application: Application,
    val seasonStore: SeasonManager,
    val activityQueries: ActivityQueries2,
    val actionQueries: ActionQueries,
    val resortStore: ResortStore
) : BaseViewModel<PassValueCalculatorState>(
    initialState
) {
    /**
     * The preferences file name includes the package name and is private to the app.
     */
    val preferences = application.getSharedPreferences("${application.packageName}.PASS_VALUE_CALCULATOR", Context.MODE_PRIVATE)
    val passId: Long = argsLazy.value.seasonId
    /**
     * Both cache keys include passId, so each pass keeps its own stored cost and unchecked set.
     */
    val costCacheKey = "pass_value_cost_$passId"
    val uncheckedCacheKey = "pass_value_unchecked_$passId"

    init {
        // Two separate pipelines run on Dispatchers.IO. The first loads the season for passId.
        // The second loads its days, then sets the cost and default unchecked days (action 1) and
        // works out the costs and the collectives (action 3).
        execute(flowIn(Dispatchers.IO) { seasonStore.seasonQueries.selectForId(passId).executeAsOne() }) { state, season ->
            state.copy(season = season)
        }
        viewModelScope.launch {
            val loaded = withContext(Dispatchers.IO) { loadDays() }
            setState { copy(dayItems = Success(loaded.first)) }
            PassValueAction(this@PassValueCalculatorViewModel, 1).invoke(loaded)
            PassValueAction(this@PassValueCalculatorViewModel, 3).invoke(null)
        }
    }

    /**
     * The season's days grouped by day and location, with the stored unchecked set applied, and
     * the ids of the backcountry days, which start unchecked. Grouping is by day and location, so
     * one day can appear twice, and the set keeps each id once.
     */
    fun loadDays(): Pair<List<DayItem>, Set<String>> {
        val days = groupByDayAndLocation(activityQueries.selectBySeason(passId).executeAsList())
        val backcountry = days.filter { it.isBackcountry }.map { it.id }.toSet()
        // The stored set lists unchecked day ids. null means nothing was saved, so the days are
        // returned as grouped.
        val unchecked = preferences.getStringSet(uncheckedCacheKey, null) ?: return Pair(days, backcountry)
        return Pair(days.map { it.copy(isChecked = it.id !in unchecked) }, backcountry)
    }

    /** Runs [task] and reduces its Loading, Success or Fail into the state. */
    fun <T> runTask(task: suspend () -> T, reducer: PassValueCalculatorState.(Async<T>) -> PassValueCalculatorState) =
        execute(flow { emit(task()) }) { state, result -> state.reducer(result) }

    /** The collectives the visited resorts belong to, each with the visited resorts in it. */
    suspend fun loadCollectives(locationIds: List<String>, items: List<DayItem>): List<CollectiveInfo> {
        resortStore.syncResorts(locationIds, listOf(ResortInfo.COLLECTIVES))
        val collectives = LinkedHashMap<String, Pair<String, MutableSet<String>>>()
        for (locationId in locationIds) {
            for (collective in resortStore.getCollectives(locationId)) {
                collectives.getOrPut(collective.id) { Pair(collective.name, mutableSetOf()) }.second.add(locationId)
            }
        }
        // Most visited days first, then by name.
        return collectives.map { (id, entry) -> CollectiveInfo(id, entry.first, entry.second) }
            .sortedWith(compareByDescending<CollectiveInfo> { collective ->
                items.count { day -> day.locationIds.any { it in collective.resortIds } }
            }.thenBy { it.name.lowercase(Locale.ROOT) })
    }

    fun groupByDayAndLocation(activities: List<Activity2>): List<DayItem> {
        val groups = activities.groupBy { activity ->
            val activityInstant = Instant.ofEpochSecond(activity.start.epochSecond)
            // The date comes from the activity's own offset, not UTC. A start at 01:00 UTC with
            // offset -05:00 is grouped under the previous day.
            val activityDate = LocalDate.ofInstant(activityInstant, activity.timeZoneOffset)
            // Only the first location name is used. Activities with no name share one group per
            // date.
            val locationName: String = activity
                .locationName
                .firstOrNull()
                ?: ""
            GroupKey(
                date = activityDate,
                locationName = locationName
            )
        }
        return groups.map { (group, activities) ->
            val equipIcon = activities.map { equipmentIconRes(it.sport, it.equipment) }.findKeyWithMaxValue() ?: R.drawable.ic_equipment_default
            val activityType = activities.map { SportType.valueOf(it.sport.name) }.findKeyWithMaxValue() ?: SportType.SNOW_DOWNHILL
            val handles = activities.map { it.id }
            // Runs one query per group. executeAsOne throws unless exactly one row comes back.
            val score = actionQueries.actionSummaryForActivities(handles).executeAsOne()
            // Sums each activity's length in seconds, so overlaps are counted twice. For example,
            // 3600 + 1800 gives 5400.0.
            val duration: Double = activities.fold(0L) { total, activity ->
                total + (activity.end.epochSecond - activity.start.epochSecond)
            }.toDouble()
            // A day counts as ungrouped when none of its activities has a real location id
            val ungrouped = activities.isEmpty() || activities.all { activity ->
                activity.locationId.isEmpty() || activity.locationId.all {
                    it == "00000000-0000-0000-0000-000000000000"
                }
            }
            // Collects every location id from the group's activities, with duplicates removed.
            val ids = activities.flatMap { activity -> activity.locationId.map { it } }
                .toSet()
            DayItem(
                id = "${group.date}|${group.locationName}",
                day = group.date,
                locationName = group.locationName,
                locationIds = ids,
                activityIds = handles,
                isChecked = !ungrouped,
                runImageRes = equipIcon,
                sportType = activityType,
                runDuration = score.runTime,
                liftDuration = score.liftTime,
                totalDuration = duration,
                runCount = score.runCount,
                isBackcountry = ungrouped
            )
        }.sortedWith(SortComparator(25))
    }

    // What the filter dialogs call: each change stores the days,
    // then recalculates the costs (action 0) and keeps the unchecked days (action 2).

    fun toggleResort(resortName: String) {
        runWithState { state ->
            val dayItems = state.dayItems() ?: return@runWithState null
            val resortItems = dayItems.filter { it.locationName == resortName }
            // If every day at the resort is checked, they are all unchecked; otherwise they are
            // all checked. A resort with no matching days leaves the list unchanged.
            val allChecked = resortItems.all { it.isChecked }
            val updatedItems = dayItems.map { item ->
                if (item.locationName == resortName) item.copy(isChecked = !allChecked) else item
            }
            applyDays(updatedItems)
        }
    }

    fun deselectAll() {
        runWithState { state ->
            val dayItems = state.dayItems() ?: return@runWithState null
            applyDays(dayItems.map { it.copy(isChecked = false) })
        }
    }

    fun resetDefaults() {
        runWithState { state ->
            val dayItems = state.dayItems() ?: return@runWithState null
            // Restores the initial default, in which every day is checked except backcountry days.
            applyDays(dayItems.map { it.copy(isChecked = !it.isBackcountry) })
        }
    }

    fun selectCollective(collective: CollectiveInfo) {
        runWithState { state ->
            val dayItems = state.dayItems() ?: return@runWithState null
            applyDays(dayItems.map { item ->
                item.copy(isChecked = item.locationIds.any { it in collective.resortIds })
            })
        }
    }

    /** Stores the days, then recalculates the costs (action 0) and keeps the unchecked days (action 2). */
    private fun applyDays(updatedItems: List<DayItem>) {
        dispatch { it.copy(dayItems = Success(updatedItems)) }
        runWithState(PassValueAction(this, 0))
        runWithState(PassValueAction(this, 2))
    }

    @AssistedFactory
    interface Factory {
        fun create(initialState: PassValueCalculatorState, argsLazy: NavArgsLazy<PassValueCalculatorFragmentArgs>): PassValueCalculatorViewModel
    }

    /** Sets the state to what [reducer] (a dialog's state writer, e.g. ValueWriter) makes of it. */
    fun setState(reducer: app.export.ValueWriter) = dispatch { reducer.invoke(it) }

    /** Runs [action] (a PassValueAction) with the current state, for the dialog callbacks. */
    fun withState(action: PassValueAction) = runWithState(action)

    companion object : MavericksViewModelFactory<PassValueCalculatorViewModel, PassValueCalculatorState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: PassValueCalculatorState
        ): PassValueCalculatorViewModel {
            // Throws ClassCastException unless the context is a fragment context whose fragment is
            // PassValueCalculatorFragment.
            val fragment = (viewModelContext as FragmentViewModelContext).fragment as PassValueCalculatorFragment
            return fragment.vmFactory.create(state, fragment.navArgs<PassValueCalculatorFragmentArgs>())
        }

        /**
         * Splits on single spaces after lowercasing. "Big Mountain Value Pass" gives {"big",
         * "mountain"}. Punctuation stays attached to words.
         */
        fun extractSearchTerms(name: String): Set<String> {
            val excluded = setOf("the", "pass", "value", "season")
            return name.lowercase(Locale.ROOT).split(" ").filter { it !in excluded }.toSet()
        }

        fun selectIdsMatching(collective: CollectiveInfo, dayItems: List<DayItem>): Set<String> {
            // A day matches when any of its location ids is in resortIds. Days with no location
            // ids never match.
            return dayItems.filter { item ->
                item.locationIds.any { it in collective.resortIds }
            }.map { it.id }
                .toSet()
        }
    }
}
