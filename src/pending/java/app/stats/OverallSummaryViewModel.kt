package app.stats

import C2.j_2
import androidx.navigation.NavArgsLazy
import androidx.navigation.fragment.navArgs
import app.activity2.FriendFacade
import app.activity2.FriendStore
import app.activity2.ResortSearchApi
import app.activity2.SeasonStore
import app.activity2.UserStore
import app.activity2.isCounted
import app.activity3.ActionQueries
import app.activity3.Activity
import app.activity3.ActivityQueries
import app.activity3.FriendQueries
import app.activity3.Season
import app.activity3.SeasonActionStats
import app.activity3.SeasonQuery
import app.flow.flowFrom
import app.language.LanguageManager
import app.places.placesFromActivities
import app.flow.suspend.FragmentViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import app.flow.suspend.ViewModelContext
import com.zalmetix.slopes.ui.logbook.summary.overall.OverallSummaryFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneOffset

/**
 * Screen state for the overall or single-season summary. The nav args decide once, at
 * construction, which set of flows is subscribed; that choice never changes for this instance.
 */
class OverallSummaryViewModel(
    initialState: OverallSummaryState,
    argsLazy: NavArgsLazy<OverallSummaryFragmentArgs>,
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
    /**
     * True means one season is shown against all-time figures; false means the all-time overview
     * across seasons.
     */
    private val compareMode = argsLazy.value.isSeason
    /**
     * Read even when compareMode is false; it is then never used by the init block.
     */
    val seasonId = argsLazy.value.seasonId

    init {
        // Stored first so state holds the args before any flow emits.
        k { copy(args = argsLazy.value) }
        if (compareMode) {
            // Counted activities of this season also feed updatePlaces, so countries and resorts
            // follow every emission.
            p(
                flowFrom(Dispatchers.IO) { activityQueries.seasonActivities(seasonId).d() }
                    .onEach { updatePlaces(it) }
            ) { copy(thisSeasonActivities = it) }
            p(
                flowFrom(Dispatchers.IO) { activityQueries.seasonTotals(seasonId).d() }
                    .onEach { k { copy(isLoading = false) } }
            ) { copy(thisSeasonTotals = it) }
        } else {
            p(flowFrom(Dispatchers.IO) { seasonStore.currentSeason() }) { copy(currentSeason = it) }
        }
        p(
            flowFrom(Dispatchers.IO) { actionQueries.allTimeStats().d() }
                .onEach { k { copy(isLoading = false) } }
                .map { toSeasonStats(it) }
        ) { copy(allTime = it) }
        p(flowFrom(Dispatchers.IO) { userStore.currentUser() }) { copy(user = it) }
        p(flowFrom(Dispatchers.IO) { friendFacade.viewingFriend() }) { copy(viewingFriend = it) }
        // A second compareMode branch follows the shared flows; the split only groups
        // subscriptions and does not order their results, since each flow emits on its own.
        if (compareMode) {
            p(
                flowFrom(Dispatchers.IO) { actionQueries.seasonStats(seasonId).d() }
                    .map { toSeasonStats(it) }
            ) { copy(thisSeason = it) }
            p(
                flowFrom(Dispatchers.IO) { activityQueries.allTimeTotals().d() }
                    .onEach { k { copy(isLoading = false) } }
            ) { copy(allTimeTotals = it) }
            p(
                flowFrom(Dispatchers.IO) { actionQueries.friendSeasonStats(seasonId).d() }
                    .map { toSeasonStats(it) }
            ) { copy(friendSeason = it) }
            p(flowFrom(Dispatchers.IO) { activityQueries.seasonEntries(seasonId).d() }) { copy(thisSeasonEntries = it) }
            p(flowFrom(Dispatchers.IO) { activityQueries.allTimeEntries().d() }) { copy(allTimeEntries = it) }
            p(flowFrom(Dispatchers.IO) { activityQueries.countryVisitDays(seasonId).d() }) { copy(thisSeasonCountries = it) }
            p(flowFrom(Dispatchers.IO) { activityQueries.resortVisitDays(seasonId).d() }) { copy(thisSeasonResorts = it) }
            p(flowFrom(Dispatchers.IO) { activityQueries.totalActivities(seasonId).d() }) { copy(thisSeasonActivityCount = it) }
            p(flowFrom(Dispatchers.IO) { activityQueries.totalRecordedLiftTime(seasonId).d() }) { copy(thisSeasonLiftTime = it) }
            p(flowFrom(Dispatchers.IO) { seasonStore.season(seasonId) }) { copy(thisSeasonData = it) }
            p(flowFrom(Dispatchers.IO) { friendStore.friends() }) { copy(availableFriends = it) }
            // Sorted by days descending, so the most-visited resort comes first; ties keep query
            // order.
            p(
                flowFrom(Dispatchers.IO) { activityQueries.allTimeResortVisitDays().d() }
                    .map { resorts -> resorts.sortedByDescending { it.days } }
            ) { copy(allTimeResorts = it) }
        } else {
            p(
                flowFrom(Dispatchers.IO) { activityQueries.allTimeActivities().d() }
                    .onEach { updatePlaces(it) }
            ) { copy(activities = it) }
            p(
                flowFrom(Dispatchers.IO) { actionQueries.bestSeasonStats().d() }
                    .map { toSeasonStats(it) }
            ) { copy(bestSeason = it) }
            p(
                flowFrom(Dispatchers.IO) { actionQueries.lastSeasonStats().d() }
                    .map { toSeasonStats(it) }
            ) { copy(lastSeason = it) }
            p(flowFrom(Dispatchers.IO) { seasonQueries.seasons().d() }) { copy(seasons = it) }
            p(
                flowFrom(Dispatchers.IO) { activityQueries.allTimeResortVisitDays().d() }
                    .map { resorts -> resorts.sortedByDescending { it.days } }
            ) { copy(allTimeResorts = it) }
            p(flowFrom(Dispatchers.IO) { activityQueries.allTimeCountryVisitDays().d() }) { copy(allTimeCountries = it) }
            p(flowFrom(Dispatchers.IO) { activityQueries.allTimeEntries().d() }) { copy(allTimeEntries = it) }
            p(flowFrom(Dispatchers.IO) { activityQueries.allSeasonEntries().d() }) { copy(seasonEntries = it) }
            p(flowFrom(Dispatchers.IO) { activityQueries.totalActivitiesAllTime().d() }) { copy(allTimeActivityCount = it) }
            p(flowFrom(Dispatchers.IO) { activityQueries.totalRecordedLiftTimeAllTime().d() }) { copy(allTimeLiftTime = it) }
            p(flowFrom(Dispatchers.IO) { activityQueries.seasonLiftTimes().d() }) { copy(allSeasonLiftTimes = it) }
            p(flowFrom(Dispatchers.IO) { activityQueries.seasonCountryDays().d() }) { copy(allSeasonCountries = it) }
            p(flowFrom(Dispatchers.IO) { activityQueries.seasonResortDays().d() }) { copy(allSeasonsResorts = it) }
        }
        // userStore.userId() is read once inside the producer, so a later change of user does not
        // re-target this query.
        p(flowFrom(Dispatchers.IO) { friendQueries.friendsOf(userStore.userId()).d() }) { copy(friends = it) }
    }

    /**
     * Copies fields positionally; the order must match the ActivityStats constructor, or values
     * land in the wrong fields without a compile error when types agree.
     */
    fun toSeasonStats(stats: SeasonActionStats): ActivityStats = ActivityStats(
        stats.runDistance,
        stats.runVertical,
        stats.runDuration,
        stats.liftDistance,
        stats.liftVertical,
        stats.liftDuration,
        stats.topSpeed,
        stats.averageSpeed,
        stats.totalDistance,
        stats.totalVertical,
        stats.averageRunDistance,
        stats.averageRunVertical,
        stats.averageRunDuration,
        stats.peakAltitude,
        stats.runCount,
        stats.liftCount,
        stats.longestRun,
        stats.tallestRun,
        stats.fastestRun,
    )

    /**
     * Only activities passing isCounted decide the places; an empty list gives whatever
     * placesFromActivities returns for none.
     */
    fun updatePlaces(activities: List<Activity>) {
        val (countries, resorts) = placesFromActivities(
            languageManager,
            resortStore,
            activities.filter { it.isCounted() },
        )
        k { copy(countries = countries, resorts = resorts) }
    }

    /**
     * Each call starts new subscriptions without cancelling those from an earlier call, so older
     * compare flows may still write the same fields.
     */
    fun setCompareSeason(compareSeason: Season) {
        k { copy(compareSeason = compareSeason) }
        p(
            flowFrom(Dispatchers.IO) { actionQueries.seasonStats(compareSeason.id).d() }
                .map { toSeasonStats(it) }
        ) { copy(compareSeasonStats = it) }
        // Counts only activities passing isCounted, unlike thisSeasonTotals, which keeps the full
        // list.
        p(
            flowFrom(Dispatchers.IO) { activityQueries.seasonTotals(compareSeason.id).d() }
                .map { activities -> activities.count { it.isCounted() } }
        ) { copy(compareSeasonActivityCount = it) }
        val today = LocalDate.now()
        val startDate = compareSeason.startDate
        // Today's day of the year, placed inside the compared season
        val compareDate = today.withYear(
            if (today.month >= startDate.month) startDate.year else compareSeason.endDate.year
        )
        k { copy(compareDate = compareDate) }
        p(
            flowFrom(Dispatchers.IO) {
                // The cutoff is the last instant of compareDate in UTC, so the whole day is
                // included only in UTC terms, not in the device zone.
                actionQueries.seasonStatsUntil(
                    compareSeason.id,
                    compareDate.atTime(LocalTime.MAX).toInstant(ZoneOffset.UTC),
                ).d()
            }
                .map { toSeasonStats(it) }
        ) { copy(compareSeasonStatsToDate = it) }
        p(
            flowFrom(Dispatchers.IO) {
                activityQueries.seasonTotalsUntil(
                    compareSeason.id,
                    compareDate.atTime(LocalTime.MAX).toInstant(ZoneOffset.UTC),
                ).d()
            }
                .map { activities -> activities.count { it.isCounted() } }
        ) { copy(compareSeasonActivityCountToDate = it) }
    }

    companion object : MavericksViewModelFactory<OverallSummaryViewModel, OverallSummaryState> {
        const val INITIAL_MODE = 0

        override fun create(
            viewModelContext: ViewModelContext,
            state: OverallSummaryState,
        ): OverallSummaryViewModel {
            // Throws ClassCastException if used outside a fragment, or from a fragment other than
            // OverallSummaryFragment.
            viewModelContext as FragmentViewModelContext
            val fragment = (viewModelContext.fragment as OverallSummaryFragment)
            return fragment.vmFactory.create(
                state,
                fragment.navArgs<OverallSummaryFragmentArgs>(),
            )
        }
    }
}
