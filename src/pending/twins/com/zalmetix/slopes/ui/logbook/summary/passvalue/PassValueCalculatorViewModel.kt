/*
 * Drives a season's pass value calculator: it turns the season's activities into one selectable
 * item per day and location and prices the selected days against the pass cost. Loading runs on
 * the IO dispatcher; each user action then rewrites the day list, recomputes the cost breakdown
 * and saves the selection. Every action reads the day list and returns early until it has loaded.
 * The cost and the unchecked day ids are kept in shared preferences under per-season keys, so a
 * season's choices come back when the screen reopens. Collectives are loaded from the resort store
 * after the days and merged when they overlap.
 */
package com.zalmetix.slopes.ui.logbook.summary.passvalue

import android.app.Application
import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.navigation.NavArgsLazy
import androidx.navigation.fragment.navArgs
import com.airbnb.mvrx.BaseMvRxViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.ViewModelContext
import com.zalmetix.slopes.R
import com.zalmetix.slopes.data.ResortInfo
import com.zalmetix.slopes.data.ResortStore
import com.zalmetix.slopes.data.SeasonStore
import com.zalmetix.slopes.db.ActionQueries
import com.zalmetix.slopes.db.Activity
import com.zalmetix.slopes.db.ActivityQueries
import com.zalmetix.slopes.ui.util.getImageResource
import com.zalmetix.slopes.util.mostCommon
import com.zalmetix.slopes.vo.SportType
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import java.time.Instant
import java.time.LocalDate
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.rxSingle

/**
 * Two constructor values come from the assisted factory at creation, and the rest are injected by
 * Dagger.
 */
