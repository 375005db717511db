package app.logbook.search

import app.activity2.ActivityFacade
import app.activity2.ResortSearchApi
import app.activity2.TripFacade
import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList
import app.flow.suspend.BaseViewModel
import app.flow.suspend.FragmentViewModelContext
import app.flow.suspend.StateStore
import app.flow.suspend.ViewModelContext
import app.flow.suspend.ViewModelFactory
import app.language.LanguageManager
import app.util.StringResources
import com.zalmetix.slopes.ui.logbook.search.LogbookSearchFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import timber.log.Timber

@OptIn(FlowPreview::class)
internal class SearchViewModel(
  initialState: LogbookSearchState,
  activityFacade: ActivityFacade,
  tripFacade: TripFacade,
  resortStore: ResortSearchApi,
  val stringResources: StringResources,
  val languageManager: LanguageManager,
) : BaseViewModel<LogbookSearchState>(initialState) {
  /**
   * Start time for the timing logs of index building.
   */
  val createdAt = System.nanoTime()

  init {
    val internalState = combine(
      activityFacade.observeActivitiesWithRunCount(),
      tripFacade.observeTripList(),
      resortStore.resortQueries.observeResorts().asFlow().mapToList(Dispatchers.IO)
    ) { a, b, c ->
      val searchableActivities = a.map {
        // An empty resortId becomes an empty set, so the activity matches no resort filter.
        SearchableActivity(
          recording = it,
          placeNames = it.pois.map { it.title.lowercase() }.toSet(),
          resortIds = it.resortId.takeIf { it.isNotEmpty() }?.let { setOf(it) }
            ?: emptySet()
        )
      }

      val searchableTrips = b.map {
        // Placeholder ids are dropped before sorting so they add no resorts, places or dates.
        val activities = it.activities.filter { it.id !in SearchUtils.EMPTY_IDS }
        val sortedActivities = activities.sortedBy { it.startTime }
        SearchableTrip(
          trip = it,
          friends = it.friends,
          resortIds = sortedActivities.mapNotNullTo(mutableSetOf()) { it.resortId },
          placeNames = buildSet {
            // first() and last() throw if a trip has no activities left after filtering; this code
            // assumes at least one remains.
            add(sortedActivities.first().locationName.orEmpty().lowercase())
            // Stops before the last index because the last activity's name is always added after
            // the loop.
            for (i in 0..<sortedActivities.size - 1) {
              // Add rest activity names
              if (sortedActivities[i].type == Activity.TripActivityType.ACTIVITY_TYPE_REST) {
                sortedActivities[i].locationName?.lowercase()?.let(::add)
              }

              // Add non-SKI activity names if there is no resortId
              if (sortedActivities[i].type != Activity.TripActivityType.ACTIVITY_TYPE_SKI) {
                // A non-ski activity with a resort is already covered by resortIds, so only its
                // place name is added when no resort id exists.
                if (sortedActivities[i].resortId.isNullOrEmpty()) {
                  sortedActivities[i].locationName?.lowercase()?.let(::add)
                }
              }
            }
            add(sortedActivities.last().locationName.orEmpty().lowercase())
          },
          startEpochDay = sortedActivities.first().startTime
            .toLocalDateTime(TimeZone.currentSystemDefault()).date.toEpochDays()
            .toLong(),
          endEpochDay = sortedActivities.last().endTime
            .toLocalDateTime(TimeZone.currentSystemDefault()).date.toEpochDays()
            .toLong(),
        )
      }

      // Resort choices come only from activities, never from trips.
      val uniqueResortIds = searchableActivities.flatMapTo(mutableSetOf()) { it.resortIds }

      val renriVia = c.associateBy { it.id }

      // Ids absent from the resort table are skipped rather than shown with no name.
      val resortInfoList = uniqueResortIds.filter { it !in SearchUtils.EMPTY_IDS }.mapNotNull {
        val resort = renriVia[it] ?: return@mapNotNull null
        ResortInfo(
          id = resort.id,
          name = resort.name,
          cleanName = resort.name.lowercase(),
          partOf = resort.partOf,
          adminArea = resort.adminArea,
          country = resort.country
        )
      }.inferAreaResorts()

      // The elapsed value is nanoseconds despite the ms label.
      Timber.d("processed: ${a.size} activities, $b trips, and $c resorts processed, compute time: ${System.nanoTime() - createdAt}ms")

      BaseSearchResults(
        renriVia = renriVia,
        resortInfo = resortInfoList,
        searchableActivities = searchableActivities,
        searchableTrips = searchableTrips,
      )
    }.flowOn(Dispatchers.Default)
      .onEach { Timber.d("search index ready after ${System.nanoTime() - createdAt}ns") }

    // Only react to query changes, and wait for typing to settle before searching
    val queries = observeState()
      .map { it.query }
      .distinctUntilChanged()
      .debounce { if (it.isBlank()) 0L else 300L }

    // Every new index or settled query reruns the whole search off the main thread and clears the
    // loading flag.
    StateStore.bind(
      scope = this,
      sources = combine(
        internalState,
        queries
      ) { a, b -> a to b }.flowOn(Dispatchers.Default),
      loadingMapper = { state, (base, query) ->
        state.copy(
          resultState = base.search(query),
          isLoading = false,
        )
      }
    )
  }

  companion object Factory : ViewModelFactory<SearchViewModel, LogbookSearchState> {
    override fun create(
      viewModelContext: ViewModelContext,
      state: LogbookSearchState,
    ): SearchViewModel = (viewModelContext as FragmentViewModelContext).fragment<LogbookSearchFragment>().vmFactory.repository.run {
      SearchViewModel(
        initialState = state,
        activityFacade = activityFacade.get(),
        tripFacade = tripFacade.get(),
        resortStore = resortStore.get(),
        stringResources = stringResources.get(),
        languageManager = languageManager.get(),
      )
    }
  }
}
