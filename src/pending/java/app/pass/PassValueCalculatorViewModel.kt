package app.pass

import android.app.Application
import android.content.Context
import app.bridge2.BaseViewModel
import app.bridge2.FragmentViewModelContext
import app.bridge2.ViewModelContext
import app.bridge2.ViewModelFactory
import app.coroutines.flowIn
import app.db.ActionQueries
import app.db.Activity2
import app.db.ActivityQueries2
import app.flow.ChainedFlow
import app.flow.TransformFlow
import app.guide.SortComparator
import app.icons.equipmentIconRes
import app.logbook.ValueMapper
import app.navigation.ArgumentsProducer
import app.records.SportType
import app.startup.Dispatchers
import app.summary.DelegatingListener
import app.summary.StateReducer
import app.timeline.AppContext
import app.timeline.ArchiveTrackerHolder
import app.util.ui.Lazy
import app.util4.findKeyWithMaxValue
import com.zalmetix.slopes.ui.logbook.summary.passvalue.PassValueCalculatorFragment
import java.time.Instant
import java.time.LocalDate
import java.util.Locale

class PassValueCalculatorViewModel(
    initialState: PassValueCalculatorState,
    argsLazy: Lazy<PassValueCalculatorFragmentArgs>,
    application: Application,
    val seasonStore: ArchiveTrackerHolder,
    val activityQueries: ActivityQueries2,
    val actionQueries: ActionQueries,
    val resortStore: AppContext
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
        // Two separate pipelines run on Dispatchers.IO. The first reduces loader output directly.
        // The second passes it through three chained steps before reducing.
        execute(flowIn(Dispatchers.IO, PassValueLoader(this, null, 0)), StateReducer(3))
        val loaded = flowIn(Dispatchers.IO, PassValueLoader(this, null, 1))
        val transformed = TransformFlow(loaded, DelegatingListener(23, PassValueStep(this, 1)), 2)
        val chained = ChainedFlow(transformed, DelegatingListener(24, ValueMapper(29)), 0)
        execute(TransformFlow(chained, DelegatingListener(25, PassValueStep(this, 3)), 0), StateReducer(5))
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
            val equipIcon = activities.map { equipmentIconRes(it.sport, it.equipment) }.findKeyWithMaxValue() ?: 2131231212
            val activityType = activities.map { it.sport }.findKeyWithMaxValue() ?: SportType.SNOW_DOWNHILL
            val handles = activities.map { it.id }
            // Runs one query per group. executeAsOne throws unless exactly one row comes back.
            val score = actionQueries.selectByActivities(handles).executeAsOne()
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
                dayId = "${group.date}|${group.locationName}",
                date = group.date,
                location = group.locationName,
                locationIds = ids,
                activityIds = handles,
                isPublic = !ungrouped,
                equipIcon = equipIcon,
                activityType = activityType,
                score = score.total,
                scoreRank = score.rank,
                duration = duration,
                day = score.count,
                altActivities = ungrouped
            )
        }.sortedWith(SortComparator(25))
    }

    companion object Factory : ViewModelFactory<PassValueCalculatorViewModel, PassValueCalculatorState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: PassValueCalculatorState
        ): PassValueCalculatorViewModel {
            // Throws ClassCastException unless the context is a fragment context whose fragment is
            // PassValueCalculatorFragment.
            val fragment = (viewModelContext as FragmentViewModelContext).fragment as PassValueCalculatorFragment
            val vmFactory = fragment.vmFactory
            val argsLazy = Lazy(PassValueCalculatorFragmentArgs::class, ArgumentsProducer(13, fragment))
            val providers = vmFactory.delegateFactory
            return PassValueCalculatorViewModel(
                state,
                argsLazy,
                providers.applicationProvider.get(),
                providers.seasonStoreProvider.get(),
                providers.activityQueriesProvider.get(),
                providers.actionQueriesProvider.get(),
                providers.resortStoreProvider.get()
            )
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
            }.map { it.dayId }
                .toSet()
        }
    }
}
