/*
 * Fills the state of a logbook summary screen, either for one season or for the whole lifetime, as
 * chosen by the navigation args. Each statistic is loaded by its own execute call. The query runs
 * on Dispatchers.IO, and the result is written into one state field as an Async value, so each
 * value loads or fails without affecting the others. In season mode, loading the season triggers
 * the friend stats load, and loading the other seasons picks one to compare with. That choice goes
 * through updateSeasonToCompare, which loads full-season totals and up-to-date totals for the
 * compared season. Pass changes from userStore refresh the map style fields, and the companion
 * builds the ViewModel through the assisted Factory that the fragment holds.
 */
package com.zalmetix.slopes.ui.logbook.summary.overall

import androidx.navigation.NavArgsLazy
import androidx.navigation.fragment.navArgs
import com.airbnb.mvrx.BaseMvRxViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.zalmetix.slopes.SlopesSettings
import com.zalmetix.slopes.access.AccessController
import com.zalmetix.slopes.data.FriendFacade
import com.zalmetix.slopes.data.FriendStore
import com.zalmetix.slopes.data.PassChange
import com.zalmetix.slopes.data.ResortStore
import com.zalmetix.slopes.data.SeasonStore
import com.zalmetix.slopes.data.UserStore
import com.zalmetix.slopes.db.ActionQueries
import com.zalmetix.slopes.db.Activity
import com.zalmetix.slopes.db.ActivityQueries
import com.zalmetix.slopes.db.FriendQueries
import com.zalmetix.slopes.db.LifetimeActionStats
import com.zalmetix.slopes.db.LifetimeActivityStats
import com.zalmetix.slopes.db.Season
import com.zalmetix.slopes.db.SeasonActionStats
import com.zalmetix.slopes.db.SeasonActionStatsBeforeDate
import com.zalmetix.slopes.db.SeasonActivityStats
import com.zalmetix.slopes.db.SeasonActivityStatsBeforeDate
import com.zalmetix.slopes.db.SeasonQueries
import com.zalmetix.slopes.ext.getName
import com.zalmetix.slopes.ui.logbook.summary.toSummaryRodeWithStats
import com.zalmetix.slopes.ui.util.PreferredLanguageManager
import com.zalmetix.slopes.vo.MapStyle
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.rxSingle

/**
 * The state and the nav args are assisted parameters supplied for each screen, and the rest are
 * injected. resortStore, friendQueries and seasonQueries are plain constructor parameters, so only
 * the init block's lambdas can use them.
 */