class PassValueCalculatorViewModel @AssistedInject constructor(
    @Assisted initialState: PassValueCalculatorState,
    @Assisted argsLazy: NavArgsLazy<PassValueCalculatorFragmentArgs>,
    application: Application,
    private val seasonStore: SeasonStore,
    private val activityQueries: ActivityQueries,
    private val actionQueries: ActionQueries,
    internal val resortStore: ResortStore
) : BaseMvRxViewModel<PassValueCalculatorState>(initialState) {

    @AssistedFactory
    interface Factory {
        fun create(
            initialState: PassValueCalculatorState,
            argsLazy: NavArgsLazy<PassValueCalculatorFragmentArgs>
        ): PassValueCalculatorViewModel
    }

    /**
     * Builds the view model through the hosting fragment's assisted factory and passes it the
     * fragment's nav args. The cast means it works only when the view model is created from a
     * fragment; any other context makes the cast throw.
     */
    companion object : MavericksViewModelFactory<PassValueCalculatorViewModel, PassValueCalculatorState> {
        override fun create(viewModelContext: ViewModelContext, state: PassValueCalculatorState): PassValueCalculatorViewModel {
            val fragment = (viewModelContext as FragmentViewModelContext).fragment<PassValueCalculatorFragment>()
            return fragment.vmFactory.create(state, fragment.navArgs<PassValueCalculatorFragmentArgs>())
        }
    }

    /**
     * Mode 0 is the private mode, so only this app can read the file. A single file holds the data
     * for every season, and the keys below keep the seasons apart.
     */
    private val sharedPreferences = application.getSharedPreferences(
        application.packageName + ".PASS_VALUE_CALCULATOR",
        0
    )
    /**
     * Reading value here resolves the nav args as soon as the view model is built, and both
     * preference keys depend on it.
     */
    private val seasonId = argsLazy.value.seasonId
    private val costKey = "pass_value_cost_$seasonId"
    private val uncheckedKey = "pass_value_unchecked_$seasonId"

    init {
        // Loads the season on its own, alongside the day items, so the two requests can finish in
        // either order.
        execute(rxSingle(Dispatchers.IO) { seasonStore.get(seasonId) }) {
            copy(season = it)
        }

        loadDayItems()
    }

    private fun loadDayItems() {
        execute(
            rxSingle(Dispatchers.IO) {
                val activities = activityQueries.selectBySeason(seasonId).executeAsList()
                val dayItems = buildDayItems(activities)
                val backcountryItemIds = dayItems.filter { it.isBackcountry }.map { it.id }.toSet()

                // A null set means nothing was ever saved, or the saved selection matched the
                // default, so the default checks from buildDayItems stay in place.
                val unchecked = sharedPreferences.getStringSet(uncheckedKey, null)

                val resultItems = if (unchecked != null) {
                    // A saved set lists only unchecked ids, so days added since the save come back
                    // checked, backcountry days included.
                    dayItems.map { item -> item.copy(isChecked = item.id !in unchecked) }
                } else {
                    dayItems
                }
                Pair(resultItems, backcountryItemIds)
            }
                .doOnSuccess { (dayItems, backcountryItemIds) ->
                    val locationNames = dayItems.map { it.locationName }.distinct().sorted()
                    // A missing, unparsable or non-positive saved cost all fall back to the
                    // default, so a cost of zero is never restored.
                    val savedCost = sharedPreferences.getString(costKey, "0.0")?.toDoubleOrNull() ?: 0.0
                    val cost = if (savedCost > 0) savedCost else CurrencyFormatter.defaultCost()
                    setState {
                        copy(
                            cost = cost,
                            defaultUncheckedIds = backcountryItemIds,
                            locationNames = locationNames
                        )
                    }
                }
                .map { (items, _) -> items }
                .doAfterSuccess {
                    // Runs after the day list is delivered, so the totals and collectives are
                    // computed from the loaded items.
                    recalculate()
                    fetchCollectives()
                }
        ) {
            copy(dayItems = it)
        }
    }

    private fun buildDayItems(activities: List<Activity>): List<DayItem> {
        // Groups activities by local calendar date in each activity's own time zone offset, and by
        // the first location name, or an empty string when there is none. Two resorts on one day
        // therefore give two items.
        val grouped = activities.groupBy { activity ->
            val day = LocalDate.ofInstant(
                Instant.ofEpochSecond(activity.start.epochSecond),
                activity.time_zone_offset
            )
            day to (activity.location_name.firstOrNull() ?: "")
        }

        return grouped.map { (key, dayActivities) ->
            val (day, locationName) = key
            val activityIds = dayActivities.map { it.id }
            val locationIds = dayActivities.flatMap { it.location_id }.toSet()
            val sportTypes = dayActivities.map { getImageResource(it.sport, it.equipment) }
            // The fallbacks only apply if mostCommon returns null. Each group has at least one
            // activity, so that can happen only if mostCommon itself returns null.
            val sportType = dayActivities.map { it.sport }.mostCommon() ?: SportType.SNOW_DOWNHILL
            val runImageRes = sportTypes.mostCommon() ?: R.drawable.ic_activity_ski

            // Runs one summary query per day group; this is safe to block on because the whole
            // load runs on the IO dispatcher.
            val runSummary = actionQueries.actionSummary(activityIds).executeAsOne()
            // Total duration is wall-clock time from each activity's start to its end, in seconds,
            // so it also covers time that is neither run nor lift.
            val totalDuration = dayActivities.sumOf { (it.end.epochSecond - it.start.epochSecond) }.toDouble()
            // A day counts as backcountry when none of its activities is tied to a known resort
            val isBackcountry = dayActivities.all { activity ->
                activity.location_id.all { it == "00000000-0000-0000-0000-000000000000" }
            }

            // The id joins the date and the location name, for example "2024-01-13|Summit", and is
            // the key saved in the unchecked set.
            DayItem(
                id = "${day}|${locationName}",
                day = day,
                locationName = locationName,
                locationIds = locationIds,
                activityIds = activityIds,
                isChecked = !isBackcountry,
                runImageRes = runImageRes,
                sportType = sportType,
                runDuration = runSummary.runTime,
                liftDuration = runSummary.liftTime,
                totalDuration = totalDuration,
                runCount = runSummary.runCount,
                isBackcountry = isBackcountry
            )
        }.sortedByDescending { it.day }
    }

    /**
     * Each action below follows the same order: set the new items, recalculate, then persist.
     * Mavericks runs withState blocks after pending setState reducers, so the later two steps see
     * the updated list.
     */
    fun toggleItem(itemId: String) {
        withState { state ->
            val dayItems = state.dayItems() ?: return@withState
            val updatedItems = dayItems.map { item ->
                if (item.id == itemId) item.copy(isChecked = !item.isChecked) else item
            }
            setState { copy(dayItems = Success(updatedItems)) }
            recalculate()
            persistState()
        }
    }

    fun toggleResort(resortName: String) {
        withState { state ->
            val dayItems = state.dayItems() ?: return@withState
            val resortItems = dayItems.filter { it.locationName == resortName }
            // Acts as a group toggle: if every day at the resort is checked, they all become
            // unchecked; otherwise they all become checked. A name that matches no items changes
            // nothing.
            val allChecked = resortItems.all { it.isChecked }
            val updatedItems = dayItems.map { item ->
                if (item.locationName == resortName) item.copy(isChecked = !allChecked) else item
            }
            setState { copy(dayItems = Success(updatedItems)) }
            recalculate()
            persistState()
        }
    }

    fun deselectAll() {
        withState { state ->
            val dayItems = state.dayItems() ?: return@withState
            val updatedItems = dayItems.map { it.copy(isChecked = false) }
            setState { copy(dayItems = Success(updatedItems)) }
            recalculate()
            persistState()
        }
    }

    fun resetDefaults() {
        withState { state ->
            val dayItems = state.dayItems() ?: return@withState

            // Restores the load-time default, where only backcountry days are unchecked.
            // persistState then finds the set equal to the default and removes the saved key.
            val updatedItems = dayItems.map { it.copy(isChecked = !it.isBackcountry) }
            setState { copy(dayItems = Success(updatedItems)) }
            recalculate()
            persistState()
        }
    }

    fun updateCost(amount: Double) {
        setState { copy(cost = amount) }
        recalculate()
        persistState()
    }

    fun fetchCollectives() {
        withState { state ->
            val dayItems = state.dayItems() ?: return@withState
            // Collects every distinct location id except the all-zero id. With none left, the list
            // is set to empty and the resort store is not called.
            val allLocationIds = dayItems.flatMap { it.locationIds }
                .filter { it != "00000000-0000-0000-0000-000000000000" }
                .distinct()

            if (allLocationIds.isEmpty()) {
                setState { copy(collectives = Success(emptyList())) }
                return@withState
            }

            execute(
                rxSingle(Dispatchers.IO) {
                    // Syncs collective data for all locations before reading it, so the lookups
                    // below read stored data after the sync.
                    resortStore.syncResorts(allLocationIds, listOf(ResortInfo.COLLECTIVES))

                    // Maps each collective id to its name and the set of visited locations it
                    // covers, built up over all locations.
                    val collectiveMap = mutableMapOf<String, Pair<String, MutableSet<String>>>()
                    for (locationId in allLocationIds) {
                        val collectives = resortStore.getCollectives(locationId)
                        for (collective in collectives) {
                            collectiveMap.getOrPut(collective.id) { Pair(collective.name, mutableSetOf()) }
                                .second.add(locationId)
                        }
                    }
                    // Sorts by the number of day items the collective covers, largest first, then
                    // by lowercase name; deduplication relies on this order to decide which
                    // collective a group forms around.
                    collectiveMap.map { (id, pair) ->
                        CollectiveInfo(id = id, name = pair.first, resortIds = pair.second)
                    }.sortedWith(
                        compareByDescending<CollectiveInfo> { collective ->
                            dayItems.count { day -> day.locationIds.any { it in collective.resortIds } }
                        }.thenBy { it.name.lowercase(java.util.Locale.ROOT) }
                    ).let { sorted ->
                        deduplicateCollectives(sorted, dayItems)
                    }
                }
            ) {
                copy(collectives = it)
            }
        }
    }

    fun selectCollective(collective: CollectiveInfo) {
        withState { state ->
            val dayItems = state.dayItems() ?: return@withState
            // Checks exactly the days whose locations fall within the collective and unchecks
            // every other day.
            val updatedItems = dayItems.map { item ->
                item.copy(isChecked = item.locationIds.any { it in collective.resortIds })
            }
            setState { copy(dayItems = Success(updatedItems)) }
            recalculate()
            persistState()
        }
    }

    private fun recalculate() {
        withState { state ->
            val dayItems = state.dayItems() ?: return@withState
            val checked = dayItems.filter { it.isChecked }
            val runTime = checked.sumOf { it.runDuration }
            val liftTime = checked.sumOf { it.liftDuration }
            val totalTime = checked.sumOf { it.totalDuration }
            // Clamped at zero, so overlapping run and lift times can never make the other time or
            // other cost negative.
            val otherTime = (totalTime - runTime - liftTime).coerceAtLeast(0.0)
            val runCount = checked.sumOf { it.runCount }
            // Counts distinct dates, so two locations on one date count as a single day.
            val dayCount = checked.map { it.day }.distinct().size

            val runImageRes = checked.map { it.runImageRes }.mostCommon()
                ?: R.drawable.ic_activity_ski
            val sportType = checked.map { it.sportType }.mostCommon()
                ?: SportType.SNOW_DOWNHILL

            val cost = state.cost
            // Example: a cost of 600 over 43200 seconds (12 hours), with 14400 s of runs, 21600 s
            // of lifts and 3 days, gives 7200 s of other time. That yields 200 per day, 50 per
            // hour, and a run, lift and other split of 200, 300 and 100. With 60 runs it is 10 per
            // run.
            val totalHours = totalTime / 3600.0

            setState {
                // Each ratio falls back to 0.0 when its divisor is zero, so an empty selection
                // shows zeros and never infinity or NaN.
                copy(
                    costPerDay = if (dayCount > 0) cost / dayCount else 0.0,
                    costPerHour = if (totalHours > 0) cost / totalHours else 0.0,
                    costPerRun = if (runCount > 0) cost / runCount else 0.0,
                    runCost = if (totalTime > 0) (runTime / totalTime) * cost else 0.0,
                    liftCost = if (totalTime > 0) (liftTime / totalTime) * cost else 0.0,
                    otherCost = if (totalTime > 0) (otherTime / totalTime) * cost else 0.0,
                    runTime = runTime,
                    liftTime = liftTime,
                    otherTime = otherTime,
                    runImageRes = runImageRes,
                    sportType = sportType
                )
            }
        }
    }

    private fun persistState() {
        withState { state ->
            val dayItems = state.dayItems() ?: return@withState
            val unchecked = dayItems.filter { !it.isChecked }.map { it.id }.toSet()
            sharedPreferences.edit(commit = false) {
                putString(costKey, state.cost.toString())
                // Only keep the unchecked set when it differs from the default selection
                if (unchecked != state.defaultUncheckedIds) {
                    putStringSet(uncheckedKey, unchecked)
                } else {
                    remove(uncheckedKey)
                }
            }
        }
    }

    private fun significantWords(name: String): Set<String> {
        // Lowercased words from this list are dropped, so names that differ only in these words
        // can still be matched as the same collective.
        val stopWords = setOf("the", "pass", "value", "season")
        return name.lowercase(java.util.Locale.ROOT)
            .split(" ")
            .filter { it !in stopWords }
            .toSet()
    }

    /**
     * Returns the ids of the day items covered by the given resorts; deduplication compares these
     * sets to test whether two collectives cover the same days.
     */
    private fun matchedItemIds(resortIds: Set<String>, dayItems: List<DayItem>): Set<String> =
        dayItems.filter { day -> day.locationIds.any { it in resortIds } }.map { it.id }.toSet()

    // Merges collectives that cover the same days and share a significant name word,
    // keeping the shortest name and the union of their resorts
    private fun deduplicateCollectives(collectives: List<CollectiveInfo>, dayItems: List<DayItem>): List<CollectiveInfo> {
        val result = mutableListOf<CollectiveInfo>()
        val merged = mutableSetOf<String>()

        for (collective in collectives) {
            // A collective already absorbed into an earlier group is skipped so it does not start
            // a group of its own.
            if (collective.id in merged) continue

            val months = matchedItemIds(collective.resortIds, dayItems)
            val keyWords = significantWords(collective.name)

            val group = mutableListOf(collective)
            for (other in collectives) {
                if (other.id == collective.id || other.id in merged) continue
                // A candidate joins only if it covers the same set of day items, and then only if
                // it also shares at least one significant word.
                if (matchedItemIds(other.resortIds, dayItems) != months) continue
                val otherWords = significantWords(other.name)
                if (keyWords.any { it in otherWords }) {
                    group.add(other)
                    merged.add(other.id)
                }
            }

            // Keeps the name with the fewest space-separated words, and the first such name on a
            // tie. For example, "Alpine Pass" and "The Alpine Season Pass" both reduce to
            // {"alpine"} and merge, and the result keeps "Alpine Pass" with the resorts of both.
            val canonical = group.minBy { it.name.split(" ").size }
            val allResortIds = group.flatMap { it.resortIds }.toSet()
            result.add(canonical.copy(resortIds = allResortIds))
        }

        return result
    }
}
