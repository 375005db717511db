/*
 * Drives a search screen held in Mavericks state. The setters write the query, category, map
 * center and filters, and pipelines read them back from stateFlow to fill the state's result
 * fields. Visited resorts are built from activities, trips and the resort store; with the
 * debounced query they feed on-device resort matching, filtering of the user's library, and a
 * server search whose resorts and places sections follow the chosen categories. loadNextPlaces and
 * loadNextResorts fetch further pages through the same fetchPage path, with one job per section.
 * The companion builds the view model from the fragment's injected providers and its first state
 * from the fragment's parcelled args.
 */
package com.zalmetix.slopes.ui.search

import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.R
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.vo.UnifiedSearchResult
import java.util.Locale
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import app.stats2.LocaleHelper
import app.location.ResortManager
import app.search.LocationFilter
import app.search.LogbookFilters
import app.search.PlaceMapper
import app.search.PlaceResults
import app.backup.BackupUriCallback
import search.RecentResortMatcher
import app.search.ResortFilter
import app.search.ResortFilters
import app.search.ResortResults
import search.ResortResultsMapper
import app.search.SearchFilterType
import app.search.SearchRecentStore
import app.search.RecentSearchLoader
import app.search.SearchSource
import app.search.SearchTextUtils
import app.search.SeasonFilter
import app.search.UnifiedSearchAnswer
import app.search.UnifiedSearchKey
import app.search.UnifiedSearchRequest
import app.activity.ActivityFacade
import app.activity.ResortRepositoryDefaults
import app.activity.StoreHolder
import com.zalmetix.slopes.data.TripFacade as TripFlow
import androidx.core.os.BundleCompat
import app.activity.UnifiedSearchFilterIds
import app.search.ResortRow
import app.search.LibraryRow
import app.search.filterPlaces
import app.activity.UserStore2
import app.util7.ResourceStrings
import timber.log.Timber
import highlights.NineProviderFactory
import javax.inject.Provider
import search.GlobalSearchViewModelFactory

/**
 * Every pipeline is started in the init blocks, so collecting begins at construction and stops
 * only when viewModelScope ends; the opt-in covers debounce and mapLatest.
 */
