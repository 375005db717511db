/*
 * Backs the map search screen: it tracks the linked resorts, their mappings and live statuses, the
 * search tokens and filters, the highlighted feature, deep links and map corrections, all in one
 * MapSearchState. A caller links a NavigationHelper, directly or through a resort id or slug that
 * is first loaded on Dispatchers.IO. Linking subscribes to the helper's update streams, and each
 * update is written into state and rebuilds the derived tokens and the live-status flag.
 * Highlight, token and correction calls all end in setState or execute, so the fragment only
 * observes state and calls these methods.
 */
package com.zalmetix.slopes.ui.mapping.search

import android.content.Context

import com.airbnb.mvrx.BaseMvRxViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.ViewModelContext
import com.zalmetix.slopes.access.AccessController
import com.zalmetix.slopes.api.ResortService
import com.zalmetix.slopes.data.HttpError
import com.zalmetix.slopes.data.MapboxTileStore
import com.zalmetix.slopes.data.ResortStore
import com.zalmetix.slopes.data.containsFeature
import com.zalmetix.slopes.db.Resort
import com.zalmetix.slopes.db.vo.ResolvedMapping
import com.zalmetix.slopes.db.vo.ResortFeatureType
import com.zalmetix.slopes.db.vo.RenriVia
import com.zalmetix.slopes.db.vo.RenriViaSource
import com.zalmetix.slopes.ext.centerCoordinate
import com.zalmetix.slopes.ext.getMappingInfoForBase
import com.zalmetix.slopes.ext.getMappingInfoForBuilding
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.navigation.NavigationHelper
import com.zalmetix.slopes.navigation.ResortFeature
import com.zalmetix.slopes.navigation.ResortSearchResult
import com.zalmetix.slopes.navigation.ResortSearchToken
import com.zalmetix.slopes.navigation.SearchFriend
import com.zalmetix.slopes.navigation.SearchHighlight
import com.zalmetix.slopes.navigation.SearchLocation
import com.zalmetix.slopes.recording.plugin.BeaconPlugin
import com.zalmetix.slopes.ui.record.RecordFragment
import com.zalmetix.slopes.ui.record.RecordState
import com.zalmetix.slopes.ui.resorts.ResortFragment
import com.zalmetix.slopes.ui.resorts.ResortState
import com.zalmetix.slopes.ui.trip.UpcomingTripFragment
import com.zalmetix.slopes.ui.trip.UpcomingTripState
import com.zalmetix.slopes.ui.util.PreferredLanguageManager
import com.zalmetix.slopes.util.NaturalOrderComparator
import com.zalmetix.slopes.util.ignoreResult
import com.zalmetix.slopes.vo.ErrorResponse
import com.zalmetix.slopes.vo.FixResortBody
import com.zalmetix.slopes.vo.OnlineFriend

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Predicate

import java.time.Instant
import java.util.NoSuchElementException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.rxSingle

import okhttp3.ResponseBody

import retrofit2.Converter

import timber.log.Timber

/**
 * View model built through the assisted Factory, so only the initial state is passed at creation
 * and the stores, plugin, service and converter come from injection; navigationHelper and
 * resortIds stay empty until one of the link overloads runs.
 */
