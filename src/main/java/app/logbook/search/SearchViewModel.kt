/*
 * Builds a search index from recordings, trips, resorts and friends, and reruns the search
 * whenever the index or the user's query and tokens change. Both pipelines run on
 * Dispatchers.Default. The index also supplies sampleTokens to the state, and each search result
 * is stored in the state's results field wrapped in Success.
 */
package app.logbook.search

import app.activity2.ActivityFacade
import app.activity2.ResortSearchApi
import app.activity2.TripFacade
import app.flow.suspend.BaseViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import app.flow.suspend.StateStore
import com.airbnb.mvrx.Success
import app.jobs.PreferencesMigrationLambda
import com.airbnb.mvrx.ViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import app.language.LanguageManager
import app.util.StringResources
import com.zalmetix.slopes.data.RealActivityStore
import com.zalmetix.slopes.ui.logbook.search.LogbookSearchFragment
import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList
import com.zalmetix.slopes.db.FriendQueries
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import timber.log.Timber

/**
 * The opt-in is needed for the lambda form of debounce used in init.
 */
@OptIn(FlowPreview::class)
class SearchViewModel(
  initialState: LogbookSearchState,
  activityFacade: ActivityFacade,
  tripFacade: TripFacade,
  resortStore: ResortSearchApi,
  // The stored friends, whose names the recordings' friend ids are indexed under.
  friendQueries: FriendQueries,
  val stringResources: StringResources,
  val languageManager: LanguageManager,
) : BaseViewModel<LogbookSearchState>(initialState) {
  /**
   * Start time in nanoseconds, used only to log how long the index took to become ready.
   */
  val createdAt = System.nanoTime()

  /**
   * Repeats of the same query and tokens are dropped first. A blank query then passes the debounce
   * at once, while a typed query such as "mt" must stay unchanged for 300 ms before the search
   * reruns.
   */
  init {
    // The facade is cast to RealActivityStore to read seasonSummaries; an ActivityFacade of any
    // other class throws ClassCastException here.
    val activityStore = activityFacade as RealActivityStore
    // The index is rebuilt whenever the logbook's recordings, the trips, the stored resorts or
    // the friends change.
    val searchData = combine(
      activityStore.seasonSummaries(),
      tripFacade.getTripsFlow(),
      resortStore.getAllAsFlow(),
      friendQueries.selectAll().asFlow().mapToList(Dispatchers.IO),
    ) { recordingsBySeason, trips, resorts, friends ->
      buildSearchData(recordingsBySeason, trips, resorts, friends)
    }.flowOn(Dispatchers.Default)
      .onEach { Timber.d("search index ready after ${System.nanoTime() - createdAt}ns") }

    // The picked filters shown before anything is typed.
    StateStore.collectIntoState(this, searchData) { state, data -> state.copy(sampleTokens = data.sampleTokens) }

    // Only react to query and token changes, and wait for typing to settle before searching
    val queries = stateFlow
      .map { it.query to it.tokens }
      .distinctUntilChanged()
      .debounce { if (it.first.isBlank()) 0L else 300L }

    // Every new index or settled query reruns the whole search off the main thread.
    StateStore.bind(
      scope = this,
      sources = combine(searchData, queries) { data, query ->
        PreferencesMigrationLambda(5).invoke(data, query) as LogbookSearchResults
      }.flowOn(Dispatchers.Default),
      loadingMapper = { state, results -> state.copy(results = Success(results)) }
    )
  }

  /**
   * Mavericks calls create with the initial state. Every dependency is fetched through the hosting
   * LogbookSearchFragment's vmFactory.repository, so the context must be a
   * FragmentViewModelContext for that fragment, or one of the casts fails.
   */
  companion object Factory : MavericksViewModelFactory<SearchViewModel, LogbookSearchState> {
    override fun create(
      viewModelContext: ViewModelContext,
      state: LogbookSearchState,
    ): SearchViewModel = (viewModelContext as FragmentViewModelContext).fragment<LogbookSearchFragment>().vmFactory.repository.run {
      SearchViewModel(
        initialState = state,
        activityFacade = activityFacade.get(),
        tripFacade = tripFacade.get(),
        resortStore = resortStore.get(),
        friendQueries = friendQueries.get(),
        stringResources = stringResources.get(),
        languageManager = languageManager.get(),
      )
    }
  }
}
