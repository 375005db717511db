/*
 * Builds the state of the overall summary screen: either one season set against a comparison
 * season, or the lifetime record across all seasons, as the navigation arguments choose. The init
 * block starts one IO-dispatched query per figure, and each result is copied into its own state
 * field. Some results start further work as they arrive: the season list picks a comparison
 * season, the season row loads the rode-with figures, the activity list yields friend-day counts,
 * type breakdowns and the season streak, and the visit counts choose the top resort.
 * setCompareSeason can be called again later to switch the comparison, and the companion builds
 * the view model through the fragment's assisted factory.
 */
package app.stats

import C2.j_2
import androidx.navigation.NavArgsLazy
import androidx.navigation.fragment.navArgs
import app.activity2.FriendFacade
import app.activity2.FriendStore
import app.activity2.ResortSearchApi
import app.activity2.SeasonStore
import app.activity2.UserStore
import app.activity3.ActionQueries
import app.activity3.ActivityQueries
import app.activity3.FriendQueries
import app.activity3.Season
import app.activity3.SeasonQuery
import app.flow.flowFrom
import app.ixdaria.char
import app.language.LanguageManager
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.airbnb.mvrx.Success
import com.zalmetix.slopes.ui.logbook.summary.overall.OverallSummaryFragment
import com.zalmetix.slopes.ui.logbook.summary.toSummaryRodeWithStats
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import app.db.SeasonActionQuery
import app.cash.sqldelight.Query
import app.cash.sqldelight.db.SqlCursor
import librarymembers.driver
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import java.time.LocalTime
import java.time.ZoneId

/**
 * Only initialState and argsLazy come from the caller through Factory; Dagger injects every other
 * parameter.
 */
