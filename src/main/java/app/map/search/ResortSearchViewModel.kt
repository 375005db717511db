package app.map.search

import app.activity.ResortRepositoryDefaults
import app.activity.StoreHolder
import app.beacon.BeaconListener
import app.bridge2.BaseViewModel
import com.airbnb.mvrx.Success
import app.recording4.RecordState
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.ViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import com.zalmetix.slopes.db.Resort
import app.filter.Condition
import app.filter.ResortFeature
import app.filter.NavigationHelper
import app.filter.SearchFriend
import app.stats2.LocaleHelper
import app.net.call.ErrorConverter
import terrain.DemService
import android.content.Context
import com.bumptech.glide.c_2
import com.zalmetix.slopes.api.ResortService
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.ui.record.RecordFragment
import com.zalmetix.slopes.ui.resorts.ResortFragment
import com.zalmetix.slopes.ui.trip.UpcomingTripFragment
import com.zalmetix.slopes.vo.OnlineFriend
import com.mapbox.turf.TurfMeasurement
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.rxSingle
import kotlinx.coroutines.withContext

class ResortSearchViewModel(
    initialState: MapSearchState,
    private val resortStore: ResortRepositoryDefaults,
    private val demService: DemService,
    private val beaconPlugin: BeaconListener,
    private val resortService: ResortService,
    private val errorConverter: ErrorConverter,
    private val languageManager: LocaleHelper,
    private val userLibraryStore: StoreHolder,
) : BaseViewModel<MapSearchState>(initialState)
{
    private var resortIds: List<String> = emptyList()
    private var navigationHelper: NavigationHelper? = null
    private var disposables: CompositeDisposable? = null
    private var searchJob: Job? = null
    private var location: LocationCoordinate2D? = null
    private val resorts = MutableStateFlow<List<Resort>>(emptyList())

    /** The search's result highlights on the map, as the record and library screens clear them. */
    var searchResults: List<ResortFeature>
        get() = app.bridge2.withState(this) { it.searchResultHighlights }
        set(value) = setState { copy(searchResultHighlights = value) }

    /** The selected result: the search highlight. */
    var selectedResult: Condition?
        get() = app.bridge2.withState(this) { it.searchHighlight }
        set(value) = setSelectedItem(value)

    /** The running nearby-resort search; c() cancels it. */
    val searchSubscription: SearchSubscription?
        get() = searchJob?.let { job -> SearchSubscription { job.cancel() } }

    fun interface SearchSubscription { fun c() }

    /** The map's feature lookups (the navigation helper the search follows), or null before one is set. */
    val featureSource: NavigationHelper? get() = navigationHelper

    /** Selects the base or building of the amenity node [id] (from the mappings in state). */
    fun selectResort(context: Context?, id: String) = withState { state ->
        val helper = navigationHelper
        var target: Condition? = null
        if (helper != null) {
            val node = state.mappings
                .flatMap { it.nodes }
                .find { it.id == id }
            val location = node?.baseId
            val resort = node?.buildingId

            // Both targets are resolved; the trail target wins over the lift target.
            val trailTarget = if (location != null && location.isNotEmpty()) {
                helper.findBase(context, location, true)
            } else {
                null
            }
            val liftTarget = if (resort != null && resort.isNotEmpty()) {
                helper.findBuilding(context, resort, true)
            } else {
                null
            }
            target = trailTarget ?: liftTarget
        }

        // A null target clears the selection when there is no helper or no usable match.
        setSelectedItem(target)
    }

    fun showResortDetails(
        context: Context?,
        id: String,
        flag: Boolean
    ) {
        setSelectedItem(navigationHelper?.findTrail(context, id, flag))
    }

    fun hideResortDetails(
        context: Context?,
        id: String,
        flag: Boolean
    ) {
        setSelectedItem(navigationHelper?.findWalkway(context, id, flag))
    }

    fun onLocationChanged(newLocation: LocationCoordinate2D) {
        val lastLocation = location
        // Skip a new search while the position moved less than 100 m since the last one.
        if (searchJob != null && lastLocation != null &&
            TurfMeasurement.distance(c_2.y(lastLocation), c_2.y(newLocation), "meters") < 100.0
        ) {
            return
        }

        // Only a location that starts a search is stored. Later distances are measured from the
        // last searched point, not from the last reported fix.
        location = newLocation
        // Cancelling the running search keeps an older, slower result from overwriting the list
        // for the newer position.
        searchJob?.cancel()

        searchJob = viewModelScope.launch {
            val nearby = withContext(Dispatchers.IO) { resortStore.nearbyResorts(newLocation) }
            updateResorts(nearby)
        }
    }

    fun setNavigationHelper(navigationHelper: NavigationHelper) {
        resortIds = navigationHelper.knownResorts().map { it.id }
        this.navigationHelper = navigationHelper

        updateResorts(navigationHelper.knownResorts())
        observeNavigationHelper(navigationHelper)

        withState { state ->
            if (state.searchHighlight != null) {
                setSelectedItem(state.searchHighlight)
            }
        }
    }

    fun initWithResort(resortId: String, navigationHelper: NavigationHelper) {
        val ids = listOf(resortId)
        resortIds = ids
        this.navigationHelper = navigationHelper

        // Map observation starts only after the resort loads. On failure there are no
        // subscriptions, and the error is kept only in resortsRequest.
        rxSingle(Dispatchers.IO) {
            resortStore.get(ids)
        }.doOnSuccess { loaded ->
            updateResorts(loaded)
            observeNavigationHelper(navigationHelper)
        }.execute { copy(resortsRequest = it) }
    }

    fun observeNavigationHelper(navigationHelper: NavigationHelper) {
        // Each call disposes the earlier set and adds a fresh one, so every event is delivered
        // once however often the screen links the helper.
        this.disposables?.dispose()
        val disposables = CompositeDisposable()
        val selection = navigationHelper.selectionChanges.subscribe { setSelectedItem(it) }
        val resortUpdates = navigationHelper.resortUpdates.subscribe { updateResorts(it) }
        // Location events go through the 100 m gate in onLocationChanged.
        val locationUpdates = navigationHelper.locationUpdates.subscribe { onLocationChanged(it) }
        val refreshRequests = navigationHelper.refreshRequests.subscribe { refreshResorts() }
        val dismissRequests = navigationHelper.dismissRequests.subscribe { setSelectedItem(null) }
        val errorDismissals = navigationHelper.errorDismissals.subscribe { clearError() }
        val friendUpdates = beaconPlugin.friendUpdates.subscribe { friends ->
            setState { copy(onlineFriends = friends) }
        }
        // The live statuses go into the state the search results and sheets read (ActionHandler 10-12).
        val liftStatuses = navigationHelper.liftsFlow.subscribe { dispatch(app.location.ActionHandler(12, it)) }
        val trailStatuses = navigationHelper.trailsFlow.subscribe { dispatch(app.location.ActionHandler(11, it)) }
        val gateStatuses = navigationHelper.gatesFlow.subscribe { dispatch(app.location.ActionHandler(10, it)) }
        disposables.addAll(
            selection,
            resortUpdates,
            locationUpdates,
            refreshRequests,
            dismissRequests,
            errorDismissals,
            friendUpdates,
            liftStatuses,
            trailStatuses,
            gateStatuses
        )
        disposeOnClear(disposables)
        this.disposables = disposables

        setState { copy(isObservingMap = true) }
    }

    fun setSelectedItem(item: Condition?) {
        // State is emitted only when the selection actually changes, so repeated equal selections
        // cause no update.
        withState { state ->
            if (state.searchHighlight != item) {
                setState { copy(searchHighlight = item) }
            }
        }
    }

    fun updateResorts(list: List<Resort>) {
        resortIds = list.map { it.id }
        resorts.value = list

        // Feature matching runs on IO and errors are ignored. On failure, userFeatures keeps its
        // previous value.
        disposeOnClear(rxSingle(Dispatchers.IO) {
            userLibraryStore.userFeatureMatches(list)
        }.subscribe({ matches ->
            if (resorts.value === list) setState { copy(userFeatures = matches) }
        }, { }))

        // The list is published immediately. userFeatures arrives later, so for a moment it may
        // still describe the previous list.
        setState { copy(resorts = Success(list)) }
    }

    fun refreshResorts() {
        withState {
            // Re-running with the current list recomputes the user feature matches without
            // fetching resorts again.
            updateResorts(resorts.value)
        }
    }

    /** The search sheet opens (a filter's first pick): the user's map items are matched to the resorts again. */
    fun openSearch() = refreshResorts()

    fun clearError() {
        setState {
            copy(lastNetworkError = null)
        }
    }

    /** Sends the correction dialog's [body] for [resortId]; correctionResponse follows the request. */
    fun submitCorrection(resortId: String, body: com.zalmetix.slopes.vo.FixResortBody) {
        rxSingle(Dispatchers.IO) {
            val response = try {
                resortService.fix(resortId, body)
            } catch (t: Throwable) {
                throw com.zalmetix.slopes.data.HttpError.NetworkError(t.message)
            }
            if (!response.isSuccessful) throw com.zalmetix.slopes.data.HttpError.errorForResults(response, errorConverter)
        }.execute { copy(correctionResponse = it) }
    }

    fun loadResort(resortId: String) {
        rxSingle(Dispatchers.IO) {
            demService.resortBounds(resortId, 14)
        }.map { bounds ->
            // The info sheets read the resort's elevations from terrainData as a lookup.
            terrain.ElevationLookup(bounds)
        }.execute { copy(terrainData = it) }
    }

    fun loadResortWithCallback(resortId: String, callback: (Resort?) -> Unit) {
        val disposable = rxSingle(Dispatchers.IO) {
            resortStore.getOrSync(resortId)
                ?: throw NoSuchElementException("Resort not found: $resortId")
        }.subscribe({ callback(it) }, { callback(null) })
        // Once the view model is cleared, the callback is no longer delivered.
        disposeOnClear(disposable)
    }

    fun showLiftsLayer(context: Context?, id: String, flag: Boolean) {
        setSelectedItem(navigationHelper?.findBuilding(context, id, flag))
    }

    fun showTrailsLayer(context: Context?, id: String, flag: Boolean) {
        setSelectedItem(navigationHelper?.findBase(context, id, flag))
    }

    fun showFriendLocation(friend: OnlineFriend, location: LocationCoordinate2D?, flag: Boolean) {
        // A friend whose location is unknown cannot be shown on the map: the selection clears.
        setSelectedItem(location?.let { SearchFriend(friend, it, flag) })
    }

    // The record screen's selections (RecordFragment): resort features go through the navigation
    // helper like the layers above; the user's own map items (spots, pins, a route's end point)
    // are highlighted by id.

    fun selectRun(context: Context?, id: String, fromMap: Boolean) = showResortDetails(context, id, fromMap)

    fun selectLift(context: Context?, id: String, fromMap: Boolean) = showRunsLayer(context, id, fromMap)

    fun selectTrail(context: Context?, id: String, fromMap: Boolean) = showResortDetails(context, id, fromMap)

    // The resort and trip screens' selections: a lodge is a building, an area a base.
    fun selectLodge(context: Context?, id: String) = showLiftsLayer(context, id, true)

    fun selectArea(context: Context?, id: String, fromMap: Boolean) = showTrailsLayer(context, id, fromMap)

    /** The search field's text (the resort and trip screens). */
    fun setQuery(query: String?) = search(query)

    fun onQueryChanged(query: String?) = search(query)

    fun selectFriend(friend: OnlineFriend, location: LocationCoordinate2D?, fromMap: Boolean) =
        showFriendLocation(friend, location, fromMap)

    fun selectSpot(context: Context?, id: String, fromMap: Boolean) = highlightUserFeature(id)

    fun selectPin(context: Context?, id: String, fromMap: Boolean) = highlightUserFeature(id)

    fun selectEndPoint(context: Context?, id: String, fromMap: Boolean) = highlightUserFeature(id)

    fun selectPoint(context: Context?, id: String) = highlightUserFeature(id)

    /** A user map item replaces whatever was selected before. */
    private fun highlightUserFeature(id: String) {
        setSelectedItem(null)
        setState { copy(searchUserFeatureHighlights = setOf(id)) }
    }

    /** Nothing stays selected: no resort feature, friend or user map item. */
    fun clearSelection() {
        setSelectedItem(null)
        sharedSelection?.selection?.value = null
        setState { copy(searchUserFeatureHighlights = emptySet()) }
    }

    /** The text typed in the record screen's search bar (null clears it). */
    fun search(text: String?) {
        setState { copy(searchQuery = text.orEmpty()) }
    }

    /** A recording starts: the map shows no selection and the search is emptied. */
    fun resetForRecording() {
        clearSelection()
        search(null)
    }

    /** What the search shows depends on the record screen's premium access, user and friends. */
    fun updateRecordState(state: RecordState) {
        setState {
            copy(
                isEligibleForTrial = state.isEligibleForTrial,
                subscriptionProduct = state.subscriptionProduct,
                canViewLiveStatus = state.canViewLiveStatus,
                limitPremiumData = state.limitPremiumData,
                userId = state.user.id,
                userInitials = state.user.initials,
                userAvatarUrl = state.user.avatarUrl,
                friendLocations = state.friendLocations,
            )
        }
    }

    /** A reducer from outside (the search presenter's filter toggles, its state callbacks). */
    fun updateState(reducer: MapSearchState.() -> MapSearchState) = setState(reducer)

    /** updateState under the name the correction dialog and search presenter call. */
    fun updateQuery(reducer: MapSearchState.() -> MapSearchState) = setState(reducer)

    /** The search sheet hides: nothing stays selected. */
    fun hideSheet() = setSelectedItem(null)

    /** The search sheet closes: no selection and no result highlights stay on the map. */
    fun dismissSheet() {
        clearSelection()
        setState { copy(searchResultHighlights = emptyList()) }
    }

    /** The screen's view goes: the map's event streams and the running search stop. */
    fun cleanup() {
        disposables?.dispose()
        disposables = null
        searchJob?.cancel()
    }

    fun showPisteLayer(context: Context?, id: String, flag: Boolean) {
        setSelectedItem(navigationHelper?.findGate(context, id, flag))
    }

    fun showRunsLayer(context: Context?, id: String, flag: Boolean) {
        setSelectedItem(navigationHelper?.findLift(context, id, flag))
    }

    // The resort screen's sheet selections: a peak and a parking lot are found like a gate and
    // a walkway, a point of interest is an amenity node.
    fun selectPeak(context: Context?, id: String, fromMap: Boolean) = showPisteLayer(context, id, fromMap)

    fun selectParking(context: Context?, id: String, fromMap: Boolean) = hideResortDetails(context, id, fromMap)

    fun selectPointOfInterest(context: Context?, id: String, fromMap: Boolean) = selectResort(context, id)

    // The trip screen's sheet reports the same seven selections under its own names, in the
    // resort screen's order (lift, trail, lodge, peak, parking, area, point of interest).
    fun selectResort(context: Context?, id: String, fromMap: Boolean) = selectLift(context, id, fromMap)

    fun openResort(context: Context?, id: String, fromMap: Boolean) = selectTrail(context, id, fromMap)

    fun tapResort(context: Context?, id: String) = selectLodge(context, id)

    fun addResort(context: Context?, id: String, fromMap: Boolean) = selectPeak(context, id, fromMap)

    fun starResort(context: Context?, id: String, fromMap: Boolean) = selectParking(context, id, fromMap)

    fun unstarResort(context: Context?, id: String, fromMap: Boolean) = selectArea(context, id, fromMap)

    fun shareResort(context: Context?, id: String, fromMap: Boolean) = selectPointOfInterest(context, id, fromMap)

    /** The resort screen's resort: the search selects it. */
    fun setSelectedEntry(entry: Condition?) = setSelectedItem(entry)

    /**
     * The resort opened by [slug] (no id was passed): [onFound] gets its id once it is read or synced;
     * a slug the server doesn't know calls nothing (as loadResortWithCallback's failure, the page shows
     * the resort view model's load error).
     */
    fun findResort(slug: String, onFound: (String) -> Unit) {
        viewModelScope.launch {
            runCatching { resortStore.getBySlugOrSync(slug) }.getOrNull()?.let { onFound(it.id) }
        }
    }

    /** A deep link's feature ([type] lift, trail, lodge, peak, parking, area or poi) is selected once the resort is loaded. */
    fun openFeature(resortId: String, slug: String?, helper: NavigationHelper, type: String, featureId: String) {
        if (navigationHelper == null) this.navigationHelper = helper
        when (type) {
            "lift" -> selectLift(null, featureId, false)
            "trail", "run" -> selectTrail(null, featureId, false)
            "lodge", "building" -> selectLodge(null, featureId)
            "peak" -> selectPeak(null, featureId, false)
            "parking" -> selectParking(null, featureId, false)
            "area", "base" -> selectArea(null, featureId, false)
            else -> selectPointOfInterest(null, featureId, false)
        }
    }

    /** The search shows what the resort screen's user may see, and the friends' locations it holds. */
    fun applyResortState(state: com.zalmetix.slopes.ui.resorts.ResortState) = setState {
        copy(isEligibleForTrial = state.isEligibleForTrial, canViewLiveStatus = state.canViewLiveStatus,
            limitPremiumData = state.limitPremiumData, userId = state.userId, userInitials = state.userInitials,
            userAvatarUrl = state.userAvatarUrl, friendLocations = state.friendLocations)
    }

    /** The search shows what the trip screen's user may see, on the trip's resort maps. */
    fun setUpcomingTripState(state: app.trip.UpcomingTripState) = setState {
        copy(isEligibleForTrial = state.isEligibleForTrial, subscriptionProduct = state.subscriptionProduct,
            canViewLiveStatus = state.canViewLiveStatus, limitPremiumData = state.limitPremiumData, userId = state.userId,
            userInitials = state.userInitials, userAvatarUrl = state.userAvatarUrl, friendLocations = state.friendLocations,
            mappings = state.mappings)
    }

    /** The selection the trip screen shares with the search; clearing the search's selection clears it too. */
    private var sharedSelection: selection.SelectionState? = null

    fun bindSelectionState(state: selection.SelectionState) {
        sharedSelection = state
    }

    /** After a failed load: the error goes and the resorts are read again. */
    fun onRetry() {
        clearError()
        val ids = resortIds
        rxSingle(Dispatchers.IO) {
            resortStore.get(ids)
        }.doOnSuccess { loaded ->
            updateResorts(loaded)
            if (disposables == null) navigationHelper?.let { observeNavigationHelper(it) }
        }.execute { copy(resortsRequest = it) }
    }

    companion object Factory : MavericksViewModelFactory<ResortSearchViewModel, MapSearchState> {
        val emptyResorts = emptyList<Resort>()

        override fun create(
            viewModelContext: ViewModelContext,
            state: MapSearchState,
        ): ResortSearchViewModel {
            // A context that is not a FragmentViewModelContext fails this cast. Each supported
            // fragment supplies its own factory, and any other fragment type throws.
            return when (val fragment = (viewModelContext as FragmentViewModelContext).fragment) {
                is RecordFragment -> {
                    fragment.mapSearchVmFactory.create(state)
                }
                is ResortFragment -> {
                    fragment.mapSearchViewModelFactory.create(state)
                }
                is UpcomingTripFragment -> {
                    fragment.mapSearchViewModelFactory.create(state)
                }
                else -> throw IllegalArgumentException("Unknown fragment: $fragment")
            }
        }
    }
}

/** The stored resorts within ten miles (16,094 m) of [location], nearest first. */
private fun ResortRepositoryDefaults.nearbyResorts(location: LocationCoordinate2D): List<Resort> =
    getAll().map { it to app.geo.GeoUtils.distance(location, LocationCoordinate2D(it.coordinate_lat, it.coordinate_long)) }
        .filter { it.second < 16094.0 }.sortedBy { it.second }.map { it.first }