class MapSearchViewModel @AssistedInject constructor(
    @Assisted initialState: MapSearchState,
    val resortStore: ResortStore,
    private val mapboxTileStore: MapboxTileStore,
    private val beaconPlugin: BeaconPlugin,
    private val resortService: ResortService,
    private val errorConverter: Converter<ResponseBody, ErrorResponse>,
    val languageManager: PreferredLanguageManager
) : BaseMvRxViewModel<MapSearchState>(initialState) {

    /**
     * Mavericks factory that takes the hosting fragment's injected factory and turns on search
     * filters for each of the three supported hosts.
     */
    companion object : MavericksViewModelFactory<MapSearchViewModel, MapSearchState> {

        /**
         * Lives on the companion object, so the list is shared by every MapSearchViewModel in the
         * process and outlives any single instance; addRecentSearch writes it and
         * setRecentSearches copies it into state.
         */
        private var recentSearches = listOf<ResortSearchResult.Recent>()

        override fun create(viewModelContext: ViewModelContext, state: MapSearchState): MapSearchViewModel {
            // The cast assumes a fragment-scoped view model; any other context type fails here
            // with ClassCastException before the when runs, and an unknown fragment type throws
            // IllegalArgumentException.
            val fragment = (viewModelContext as FragmentViewModelContext).fragment
            return when (fragment) {
                is RecordFragment -> fragment.mapSearchVmFactory.create(state.copy(searchFiltersEnabled = true))
                is ResortFragment -> fragment.mapSearchVmFactory.create(state.copy(searchFiltersEnabled = true))
                is UpcomingTripFragment -> fragment.mapSearchVmFactory.create(state.copy(searchFiltersEnabled = true))
                else -> throw IllegalArgumentException("Unknown fragment: $fragment")
            }
        }

    }

    /**
     * Holds the subscriptions from the latest observe call so that a later observe or unlink can
     * dispose them as a group.
     */
    private var linkDisposables: CompositeDisposable? = null

    private var navigationHelper: NavigationHelper? = null
    /**
     * Ids of the resorts in the current link; updateResorts replaces them, and addRecentSearch
     * stamps them onto each new recent entry.
     */
    private var resortIds: List<String> = emptyList()

    /**
     * Links to a helper that already holds its resorts, so the work is synchronous: ids and
     * resorts are taken from the helper, its streams are observed, and the live-status flag is
     * recomputed.
     */
    fun link(navigationHelper: NavigationHelper) {
        resortIds = navigationHelper.resorts.map { it.id }
        this.navigationHelper = navigationHelper
        updateResorts(navigationHelper.resorts)
        observe(navigationHelper)
        updateSupportsLiveStatus()
    }

    /**
     * A non-blank id wins; otherwise the slug is resolved first, and if that lookup yields null
     * nothing is linked and state stays as it was.
     */
    fun link(resortId: String, resortSlug:String, navigationHelper: NavigationHelper) {
        if (resortId.isNotBlank()) {
            link(resortId, navigationHelper)
        } else {
            // The callback runs once the slug lookup finishes, so linking is delayed until then
            // and happens only when a resort was found.
            getResortFromSlug(resortSlug) { resort ->
                if (resort != null) {
                    link(resort.id, navigationHelper)
                }
            }
        }
    }

    /**
     * Turns a missing resort into an error so that failures and misses share one path: both are
     * logged and the callback receives null. No observeOn is applied, so the callback is invoked
     * from the coroutine on Dispatchers.IO.
     */
    private fun getResortFromSlug(resortSlug: String, result: (Resort?) -> Unit) {
        disposeOnClear(
            rxSingle(Dispatchers.IO) {
                // getBySlugOrSync may return null, and throwing here routes that case to the error
                // callback below.
                resortStore.getBySlugOrSync(resortSlug) ?: throw NoSuchElementException("Resort not found: $resortSlug")
            }.subscribe(
                { resort -> result(resort) },
                { e ->
                    Timber.e(e, "Failed to load resort: $resortSlug")
                    result(null)
                }
            )
        )
    }

    /**
     * Same pattern as getResortFromSlug but keyed by id, and its callback receives the Resort the
     * same way, or null on a miss or failure.
     */
    private fun getResortFromId(resortId: String, result: (Resort?) -> Unit) {
        disposeOnClear(
            rxSingle(Dispatchers.IO) {
                resortStore.getOrSync(resortId) ?: throw NoSuchElementException("Resort not found: $resortId")
            }.subscribe(
                { resort -> result(resort) },
                { e ->
                    Timber.e(e, "Failed to load resort: $resortId")
                    result(null)
                }
            )
        )
    }

    /**
     * Links a single resort by id: the fields are set at once, while the resorts themselves load
     * on Dispatchers.IO and are tracked in state.resorts as Loading, Success or Fail through
     * execute.
     */
    private fun link(resortId: String, navigationHelper: NavigationHelper) {
        val resortIds = listOf(resortId)
        this.resortIds = resortIds
        this.navigationHelper = navigationHelper

        // An empty result is thrown as NoSuchElementException, so execute stores Fail and
        // doOnSuccess does not run.
        execute(
            rxSingle(Dispatchers.IO) {
                // In doOnSuccess the helper is linked to the loaded resorts before observe
                // subscribes to its streams, so the streams observed already belong to those
                // resorts.
                val resorts = resortStore.getOrSync(resortIds)
                if (resorts.isEmpty()) {
                    throw NoSuchElementException("Resorts not found: $resortIds")
                } else resorts
            }
                .doOnSuccess { resorts ->
                    navigationHelper.link(resorts)
                    updateResorts(resorts)
                    observe(navigationHelper)
                    updateSupportsLiveStatus()
                }
        ) { copy(resorts = it) }
    }

    fun unlink() {
        resortIds = emptyList()
        navigationHelper = null
        // Subscriptions from an earlier link were already disposed when a later link observed.
        linkDisposables?.dispose()
    }

    /**
     * Every update stream from the helper, plus the beacon refresh flag, writes its value into
     * state; mapping updates also rebuild the filter tokens, and lift status updates recompute
     * supportsLiveStatus.
     */
    private fun observe(navigationHelper: NavigationHelper) {
        // Each observe call disposes the previous set and makes a fresh one; linkDisposables keeps
        // the latest, so unlink disposes it.
        linkDisposables?.dispose()
        val disposables = CompositeDisposable()
        disposables.addAll(
            navigationHelper.mappingUpdates.subscribe {
                setState { copy(mappings = it) }
                updateTokens(it)
            },
            navigationHelper.liftStatusesUpdates.subscribe {
                setState { copy(liftStatuses = it) }
                updateSupportsLiveStatus()
            },
            navigationHelper.trailStatusesUpdates.subscribe {
                setState { copy(trailStatuses = it) }
            },
            navigationHelper.gateStatusesUpdates.subscribe {
                setState { copy(gateStatuses = it) }
            },
            navigationHelper.resortUpdates.subscribe {
               updateResorts(it)
            },
            navigationHelper.featuresToRetry.subscribe {
                retryOpenFeature(it)
            },
            beaconPlugin.isRefreshing().subscribe {
                setState { copy(isRefreshing = it) }
            }
        )
        // The group is also registered for disposal on clear, so it is released even if unlink is
        // never called.
        disposeOnClear(disposables)
        linkDisposables = disposables

        // A new link loads the process-wide recent searches into this instance's state.
        setRecentSearches()
    }

    /**
     * Lets the next handleDeepLink call run again, because each accepted call turns the flag off.
     */
    fun resetCanHandleDeepLink() {
        setState { copy(canHandleDeepLink = true) }
    }

    /**
     * Handles a deep link at most once until resetCanHandleDeepLink: it loads the resort by id, or
     * by slug when the id is blank, waits for the feature to appear in the helper's mappings, then
     * highlights it and centres the map on it.
     */
    fun handleDeepLink(
        featureType:String,
        featureId: String,
        resortId: String?,
        resortSlug: String?,
        navigationHelper: NavigationHelper,
        accessController: AccessController
    ) = withState { state ->
        if (state.canHandleDeepLink) {
            // The flag is cleared before the asynchronous lookup, so a second deep link that
            // arrives while the resort is loading is ignored; if both id and slug are blank the
            // flag still ends up false.
            setState { copy(canHandleDeepLink = false) }
            // A null resort, from a miss or a failed load, ends the deep link without any
            // highlight.
            val handleResort: (Resort?) -> Unit = { resort ->
                if (resort != null) {
                    // takeUntil with a predicate also emits the item that matches before it
                    // completes, so the subscriber below receives the mappings that contain the
                    // feature; earlier emissions fail the null check and are skipped.
                    disposeOnClear(
                        navigationHelper.mappingUpdates
                            // Stop listening once the linked feature has shown up in the mappings
                            .takeUntil(
                                Predicate { mappings ->
                                    findFeature(featureType, featureId, mappings) != null
                                }
                            )
                            .subscribe { mappings ->
                                val feature = findFeature(featureType, featureId, mappings)
                                if (feature != null) {
                                    val mapping = mappings.firstOrNull { it.containsFeature(feature) }
                                    val source = mapping?.source ?: RenriViaSource.SLOPES
                                    // The feature is enabled when the user can view live status,
                                    // or when it is neither a trail nor a gate; for example a lift
                                    // stays enabled without live-status access, while a trail does
                                    // not. The source comes from the first mapping that holds the
                                    // feature and falls back to SLOPES.
                                    setSearchHighlight(
                                        ResortFeature(
                                            resort, source, feature,
                                            isResult = false,
                                            enabled = accessController.canViewLiveStatus(resort) ||
                                                    (feature !is RenriVia.Trail && feature !is RenriVia.Gate)
                                        )
                                    )
                                    setState { copy(centerCoordinate = feature.centerCoordinate) }
                                }
                            }
                    )
                }
            }
            // The id takes precedence over the slug when both are given.
            if (!resortId.isNullOrBlank()) {
                getResortFromId(resortId, handleResort)
            } else if (!resortSlug.isNullOrBlank()) {
                getResortFromSlug(resortSlug, handleResort)
            }
        }
    }

    /**
     * Maps a deep-link type string to the matching feature list and returns the first feature with
     * that id, searching the mappings in list order; an unrecognised type string returns null.
     */
    private fun findFeature(type: String, id: String, mappings: List<ResolvedMapping>): RenriVia? {
        return when (type) {
            "building" -> {
                mappings
                    .flatMap { it.buildings }
                    .firstOrNull { it.id == id }
            }
            "base" -> {
                mappings
                    .flatMap { it.bases }
                    .firstOrNull { it.id == id }
            }
            "gate" -> {
                mappings
                    .flatMap { it.gates }
                    .firstOrNull { it.id == id }
            }
            "lift" -> {
                mappings
                    .flatMap { it.liftStructures }
                    .firstOrNull { it.id == id }
            }
            "trail" -> {
                mappings
                    .flatMap { it.trails }
                    .firstOrNull { it.id == id }
            }
            "walkway" -> {
                mappings
                    .flatMap { it.walkways }
                    .firstOrNull { it.id == id }
            }
            else -> null
        }
    }

    fun clearDeepLinkCoordinate() {
        setState { copy(centerCoordinate = null) }
    }

    /**
     * Copies the same set of shared settings and user fields from the hosting screen's state; the
     * three overloads differ only in the source state type.
     */
    fun copyState(state: RecordState) {
        setState {
            copy(
                isEligibleForTrial = state.isEligibleForTrial,
                subscriptionProduct = state.subscriptionProduct,
                canViewLiveStatus = state.canViewLiveStatus,
                limitPremiumData = state.limitPremiumData,
                mapFollowsDarkMode = state.mapFollowsDarkMode,
                showAmenities = state.showAmenities,
                showLiveStatus = state.showLiveStatus,
                hideClosedRuns = state.hideClosedRuns,
                userId = state.userId,
                userInitials = state.userInitials,
                userAvatarUrl = state.userAvatarUrl,
                friendLocations = state.friendLocations
            )
        }
    }

    fun copyState(state: ResortState) {
        setState {
            copy(
                isEligibleForTrial = state.isEligibleForTrial,
                subscriptionProduct = state.subscriptionProduct,
                canViewLiveStatus = state.canViewLiveStatus,
                limitPremiumData = state.limitPremiumData,
                mapFollowsDarkMode = state.mapFollowsDarkMode,
                showAmenities = state.showAmenities,
                showLiveStatus = state.showLiveStatus,
                hideClosedRuns = state.hideClosedRuns,
                userId = state.userId,
                userInitials = state.userInitials,
                userAvatarUrl = state.userAvatarUrl,
                friendLocations = state.friendLocations
            )
        }
    }

    fun copyState(state: UpcomingTripState) {
        setState {
            copy(
                isEligibleForTrial = state.isEligibleForTrial,
                subscriptionProduct = state.subscriptionProduct,
                canViewLiveStatus = state.canViewLiveStatus,
                limitPremiumData = state.limitPremiumData,
                mapFollowsDarkMode = state.mapFollowsDarkMode,
                showAmenities = state.showAmenities,
                showLiveStatus = state.showLiveStatus,
                hideClosedRuns = state.hideClosedRuns,
                userId = state.userId,
                userInitials = state.userInitials,
                userAvatarUrl = state.userAvatarUrl,
                friendLocations = state.friendLocations
            )
        }
    }

    /**
     * The highlight methods delegate lookup to the linked helper; with no helper, or with no
     * match, the lookup gives null and setSearchHighlight clears the current highlight.
     */
    fun highlightLocation(location: LocationCoordinate2D) {
        setSearchHighlight(SearchLocation(location))
    }

    fun highlightRun(context: Context?, id: String, sourceIsMap: Boolean, includeMap: Boolean) {
        setSearchHighlight(navigationHelper?.findTrail(context, id, sourceIsMap, includeMap))
    }

    fun highlightLift(context: Context?, id: String, sourceIsMap: Boolean) {
        setSearchHighlight(navigationHelper?.findLift(context, id, sourceIsMap))
    }

    fun highlightGate(context: Context?, id: String, sourceIsMap: Boolean, includeMap: Boolean) {
        setSearchHighlight(navigationHelper?.findGate(context, id, sourceIsMap, includeMap))
    }

    fun highlightWalkway(context: Context?, id: String, sourceIsMap: Boolean) {
        setSearchHighlight(navigationHelper?.findWalkway(context, id, sourceIsMap))
    }

    fun highlightBase(context: Context?, id: String, sourceIsMap: Boolean) {
        setSearchHighlight(navigationHelper?.findBase(context, id, sourceIsMap))
    }

    fun highlightBuilding(context: Context?, id: String, sourceIsMap: Boolean) {
        setSearchHighlight(navigationHelper?.findBuilding(context, id, sourceIsMap))
    }

    fun highlightNode(context: Context?, id: String, sourceIsMap: Boolean) {
        setSearchHighlight(navigationHelper?.findNode(context, id, sourceIsMap))
    }

    /**
     * Looks up bases and buildings for a tapped cluster, then picks one of three outcomes by total
     * count: none reports false, exactly one highlights that feature and reports false, and two or
     * more clear the search tokens, store the cluster for a menu and report true.
     */
    fun highlightAmenities(
        context: Context?,
        baseIds: List<String>,
        buildingIds: List<String>,
        sourceIsMap: Boolean,
        highlightResult: (showedMenu: Boolean) -> Unit
    ) = withState { state ->
        val bases = navigationHelper?.findBases(context, baseIds, sourceIsMap, highlightResult)
        val buildings = navigationHelper?.findBuildings(context, buildingIds, sourceIsMap, highlightResult)
        // When resorts have not loaded successfully the list is empty, and the mapping info below
        // is resolved against no resorts.
        val resorts = state.resorts() ?: emptyList()

        // Each result is created with 0 as its last argument and carries the mapping info looked
        // up for its id.
        val baseResults = bases?.map { base ->
            ResortSearchResult.Base(
                base,
                state.mappings.getMappingInfoForBase(base.id, resorts),
                0
            )
        } ?: emptyList()
        val buildingResults = buildings?.map { building ->
            ResortSearchResult.Building(
                building,
                state.mappings.getMappingInfoForBuilding(building.id, resorts),
                0
            )
        } ?: emptyList()

        // For example one base and zero buildings sum to 1, so only the base branch below fires,
        // while two bases sum to 2 and open the menu.
        if (baseResults.isEmpty() && buildingResults.isEmpty()) {
            highlightResult(false)
        } else if (baseResults.size + buildingResults.size == 1) {
            baseResults.firstOrNull()?.let {
                setSearchHighlight(navigationHelper?.findBase(context, it.base.id, sourceIsMap))
            }
            buildingResults.firstOrNull()?.let {
                setSearchHighlight(navigationHelper?.findBuilding(context, it.building.id, sourceIsMap))
            }
            highlightResult(false)
        } else {
            // Search tokens are cleared so that the cluster menu is shown without active filters.
            setState { copy(
                    searchTokens = emptyList(),
                    clusteredAmenities = ClusteredAmenities(baseResults, buildingResults)
                ) }
            highlightResult(true)
        }
    }

    /**
     * Resets the cluster to its empty value once the amenities sheet is dismissed.
     */
    fun clearSheetAmenitiesCluster() {
        setState { copy(clusteredAmenities = ClusteredAmenities.empty() ) }
    }


    fun highlightFriend(friend: OnlineFriend, location: LocationCoordinate2D, sourceIsMap: Boolean) {
        setSearchHighlight(SearchFriend(friend, location, sourceIsMap))
    }

    /**
     * A null highlight clears the current one; otherwise state changes only when the helper does
     * not call the new highlight the same as the current one, so re-selecting the same feature
     * emits no new state. With no helper isSame gives null, which counts as different, so the
     * highlight is set.
     */
    private fun setSearchHighlight(highlight: SearchHighlight?) = withState { state ->
        if (highlight == null) {
            clearSearchHighlight()
        } else if (navigationHelper?.isSame(highlight, state.searchHighlight) != true) {
            setState { copy(searchHighlight = highlight) }
        }
    }

    fun setSearchFiltersEnabled(enabled: Boolean) {
        setState { copy(searchFiltersEnabled = enabled) }
    }

    /**
     * The terrain load runs on Dispatchers.IO and a null result is thrown, so terrainData ends as
     * Fail instead of Success(null).
     */
    fun fetchTerrainData(resortId: String) {
        execute(rxSingle(Dispatchers.IO) {
            mapboxTileStore.fetchTerrainData(resortId) ?: throw NoSuchElementException("Terrain data not found: $resortId")
        }) { copy(terrainData = it) }
    }

    fun clearSearchHighlight() {
        setState { copy(searchHighlight = null) }
    }

    /**
     * Null and blank queries are ignored; the query is stored trimmed, and any older entry with
     * the same text is dropped before the new entry goes to the front, so the list stays newest
     * first without duplicates. For example ["lift", "base"] plus " base " becomes ["base",
     * "lift"].
     */
    fun addRecentSearch(query: String?) {
        query ?: return
        val trim = query.trim()
        if (trim.isBlank()) return

        recentSearches = recentSearches.filter { it.query != trim }
        // Each entry records the time and the resort ids linked when it was added, and the list
        // has no size limit here.
        recentSearches = listOf(ResortSearchResult.Recent(Instant.now(), trim, resortIds)) + recentSearches
        setRecentSearches()
    }

    /**
     * Sets resortIds and state.resorts synchronously, while the resort search tokens are built on
     * Dispatchers.IO and stored later, so resortTokens can lag briefly behind resorts.
     */
    private fun updateResorts(resorts: List<Resort>) {
        resortIds = resorts.map { it.id }
        val fetchTokens = rxSingle(Dispatchers.IO) {
            val tokens = resorts.map { initialTokensForResort(it) }
            // The per-resort token lists are joined in resort order, then the tokens from
            // updateResortsTokens are appended.
            tokens.reduce { acc, list -> acc + list } + updateResortsTokens(resorts, this@MapSearchViewModel)
        }
        // This subscription is released when the view model is cleared.
        disposeOnClear(fetchTokens.subscribe(
            { tokens -> setState { copy(resortTokens = tokens) } },
            { e -> Timber.e(e, "Failed to create resort tokens") }
        ))
        // hasMultipleResorts is true only for two or more resorts.
        setState { copy(resorts = Success(resorts), hasMultipleResorts = resorts.size > 1) }
    }

    /**
     * Rebuilds the filter tokens offered for the current mappings, so that only filters matching
     * something in these mappings appear.
     */
    private fun updateTokens(mappings: List<ResolvedMapping>) {
        val trails = mappings.flatMap { it.trails }
        // A difficulty filter is kept when at least one trail matches it with an Unknown status,
        // so live status cannot hide a difficulty here.
        val difficultyTokens = ResortSearchToken.difficultyFilters.filter {
            trails.any { trail -> it.isMatch(trail to RenriVia.LiveStatus.FeatureStatus.Unknown) }
        }
        // Base, relation, amenity and shop tokens are sorted by their localized title with a
        // natural-order comparison, so for example "Lift 2" comes before "Lift 10".
        val baseTokens = mappings.flatMap { it.bases }
            .map { ResortSearchToken.Base(it) }
            .sortedWith { a, b ->
                val aTitle = a.getTitle(languageManager)
                val bTitle = b.getTitle(languageManager)
                NaturalOrderComparator().compare(aTitle, bTitle)
            }
        val relationTokens = mappings.flatMap { it.relations }
            .map { ResortSearchToken.Relation(it) }
            .sortedWith { a, b ->
                val aTitle = a.getTitle(languageManager)
                val bTitle = b.getTitle(languageManager)
                NaturalOrderComparator().compare(aTitle, bTitle)
            }
        // Sets gather amenities and shops from bases, buildings and nodes, so an entry found in
        // several places becomes one token.
        val amenities = mutableSetOf<RenriVia.Amenity>()
        val shops = mutableSetOf<RenriVia.Shop>()
        mappings.flatMap { it.bases }.forEach { base ->
            amenities += base.amenities
            shops += base.shops
        }
        mappings.flatMap { it.buildings }.forEach { building ->
            amenities += building.amenities
            // Building shops can be null, and that case adds nothing.
            shops += (building.shops ?: emptyList())
        }
        mappings.flatMap { it.nodes }.forEach { node ->
            amenities += node.amenities
            shops += node.shops
        }
        val amenityTokens = amenities
            .map { ResortSearchToken.Amenity(it) }
            .sortedWith { a, b ->
                val aTitle = a.getTitle(languageManager)
                val bTitle = b.getTitle(languageManager)
                NaturalOrderComparator().compare(aTitle, bTitle)
            }
        val shopTokens = shops
            .map { ResortSearchToken.Shop(it) }
            .sortedWith { a, b ->
                val aTitle = a.getTitle(languageManager)
                val bTitle = b.getTitle(languageManager)
                NaturalOrderComparator().compare(aTitle, bTitle)
            }
        setState { copy(
            difficultyTokens = difficultyTokens,
            relationTokens = relationTokens,
            baseTokens = baseTokens,
            amenityTokens = amenityTokens,
            shopTokens = shopTokens
        ) }
    }

    /**
     * Copies the shared companion list into this instance's state; it is called after observe and
     * after each addRecentSearch.
     */
    private fun setRecentSearches() {
        setState { copy(recentSearches = Companion.recentSearches) }
    }

    /**
     * Live status is supported only when resorts have loaded successfully and either some resort
     * supports it or some lift status is known. For example, lift statuses that are all Unknown
     * for a resort without support give false.
     */
    private fun updateSupportsLiveStatus() = withState { state ->
        val supportsLiveStatus = state.resorts is Success &&
                (state.resorts().any { it.supportsLiveStatus }
                        || state.liftStatuses?.statuses?.any { it != RenriVia.LiveStatus.FeatureStatus.Unknown } == true)
        setState { copy(supportsLiveStatus = supportsLiveStatus) }
    }

    /**
     * Adds or removes one token under per-group exclusivity: selecting replaces any token of the
     * same group, and deselecting removes only that token. With clearIncompatible and selected,
     * tokens whose compatible list lacks the new token are dropped first. Group checks run in
     * order, so building-filter membership is tested before the type checks. A token that fits no
     * branch leaves state unchanged.
     */
    fun updateSearchToken(token: ResortSearchToken, selected: Boolean, clearIncompatible: Boolean = false) = withState { state ->
        // Only keep the current tokens that are compatible with the newly selected one
        var tokens = if (clearIncompatible && selected) {
            state.searchTokens.filter { token in it.compatible }
        } else state.searchTokens

        when (token) {
            in ResortSearchToken.buildingFilters -> {
                tokens = if (selected) {
                    tokens.filter { it !in ResortSearchToken.buildingFilters } + token
                } else {
                    tokens.filter { it != token }
                }
                setState { copy(searchTokens = tokens) }
            }
            in ResortSearchToken.difficultyFilters -> {
                // Difficulty exclusivity is checked against state.difficultyTokens, the filters
                // offered for the current mappings, rather than the full difficulty filter list.
                tokens = if (selected) {
                    tokens.filter { it !in state.difficultyTokens } + token
                } else {
                    tokens.filter { it != token }
                }
                setState { copy(searchTokens = tokens) }
            }
            is ResortSearchToken.Resort -> {
                tokens = if (selected) {
                    tokens.filter { it !is ResortSearchToken.Resort } + token
                } else {
                    tokens.filter { it != token }
                }
                setState { copy(searchTokens = tokens) }
            }
            is ResortSearchToken.Base -> {
                tokens = if (selected) {
                    tokens.filter { it !is ResortSearchToken.Base } + token
                } else {
                    tokens.filter { it != token }
                }
                setState { copy(searchTokens = tokens) }
            }
            is ResortSearchToken.Relation -> {
                tokens = if (selected) {
                    tokens.filter { it !is ResortSearchToken.Relation } + token
                } else {
                    tokens.filter { it != token }
                }
                setState { copy(searchTokens = tokens) }
            }
            is ResortSearchToken.Amenity -> {
                tokens = if (selected) {
                    tokens.filter { it !is ResortSearchToken.Amenity } + token
                } else {
                    tokens.filter { it != token }
                }
                setState { copy(searchTokens = tokens) }
            }
            is ResortSearchToken.Shop -> {
                tokens = if (selected) {
                    tokens.filter { it !is ResortSearchToken.Shop } + token
                } else {
                    tokens.filter { it != token }
                }
                setState { copy(searchTokens = tokens) }
            }
            // Open and Groomed exclude each other: selecting one removes the other, and
            // deselecting removes only itself.
            ResortSearchToken.Open -> {
                tokens = if (selected) {
                    tokens.filter { it != ResortSearchToken.Groomed } + ResortSearchToken.Open
                } else {
                    tokens.filter { it != ResortSearchToken.Open }
                }
                setState { copy(searchTokens = tokens) }
            }
            ResortSearchToken.Groomed -> {
                tokens = if (selected) {
                    tokens.filter { it != ResortSearchToken.Open } + ResortSearchToken.Groomed
                } else {
                    tokens.filter { it != ResortSearchToken.Groomed }
                }
                setState { copy(searchTokens = tokens) }
            }
        }
    }

    /**
     * Wrapped in Success so the correction flow can tell a made choice apart from the
     * Uninitialized value set by resetCorrectionState.
     */
    fun selectEditSuggestIsDataChange(dataChange: Boolean) {
        setState { copy(editSuggestIsDataChange = Success(dataChange)) }
    }

    /**
     * Sends a map correction on Dispatchers.IO; each outcome lands in correctionSubmission through
     * execute, with success holding the response body and every failure held as Fail carrying an
     * HttpError.
     */
    fun submitCorrection(
        resortId: String,
        mapGeneration: String,
        featureId: String,
        featureName: String,
        featureType: String,
        isDataChange: Boolean,
        notes: String
    ) {
        execute(rxSingle(Dispatchers.IO) {
            // Any throwable from the call itself, such as a connection failure, is rethrown as a
            // NetworkError that keeps only its message.
            val response = try {
                resortService.fix(
                    resortId,
                    FixResortBody.create(isDataChange, featureId, featureName, featureType, mapGeneration, notes)
                )
            } catch (throwable: Throwable) {
                throw HttpError.NetworkError(throwable.message)
            }
            // A non-successful HTTP response is turned into an error from the response and the
            // error-body converter.
            if (!response.isSuccessful) {
                throw HttpError.errorForResults(
                    response,
                    errorConverter
                )
            }
            // A successful response with no body still counts as a failure.
            response.body() ?: throw HttpError.BadResponseError("Fix resort response missing body")
        }) { copy(correctionSubmission = it) }
    }

    /**
     * Returns both correction fields to Uninitialized so the next correction starts with no choice
     * and no result.
     */
    fun resetCorrectionState() {
        setState {
            copy(
                editSuggestIsDataChange = Uninitialized,
                correctionSubmission = Uninitialized
            )
        }
    }

    /**
     * Retries opening a feature that the helper reports through featuresToRetry, using the same
     * lookups as the public highlight methods.
     */
    private fun retryOpenFeature(featureId: NavigationHelper.FeatureId) {
        // The context is read at retry time and may be null; the find methods take it as Context?.
        val context = featureId.context.get()
        when (featureId) {
            is NavigationHelper.SingleFeatureId -> {
                val feature = when (featureId.type) {
                    ResortFeatureType.BASE -> navigationHelper?.findBase(context, featureId.id, featureId.sourceIsMap)
                    ResortFeatureType.BUILDING -> navigationHelper?.findBuilding(context, featureId.id, featureId.sourceIsMap)
                    ResortFeatureType.GATE -> navigationHelper?.findGate(context, featureId.id, featureId.sourceIsMap, featureId.includeMap)
                    ResortFeatureType.LIFT_STRUCTURE -> navigationHelper?.findLift(context, featureId.id, featureId.sourceIsMap)
                    // These types have no lookup, so a warning is logged and the null result
                    // clears any current highlight.
                    ResortFeatureType.NODE, ResortFeatureType.RELATION, ResortFeatureType.ROPE,
                    ResortFeatureType.STAGING_AREA, ResortFeatureType.WAY, ResortFeatureType.ZONE -> {
                        Timber.w("Can't retry to open single feature because of unsupported type '${featureId.type}'")
                        null
                    }
                    ResortFeatureType.TRAIL -> navigationHelper?.findTrail(context, featureId.id, featureId.sourceIsMap, featureId.includeMap)
                    ResortFeatureType.WALKWAY -> navigationHelper?.findWalkway(context, featureId.id, featureId.sourceIsMap)
                }
                setSearchHighlight(feature)
            }
            is NavigationHelper.MultiFeatureId -> {
                // Only bases and buildings can be retried as a group, and both go through
                // highlightAmenities with the other id list left empty; the other types only log a
                // warning.
                when (featureId.type) {
                    ResortFeatureType.BASE -> highlightAmenities(context, featureId.ids, emptyList(), featureId.sourceIsMap, featureId.highlightResult)
                    ResortFeatureType.BUILDING -> highlightAmenities(context, emptyList(), featureId.ids, featureId.sourceIsMap, featureId.highlightResult)
                    ResortFeatureType.GATE, ResortFeatureType.LIFT_STRUCTURE, ResortFeatureType.NODE,
                    ResortFeatureType.RELATION, ResortFeatureType.ROPE, ResortFeatureType.STAGING_AREA,
                    ResortFeatureType.TRAIL, ResortFeatureType.WALKWAY, ResortFeatureType.WAY, ResortFeatureType.ZONE -> {
                        Timber.w("Can't retry to open multi feature because of unsupported type '${featureId.type}'")
                    }
                }
            }
        }
    }

    /**
     * Assisted-inject factory that the hosting fragments expose as mapSearchVmFactory; the
     * companion's create calls it with the adjusted initial state.
     */
    @AssistedFactory
    interface Factory {
        fun create(initialState: MapSearchState): MapSearchViewModel
    }
}