class OverallSummaryViewModel @dagger.assisted.AssistedInject constructor(
    @dagger.assisted.Assisted initialState: OverallSummaryState,
    @dagger.assisted.Assisted argsLazy: NavArgsLazy<OverallSummaryFragmentArgs>,
    val resortStore: ResortSearchApi,
    friendQueries: FriendQueries,
    seasonQueries: SeasonQuery,
    val seasonStore: SeasonStore,
    val activityQueries: ActivityQueries,
    val actionQueries: ActionQueries,
    private val friendFacade: FriendFacade,
    val userStore: UserStore,
    val languageManager: LanguageManager,
    private val friendStore: FriendStore,
) : j_2<OverallSummaryState>(initialState) {
    /** True: one season against another; false: the lifetime summary across seasons. */
    private val isSeason = argsLazy.value.isSeason

    /** The season shown when [isSeason]; unused for the lifetime summary. */
    val seasonId = argsLazy.value.seasonId

    private val friendQueries = friendQueries

    private val seasonQueries = seasonQueries

    init {
        // The mode goes into state ahead of the queries below, each of which fills its own field.
        k { copy(isSeason = this@OverallSummaryViewModel.isSeason) }

        // The season list loads in both modes; only in season mode does the onEach choose a
        // comparison. With seasons A (shown), B and C, B is compared; with no other season,
        // setCompareSeason is never called and nothing is compared.
        p(flowFrom(Dispatchers.IO) { seasonQueries.selectAll().executeAsList().map { it.toSeason() } }
            .onEach { seasons ->
                // The first other season is compared against by default.
                if (isSeason) seasons.firstOrNull { it.id != seasonId }?.let { setCompareSeason(it) }
            }) { copy(allSeasons = it) }
        // The per-season figures across all seasons (season count, most days, average days) load
        // in both modes.
        p(flowFrom(Dispatchers.IO) {
            val stats = seasonQueries.lifetimeSeasonStats().executeAsOne()
            SpecialtySeasonStats(stats.seasonCount, stats.maxDays, stats.avgDays)
        }) { copy(seasonStats = it) }

        // In season mode every query below is filtered by seasonId; the else branch runs the
        // lifetime counterparts over all stored data.
        if (isSeason) {
            // The season row must arrive before the rode-with stats are fetched, since that fetch
            // takes the row's start year and hemisphere.
            p(flowFrom(Dispatchers.IO) { seasonQueries.selectForId(seasonId).executeAsOne().toSeason() }
                .onEach { loadRodeWithStats(it) }) { copy(season = it) }
            // The season's activities feed updateFromActivities, which derives the friend-day
            // counts, the time breakdown and, in this mode, the day streak.
            p(flowFrom(Dispatchers.IO) { activityQueries.selectBySeason(seasonId).executeAsList() }
                .onEach { updateFromActivities(it) }) { copy(activities = it) }
            p(flowFrom(Dispatchers.IO) { activityQueries.seasonActivityStats(seasonId).executeAsOne() }
                .map { ActivityStats(it.activityCount, it.dayCount, it.totalTime) }) { copy(activityStats = it) }
            p(flowFrom(Dispatchers.IO) { seasonActionStats(seasonId) }) { copy(actionStats = it) }
            // locations stores the ids as returned, repeats included, and looks up each distinct
            // resort once.
            p(flowFrom(Dispatchers.IO) { locations(activityQueries.seasonLocationIds(seasonId).executeAsList()) }) { copy(resorts = it) }
            p(flowFrom(Dispatchers.IO) {
                // associate keeps the last row for a repeated locationId; the same map drives the
                // top-resort lookup in updateTopLocation.
                activityQueries.seasonTopLocationStats(seasonId).executeAsList().associate { it.locationId to it.visits }
            }.onEach { updateTopLocation(it) }) { copy(resortVisitCounts = it) }
            // Only the friends named in this season's activities are loaded, by id.
            p(flowFrom(Dispatchers.IO) { friendQueries.selectByIds(activityQueries.seasonFriends(seasonId).executeAsList()).executeAsList() }) { copy(friends = it) }
            // The season's record holders (the newer season queries, app.db.SeasonActionQuery).
            p(flowFrom(Dispatchers.IO) { recordActivity(8) }) { copy(topSpeedActivity = it) }
            // Each number selects a record query of SeasonActionQuery; the pairing of number and
            // state field is set only by these calls, so changing one means changing its field
            // too.
            p(flowFrom(Dispatchers.IO) { recordActivity(7) }) { copy(tallestRunActivity = it) }
            p(flowFrom(Dispatchers.IO) { recordActivity(3) }) { copy(longestRunActivity = it) }
            p(flowFrom(Dispatchers.IO) { recordActivity(4) }) { copy(peakAltitudeActivity = it) }
            p(flowFrom(Dispatchers.IO) { recordActivity(5) }) { copy(tallestClimbActivity = it) }
            p(flowFrom(Dispatchers.IO) { recordActivity(1) }) { copy(longestClimbActivity = it) }
            // The two day records keep every activity the query names, so the whole list goes to
            // state rather than its first entry.
            p(flowFrom(Dispatchers.IO) { recordActivities(6) }) { copy(tallestDayActivities = it) }
            p(flowFrom(Dispatchers.IO) { recordActivities(2) }) { copy(longestDayActivities = it) }
        } else {
            // In lifetime mode all activities feed updateFromActivities, but the day streak comes
            // from lifetimeDates below rather than from them.
            p(flowFrom(Dispatchers.IO) { activityQueries.selectAll().executeAsList() }
                .onEach { updateFromActivities(it) }) { copy(activities = it) }
            p(flowFrom(Dispatchers.IO) { activityQueries.lifetimeActivityStats().executeAsOne() }
                .map { ActivityStats(it.activityCount, it.dayCount, it.totalTime) }) { copy(activityStats = it) }
            // The lifetime totals come from the inline statement in lifetimeActionStats, read
            // through the same actionStats mapper as a season's.
            p(flowFrom(Dispatchers.IO) { lifetimeActionStats() }) { copy(actionStats = it) }
            p(flowFrom(Dispatchers.IO) { locations(activityQueries.locationIds().executeAsList()) }) { copy(resorts = it) }
            p(flowFrom(Dispatchers.IO) {
                activityQueries.topLocationStats().executeAsList().associate { it.locationId to it.visits }
            }.onEach { updateTopLocation(it) }) { copy(resortVisitCounts = it) }
            // Lifetime mode lists every stored friend, not only those ridden with.
            p(flowFrom(Dispatchers.IO) { friendQueries.selectAll().executeAsList() }) { copy(friends = it) }
            // LocalDate.parse accepts only ISO yyyy-MM-dd text and throws on anything else;
            // biggestStreak expects the dates in ascending order.
            p(flowFrom(Dispatchers.IO) { activityQueries.lifetimeDates().executeAsList().map { LocalDate.parse(it) } }
                .map { biggestStreak(it) }) { copy(biggestDayStreak = it) }
            // A lifetime record query can return several ids; lifetimeActivity keeps only the
            // first, and an empty result gives null.
            p(flowFrom(Dispatchers.IO) { lifetimeActivity(actionQueries.lifetimeTopSpeedActivity().executeAsList()) }) { copy(topSpeedActivity = it) }
            p(flowFrom(Dispatchers.IO) { lifetimeActivity(actionQueries.lifetimeTallestRunActivity().executeAsList()) }) { copy(tallestRunActivity = it) }
            p(flowFrom(Dispatchers.IO) { lifetimeActivity(actionQueries.lifetimeLongestRunActivity().executeAsList()) }) { copy(longestRunActivity = it) }
            p(flowFrom(Dispatchers.IO) { lifetimeActivity(actionQueries.lifetimePeakAltitudeActivity().executeAsList()) }) { copy(peakAltitudeActivity = it) }
            p(flowFrom(Dispatchers.IO) { lifetimeActivity(actionQueries.lifetimeTallestClimbActivity().executeAsList()) }) { copy(tallestClimbActivity = it) }
            p(flowFrom(Dispatchers.IO) { lifetimeActivity(actionQueries.lifetimeLongestClimbActivity().executeAsList()) }) { copy(longestClimbActivity = it) }
            // Each id is looked up on its own; an id with no activity row leaves a null entry, so
            // the list's length matches the ids.
            p(flowFrom(Dispatchers.IO) { actionQueries.lifetimeTallestDayActivities().executeAsList().map { activityQueries.selectById(it).executeAsOneOrNull() } }) { copy(tallestDayActivities = it) }
            p(flowFrom(Dispatchers.IO) { actionQueries.lifetimeLongestDayActivities().executeAsList().map { activityQueries.selectById(it).executeAsOneOrNull() } }) { copy(longestDayActivities = it) }
        }
    }

    /**
     * The season's totals (app.db.SeasonActionQuery's seasonActionStats), columns in its SELECT
     * order, put in ActionStats' constructor order.
     */
    private fun seasonActionStats(season: Long): SpecialtyActionStats =
        SeasonActionQuery(actionQueries, season, ::actionStats, 0).executeAsOne() as ActionStats

    /** A row of the season or lifetime totals (the same columns) in ActionStats' constructor order. */
    private fun actionStats(c: SqlCursor) = ActionStats(
        c.getDouble(0)!!, c.getDouble(1)!!, c.getDouble(2)!!, c.getDouble(3)!!, c.getDouble(4)!!,
        c.getDouble(5)!!, c.getDouble(6)!!, c.getDouble(7)!!, c.getDouble(9), c.getDouble(10),
        c.getDouble(11), c.getLong(12)!!, c.getDouble(17)!!, c.getDouble(18)!!, c.getLong(13)!!,
        c.getDouble(14)!!, c.getDouble(15)!!, c.getDouble(16)!!, c.getDouble(8)!!,
    )

    /**
     * Lifetime totals: the lifetime statement (StatsQueryLambda kind 17) over every
     * activity; a run's vertical is its descent, as in a season's totals.
     */
    private fun lifetimeActionStats(): SpecialtyActionStats =
        Query(-1497973039, arrayOf("action", "activity"), actionQueries.driver, "Action.sq", "lifetimeActionStats", "SELECT\n    coalesce(SUM(CASE WHEN action.type = 'RUN' THEN distance ELSE NULL END), 0) AS totalRunDistance, -- \"@sum.distance\", RUN\n    coalesce(SUM(CASE WHEN action.type = 'RUN' THEN descent ELSE NULL END), 0) AS totalRunVertical, -- \"@sum.descent\", RUN\n    coalesce(MAX(CASE WHEN action.type = 'RUN' THEN descent ELSE NULL END), 0) AS tallestRun, -- \"@max.descent\", RUN\n    coalesce(MAX(CASE WHEN action.type = 'RUN' THEN distance ELSE NULL END), 0) AS longestRun, -- \"@max.distance\", RUN\n    coalesce(MAX(CASE WHEN action.type = 'RUN' THEN top_speed ELSE NULL END), 0) AS topRunSpeed, -- \"@max.topSpeed\", RUN\n    coalesce(MAX(max_alt), 0) AS peakAltitude, -- \"@max.maxAlt\", RUN + LIFT (i.e., no case zero/null trick)\n    coalesce(SUM(CASE WHEN action.type = 'RUN' THEN duration ELSE NULL END), 0) AS runTime, -- \"@sum.duration\", RUN separately\n    coalesce(SUM(CASE WHEN action.type = 'LIFT' THEN duration ELSE NULL END), 0) AS liftTime, -- \"@sum.duration\", LIFT separately\n    coalesce(SUM(CASE WHEN action.type = 'USER_ASCENT' THEN duration ELSE NULL END), 0) AS climbTime, -- \"@sum.duration\", USER_ASCENT separately\n    AVG(CASE WHEN action.type = 'RUN' THEN avg_speed ELSE NULL END) AS avgRunSpeed, -- \"@sum.avgSpeed\", RUN\n    AVG(CASE WHEN action.type = 'RUN' THEN descent ELSE NULL END) AS avgRunVertical, -- \"@avg.descent\", RUN\n    AVG(CASE WHEN action.type = 'RUN' THEN distance ELSE NULL END) AS avgRunDistance, -- \"@avg.distance\" RUN\n    coalesce(COUNT(CASE WHEN action.type = 'RUN' THEN id ELSE NULL END), 0) AS runCount,\n    coalesce(COUNT(CASE WHEN action.type = 'USER_ASCENT' THEN id ELSE NULL END), 0) AS climbCount,\n    coalesce(SUM(CASE WHEN action.type = 'USER_ASCENT' THEN ascent ELSE NULL END), 0) AS totalAscent, -- \"@sum.ascent\", USER_ASCENT\n    coalesce(MAX(CASE WHEN action.type = 'USER_ASCENT' THEN ascent ELSE NULL END), 0) AS tallestClimb, -- \"@max.ascent\", USER_ASCENT\n    coalesce(MAX(CASE WHEN action.type = 'USER_ASCENT' THEN distance ELSE NULL END), 0) AS longestClimb, -- \"@max.distance\", USER_ASCENT\n    coalesce((\n        SELECT MAX(dayVertical) FROM (\n            SELECT SUM(vertical) AS dayVertical\n            FROM activity\n            GROUP BY date(start, 'unixepoch', time_zone_offset || ' seconds')\n        )\n    ), 0) AS tallestDay, -- \"@max\" of \"@sum.vertical\" grouped by day\n    coalesce((\n        SELECT MAX(dayDistance) FROM (\n            SELECT SUM(distance) AS dayDistance\n            FROM activity\n            GROUP BY date(start, 'unixepoch', time_zone_offset || ' seconds')\n        )\n    ), 0) AS longestDay -- \"@max\" of \"@sum.distance\" grouped by day\nFROM action", ::actionStats).executeAsOne()

    /** The activity holding a season record (the record queries answer activity ids). */
    private fun recordActivity(variant: Int): Activity? =
        recordActivities(variant).firstOrNull()

    /**
     * The same query class serves the totals with variant 0 in seasonActionStats; any other
     * variant here returns rows of activity ids for seasonId.
     */
    private fun recordActivities(variant: Int): List<Activity?> {
        // The id is read from the first column, and a null there throws.
        val ids = SeasonActionQuery(actionQueries, seasonId, { c -> c.getString(0)!! }, variant).executeAsList()
        // Lookups keep the order and length of ids, with null where no activity row matches.
        return ids.map { activityQueries.selectById(it as String).executeAsOneOrNull() }
    }

    /**
     * Only the first id counts; an empty list or an unknown id gives null.
     */
    private fun lifetimeActivity(ids: List<String>): Activity? =
        ids.firstOrNull()?.let { activityQueries.selectById(it).executeAsOneOrNull() }

    /**
     * The season's stats of the user and the friends who rode it, ranked per stat type (the share
     * sheet's friend card); the server names a season by the year it starts in.
     */
    private fun loadRodeWithStats(season: Season) {
        // Example: a season starting in November 2023 is requested as 2023, with its hemisphere's
        // char, and the reply is mapped using the current user's id.
        p(flowFrom(Dispatchers.IO) {
            friendFacade.fetchSeasonStats(season.start.year, season.hemisphere.char).toSummaryRodeWithStats(userStore.getUserId())
        }) { copy(rodeWithStats = it) }
    }

    /** The visited resorts of the given location ids (each once), and the ids in state. */
    private fun locations(locationIds: List<String>): List<Location> {
        // The ids are stored before the lookup, repeats included, in the order the query returned
        // them.
        k { copy(locationIds = locationIds) }
        // distinct drops repeats, so a resort visited on five days is fetched once.
        return resortStore.get(locationIds.distinct())
    }

    /** The most visited resort; null when no resort was visited. */
    private fun updateTopLocation(visits: Map<String, Long>) {
        // maxByOrNull returns the first entry holding the highest count and null for an empty map.
        // Example: {a=3, b=5, c=5} gives b.
        val top = visits.maxByOrNull { it.value }?.key
        // A null top skips the store, and topLocation becomes null.
        p(flowFrom(Dispatchers.IO) { top?.let { resortStore.get(it) } }) { copy(topLocation = it) }
    }

    /**
     * The rode-with days of the activities: each local day, the friends ridden with that day.
     * A season's day streak comes from the same days.
     */
    private fun updateFromActivities(activities: List<Activity>) {
        // Days are calendar dates at each activity's own stored offset rather than the device
        // zone, so two activities share a day only when their local dates match.
        val days = activities.groupBy { it.start.atOffset(it.time_zone_offset).toLocalDate() }
        // A friend seen in several activities of one day counts once for that day.
        val friendsByDay = days.mapValues { (_, dayActivities) -> dayActivities.flatMap { it.rode_with }.toSet() }
        // This maps each friend to the number of days ridden together, highest first.
        // sortedByDescending is stable, so ties keep the order in which friends were first met,
        // and the LinkedHashMap keeps that order. Example: the days {f1,f2}, {f1} and {} give
        // f1=2, f2=1.
        val dayCounts = friendsByDay.values.flatten().groupingBy { it }.eachCount()
            .entries.sortedByDescending { it.value }
            .associateTo(LinkedHashMap()) { it.key to it.value }
        // Continuing the example, the arguments are 2 friends, at most 2 friends on one day, and 1
        // day with no friend.
        val stats = RodeWithDaysStat(
            dayCounts.size,
            friendsByDay.values.maxOfOrNull { it.size } ?: 0,
            friendsByDay.values.count { it.isEmpty() },
            dayCounts,
        )
        // The result was computed here rather than loaded by a flow, so it is wrapped in Success
        // directly.
        k { copy(rodeWithDaysStats = Success(stats)) }
        // The "Time spent" breakdown, as a trip's (PastTripViewModel).
        p(flowFrom(Dispatchers.IO) { com.zalmetix.slopes.ui.trip.activityTypeBreakdowns(activities, actionQueries) }) { copy(activityTypeBreakdowns = it) }
        // Only season mode takes the streak from these days; lifetime mode loads it from
        // lifetimeDates in init.
        if (isSeason) {
            // Map keys are distinct dates, and sorting gives biggestStreak the ascending order it
            // needs.
            p(flowFrom(Dispatchers.IO) { biggestStreak(days.keys.sorted()) }) { copy(biggestDayStreak = it) }
        }
    }

    /**
     * The longest run of consecutive calendar days in [dates] (ascending); a repeated date keeps
     * the streak. Example: the dates 1, 2, 2, 3, 5, 6 give 3.
     */
    private fun biggestStreak(dates: List<LocalDate>): MaxDayStreak {
        // current is the run ending at the previous date. longest starts at 1, since one date
        // alone is a streak of one, and at 0 for an empty list.
        var current = 1
        var longest = if (dates.isEmpty()) 0 else 1
        // last stays null until the first date, which only starts the count.
        var last: LocalDate? = null
        for (date in dates) {
            last?.let {
                // This is the number of whole days from the previous date: 0 for the same day, 1
                // for the next.
                val between = ChronoUnit.DAYS.between(it, date)
                // A gap of two or more days ends the run, and the new date starts a run of 1.
                if (between > 1) current = 1
                else if (between == 1L) {
                    // Only a step of exactly one day extends the run; a repeated date (0) leaves
                    // it unchanged.
                    current += 1
                    if (current > longest) longest = current
                }
            }
            last = date
        }
        return longest
    }

    /**
     * Compares the season with [compareSeason]: the whole compared season, and the compared season
     * up to today's date moved into it (the cutoff is the last instant of that day in the device's
     * zone).
     */
    fun setCompareSeason(compareSeason: Season) {
        // Today's date is taken in the device's default zone.
        val today = LocalDate.now()
        // Today's month and day are moved into the compared season's year: months from the start
        // month on use the start year, earlier months the end year. Example: for a season from
        // November 2021 to April 2022, 10 February gives 2022-02-10 and 5 December gives
        // 2021-12-05. On 10 July the result is 2022-07-10, after the season ends, so the partial
        // figures cover the whole season. withYear turns 29 February into 28 February in a
        // non-leap year.
        val cutoffDate = today.withYear(
            if (today.month >= compareSeason.startDate.month) compareSeason.startDate.year else compareSeason.endDate.year
        )
        // LocalTime.MAX is 23:59:59.999999999, so all of the cutoff day counts.
        val cutoff = cutoffDate.atTime(LocalTime.MAX).atZone(ZoneId.systemDefault()).toInstant()
        // The cutoff is kept in state as a date, alongside the chosen season.
        k { copy(compareSeason = compareSeason, compareCutoffDate = cutoffDate) }
        // Each call starts four new queries for the season passed in, refilling the whole and
        // partial compare fields.
        p(flowFrom(Dispatchers.IO) { seasonActionStats(compareSeason.id) }) { copy(wholeCompareActionStats = it) }
        p(flowFrom(Dispatchers.IO) { activityQueries.seasonActivityStats(compareSeason.id).executeAsOne() }
            .map { ActivityStats(it.activityCount, it.dayCount, it.totalTime) }) { copy(wholeCompareActivityStats = it) }
        p(flowFrom(Dispatchers.IO) { actionQueries.seasonActionStatsBeforeDate(compareSeason.id, cutoff).executeAsOne() }
            // The before-date query carries the run and lift totals only: the climb and best-day
            // figures are not compared up to a date.
            .map {
                // The order matches toSeasonStats; the seven trailing zeros fill tallestDay,
                // longestDay, climbCount, totalAscent, tallestClimb, longestClimb and climbTime.
                ActionStats(
                    it.totalRunDistance, it.totalRunVertical, it.tallestRun, it.longestRun, it.topRunSpeed,
                    it.peakAltitude, it.runTime, it.liftTime, it.avgRunSpeed, it.avgRunVertical,
                    it.avgRunDistance, it.runCount, 0.0, 0.0, 0L, 0.0, 0.0, 0.0, 0.0,
                )
            }) { copy(partialCompareActionStats = it) }
        // Activity count, day count and total time are taken up to the same cutoff instant as the
        // action totals.
        p(flowFrom(Dispatchers.IO) { activityQueries.seasonActivityStatsBeforeDate(compareSeason.id, cutoff).executeAsOne() }
            .map { ActivityStats(it.activityCount, it.dayCount, it.totalTime) }) { copy(partialCompareActivityStats = it) }
    }

    /**
     * The database row maps to app.activity3.Season by position, so the argument order, with end
     * before start, must follow that constructor's.
     */
    private fun com.zalmetix.slopes.db.Season.toSeason() =
        Season(id, days, hemisphere, distance, end, start, top_speed, vertical, ascent)

    @dagger.assisted.AssistedFactory
    interface Factory {
        fun create(initialState: OverallSummaryState, argsLazy: NavArgsLazy<OverallSummaryFragmentArgs>): OverallSummaryViewModel
    }

    /**
     * Mavericks calls create to build the view model for a fragment.
     */
    companion object : MavericksViewModelFactory<OverallSummaryViewModel, OverallSummaryState> {
        const val INITIAL_MODE = 0

        /** A season's action totals (app.activity3's query row) as the summary's ActionStats. */
        @JvmStatic
        fun toSeasonStats(stats: app.activity3.SeasonActionStats): ActionStats = with(stats) {
            // Each field passes by name into ActionStats' order; unlike the before-date mapping,
            // the climb and best-day figures are kept.
            ActionStats(
                totalRunDistance, totalRunVertical, tallestRun, longestRun, topRunSpeed, peakAltitude,
                runTime, liftTime, avgRunSpeed, avgRunVertical, avgRunDistance, runCount,
                tallestDay, longestDay, climbCount, totalAscent, tallestClimb, longestClimb, climbTime,
            )
        }

        override fun create(
            viewModelContext: ViewModelContext,
            state: OverallSummaryState,
        ): OverallSummaryViewModel {
            // Both casts throw ClassCastException unless the view model is requested from an
            // OverallSummaryFragment.
            viewModelContext as FragmentViewModelContext
            val fragment = (viewModelContext.fragment as OverallSummaryFragment)
            // navArgs returns a lazy that init reads at once, so the fragment's arguments must be
            // present when the view model is created.
            return fragment.vmFactory.create(
                state,
                fragment.navArgs<OverallSummaryFragmentArgs>(),
            )
        }
    }
}