@OptIn(FlowPreview::class, ExperimentalCoroutinesApi::class)
class GlobalSearchViewModel(
    initialState: GlobalSearchState,
    activityFacade: ActivityFacade,
    tripFacade: TripFlow,
    val resortStore: ResortRepositoryDefaults,
    private val userStore: UserStore2,
    userLibraryStore: StoreHolder,
    val recentsStore: SearchRecentStore,
    val stringResources: ResourceStrings,
    private val languageManager: LocaleHelper,
    private val nearbyResortManager: ResortManager,
) : MavericksViewModel<GlobalSearchState>(
    initialState
) {
    /**
     * Holds the resort paging load, and is cancelled on each query change when resorts are among
     * the categories, so a page asked for under an old query is not appended.
     */
    private var resortsJob: Job? = null
    /**
     * Checked by loadNextPlaces so that a second places page cannot start while one is still
     * loading.
     */
    var placesJob: Job? = null
    private var loadMoreJob: Job? = null
    private var isLoadingMore: Boolean = false
    /**
     * The startup read of the stored recents; the library pipeline joins it before each emission,
     * so library rows never reach state before the recents do.
     */
    var recentsJob: Job? = null

    /** The current state, for callers outside the view model (Mavericks keeps its own internal). */
    val state: GlobalSearchState get() = withState(this) { it }

    /**
     * Fixed at construction from the initial state; it decides below whether query changes cancel
     * resortsJob.
     */
    private val categories: List<SearchSource> = initialState.categories

    /**
     * Set to Unit when visited resorts or the map center change (resortsTrigger) or when the
     * category changes (placesTrigger); the null start value lets the first set count as a change.
     */
    private val resortsTrigger = MutableStateFlow<Unit?>(null)
    private val placesTrigger = MutableStateFlow<Unit?>(null)

    // Search hint for display
    private val searchHint = stringResources.getString(R.string.global_search_hint)

    /**
     * The two trigger setters paired, resorts first and places second.
     */
    private val loadMoreTracker = Pair<() -> Unit, () -> Unit>(
        { resortsTrigger.value = Unit },
        { placesTrigger.value = Unit },
    )

    // Snapshot of the visited resorts, computed once on first use
    private val visitedResortsSnapshot: Deferred<List<*>>

    /**
     * Recents are read on the IO dispatcher and the job is kept in recentsJob so that the library
     * pipeline can wait on it.
     */
    init {
        // The stored recents, read once at start.
        recentsJob = viewModelScope.launch {
            val recents = withContext(Dispatchers.IO) { recentsStore.loadRecents() }
            setState { copy(recents = recents) }
        }
    }

    init {
        // A resort counts as visited when any activity's locationId holds its id or any trip
        // destination names it. For example, resort 7 with no such activity or destination is
        // dropped. All three sources are refiltered on Default whenever one of them emits.
        val visitedResorts = combine(
            activityFacade.getAllAsFlow(),
            tripFacade.getTripsFlow(),
            resortStore.getAllAsFlow(),
        ) { activities, trips, resorts ->
            resorts.filter { resort ->
                activities.any { resort.id in it.locationId } ||
                    trips.any { trip -> trip.trip.destinations.any { it.resortId == resort.id } }
            }
        }
            .flowOn(Dispatchers.Default)
            .shareIn(viewModelScope, SharingStarted.Eagerly, 1)

        // Lazy, so it starts only when the first resort search awaits it. After that it keeps that
        // first visited list, so later changes to visits reach state and local matching but not
        // the server search's visited matches.
        visitedResortsSnapshot = viewModelScope.async(Dispatchers.IO, start = CoroutineStart.LAZY) {
            visitedResorts.first()
        }

        // Copies each visited list into state as it arrives.
        visitedResorts.setOnEach { copy(visitedResorts = it) }

        visitedResorts
            .onEach { resortsTrigger.value = Unit }
            .launchIn(viewModelScope)

        // Loaded once per view model; a timeout or failure leaves an empty list.
        viewModelScope.launch {
            val popular = loadPopularResorts()
            setState { copy(popularResorts = popular) }
        }

        // distinctUntilChanged keeps unrelated state changes, such as focus, from re-emitting the
        // same query or filters.
        val queryFlow = stateFlow.map { it.query }.distinctUntilChanged()
        val filtersFlow = stateFlow.map { it.resortFilters }.distinctUntilChanged()

        stateFlow.map { it.category }.distinctUntilChanged()
            .onEach { placesTrigger.value = Unit }
            .launchIn(viewModelScope)

        stateFlow.map { it.mapCenter }.distinctUntilChanged()
            .onEach { resortsTrigger.value = Unit }
            .launchIn(viewModelScope)

        // A new query cancels any resort page still loading, so rows for the old query never
        // append.
        if (categories.contains(SearchSource.RESORTS)) {
            queryFlow
                .onEach { resortsJob?.cancel() }
                .launchIn(viewModelScope)
        }

        // An empty query passes at once, so clearing the field shows default content with no
        // delay; typing waits 300 ms after the last change. For example, "zer" then "zerm" within
        // 300 ms emits only "zerm".
        val debouncedQuery = queryFlow.debounce { if (it.isEmpty()) 0L else 300L }

        // Filter changes only re-run the match; the filter value itself is ignored and matching
        // uses just the query and the visited list.
        combine(visitedResorts, debouncedQuery, filtersFlow) { visited, query, _ ->
            RecentResortMatcher.match(query, visited)
        }
            .flowOn(Dispatchers.Default)
            .setOnEach { copy(visitedMatches = it).resetFilterIfNeeded() }

        // Collections are only offered when the search is not picking a place for a caller
        val showUserContent = initialState.pickRequestKey == null
        // The library's map features, its recents and its collections (an empty list whenever a
        // pick request key is present).
        val libraryResults = combine(
            userLibraryStore.favoriteResorts(),
            userLibraryStore.recentResorts(),
            userLibraryStore.friends(),
        ) { favorites, recents, friends ->
            Triple(favorites, recents, if (showUserContent) friends else emptyList())
        }
            .onEach { recentsJob?.join() }

        // The library's map features and collections (as rows;
        // a collection has no type) whose names hold the query,
        // in the chosen library kind.
        combine(
            libraryResults,
            debouncedQuery,
            stateFlow.map { it.libraryKind }.distinctUntilChanged(),
        ) { library, query, kind ->
            val features = library.first.filterIsInstance<app.db.SelectForSearch>()
                .map { LibraryRow(it.id, it.name, it.type, it.color, it.icon, emptyList(), emptyList()) }
            // Collections come from the third element, which is the friends flow emptied while a
            // pick key is set, so pick mode shows no collection rows; items that are not
            // CollectionListItem are dropped by filterIsInstance.
            val collections = library.third.filterIsInstance<app.db.CollectionListItem>()
                .map { LibraryRow(it.id, it.name, null, null, null, emptyList(), emptyList()) }
            // The trimmed query is used, so " zermatt " and "zermatt" give the same rows.
            filterPlaces(features + collections, query.trim(), kind)
        }
            .flowOn(Dispatchers.Default)
            .setOnEach { copy(library = it).resetFilterIfNeeded() }

        // Each trimmed query is paired with the current categories and turned into a key with
        // default filters and server sections from sectionName. For example, RESORTS plus
        // LOCATIONS gives ["resorts", "places"]. mapLatest cancels a search still in flight when a
        // newer key arrives.
        debouncedQuery
            .map { it.trim() }
            .combine(stateFlow.map { it.categories }.distinctUntilChanged()) { query, sections ->
                query to sections
            }
            .map { (query, sections) ->
                UnifiedSearchKey(query, ResortFilters(), UnifiedSearchRequest(query, UnifiedSearchFilterIds(), sections.mapNotNull(::sectionName)))
            }
            .distinctUntilChanged { old, new -> old == new }
            .mapLatest { key ->
                unifiedSearch(key, if (key.isResortSearch()) visitedResortsSnapshot.await() else null)
            }
            .setOnEach {
                // placesFailed becomes placeSearchFailed, so the screen can tell a failed places
                // search from one with no matches.
                copy(resorts = it.resorts, places = it.places, placeSearchFailed = it.placesFailed).resetFilterIfNeeded()
            }
    }

    /**
     * Returns null on failure. ensureActive rethrows when the job was cancelled, so a cancelled
     * page is not logged as a failure; label only names the section in the log.
     */
    suspend fun loadMore(request: UnifiedSearchRequest, page: Int, label: String): UnifiedSearchResult? =
        try {
            fetchPage(request, page)
        } catch (e: Exception) {
            coroutineContext.ensureActive()
            Timber.e(e, "Loading more $label failed")
            null
        }

    /**
     * The next page of the shown places, asked for by the loading row at the end of their section
     * once it shows: one load at a time;
     * BackupUriCallback kind 1 appends it while the places still wait for that page. A failed page
     * ends the paging.
     */
    fun loadNextPlaces() {
        // Nothing happens when no places are shown, when there is no next page, or when a places
        // page is already loading.
        val places = state.places ?: return
        val page = places.nextPage ?: return
        if (placesJob?.isActive == true) return
        placesJob = viewModelScope.launch {
            // The request uses the query of the places already shown, not the text now typed, and
            // asks only for the places section.
            val response = loadMore(UnifiedSearchRequest(places.query, UnifiedSearchFilterIds(), listOf("places")), page, "places")
            // A failed load gives zero rows, and the null nextPage passed on with them ends the
            // paging.
            val rows = ArrayList(PlaceMapper.toPlaceRows(response?.places?.items.orEmpty()))
            setState { BackupUriCallback(places, page, rows, response?.places?.nextPage, 1).invoke(this) as GlobalSearchState }
        }
    }

    /** [loadNextPlaces] for the resorts (BackupUriCallback kind 2); a newer query cancels it with [resortsJob]. */
    fun loadNextResorts() {
        // Same guards as loadNextPlaces, but on the resorts and resortsJob.
        val resorts = state.resorts ?: return
        val page = resorts.nextPage ?: return
        if (resortsJob?.isActive == true) return
        resortsJob = viewModelScope.launch {
            val response = loadMore(UnifiedSearchRequest(resorts.query, UnifiedSearchFilterIds(), listOf("resorts")), page, "resorts")
            // Rows are mapped with the shown resorts' query and filters, with no visited matches
            // or favorites, so only server rows append.
            val rows = response?.let { ResortResultsMapper.map(resorts.query, resorts.filters, it, emptyList(), emptySet()).serverRows }.orEmpty()
            setState { BackupUriCallback(resorts, page, ArrayList(rows), response?.resorts?.nextPage, 2).invoke(this) as GlobalSearchState }
        }
    }

    /**
     * Capped at 3000 ms; a timeout gives null and so the same empty list as a failure.
     */
    private suspend fun loadPopularResorts() =
        try {
            withTimeoutOrNull(3000L) { resortStore.getPopularResorts() } ?: emptyList()
        } catch (e: Exception) {
            coroutineContext.ensureActive()
            Timber.e(e, "Couldn't load popular resorts for search")
            emptyList()
        }

    /**
     * With no request in the key, only favorite resorts are returned. Otherwise a single
     * first-page fetch is split into the resort and place sections the request names.
     */
    private suspend fun unifiedSearch(key: UnifiedSearchKey, visitedResorts: List<*>?): UnifiedSearchAnswer {
        val emptyPlaces = PlaceResults(key.query, emptyList(), null, null)
        val request = key.request
            ?: return UnifiedSearchAnswer(loadFavoriteResorts(key), emptyPlaces, false, false)

        val includeResorts = request.sections.contains("resorts")
        val includePlaces = request.sections.contains("places")
        // Favorites are read again on every search, so a favorite changed since the last search is
        // reflected.
        val favoriteIds = userStore.getFavoriteResortIds().toSet()
        // Visited matches are computed only for resort searches that were given a visited list;
        // otherwise the list is empty.
        val visitedMatches = if (visitedResorts != null && key.isResortSearch()) {
            RecentResortMatcher.match(key.query, visitedResorts)
        } else {
            emptyList()
        }

        return try {
            val result = fetchPage(request, 1)
            val places = if (includePlaces) {
                val items = result.places?.items ?: emptyList()
                // A partial result with no place items counts as a failed places search. The
                // places stay empty and the failure flag becomes true, while an empty but complete
                // result leaves it false.
                if (result.partial && items.isEmpty()) {
                    null
                } else {
                    PlaceResults(key.query, PlaceMapper.toPlaceRows(items), result.places?.nextPage, result.attribution)
                }
            } else {
                emptyPlaces
            }
            UnifiedSearchAnswer(
                if (includeResorts) {
                    ResortResultsMapper.map(key.query, key.filters, result, visitedMatches, favoriteIds)
                } else {
                    null
                },
                places ?: emptyPlaces,
                places == null,
                false,
            )
        } catch (e: Exception) {
            // On failure, resorts keep their visited matches and favorites but have no server
            // rows; places are empty and are marked failed only if places were requested.
            coroutineContext.ensureActive()
            Timber.e(e, "Unified search failed")
            UnifiedSearchAnswer(
                if (includeResorts) {
                    ResortResults(key.query, key.filters, emptyList(), visitedMatches, favoriteIds)
                } else {
                    null
                },
                emptyPlaces,
                includePlaces,
                false,
            )
        }
    }

    private fun toCoordinate(latitude: Double?, longitude: Double?): LocationCoordinate2D? {
        return if (latitude != null && longitude != null) {
            LocationCoordinate2D(latitude, longitude)
        } else {
            null
        }
    }

    /**
     * True only when the resorts section is requested, the query is non-empty and the filters are
     * the defaults; keys built by the server pipeline always carry default filters.
     */
    private fun UnifiedSearchKey.isResortSearch(): Boolean =
        request?.sections?.contains("resorts") == true &&
                query.isNotEmpty() && filters == ResortFilters()

    /**
     * A false flag stays false; a true flag is rechecked against the normalized query each time
     * results land.
     */
    private fun GlobalSearchState.resetFilterIfNeeded(): GlobalSearchState {
        // Stays slow to settle only while the current query has no matching request yet
        return copy(
            isSlowToSettle = if (isSlowToSettle) {
                !matchesQuery(SearchTextUtils.normalize(query))
            } else false
        )
    }

    /**
     * Used when a key has no request; a failed read gives a result with no rows under the same
     * query and filters.
     */
    private suspend fun loadFavoriteResorts(key: UnifiedSearchKey): ResortResults =
        try {
            withContext(Dispatchers.IO) {
                ResortResults(key.query, key.filters, resortStore.get(userStore.getFavoriteResortIds()).map(RecentResortMatcher::toRow))
            }
        } catch (e: Exception) {
            coroutineContext.ensureActive()
            Timber.e(e, "Loading favorite resorts failed")
            ResortResults(key.query, key.filters, emptyList())
        }

    /**
     * State is read when the fetch runs, so the map center current at that moment is used, not the
     * one when the search began.
     */
    private suspend fun fetchPage(request: UnifiedSearchRequest, page: Int): UnifiedSearchResult {
        val state = withState(this) { it }
        // Prefer the map center, otherwise the last known device location
        val location = state.mapCenter?.let { LocationCoordinate2D(it.latitude, it.longitude) }
            ?: nearbyResortManager.lastLocation()?.coordinate()
        // The device's default locale is sent as a language tag.
        val languageTag = Locale.getDefault().toLanguageTag()
        // An empty query is sent as null, and longer queries are cut to 100 characters; a
        // 150-character query sends only its first 100.
        val query = request.query.takeIf { it.isNotEmpty() }?.take(100)
        return withContext(Dispatchers.IO) {
            resortStore.unifiedSearch(query, request, location, languageTag, page)
        }
    }

    /**
     * Null is stored as an empty string, which the debounce passes through without delay.
     */
    fun setQuery(query: String?) = setState { copy(query = query.orEmpty()) }

    fun setSearchFocused(focused: Boolean) = setState { copy(searchFocused = focused) }

    fun setCategory(category: SearchSource) = setState { copy(category = category) }

    /** A section header's tap: the section's category with all its rows. */
    fun openCategory(category: SearchSource) = setCategory(category)

    /**
     * A new filter value re-runs local matching through filtersFlow.
     */
    fun setResortFilters(filters: ResortFilters) = setState { copy(resortFilters = filters) }

    /**
     * Clears logbook filters, resort filters and the library kind; the query and category stay.
     */
    fun resetFilters() = setState {
        copy(logbookFilters = LogbookFilters(), resortFilters = ResortFilters(), libraryKind = null)
    }

    /** Moves the recent to the front of the stored recents. */
    fun addRecent(recent: SearchRecent) {
        // Runs in viewModelScope, so it ends with the view model; removeRecent passes 0 where this
        // passes 1.
        viewModelScope.launch(block = RecentSearchLoader(this, recent, 1))
    }

    /** Drops the recent with this key from the stored recents. */
    fun removeRecent(key: String) {
        // The first recent whose key matches is used; an unknown key does nothing.
        val recent = state.recents.firstOrNull { it.toKey() == key } ?: return
        viewModelScope.launch(block = RecentSearchLoader(this, recent, 0))
    }

    /** The server's name of a search section; the other sources are searched on the device. */
    private fun sectionName(source: SearchSource): String? = when (source) {
        SearchSource.RESORTS -> "resorts"
        SearchSource.LOCATIONS -> "places"
        else -> null
    }

    /**
     * Lets Mavericks build the view model and its first state from the hosting fragment.
     */
    companion object : MavericksViewModelFactory<GlobalSearchViewModel, GlobalSearchState> {
        const val INITIAL_PAGE = 0

        override fun create(
            viewModelContext: ViewModelContext,
            state: GlobalSearchState
        ): GlobalSearchViewModel {
            // Expects a fragment context hosting a GlobalSearchFragment; any other context makes
            // the cast throw.
            val factory = (viewModelContext as FragmentViewModelContext)
                .fragment<GlobalSearchFragment>()
                .vmFactory
                .delegateFactory

            // Each provider's get is called once per created view model.
            return GlobalSearchViewModel(
                initialState = state,
                activityFacade = factory.activityStore.get(),
                tripFacade = factory.tripStore.get(),
                resortStore = factory.resortStore.get(),
                userStore = factory.userStore.get(),
                userLibraryStore = factory.userLibraryStore.get(),
                recentsStore = factory.recentsStore.get(),
                stringResources = factory.stringResources.get(),
                languageManager = factory.languageManager.get(),
                nearbyResortManager = factory.nearbyResortManager.get(),
            )
        }

        /**
         * The season filter is set only when hemisphere, start and end are all present, and the
         * resort filter only when both the resort id and the title are present; with no preset the
         * filters are empty.
         */
        override fun initialState(viewModelContext: ViewModelContext): GlobalSearchState {
            // Missing arguments or a missing "args" parcelable fall back to default
            // GlobalSearchArgs.
            val args =
                (viewModelContext as FragmentViewModelContext).fragment<GlobalSearchFragment>().arguments?.let {
                    BundleCompat.getParcelable(it, "args", GlobalSearchArgs::class.java)
                } ?: GlobalSearchArgs()

            // Build logbook filters from preset, or use empty filters
            val logbookFilters = args.preset?.let { preset ->
                LogbookFilters(
                    season = if (preset.seasonHemisphere != null && preset.seasonStart != null && preset.seasonEnd != null)
                        SeasonFilter(
                            preset.seasonHemisphere,
                            preset.seasonStart,
                            preset.seasonEnd
                        )
                    else null,
                    location = preset.country?.let { LocationFilter(it, null) },
                    resort = preset.resortId?.let { resortId ->
                        preset.resortTitle?.let { title ->
                            ResortFilter(
                                title = title,
                                resortIds = setOf(resortId)
                            )
                        }

                    },
                    friendIds = preset.friendId?.let { setOf(it) } ?: emptySet()
                )
            } ?: LogbookFilters() // Use empty filters for default

            // Active chips come first, then enum order, because false sorts before true. For
            // example, if only the third entry is active, it leads and the rest follow by ordinal.
            val availableFilters =
                SearchFilterType.entries.sortedWith(compareBy(
                    { !logbookFilters.isChipActive(it) },
                    { it.ordinal }))

            // A single category becomes the selected one; any other count selects ALL.
            return GlobalSearchState(
                categories = args.categories,
                pickRequestKey = args.pickRequestKey,

                // Set initial category chips
                category = args.categories.singleOrNull() ?: SearchSource.ALL,

                logbookFilters = logbookFilters,

                logbookChipOrder = availableFilters,

                mapCenter = args.mapCenter
            )
        }
    }
}

/** The global search view model's providers by name, in the order the component passes them. */
@Suppress("UNCHECKED_CAST")
class GlobalSearchProviders(providers: NineProviderFactory) {
    /**
     * Positions must follow this order, first to ninth. The generic casts are unchecked, so a
     * provider of the wrong kind fails only when its value is used.
     */
    val activityStore = providers.first as Provider<ActivityFacade>
    val tripStore = providers.second as Provider<TripFlow>
    val resortStore = providers.third as Provider<ResortRepositoryDefaults>
    val userStore = providers.fourth as Provider<UserStore2>
    val userLibraryStore = providers.fifth as Provider<StoreHolder>
    val recentsStore = providers.sixth as Provider<SearchRecentStore>
    val stringResources = providers.seventh as Provider<ResourceStrings>
    val languageManager = providers.eighth as Provider<LocaleHelper>
    val nearbyResortManager = providers.ninth as Provider<ResortManager>
}

/** The injected factory's providers as the view model reads them. */
val GlobalSearchViewModelFactory.delegateFactory: GlobalSearchProviders
    get() = GlobalSearchProviders(providers)