class OverallSummaryViewModel @AssistedInject constructor(
    @Assisted initialState: OverallSummaryState,
    @Assisted argsLazy: NavArgsLazy<OverallSummaryFragmentArgs>,
    resortStore: ResortStore,
    friendQueries: FriendQueries,
    seasonQueries: SeasonQueries,
    private val seasonStore: SeasonStore,
    private val activityQueries: ActivityQueries,
    private val actionQueries: ActionQueries,
    private val friendFacade: FriendFacade,
    private val userStore: UserStore,
    private val accessController: AccessController,
    private val slopesSettings: SlopesSettings,
    private val languageManager: PreferredLanguageManager,
    private val friendStore: FriendStore
) : BaseMvRxViewModel<OverallSummaryState>(initialState) {

    /**
     * The companion factory gets this interface through fragment.vmFactory, so Dagger generates
     * the implementation and the fragment passes the state and the args.
     */
    @AssistedFactory
    interface Factory {
        fun create(
            initialState: OverallSummaryState,
            argsLazy: NavArgsLazy<OverallSummaryFragmentArgs>,
        ): OverallSummaryViewModel
    }

    /**
     * Both values are read from the args once, when the object is built. In lifetime mode seasonId
     * is still read, but no query uses it.
     */
    private val isSeason = argsLazy.value.isSeason
    private val seasonId = argsLazy.value.seasonId

    init {
        // Copies the mode into state so the UI can branch on it. isSeason was already read from
        // the same args just above.
        setState { copy(isSeason = argsLazy.value.isSeason) }

        // Pass changes can alter premium map access while the screen is open, so the map state is
        // recomputed on each one. The subscription is disposed when the ViewModel is cleared.
        userStore.changes.subscribe {
            if (it is PassChange) {
                updatePassState()
            }
        }.disposeOnClear()
        // Seeds the state immediately, because changes only emits later updates.
        updatePassState()

        // doOnSuccess runs getFriendStats only after the season loads successfully. If the season
        // query fails, friendStatsVisits is never requested.
        if (isSeason) {
            execute(rxSingle(Dispatchers.IO) {
                seasonStore.get(seasonId)
            }.doOnSuccess {
                getFriendStats(it)
            }) {
                copy(season = it)
            }

            // The first other season returned is compared against by default. Which one that is
            // depends on the order getAll returns.
            execute(rxSingle(Dispatchers.IO) {
                seasonStore.getAll().filter { it.id != seasonId }
            }.doOnSuccess {
                // If no other season exists, updateSeasonToCompare is not called, and every
                // compare field keeps its initial value.
                it.firstOrNull()?.let { updateSeasonToCompare(it) }
            }) {
                copy(seasons = it)
            }

        } else {
            // Lifetime mode keeps every season, including none filtered out, and never sets a
            // comparison season.
            execute(rxSingle(Dispatchers.IO) {
                seasonStore.getAll()
            }) {
                copy(seasons = it)
            }
        }

        // The same query result feeds two fields. resortIds keeps the ids as returned, duplicates
        // included, while resorts is fetched for the distinct ids only.
        execute(rxSingle(Dispatchers.IO) {
            if (isSeason) {
                activityQueries.seasonLocationIds(seasonId).executeAsList()
            } else {
                activityQueries.locationIds().executeAsList()
            }
        }.doOnSuccess {
            setState { copy(resortIds = it) }
        }.map {
            resortStore.get(it.distinct())
        }) {
            copy(resorts = it)
        }

        execute(rxSingle(Dispatchers.IO) {
            // When there are no activities, the location id falls back to "" with 0 visits. The
            // lookup below then throws, and the failure reaches topLocation through execute as a
            // failed Async.
            val (locationId, visits) = if (isSeason) {
                // When two rows tie on visits, maxByOrNull keeps the first one in query order.
                activityQueries.seasonTopLocationStats(seasonId).executeAsList()
                    .maxByOrNull { it.visits }
                    .let { Pair(it?.locationId ?: "", it?.visits ?: 0L) }
            } else {
                activityQueries.topLocationStats().executeAsList()
                    .maxByOrNull { it.visits }
                    .let { Pair(it?.locationId ?: "", it?.visits ?: 0L) }
            }
            val resort = resortStore.get(locationId)
                ?: throw NoSuchElementException("Resort not found: $locationId")
            // The resort name is resolved for the user's preferred language before it is stored.
            TopLocation(resort.getName(languageManager), visits)
        }) {
            copy(topLocation = it)
        }

        if (isSeason) {
            execute(rxSingle(Dispatchers.IO) {
                // executeAsOne expects exactly one row. Any exception it throws reaches
                // actionStats as a failed Async rather than crashing.
                actionQueries.seasonActionStats(seasonId).executeAsOne()
            }.map {
                it.toActionStats()
            }) {
                copy(actionStats = it)
            }
            execute(rxSingle(Dispatchers.IO) {
                // doOnSuccess passes the same activity list to updateBreakdowns, so the breakdowns
                // are always computed from what this query returned.
                activityQueries.selectBySeason(seasonId).executeAsList()
            }.doOnSuccess {
                updateBreakdowns(it)
            }) {
                copy(activities = it)
            }
            execute(rxSingle(Dispatchers.IO) {
                activityQueries.seasonActivityStats(seasonId).executeAsOne()
            }.map {
                it.toActivityStats()
            }) {
                copy(activityStats = it)
            }

            // Each record query is stored as the whole list, so an empty result is a success with
            // no rows, not a failure.
            execute(rxSingle(Dispatchers.IO) {
                actionQueries.seasonTopSpeedActivity(seasonId).executeAsList()
            }) {
                copy(topSpeed = it)
            }

            execute(rxSingle(Dispatchers.IO) {
                actionQueries.seasonTallestRunActivity(seasonId).executeAsList()
            }) {
                copy(tallestRun = it)
            }

            execute(rxSingle(Dispatchers.IO) {
                actionQueries.seasonLongestRunActivity(seasonId).executeAsList()
            }) {
                copy(longestRun = it)
            }

            execute(rxSingle(Dispatchers.IO) {
                actionQueries.seasonPeakAltitudeActivity(seasonId).executeAsList()
            }) {
                copy(peakAltitude = it)
            }
        } else {
            execute(rxSingle(Dispatchers.IO) {
                activityQueries.selectAll().executeAsList()
            }.doOnSuccess {
                updateBreakdowns(it)
            }) {
                copy(activities = it)
            }

            execute(rxSingle(Dispatchers.IO) {
                actionQueries.lifetimeActionStats().executeAsOne()
            }.map {
                it.toActionStats()
            }) {
                copy(actionStats = it)
            }
            execute(rxSingle(Dispatchers.IO) {
                activityQueries.lifetimeActivityStats().executeAsOne()
            }.map {
                it.toActivityStats()
            }) {
                copy(activityStats = it)
            }

            // The season count is only loaded in lifetime mode.
            execute(rxSingle(Dispatchers.IO) {
                seasonQueries.count().executeAsOne()
            }) {
                copy(seasonCount = it)
            }

            // LocalDate.parse expects ISO dates such as 2020-01-31 and throws on anything else,
            // which fails biggestStreak as a whole. The streak logic relies on this query
            // returning the dates in ascending order.
            execute(rxSingle(Dispatchers.IO) {
                activityQueries.lifetimeDates().executeAsList()
            }.map {
                calculateBiggestStreak(it.map { date -> LocalDate.parse(date) })
            }) {
                copy(biggestStreak = it)
            }

            execute(rxSingle(Dispatchers.IO) {
                actionQueries.lifetimeTopSpeedActivity().executeAsList()
            }) {
                copy(topSpeed = it)
            }

            execute(rxSingle(Dispatchers.IO) {
                actionQueries.lifetimeTallestRunActivity().executeAsList()
            }) {
                copy(tallestRun = it)
            }

            execute(rxSingle(Dispatchers.IO) {
                actionQueries.lifetimeLongestRunActivity().executeAsList()
            }) {
                copy(longestRun = it)
            }

            execute(rxSingle(Dispatchers.IO) {
                actionQueries.lifetimePeakAltitudeActivity().executeAsList()
            }) {
                copy(peakAltitude = it)
            }
        }

        execute(
            rxSingle(Dispatchers.IO) {
                // A season shows only the friends recorded on its activities. Lifetime shows the
                // cached friend rows whose ids are still in the facade's current friend list.
                val friendIds = if (isSeason) {
                    activityQueries.seasonFriends(seasonId).executeAsList()
                } else null
                if (friendIds != null) {
                    friendStore.getFriends(friendIds)
                } else {
                    // Friends known to the facade but without a cached row are not shown, and
                    // cached rows no longer in the facade's list are dropped.
                    friendFacade.allFriends().map { it.id }.let {
                        friendQueries.selectAll().executeAsList()
                            .filter { cached -> it.contains(cached.id) }
                    }
                }
            }
        ) {
            copy(friends = it)
        }
    }

    /**
     * seasonToCompare is set at once, before any stats arrive. The four loads that follow run
     * independently, so the full totals and the up-to-date totals can each succeed or fail on
     * their own.
     */
    fun updateSeasonToCompare(compareSeason: Season) {
        setState { copy(seasonToCompare = compareSeason) }
        execute(
            rxSingle(Dispatchers.IO) {
                actionQueries.seasonActionStats(compareSeason.id).executeAsOne()
            }.map { it.toActionStats() }
        ) {
            copy(actionStatsForSeasonToCompare = it)
        }
        execute(
            rxSingle(Dispatchers.IO) {
                activityQueries.seasonActivityStats(compareSeason.id).executeAsOne()
            }.map { it.toActivityStats() }
        ) {
            copy(activityStatsForSeasonToCompare = it)
        }
        // Uses the device's local date, and the cutoff below is built in the same local zone.
        val today = LocalDate.now()
        // Same month and day as today, moved into the compared season's year
        val toCompareDateUpTo = today.withYear(
                if (today.month >= compareSeason.start.month) compareSeason.start.year else compareSeason.end.year
            )
        // dateUpTo is written before the two cutoff queries start, so it can hold a value while
        // those stats are still loading.
        setState { copy(dateUpTo =  toCompareDateUpTo)}
        execute(
            rxSingle(Dispatchers.IO) {
                // The cutoff is the last instant of toCompareDateUpTo in the device's zone, so activities
                // anywhere on that calendar day count toward the "up to date" totals.
                actionQueries.seasonActionStatsBeforeDate(compareSeason.id, toCompareDateUpTo.atTime(LocalTime.MAX).atZone(ZoneId.systemDefault()).toInstant()).executeAsOne()
            }.map { it.toActionStats() }
        ) {
            copy(actionStatsUpToDateForSeasonToCompare = it)
        }
        // Uses the same cutoff instant as the action query above, so both up-to-date totals cover
        // the same period.
        execute(
            rxSingle(Dispatchers.IO) {
                activityQueries.seasonActivityStatsBeforeDate(compareSeason.id, toCompareDateUpTo.atTime(LocalTime.MAX).atZone(ZoneId.systemDefault()).toInstant()).executeAsOne()
            }.map { it.toActivityStats() }
        ) {
            copy(activityStatsUpToDateForSeasonToCompare = it)
        }
    }

    /**
     * For each overlay type, the first matching activity is the reference. sessionCount counts the
     * other activities that share its puckSpecId, mode and board, and the reference itself is
     * excluded by id. Both breakdowns are always emitted, with a zero count when no activity has
     * that overlay.
     */
    private fun updateBreakdowns(activities: List<Activity>) {
        execute(
            rxSingle(Dispatchers.IO) {
                val breakdowns = mutableListOf<Breakdown>()
                // find returns the first match in list order, so the reference activity depends on
                // the order the activities query returns them in.
                val speedPuck = activities.find { it.overlay == BreakdownType.SPEED }
                val vertPuck = activities.find { it.overlay == BreakdownType.VERTICAL }
                var speedBreakdown = Breakdown(type = BreakdownType.SPEED)
                var vertBreakdown = Breakdown(type = BreakdownType.VERTICAL)
                // Example: speed activities A(spec 1), B(spec 1) and C(spec 2) in that order give
                // reference A. B matches and C does not, so sessionCount is 1.
                activities.forEach {
                    if (it.overlay == BreakdownType.SPEED) {
                        speedPuck?.let { speedPB: Activity ->
                            if (it.puckSpecId == speedPB.puckSpecId && it.mode == speedPB.mode && it.board == speedPB.board && it.id != speedPB.id) {
                                speedBreakdown = speedBreakdown.copy(sessionCount = speedBreakdown.sessionCount + 1)
                            }
                        }
                    }
                    if (it.overlay == BreakdownType.VERTICAL) {
                        vertPuck?.let { vertPB ->
                            if (it.puckSpecId == vertPB.puckSpecId && it.mode == vertPB.mode && it.board == vertPB.board && it.id != vertPB.id) {
                                vertBreakdown = vertBreakdown.copy(sessionCount = vertBreakdown.sessionCount + 1)
                            }
                        }
                    }
                }
                // Speed is always added before vertical, so the list order is fixed at two
                // entries.
                breakdowns.add(speedBreakdown)
                breakdowns.add(vertBreakdown)
                breakdowns.toList()
            }
        ) {
            copy(breakdowns = it)
        }
    }

    /**
     * Friend visits for the season are converted relative to the current user's id from userStore.
     */
    private fun getFriendStats(season: Season) {
        execute(
            rxSingle(Dispatchers.IO) {
                friendFacade.getStatsForSeason(season).toSummaryRodeWithStats(userStore.getId())
            }
        ) {
            copy(friendStatsVisits = it)
        }
    }

    /**
     * Counts the longest run of consecutive calendar days. This assumes activityDates is sorted
     * ascending. A gap of more than one day resets the count, and a repeated date (zero days
     * between) leaves it unchanged, so several activities on one day do not break a streak. An
     * empty list returns 0. Example: the dates 1, 2, 2, 3, 5, 6 give 3.
     */
    private fun calculateBiggestStreak(activityDates: List<LocalDate>): Int {
        if (activityDates.isEmpty()) return 0
        // Both counters start at 1, so any non-empty list yields at least 1, even a single date.
        var currentStreak = 1
        var longestStreak = 1
        var lastDate: LocalDate? = null
        activityDates.forEach { date ->
            lastDate?.let {
                val daysBetween = ChronoUnit.DAYS.between(it,date)
                if (daysBetween > 1) {
                    // The guard only skips a reset when the streak is already 1. Going backwards
                    // in time (a negative gap) leaves the streak as it is.
                    if (currentStreak > 1) currentStreak = 1 // reset
                } else if (daysBetween == 1L) {
                    currentStreak += 1
                    if (currentStreak > longestStreak) longestStreak = currentStreak
                }
            }
            lastDate = date
        }
        return longestStreak
    }

    private fun updatePassState() {
        // Without premium maps the saved style is ignored and the free style is forced. The saved
        // setting itself is not changed.
        val hasPremiumMaps = accessController.hasPremiumMaps(null)
        // mapFollowsDarkMode is copied from settings on every call, whether or not premium maps
        // are available.
        setState { copy(
            hasPremiumMaps = hasPremiumMaps,
            selectedMapStyle = if (hasPremiumMaps) slopesSettings.lastMapStyle else MapStyle.Free,
            mapFollowsDarkMode = slopesSettings.mapFollowsDarkMode
        )}
    }

    /**
     * Each generated query row type has the same three fields, and these mappers turn them all
     * into one ActivityStats type, so season, lifetime and before-date results share a single
     * state type.
     */
    private fun SeasonActivityStats.toActivityStats() =
        ActivityStats(activityCount = activityCount, dayCount = dayCount, totalTime = totalTime)

    private fun LifetimeActivityStats.toActivityStats() =
        ActivityStats(activityCount = activityCount, dayCount = dayCount, totalTime = totalTime)

    private fun SeasonActivityStatsBeforeDate.toActivityStats() =
        ActivityStats(activityCount = activityCount, dayCount = dayCount, totalTime = totalTime)

    /**
     * Same pattern for the action stats. The season, lifetime and before-date rows are copied
     * field by field into ActionStats, so a new stats field must be added to all three mappers.
     */
    private fun SeasonActionStats.toActionStats() = ActionStats(
        totalRunDistance = totalRunDistance,
        totalRunVertical = totalRunVertical,
        tallestRun = tallestRun,
        longestRun = longestRun,
        topRunSpeed = topRunSpeed,
        peakAltitude = peakAltitude,
        runTime = runTime,
        liftTime = liftTime,
        avgRunSpeed = avgRunSpeed,
        avgRunVertical = avgRunVertical,
        avgRunDistance = avgRunDistance,
        runCount = runCount
    )

    private fun LifetimeActionStats.toActionStats() = ActionStats(
        totalRunDistance = totalRunDistance,
        totalRunVertical = totalRunVertical,
        tallestRun = tallestRun,
        longestRun = longestRun,
        topRunSpeed = topRunSpeed,
        peakAltitude = peakAltitude,
        runTime = runTime,
        liftTime = liftTime,
        avgRunSpeed = avgRunSpeed,
        avgRunVertical = avgRunVertical,
        avgRunDistance = avgRunDistance,
        runCount = runCount
    )

    private fun SeasonActionStatsBeforeDate.toActionStats() = ActionStats(
        totalRunDistance = totalRunDistance,
        totalRunVertical = totalRunVertical,
        tallestRun = tallestRun,
        longestRun = longestRun,
        topRunSpeed = topRunSpeed,
        peakAltitude = peakAltitude,
        runTime = runTime,
        liftTime = liftTime,
        avgRunSpeed = avgRunSpeed,
        avgRunVertical = avgRunVertical,
        avgRunDistance = avgRunDistance,
        runCount = runCount
    )

    /**
     * Mavericks calls create when the screen needs this ViewModel. The initial state comes from
     * Mavericks, and the args come from the fragment's navArgs.
     */
    companion object : MavericksViewModelFactory<OverallSummaryViewModel, OverallSummaryState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: OverallSummaryState,
        ): OverallSummaryViewModel {
            // This cast requires the ViewModel to be created from an OverallSummaryFragment. Any
            // other context throws ClassCastException.
            val fragment = (viewModelContext as FragmentViewModelContext).fragment<OverallSummaryFragment>()
            // vmFactory is the assisted Factory that the fragment holds, which lets Dagger supply
            // the injected dependencies while the state and args are passed in here.
            val factory = fragment.vmFactory
            return factory.create(
                state, argsLazy = fragment.navArgs()
            )
        }
    }
}
