/*
 * Loads every figure for a logbook summary screen into OverallSummaryState, either for one season
 * (seasonId) or across all recorded activity, depending on the isSeason navigation argument read
 * at construction. The init block starts many independent flows on Dispatchers.IO, and each one
 * writes its own state field through execute, so fields fill in separately and in no fixed order.
 * Some flows also set derived fields in onEach, such as counts or the timeTotalsLoaded flag. A
 * later call to compareWith adds a second season's stats and location summaries, including figures
 * cut off at the same calendar day inside that season.
 */
package app.summary

import androidx.navigation.NavArgsLazy
import androidx.navigation.fragment.navArgs
import app.activity.BeaconSettings
import app.activity.FriendStore
import app.activity.ResortRepositoryDefaults
import app.activity.SyncListener
import app.activity.UserStore2
import app.activity.isOwnRecording
import app.db.Activity2
import app.db.ActionQueries
import app.db.ActivityQueries2
import app.db.SeasonActionStats
import app.db.SeasonQuery
import app.db.Season
import app.flow.suspendFlow
import app.geo.HealthDataUtils
import app.stats2.LocaleHelper
import app.summary.SummaryComputation.groupStats
import app.summary.SummaryComputation.segmentTotals
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.zalmetix.slopes.ui.logbook.summary.overall.OverallSummaryFragment
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.time.LocalDate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

