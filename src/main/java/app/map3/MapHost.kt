package app.map3

import android.content.res.AssetManager
import android.graphics.Bitmap
import app.common.StyleStore
import io.reactivex.rxjava3.subjects.PublishSubject
import app.activity.StoreHolder
import app.activity.UserStore2
import app.beacon.BeaconListener
import app.db.AppQueries
import app.deeplink.AppPreferences
import app.feedback.PassStatusManager
import app.location.LocationSource
import app.regions.loadRegions
import com.mapbox.maps.CameraState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.activity.TripWithFriends
import app.activity2.RecordingCellModel
import app.hillshade.MapStateListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.mapbox.maps.plugin.gestures.gestures
import com.zalmetix.slopes.R
import com.zalmetix.slopes.location.LocationCoordinate2D
import sheet.BottomSheetController
import app.map.MapSheetController
import terrain.DemService

class MapHost(
    val appQueries: AppQueries,
    val beaconListener: BeaconListener,
    val settings: AppPreferences,
    val passStatusManager: PassStatusManager,
    val userStore: UserStore2,
    val mapConfig: MapConfig,
    val locationSource: LocationSource,
    val storeHolder: StoreHolder,
    val demService: DemService,
) {
    /** Every presenter set, oldest first, while its activity lives; the last is [overlay]. */
    private val presenters = ArrayList<MapHostPresenter>()

    /**
     * The presenter of the activity that shows the map now: MainActivity sets it in onCreate, its
     * presenter again on each of its screen changes (NavigationListener), and clears it in
     * onDestroy when it is still its own. A cleared presenter gives way to the newest one whose
     * activity still lives (an activity opened over another and closed first).
     */
    var overlay: MapHostPresenter?
        get() = presenters.lastOrNull()
        set(value) {
            if (value == null) presenters.removeLastOrNull() else { presenters -= value; presenters += value }
            presenters.removeAll { !it.isLive() }
            // Observers (a screen waiting to attach to the map) see the presenter as soon as it is
            // set.
            overlay?.let { mutableState.value = it }
        }

    private fun MapHostPresenter.isLive() =
        generateSequence(containerView.context) { (it as? android.content.ContextWrapper)?.baseContext }
            .firstOrNull { it is android.app.Activity }?.let { !(it as android.app.Activity).isDestroyed } ?: true

    /** The map entry of the screen shown now (RecordFabController marks where it navigates). */
    val mapFragment: BaseMapEntry?
        get() = overlay?.resortFilter

    /** The same presenter, as the features and the change observer read it. */
    val presenter: MapHostPresenter?
        get() = overlay

    /** Whether an activity's presenter shows the map now. */
    fun isReady() = overlay != null
    var cachedFlag: Boolean? = null

    // The names the presenter reads these by.

    /** Whether the map had premium when a presenter last chose its style. */
    var lastPremium: Boolean?
        get() = cachedFlag
        set(value) {
            cachedFlag = value
        }
    val entitlements: PassStatusManager
        get() = passStatusManager
    val preferences: MapPreferences by lazy { MapPreferences(settings) }

    /** The map styles' changes. */
    val styleStore = StyleStore()

    /** Marker images drawn once and kept for every presenter (friend avatars). */
    val markerImages: MutableMap<String, Bitmap> = HashMap()

    /** Ids of the map annotations the user opened (a lift, a dropped pin, a friend). */
    val mapActions: PublishSubject<String> = PublishSubject.create()
    val database: AppQueries
        get() = appQueries
    var regionIndex: RegionIndex? = null
    /**
     * setFocus and clearFocus update cameras and visibleFocusIds together; neither touches
     * focusIds.
     */
    private val cameras = mutableMapOf<FocusId, CameraState>()
    val focusIds = mutableSetOf<FocusId>()
    val visibleFocusIds = mutableSetOf<FocusId>()
    private val mutableState = MutableStateFlow<MapHostPresenter?>(null)
    val state = mutableState.asStateFlow()

    /**
     * Writes [state]: the presenter shown, for observers. MainActivity posts null when it clears
     * its own presenter from [overlay]; the presenter that [overlay] went back to stays shown.
     */
    val overlayState = OverlayState(mutableState) { overlay }

    class OverlayState(private val flow: MutableStateFlow<MapHostPresenter?>, private val shown: () -> MapHostPresenter?) {
        fun post(value: MapHostPresenter?) {
            flow.value = value ?: shown()
        }
    }

    /**
     * Returns resortFilter only if it is an instance of type, otherwise null.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> findFeature(type: Class<T>): T? =
        presenter?.resortFilter?.takeIf { type.isInstance(it) } as T?

    // The same lookup under the names other screens call it by.
    fun <T : Any> findHostOfType(type: Class<T>): T? = findFeature(type)
    inline fun <reified T : Any> findHostOfType(): T? = findFeature(T::class.java)
    fun <T : Any> findComponent(type: Class<T>): T? = findFeature(type)
    fun <T : Any> findController(type: Class<T>): T? = findFeature(type)
    fun <T : Any> feature(type: Class<T>): T? = findFeature(type)
    fun <T : Any> layer(type: Class<T>): T? = findFeature(type)
    fun <T : Any> find(type: Class<T>): T? = findFeature(type)

    /**
     * Shows the resort [resortId] on [owner]'s map (a screen opened for one resort): the resort is
     * read (synced when missing), then the camera is fitted to its bounds, or brought to its centre
     * when it has none. Nothing happens once [owner] has left its activity.
     */
    suspend fun loadResort(resortId: String, owner: androidx.fragment.app.Fragment) {
        val resort = demService.resort(resortId) ?: return
        if (!owner.isAdded) {
            return
        }
        val entry = findFeature(BaseMapEntry::class.java) ?: return
        if (resort.bounds.size >= 2) {
            entry.select("resort:$resortId", CameraFit(resort.bounds, null, 0.0))
        } else {
            entry.showResort(resort)
        }
    }

    /**
     * Puts the screen whose fragment [tag] names (a fragment's tag is its back stack entry id)
     * under the map: waits for the activity's presenter, then, when that screen's entry is the one
     * shown, [controls] follow the map (bearing, 3D), the camera keeps clear of [sheet] as it
     * slides, and the tilt gesture follows what the sheet says the map supports. The sheet's
     * callback goes when [fragment]'s view is destroyed.
     */
    suspend fun attach(tag: String, controls: MapStateListener, sheet: BottomSheetController, fragment: Fragment) =
        attach(tag, controls, sheet.behavior, { sheet.supports3D }, { sheet.isHidden }, fragment)

    /** [attach] for the screens whose sheet is a [MapSheetController] (guide, friends). */
    suspend fun openMap(tag: String, controls: MapStateListener, sheet: MapSheetController, fragment: Fragment) =
        attach(tag, controls, sheet.sheetBehavior, { sheet.supports3D },
            { sheet.sheetBehavior.state == BottomSheetBehavior.STATE_HIDDEN }, fragment)

    private suspend fun attach(
        tag: String, controls: MapStateListener, behavior: BottomSheetBehavior<*>,
        supports3D: () -> Boolean, isHidden: () -> Boolean, fragment: Fragment,
    ) {
        val presenter = state.filterNotNull().first()
        val entry = presenter.resortFilter?.takeIf { it.entryId == tag } ?: return
        val owner = fragment.viewLifecycleOwnerLiveData.value ?: return
        val gestures = presenter.mapView.gestures
        entry.attach(object : MapStateListener by controls {
            override fun onVisibilityChanged(active: Boolean) {
                controls.onVisibilityChanged(active)
                gestures.pitchEnabled = supports3D()
            }
        })
        gestures.pitchEnabled = supports3D()
        val callback = object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                insetFromSheet(entry, bottomSheet, newState == BottomSheetBehavior.STATE_HIDDEN)
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                insetFromSheet(entry, bottomSheet, false)
            }
        }
        behavior.addBottomSheetCallback(callback)
        val sheetView = fragment.view?.findViewById<View>(R.id.sheetRecyclerView)
        if (sheetView != null) {
            sheetView.post { insetFromSheet(entry, sheetView, isHidden()) }
        }
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                behavior.removeBottomSheetCallback(callback)
            }
        })
    }

    /** The timeline's and trip's form: [fragment], when it listens to the map, follows [tag]'s entry. */
    suspend fun bind(tag: String, fragment: Fragment) {
        val entry = state.filterNotNull().first().resortFilter?.takeIf { it.entryId == tag } ?: return
        (fragment as? MapStateListener)?.let { entry.attach(it) }
    }

    suspend fun attach(tag: String, fragment: Fragment) = bind(tag, fragment)

    /** The map session of the screen bound last (the past trip's): the screen submits its data to it. */
    var session: map.MapSession? = null
        private set

    /** The sheet's map-created callback: [session] becomes the one screens submit to. */
    fun attach(session: map.MapSession) {
        this.session = session
    }

    /**
     * The past trip's bind, made once the screen has a [style] (the presenter draws the style it
     * chose from the same preferences): [fragment]'s entry follows [controls] and keeps clear of
     * [sheet] as in [openMap], then [sheet] is told the entry's map session.
     */
    suspend fun bindToMap(fragment: Fragment, style: com.zalmetix.slopes.vo.MapStyle, controls: MapStateListener, sheet: MapSheetController) {
        val tag = fragment.tag ?: return
        openMap(tag, controls, sheet, fragment)
        val entry = presenter?.resortFilter?.takeIf { it.entryId == tag } ?: return
        sheet.onMapCreated(map.MapSession(entry))
    }

    /**
     * The crop screen's map: waits for the activity's presenter; when the entry shown is [tag]'s
     * plain entry, [controls] follow the map and [onReady] gets the entry.
     */
    internal suspend fun initialize(tag: String, controls: MapStateListener?, onReady: (PassiveMapState) -> Unit) {
        val entry = state.filterNotNull().first().resortFilter?.takeIf { it.entryId == tag } as? PassiveMapState ?: return
        controls?.let { entry.attach(it) }
        onReady(entry)
    }

    /** The locate button: the camera goes to the user's location. */
    fun locateUser() {
        findFeature(MapController::class.java)?.centerOnUserLocation()
    }

    /**
     * The overall summary's map: fitted, under [key], to the focus [region] of the visited
     * [points]; nothing moves while the points are unknown (null) or the region is empty.
     */
    fun focus(key: String, points: List<*>?, region: List<LocationCoordinate2D>) {
        if (points == null || region.isEmpty()) return
        findFeature(BaseMapEntry::class.java)?.select(key, CameraFit(region, null, 0.0))
    }

    /**
     * The map search's selection [entry] on the map shown now: false when it is the one already
     * selected (or no activity shows the map), so the screen shows its sheet only for a new one.
     */
    fun setSelectedEntry(entry: app.filter.Condition?): Boolean {
        val presenter = overlay ?: return false
        if (presenter.selectedEntry == entry) return false
        presenter.selectedEntry = entry
        return true
    }

    /** The trip screen's map: the search's highlighted user map items are drawn raised, and the friends sharing their location. */
    fun render(state: app.trip.UpcomingTripState, searchState: app.map.search.MapSearchState) {
        findFeature(BaseMapEntry::class.java)?.setSelection(searchState.searchUserFeatureHighlights, true)
        findFeature(MapHostState::class.java)?.setLocations(if (state.friendSharingEnabled) state.friendLocations else emptyList())
    }

    /** The map's bottom inset is the part of the screen the sheet covers (none while it is hidden). */
    private fun insetFromSheet(entry: BaseMapEntry, sheetView: View, hidden: Boolean) {
        val parent = sheetView.parent as? View ?: return
        val covered = if (hidden) 0 else (parent.height - sheetView.top).coerceAtLeast(0)
        entry.applyInset(MapInset(MapEdge.BOTTOM, covered.toDouble()))
    }

    /**
     * Shows where the user has been and is going: the camera is fitted to the resorts of the
     * listed [recordings] and the destinations of the [trips] (those already stored; unknown ones
     * are left out). Nothing moves while neither has loaded or none of their resorts is known.
     */
    suspend fun showRecordings(
        recordings: Map<*, List<RecordingCellModel>>?,
        trips: List<TripWithFriends>?,
    ) {
        val resortIds = LinkedHashSet<String>()
        recordings?.values?.forEach { list -> list.forEach { resortIds.addAll(it.locationId) } }
        trips?.forEach { trip -> trip.trip.destinations.forEach { resortIds.add(it.resortId) } }
        if (resortIds.isEmpty()) {
            return
        }
        val coordinates = demService.storedResorts(resortIds.toList())
            .map { LocationCoordinate2D(it.coordinate_lat, it.coordinate_long) }
        if (coordinates.isEmpty()) {
            return
        }
        val entry = findFeature(BaseMapEntry::class.java) ?: return
        entry.select(LOGBOOK_FOCUS, CameraFit(coordinates, LOGBOOK_MAX_ZOOM, 0.0))
    }

    @Synchronized
    fun loadRegionIndex(assets: AssetManager) =
        regionIndex ?: RegionIndex.NAME_ALIASES
            .loadRegions(assets)
            .also {
                // Cached after the first load; the lock keeps concurrent callers from loading
                // twice.
                regionIndex = it
            }

    /** Marks [focus] as one whose saved camera a presenter restores rather than moves to again. */
    fun select(focus: String) {
        focusIds.add(FocusId(focus))
    }

    fun clearFocus(focus: FocusId) {
        cameras.remove(focus)
        // Clearing a focus that was never set does nothing.
        visibleFocusIds.remove(focus)
    }

    /** The saved camera of each focus (setFocus/clearFocus keep them). */
    val savedCameras: Map<FocusId, CameraState>
        get() = cameras

    /** Focus ids whose camera a presenter restores rather than moves to again. */
    val restoredFocusIds: Set<FocusId>
        get() = focusIds

    fun saveCamera(focus: FocusId, camera: CameraState) = setFocus(focus, camera)

    fun saveCamera(focus: String, camera: CameraState) = setFocus(FocusId(focus), camera)

    fun saveCameraState(focus: String, camera: CameraState) = saveCamera(focus, camera)

    fun setFocus(focus: FocusId, camera: CameraState) {
        // Setting the same focus again replaces its saved camera.
        cameras[focus] = camera
        visibleFocusIds.add(focus)
    }

    private companion object {
        /** The focus the logbook's map is fitted under. */
        const val LOGBOOK_FOCUS = "logbook"

        /** A single resort is shown whole, not zoomed in to its lifts. */
        const val LOGBOOK_MAX_ZOOM = 11.0
    }
}