class OverallSummaryViewModel @AssistedInject constructor(
  @Assisted initialState: OverallSummaryState,
  @Assisted argsLazy: NavArgsLazy<OverallSummaryFragmentArgs>,
  private val resortStore: ResortRepositoryDefaults,
  seasonQueries: SeasonQuery,
  private val seasonStore: SyncListener,
  private val activityQueries: ActivityQueries2,
  val actionQueries: ActionQueries,
  private val friendFacade: BeaconSettings,
  private val userStore: UserStore2,
  private val languageManager: LocaleHelper,
  private val friendStore: FriendStore
) : MavericksViewModel<OverallSummaryState>(initialState) {

  /**
   * True selects the per-season queries for seasonId throughout init; false selects the all-time
   * queries.
   */
  private val isComparing = argsLazy.value.isSeason
  private val seasonId = argsLazy.value.seasonId

  /**
   * Mavericks calls create to build the view model. It takes the hosting OverallSummaryFragment
   * from the context and passes the state and that fragment's nav args to the fragment's
   * assisted-inject factory. The cast fails with ClassCastException if the view model is not
   * fragment-scoped.
   */
  companion object Factory : MavericksViewModelFactory<OverallSummaryViewModel, OverallSummaryState> {
    const val DEFAULT_INDEX = 0

    override fun create(viewModelContext: ViewModelContext, state: OverallSummaryState): OverallSummaryViewModel {
      val fragment = (viewModelContext as FragmentViewModelContext).fragment<OverallSummaryFragment>()

      return fragment.vmFactory.create(state, fragment.navArgs<OverallSummaryFragmentArgs>())
    }
  }

  /**
   * Mirrors the argument into state so the screen can branch the same way the loaders below do.
   */
  init {
    setState {
      copy(isSeason = argsLazy.value.isSeason)
    }

    if (isComparing) {
      // The season's activities feed both the activities field and splitSeasons, which derives the
      // top and other resort split from the same emission.
      suspendFlow(Dispatchers.IO) { activityQueries.forSeason(seasonId) }
        .onEach { splitSeasons(it) }
        .execute { copy(activities = it) }

      // activityCount follows the size of each emitted summaries list.
      suspendFlow(Dispatchers.IO) { activityQueries.summariesForSeason(seasonId) }
        .onEach { summaries -> setState { copy(activityCount = summaries.size) } }
        .execute { copy(summaries = it) }
    } else {
      // In all-time mode splitSeasons is not called, so topResorts and otherResorts keep their
      // initial values.
      suspendFlow(Dispatchers.IO) { activityQueries.all() }
        .execute { copy(activities = it) }
    }

    // seasonCount counts every season before the filter runs; otherSeasons then drops any season
    // whose id equals seasonId.
    suspendFlow(Dispatchers.IO) { seasonStore.all() }
      .onEach { seasons -> setState { copy(seasonCount = seasons.size) } }
      .map { seasons -> seasons.filterNot { it.id == seasonId } }
      .execute { copy(otherSeasons = it) }

    suspendFlow(Dispatchers.IO) { userStore.currentUser() }
      .execute { copy(user = it) }

    suspendFlow(Dispatchers.IO) { friendStore.friends() }
      .execute { copy(friends = it) }

    if (isComparing) {
      // A null stats row stays null in actionStats instead of going through toStats.
      suspendFlow(Dispatchers.IO) { actionQueries.statsForSeason(seasonId) }
        .map { stats -> stats?.let { toStats(it) } }
        .execute { copy(actionStats = it) }

      // This queries the season summaries again, independently of the flow above, and reduces them
      // to time totals on Dispatchers.Default. timeTotalsLoaded is set on each emission.
      suspendFlow(Dispatchers.IO) { activityQueries.summariesForSeason(seasonId).segmentTotals() }
        .onEach { setState { copy(timeTotalsLoaded = true) } }
        .execute { copy(timeTotals = it) }

      suspendFlow(Dispatchers.IO) { actionQueries.bestDayForSeason(seasonId) }
        .map { stats -> stats?.let { toStats(it) } }
        .execute { copy(bestDayStats = it) }

      suspendFlow(Dispatchers.IO) { friendFacade.friendsForSeason(seasonId) }
        .execute { copy(seasonFriends = it) }

      suspendFlow(Dispatchers.IO) { actionQueries.runCountForSeason(seasonId) }
        .execute { copy(runCount = it) }

      suspendFlow(Dispatchers.IO) { activityQueries.forSeason(seasonId).groupStats() }
        .execute { copy(friendStats = it) }

      suspendFlow(Dispatchers.IO) { actionQueries.liftCountForSeason(seasonId) }
        .execute { copy(liftCount = it) }

      suspendFlow(Dispatchers.IO) { actionQueries.topSpeedForSeason(seasonId) }
        .execute { copy(topSpeed = it) }

      suspendFlow(Dispatchers.IO) { actionQueries.longestRunForSeason(seasonId) }
        .execute { copy(longestRun = it) }

      suspendFlow(Dispatchers.IO) { actionQueries.tallestRunForSeason(seasonId) }
        .execute { copy(tallestRun = it) }

      suspendFlow(Dispatchers.IO) { activityQueries.daysForSeason(seasonId) }
        .execute { copy(days = it) }

      // Resorts are ordered most-visited first. The sort is stable, so resorts with equal counts
      // keep the query's order.
      suspendFlow(Dispatchers.IO) { activityQueries.resortVisitsForSeason(seasonId) }
        .map { visits -> visits.sortedByDescending { it.count } }
        .execute { copy(resortVisits = it) }
    } else {
      // The all-time branch fills the same state fields as the season branch. The seasons list is
      // loaded only in this branch.
      suspendFlow(Dispatchers.IO) { activityQueries.allSummaries().segmentTotals() }
        .onEach { setState { copy(timeTotalsLoaded = true) } }
        .execute { copy(timeTotals = it) }

      suspendFlow(Dispatchers.IO) { actionQueries.allTimeStats() }
        .map { stats -> stats?.let { toStats(it) } }
        .execute { copy(actionStats = it) }

      suspendFlow(Dispatchers.IO) { actionQueries.allTimeBestDay() }
        .map { stats -> stats?.let { toStats(it) } }
        .execute { copy(bestDayStats = it) }

      suspendFlow(Dispatchers.IO) { seasonQueries.all() }
        .execute { copy(seasons = it) }

      suspendFlow(Dispatchers.IO) { activityQueries.allResortVisits() }
        .map { visits -> visits.sortedByDescending { it.count } }
        .execute { copy(resortVisits = it) }

      suspendFlow(Dispatchers.IO) { activityQueries.all().groupStats() }
        .execute { copy(friendStats = it) }

      // All-time friends are written to seasonFriends, so the screen reads one field in both
      // modes.
      suspendFlow(Dispatchers.IO) { friendFacade.allFriends() }
        .execute { copy(seasonFriends = it) }

      suspendFlow(Dispatchers.IO) { actionQueries.allTimeRunCount() }
        .execute { copy(runCount = it) }

      suspendFlow(Dispatchers.IO) { actionQueries.allTimeLiftCount() }
        .execute { copy(liftCount = it) }

      suspendFlow(Dispatchers.IO) { actionQueries.allTimeTopSpeed() }
        .execute { copy(topSpeed = it) }

      suspendFlow(Dispatchers.IO) { actionQueries.allTimeLongestRun() }
        .execute { copy(longestRun = it) }

      suspendFlow(Dispatchers.IO) { actionQueries.allTimeTallestRun() }
        .execute { copy(tallestRun = it) }

      suspendFlow(Dispatchers.IO) { activityQueries.allDays() }
        .execute { copy(days = it) }
    }

    // Preferences are loaded in both modes.
    suspendFlow(Dispatchers.IO) { userStore.preferences() }
      .execute { copy(preferences = it) }
  }

  /**
   * Each call records compareSeason and starts a fresh set of flows keyed by its id.
   */
  fun compareWith(compareSeason: Season) {
    setState {
      copy(comparedSeason = compareSeason)
    }

    // The full-season location summary uses every activity of the compared season, with no
    // own-recording filter unlike splitSeasons.
    suspendFlow(Dispatchers.IO) { activityQueries.forSeason(compareSeason.id) }
      .map { HealthDataUtils.buildLocationSummary(languageManager, resortStore, it) }
      .execute { copy(compareResorts = it) }

    suspendFlow(Dispatchers.IO) { actionQueries.statsForSeason(compareSeason.id) }
      .map { stats -> stats?.let { toStats(it) } }
      .execute { copy(compareStats = it) }

    // Same day of the year, placed inside the compared season
    val today = LocalDate.now()
    // The year is taken from the compared season's start if today's month is on or after the
    // season's start month, otherwise from its end. For example, with a season running November
    // 2022 to April 2023, 10 March gives 2023-03-10 and 5 December gives 2022-12-05. withYear
    // moves 29 February to 28 February in a non-leap year.
    val comparisonDate = today.withYear(
      if (today.month >= compareSeason.start.month) compareSeason.start.year else compareSeason.end.year
    )
    // The cutoff is stored so the screen can show the date that the to-date figures use.
    setState {
      copy(comparisonDate = comparisonDate)
    }

    // The to-date stats and the to-date resorts both use the same comparisonDate as their cutoff.
    suspendFlow(Dispatchers.IO) { actionQueries.statsForSeasonUntil(compareSeason.id, comparisonDate) }
      .map { stats -> stats?.let { toStats(it) } }
      .execute { copy(compareStatsToDate = it) }

    suspendFlow(Dispatchers.IO) { activityQueries.forSeasonUntil(compareSeason.id, comparisonDate) }
      .map { HealthDataUtils.buildLocationSummary(languageManager, resortStore, it) }
      .execute { copy(compareResortsToDate = it) }
  }

  /**
   * Keeps only the user's own recordings, then destructures the pair from buildLocationSummary
   * into top and other resorts. It is called from init's onEach on every emission of the season's
   * activities.
   */
  fun splitSeasons(seen: List<Activity2>) {
    // Remove other people's activities
    val ownActivities = seen.filter { it.isOwnRecording() }
    val (topResorts, otherResorts) = HealthDataUtils.buildLocationSummary(languageManager, resortStore, ownActivities)
    setState {
      copy(topResorts = topResorts, otherResorts = otherResorts)
    }
  }

  /**
   * Copies the nineteen SeasonActionStats fields by position, so their order must match the
   * ActionStats constructor parameters.
   */
  private fun toStats(stats: SeasonActionStats) = ActionStats(stats.totalRunDistance, stats.totalRunVertical, stats.tallestRun, stats.longestRun, stats.topRunSpeed, stats.peakAltitude, stats.runTime, stats.liftTime, stats.tallestDay, stats.longestDay, stats.totalAscent, stats.tallestClimb, stats.longestClimb, stats.climbTime, stats.runCount, stats.climbCount, stats.avgRunSpeed, stats.avgRunVertical, stats.avgRunDistance)
}
