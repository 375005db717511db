/*
 * Runs the recording screen over a map, choosing between an active-recording panel and an inactive
 * panel from the state of a bound RecordingService. onStart binds to the service and onStop
 * unbinds it. Each state change calls onRecordingStateChanged, which rebinds the matching panel
 * and then calls invalidate. invalidate pushes the record view model's state into the search view
 * model, then renders the search presenter (actionsHandler) and the active panel. Most
 * map-selection callbacks act only while the active panel reports itself active. Location
 * permission prompts and dialogs appear only on the first resume. Layout listeners keep the map
 * inset above the tallest visible bottom panel.
 */
package com.zalmetix.slopes.ui.record

import app.recording.ui.ActiveRecordingUiManager
import activerecording.RecordingStatsPresenter
import app.recording.ui.TrackingMode
import app.activities.ActivityTypeManager
import alerts.AlertDialogs
import analytics.AnalyticsManager
import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import beacon.BeaconPlugin
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentRecordBinding
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.recording.RecordingService
import com.zalmetix.slopes.ui.mapping.ResortSearchBottomSheetView
import app.map.search.ResortSearchViewModel as MapSearchViewModel
import com.zalmetix.slopes.vo.ActivityType
import com.zalmetix.slopes.vo.OnlineFriend
import core.CloseOverlaysEvent
import core.RecordingAction
import app.deeplink.AppPreferences as SlopesSettings
import dialogs.PermissionDialogs
import app.stats2.LayoutMode
import app.stats2.LocaleHelper
import app.filter.BaseToken
import app.filter.LiveResortRepository
import app.filter.RelationToken
import fragments.DefaultScreenOptions
import fragments.ScreenOptions
import fragments.BaseMapFragment
import inactiverecording.InactiveRecordingUiManager
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.BiFunction
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import layout.layoutModeOf
import layout.paneWidthOf
import app.location.LocationSource
import app.altitude.NearbyResortManager
import app.location.LocationFix as TrackedLocation
import logging.Logger
import app.map3.MapController
import app.map3.MapHost
import app.map3.MapInset
import app.recording4.RecordViewModel
import app.recording4.RecordFragmentTask
import app.deeplink.ScreenNavigator
import app.location.AltitudeOffsetManager
import app.map.search.ResortSearchViewModel
import app.media.ShareHelper
import app.map.MapControls
import app.hillshade.MapStateListener
import mapui.MapOverlayItem
import app.map.anchorForContext
import app.map.anchorForView
import app.map.distanceFromBottom
import app.resort.model.Base
import app.resort.model.MapFeature
import app.resort.model.MapSource
import app.resort.model.Relation
import app.offline.OfflineMapsManager
import permissions.LocationHelper
import com.zalmetix.slopes.db.Resort
import app.profile.ResortSearchPresenter
import app.records.RecordingState
import tasks.HandlerTask
import app.util7.CommonUtils
import app.util7.ResourceStrings
import views.prepareForInsets

/**
 * As a MapStateListener, the fragment receives the map host's camera and style events and forwards
 * them to the compass and layers controls.
 */
class RecordFragment : BaseMapFragment<FragmentRecordBinding>(), MapStateListener, app.location.parcel.FeedbackHost {

    companion object {
        /**
         * The fragment's delegated properties, read (and not used further) by the R8 listeners
         * before they touch the fragment.
         */
        @JvmField
        val delegatedProperties: Array<kotlin.reflect.KProperty<*>> = emptyArray()

        /**
         * Returns the same empty array as delegatedProperties.
         */
        val kProperties: Array<kotlin.reflect.KProperty<*>> get() = delegatedProperties
    }

    /**
     * Each injected field is lateinit, so reading it before injection has run throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var vmFactory: RecordViewModelFactory
    @Inject
    lateinit var mapSearchVmFactory: MapSearchViewModelFactory
    @Inject
    lateinit var stringResources: ResourceStrings
    @Inject
    lateinit var slopesSettings: SlopesSettings
    @Inject
    lateinit var mapHost: MapHost
    @Inject
    lateinit var altitudeOffsetManager: AltitudeOffsetManager
    @Inject
    lateinit var shareDirector: ShareHelper
    @Inject
    lateinit var beaconPlugin: BeaconPlugin
    @Inject
    lateinit var locationSource: LocationSource
    @Inject
    lateinit var activityTypeManager: ActivityTypeManager
    @Inject
    lateinit var nearbyResortManager: NearbyResortManager
    @Inject
    lateinit var offlineMapsManager: OfflineMapsManager
    @Inject
    lateinit var languageManager: LocaleHelper

    var statsPresenter: RecordingStatsPresenter? = null
    /**
     * Height of the tallest bottom panel; the library sheet's minimum height (RecordThunk 2) and
     * the search sheet's peek height.
     */
    var mapMode: Int = 0
    /**
     * setSaveEnabled writes this flag. While it is true, updateMapPadding leaves the map inset as
     * it is. onDestroyView resets it to false.
     */
    var showsBottomNav: Boolean = false
    /**
     * When the view is destroyed, this task's runnable is removed from its own handler and the
     * field is cleared.
     */
    var pendingTask: HandlerTask? = null
    /**
     * Created in onViewCreated and nulled in onDestroyView; every forwarding call through it is a
     * no-op while it is null.
     */
    var mapGestureController: MapControls? = null
    /**
     * Created on the first active bind and then reused across binds; its isActive flag is what
     * isRecordingActive reports.
     */
    var recordingPresenter: ActiveRecordingUiManager? = null
    /**
     * onViewCreated replaces this for each new view, and bindInactiveRecording reuses it when
     * present.
     */
    var inactivePresenter: InactiveRecordingUiManager? = null
    /**
     * bindInactiveRecording resets this to false after each inactive bind.
     */
    var awaitingInactiveBind: Boolean = false
    /**
     * Keeps the location-unavailable dialog to one showing per fragment instance, because
     * onDestroyView does not reset it.
     */
    var hasShownLocationDialog: Boolean = false
    /**
     * Holds the app-event subscription made in onViewCreated; onDestroyView disposes it.
     */
    var appEventsDisposable: Disposable? = null
    var pendingAction: RecordingAction? = null
    /**
     * Set when the binder is a RecordingBinder. It is cleared on disconnect and in onStop, so it
     * is null whenever the screen is stopped.
     */
    var recordingService: RecordingService? = null
    /**
     * onStop disposes this subscription.
     */
    var recordingDisposable: Disposable? = null

    val screenOptions: ScreenOptions = DefaultScreenOptions(true)

    val showsSearchSheet: Boolean = true

    val peekRatio: Float = 0.5f

    /**
     * Scoped to this fragment, so it survives view recreation but not removal of the fragment.
     */
    val viewModel: RecordViewModel by fragmentViewModel()

    /**
     * Returns the same fragment-scoped view model as repository, so state changed under either
     * name is the same state.
     */
    val mapSearchViewModel: MapSearchViewModel get() = repository

    override val repository: ResortSearchViewModel by fragmentViewModel()

    /**
     * The injected settings act as the formatter for units on this screen.
     */
    override val unitFormatter: SlopesSettings
        get() = slopesSettings

    /**
     * The record screen's binding: the base fragment holds it as a plain ViewBinding, null while
     * no view exists.
     */
    val recordBinding: FragmentRecordBinding?
        get() = binding as FragmentRecordBinding?

    val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        // Every answer, granted or denied, reaches refreshLocation, which starts updates only when
        // permission is held and location is enabled.
        refreshLocation()
    }

    /** The start that waits for the notification permission's answer (MultiLambda kind 29 sets it). */
    var pendingNotificationAction: (() -> Any)? = null

    /** Asks for the notification permission before a start; the waiting start runs whatever the answer. */
    val notificationPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        // Runs the waiting start and then clears it, so a later answer cannot run the same start
        // twice.
        pendingNotificationAction?.invoke()
        pendingNotificationAction = null
    }

    // Permission prompts and dialogs are only shown on the first resume
    var isFirstResume: Boolean = true

    /**
     * Built on first use; if the task returns something other than a ResortSearchPresenter, the
     * cast throws ClassCastException.
     */
    override val actionsHandler: ResortSearchPresenter by lazy { RecordFragmentTask(this, 0).invoke() as ResortSearchPresenter }

    /**
     * The navigator the search presenter opens screens and sign-in with (the injected
     * uiCoordinator).
     */
    val recordingManager: ScreenNavigator
        get() = uiCoordinator

    /** The main screen's navigator, through which the record screen reads insets and app events. */
    val appEnvironment: ScreenNavigator
        get() = uiCoordinator

    /** The analytics the recording panels report to (the injected analyticsManager). */
    val eventTracker: AnalyticsManager
        get() = analyticsManager

    /** The support helper the active panel opens support with (the injected supportHelper). */
    val accountManager: app.backup.SupportHelper
        get() = supportHelper

    /** The support helper under the name the active panel's menu opens support with. */
    fun supportLauncher(): app.backup.SupportHelper = supportHelper

    /** The activity the screen is shown in (the menu opens support from it). */
    fun hostActivity(): androidx.fragment.app.FragmentActivity = requireActivity()

    /** Opens the premium paywall from the record screen's menu (the main screen's premium screen). */
    fun paywallPresenter(): app.paywall.PaywallController =
        app.paywall.PaywallController { _, _ -> (uiCoordinator as app.deeplink.RecordFabController).navigateToPremium() }

    /** The latest location fix the screen has (null before the first one). */
    fun currentLocation(): TrackedLocation? = viewModel.locationTracker.location.value

    /** The resort whose map the screen opens on, when the screen was opened for one. */
    val initialResortId: String?
        get() = arguments?.getString("resortId")

    /**
     * Main-looper handler that posts the delayed recording action from performRecordingAction.
     */
    val handler = Handler(Looper.getMainLooper())

    /**
     * onStart passes this connection to bindService and onStop passes it to unbindService; it
     * keeps the service reference and relays connect and disconnect to recordConnection.
     */
    val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            // A binder that is not a RecordingBinder leaves recordingService null, and
            // recordConnection is then not told of the connection.
            recordingService = (binder as? RecordingService.RecordingBinder)?.service
            // The shared connection's record screen mode binds the panels to the service and
            // follows its state.
            if (recordingService != null) recordConnection.onServiceConnected(name, binder)
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            // Clearing the reference first means no state callback reaches a dead service while
            // recordConnection handles the disconnect.
            recordingService = null
            recordConnection.onServiceDisconnected(name)
        }
    }

    /** The record screen's mode (1) of the shared service connection. */
    private val recordConnection = app.service.MultiServiceConnection(1, this)

    /**
     * The service's state changed: STARTING, RECORDING and RECORDING_PAUSED count as active and
     * bind the active panel; every other state binds the inactive one. Without a service neither
     * call is made.
     */
    fun onRecordingStateChanged(state: RecordingState) {
        // The field is copied into a local so it can be smart-cast and cannot change in the middle
        // of the switch.
        val service = recordingService
        if (service != null) {
            when (state) {
                RecordingState.STARTING,
                RecordingState.RECORDING,
                RecordingState.RECORDING_PAUSED -> bindActiveRecording(service, true)
                else -> bindInactiveRecording(service, true)
            }
        }
        // invalidate runs even with no service, so the search sheet still re-renders.
        invalidate()
    }

    fun getMapInset(): MapInset? {
        // Returns the inset anchor computed from the current context, or null when the fragment is
        // detached.
        return context?.anchorForContext()
    }

    override fun getBottomSheet(): ResortSearchBottomSheetView? {
        // Null while no view exists.
        return recordBinding?.bottomSheetView
    }

    fun onRelationSelected(relation: Relation) {
        // Wraps the relation as a filter token and passes true to the search presenter's
        // selectFilter.
        actionsHandler.selectFilter(RelationToken(relation), true)
    }

    fun onMapSearchSelected(bundle: String?, type: String) {
        // The selection acts only during an active recording; otherwise nothing happens.
        if (isRecordingActive()) {
            recordingPresenter?.collapseSheet()
            // The search sheet collapses only if the library sheet is not already showing, so an
            // open library sheet keeps its place.
            if (libraryController?.isShowing != true) {
                actionsHandler.collapseSheet()
            }
            // A null bundle returns here, after both sheets have already been collapsed, so
            // nothing loads.
            libraryController?.loadFeature(bundle ?: return, type, null)
        }
    }

    override fun setSaveEnabled(enabled: Boolean) {
        // With no view, nothing changes, not even showsBottomNav.
        if (recordBinding == null) return
        recordingPresenter?.let { presenter ->
            if (!enabled) {
                // Disabling reapplies the per-state split of buttons and status views that
                // bindActiveRecording uses, minus the control views. States other than paused and
                // recording leave the views untouched.
                when (presenter.fragment.recordingService?.state) {
                    RecordingState.RECORDING_PAUSED -> {
                        presenter.animateViews(
                            presenter.getStatusViews(),
                            presenter.getButtons(),
                            true
                        )
                    }
                    RecordingState.RECORDING -> {
                        presenter.animateViews(
                            presenter.getButtons(),
                            presenter.getStatusViews(),
                            true
                        )
                    }
                    else -> {}
                }
            } else {
                // Enabling passes an empty first list and both view groups as the second.
                presenter.animateViews(emptyList(), presenter.getButtons() + presenter.getStatusViews(), true)
            }
        }
        // The flag is stored before updateMapPadding runs so that method sees it. With true, the
        // inset is not recomputed.
        this.showsBottomNav = enabled
        updateMapPadding()
    }

    /** The location the map has selected (the panel's locate button moves the camera there). */
    val selectedLocation: TrackedLocation?
        get() = getMapSelection()

    /**
     * Returns the latest tracked location fix, the same value currentLocation returns.
     */
    fun getMapSelection(): TrackedLocation? {
        return viewModel.locationTracker.location.value
    }

    fun isRecordingActive(): Boolean {
        // False until an active bind has created the presenter and set its flag.
        return recordingPresenter?.isActive ?: false
    }

    fun getMapController(): MapController? {
        // Looks the controller up on the map host on every call; null while the host has none.
        return mapHost.findFeature(MapController::class.java)
    }

    fun onRunSelected(coordinate: LocationCoordinate2D?, id: String) {
        // Only during an active recording: collapses the recording sheet and selects the run by
        // id. The coordinate plays no part.
        if (isRecordingActive()) {
            recordingPresenter?.collapseSheet()
            mapSearchViewModel.selectRun(context, id, true)
        }
    }

    // Moves the map inset above the tallest visible bottom panel
    fun updateMapPadding(): Unit? = recordBinding?.let { binding ->
        if (!showsBottomNav) {
            // Only visible panels compete. For example, if the active panel and the upsell are
            // visible, the one with the larger distanceFromBottom sets the inset. If none is
            // visible, maxByOrNull returns null and the inset stays as it is.
            val tallestView = listOf<View>(
                binding.activeRecordingView.root,
                binding.inactiveRecordingView.root,
                binding.premiumUpsellContainer
            ).filter { it.visibility == View.VISIBLE }
                .maxByOrNull { it.distanceFromBottom() }
            if (tallestView != null) {
                // Applies the chosen view's anchor as the map inset, passing true to setInset.
                getMapController()?.setInset(tallestView.anchorForView(), true)
            }
        }
    }

    fun onLiftSelected(coordinate: LocationCoordinate2D?, id: String) {
        if (isRecordingActive()) {
            recordingPresenter?.collapseSheet()
            mapSearchViewModel.selectLift(context, id, true)
        }
    }

    fun requestBackgroundLocation() {
        // Returns without a context, so a detached fragment asks nothing.
        val context = context ?: return
        val permission = Manifest.permission.ACCESS_BACKGROUND_LOCATION
        // Asks only when all four hold: the device check in CommonUtils passes, foreground
        // location is granted, the API level is 29 or higher (where background location is its own
        // permission), and background location is not yet granted.
        if (CommonUtils.isSamsungOrOnePlus() && LocationHelper.hasLocationPermission(context) &&
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
            ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED
        ) {
            // When a rationale is due, the dialog comes first and the request is launched from its
            // callback.
            if (shouldShowRequestPermissionRationale(permission)) {
                PermissionDialogs.showBackgroundLocationRationale(context, this) {
                    permissionLauncher.launch(arrayOf(permission))
                }
            } else {
                permissionLauncher.launch(arrayOf(permission))
            }
        }
    }

    fun performRecordingAction(action: RecordingAction, service: RecordingService) {
        // Overlays are closed and search is reset before the action runs. The posted lambda
        // captures the action and the service and runs them 750 ms later on the main looper.
        appEnvironment.events.onNext(CloseOverlaysEvent)
        mapSearchViewModel.resetForRecording()
        handler.postDelayed({ viewModel.performAction(action, service) }, 750L)
    }

    override fun getPeekHeight(): Int {
        // Returns mapMode, which is 0 until something sets it.
        return mapMode
    }

    fun bindActiveRecording(service: RecordingService, animateOverview: Boolean) {
        val animated = animateOverview
        // The map is told recording is active before the panels change.
        getMapController()?.setRecordingActive(true)
        val inactivePresenter = inactivePresenter
        // Without animation, the inactive panel is hidden at once; with animation, it is left as
        // it is here.
        if (inactivePresenter != null && !animated) {
            inactivePresenter.hide(false)
        }
        // Reusing the existing presenter lets the subscriptions below replace the old ones on the
        // same object instead of piling up on a new one.
        val presenter = recordingPresenter ?: ActiveRecordingUiManager(
            this,
            slopesSettings,
            stringResources,
            viewModel.locationTracker,
            beaconPlugin,
            eventTracker,
            offlineMapsManager,
            languageManager,
            accountManager,
            appEnvironment
        )
        // The flag is set before the state switch, so isRecordingActive returns true after this
        // bind whatever the service state, INACTIVE included.
        presenter.isActive = true
        // STARTING and RECORDING pass buttons and controls first and status views second;
        // RECORDING_PAUSED swaps buttons and status views; INACTIVE shows the inactive layout;
        // other states change no views.
        when (service.state) {
            RecordingState.STARTING -> {
                presenter.showActiveViews(animated)
                // Centres the map on the last resort the service lists, or passes null when it
                // lists none.
                presenter.fragment.getMapController()?.showResort(service.resorts().lastOrNull())
                presenter.animateViews(
                    presenter.getButtons() + presenter.getControlViews(),
                    presenter.getStatusViews(),
                    animated
                )
                presenter.updateLabels()
                presenter.updateStats(service, true)
                // Controls stay disabled until recording has actually started
                for (button in presenter.getButtons()) {
                    button?.isEnabled = false
                }
            }
            RecordingState.RECORDING_PAUSED -> {
                presenter.showActiveViews(animated)
                presenter.fragment.getMapController()?.showResort(service.resorts().lastOrNull())
                presenter.animateViews(
                    presenter.getStatusViews() + presenter.getControlViews(),
                    presenter.getButtons(),
                    animated
                )
                presenter.updateLabels()
                presenter.updateStats(service, true)
            }
            RecordingState.RECORDING -> {
                presenter.showActiveViews(animated)
                presenter.fragment.getMapController()?.showResort(service.resorts().lastOrNull())
                presenter.animateViews(
                    presenter.getButtons() + presenter.getControlViews(),
                    presenter.getStatusViews(),
                    animated
                )
                presenter.updateLabels()
                presenter.updateStats(service, true)
            }
            RecordingState.INACTIVE -> presenter.showInactive(animated)
            else -> {}
        }
        presenter.updateActivity(service)
        // The previous location subscriptions are disposed before new ones are made, so a rebind
        // never doubles the callbacks.
        presenter.disposables?.dispose()
        val locationTracker = presenter.locationTracker
        val locationUpdates = service.locationUpdates()
        // Both the tracker and the service's recorded updates must exist. If either is null, no
        // location subscription is made and updateLocation and refreshMap are skipped, while the
        // old subscriptions stay disposed.
        if (locationTracker != null) {
            val location = locationTracker.location
            if (locationUpdates != null) {
                // Both streams are moved to the main thread before they reach the presenter, which
                // updates views.
                val locationDisposable = location.observeOn(AndroidSchedulers.mainThread())
                    .subscribe { presenter.onLocationChanged(it) }
                val recordedLocationDisposable = locationUpdates.observeOn(AndroidSchedulers.mainThread())
                    .subscribe { presenter.onRecordedLocationChanged(it) }
                presenter.disposables = CompositeDisposable(locationDisposable, recordedLocationDisposable)
                // Renders the current fix at once, without waiting for the next emission.
                presenter.updateLocation(location.value, service)
                presenter.refreshMap()
            }
        }
        presenter.updateBeaconViews()
        presenter.beaconDisposable?.dispose()
        val beacons = presenter.beaconPlugin
        // combineLatest emits a pair only after both beacon streams have emitted at least once. It
        // has no observeOn, so pairs arrive on whatever thread emits.
        presenter.beaconDisposable = Observable.combineLatest(
            beacons.beaconState,
            beacons.nearbyBeacons,
            BiFunction { state, nearby -> state to nearby }
        ).subscribe { presenter.onBeaconsChanged(it) }
        // Each of the four feature feeds follows the same pattern: the old subscription is
        // disposed, then a fresh one is made from the service's live resort repository.
        presenter.liftDisposable?.dispose()
        presenter.liftDisposable = service.liveResortRepository().liftUpdates
            .subscribe { presenter.onLiftsChanged(it) }
        presenter.runDisposable?.dispose()
        presenter.runDisposable = service.liveResortRepository().runUpdates
            .subscribe { presenter.onRunsChanged(it) }
        presenter.trailDisposable?.dispose()
        presenter.trailDisposable = service.liveResortRepository().trailUpdates
            .subscribe { presenter.onTrailsChanged(it) }
        presenter.areaDisposable?.dispose()
        presenter.areaDisposable = service.liveResortRepository().areaUpdates
            .subscribe { presenter.onAreasChanged(it) }
        presenter.fragment.recordBinding?.let {
            // Setting a new listener on every bind replaces the previous one, so one click calls
            // onStopClicked once.
            it.activeRecordingView.stopButton.setOnClickListener { presenter.onStopClicked() }
        }
        // The presenter is stored before rendering so the withState call below reaches it.
        recordingPresenter = presenter
        // Renders the presenter from the current record state together with the service.
        withState(viewModel) { state -> recordingPresenter?.render(state, service) }
    }

    override fun onDestroyView() {
        // Removes the task's runnable from its own handler so it cannot run after the view is
        // gone.
        pendingTask?.let { it.handler.removeCallbacks(it.runnable) }
        pendingTask = null
        mapGestureController = null
        // Both panels are hidden without animation because their views are being torn down.
        recordingPresenter?.hide(false)
        recordingPresenter = null
        inactivePresenter?.hide(false)
        inactivePresenter = null
        mapMode = 0
        showsBottomNav = false
        // Disposes the subscription; the field keeps the disposed object until onViewCreated
        // replaces it.
        appEventsDisposable?.dispose()
        // The base class runs last, after the panels have let go of their views.
        super.onDestroyView()
    }

    fun showSettingsDialog() {
        val context = context ?: return
        // The dialog offers an open-settings button and a cancel button that only dismisses.
        val builder = AlertDialogs.builder(context, 0, R.string.location_settings_title, R.string.location_settings_message)
        // Opens the system location-source settings from the dialog's context.
        builder.setPositiveButton(R.string.location_settings_open) { _, _ ->
            context.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
        }
        builder.setNegativeButton(android.R.string.cancel, null)
        builder.create().show()
    }

    fun bindInactiveRecording(service: RecordingService, animated: Boolean) {
        // The map is told recording is inactive before the panels change.
        getMapController()?.setRecordingActive(false)
        // The active panel hides with the same animation flag the inactive panel uses.
        recordingPresenter?.hide(animated)
        // A new presenter is built only if onViewCreated or an earlier bind has not made one.
        val presenter = inactivePresenter ?: InactiveRecordingUiManager(
            this,
            eventTracker,
            beaconPlugin,
            activityTypeManager,
            nearbyResortManager
        )
        // The inactive panel shows only in the INACTIVE state and hides in every other state.
        when (service.state) {
            RecordingState.INACTIVE -> presenter.show(animated)
            else -> presenter.hide(animated)
        }
        inactivePresenter = presenter
        awaitingInactiveBind = false
    }

    /**
     * No recording runs: the inactive panel (and the search presenter over it) is bound to the
     * service, as the map's selection-state callback asks for it.
     */
    fun updateSearchPresenter(service: RecordingService, animateReset: Boolean) =
        bindInactiveRecording(service, animateReset)

    fun refreshLocation() {
        val context = context ?: return
        if (LocationHelper.hasLocationPermission(context) && LocationHelper.isLocationEnabled(context)) {
            // Updates start only when permission is granted and location is turned on; otherwise
            // nothing happens.
            viewModel.locationTracker.startUpdates()
        }
    }

    /** The map's state events (the map host attaches the record screen to its selection state). */
    override fun onBearingChanged(bearing: Double) = onCameraBearingChanged(bearing)

    /**
     * Forwards the style change to the map controls; a no-op without a view.
     */
    override fun onStyleChanged(preferTransparentProvider: Boolean) {
        mapGestureController?.onStyleChanged(preferTransparentProvider)
    }

    /** The screen's own readiness (a redraw); the map's ready event changes nothing here. */
    override fun onReady() {
        // The supertype qualifier picks RecordFragmentBase's implementation of onReady.
        super<app.ui.base.RecordFragmentBase>.onReady()
    }

    fun onCameraBearingChanged(bearing: Double) {
        // Forwards the bearing so the compass can follow the camera.
        mapGestureController?.onBearingChanged(bearing)
    }

    fun onLocationUnavailable() {
        val context = context
        // Shows the dialog at most once per fragment instance, and only while attached.
        if (context != null && !hasShownLocationDialog) {
            hasShownLocationDialog = true
            val builder = AlertDialogs.builder(context, 0, R.string.location_unavailable_title, R.string.location_unavailable_message)
            builder.setPositiveButton(android.R.string.ok, null)
            builder.show()
        }
    }

    override fun onResume() {
        super.onResume()
        // Captured before isFirstResume is cleared at the end, so every branch below sees the same
        // value.
        val firstResume = isFirstResume
        context?.let { context ->
            if (!LocationHelper.hasLocationPermission(context)) {
                if (firstResume) {
                    // When a rationale is due, the permission settings dialog appears instead of a
                    // direct request.
                    if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                        PermissionDialogs.showPermissionSettings(context)
                    } else {
                        val permissions = mutableListOf(Manifest.permission.ACCESS_FINE_LOCATION)
                        // Below API 30, background location can join the foreground request; from
                        // API 30 on, it has to be requested on its own.
                        if (CommonUtils.isSamsungOrOnePlus() && Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                            permissions.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                        }
                        permissionLauncher.launch(permissions.toTypedArray())
                    }
                }
            } else if (!LocationHelper.isLocationEnabled(context)) {
                if (firstResume) {
                    showSettingsDialog()
                }
            } else {
                refreshLocation()
            }
            if (firstResume) {
                // On the first resume, background location may be asked for as well.
                requestBackgroundLocation()
            }
            // On later resumes, the active panel's tracking mode is restored from settings,
            // falling back to FOLLOWING.
            recordingPresenter?.let { presenter ->
                if (!firstResume) {
                    presenter.setTrackingMode(presenter.settings.recordingTrackingMode ?: TrackingMode.FOLLOWING)
                }
            }
        }
        // Cleared on every resume, attached or not, so prompts never repeat.
        isFirstResume = false
    }

    fun onPointSelected(coordinate: LocationCoordinate2D?, id: String) {
        if (isRecordingActive()) {
            recordingPresenter?.collapseSheet()
            // Unlike the other selection handlers, the point is selected without the extra true
            // flag.
            mapSearchViewModel.selectPoint(context, id)
        }
    }

    override fun onStart() {
        super.onStart()
        activity?.let { context ->
            Logger.debug("Connecting to RecordingService")
            // With flags of 0 (no auto-create), the bind does not start the service; the
            // connection only arrives if the service is already running.
            context.bindService(Intent(context, RecordingService::class.java), serviceConnection, 0)
        }
    }

    override fun onStop() {
        super.onStop()
        // unbindService does not call onServiceDisconnected, so the reference is cleared here by
        // hand.
        activity?.unbindService(serviceConnection)
        recordingService = null
        // Location updates stop whenever the screen is stopped; onResume restarts them through
        // refreshLocation.
        viewModel.locationTracker.stopUpdates()
        // Disposes the recording subscription held by this fragment.
        recordingDisposable?.dispose()
    }

    fun onMapSearchSelected(text: String?) {
        // Passes the text, possibly null, to the search view model.
        mapSearchViewModel.search(text)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recordBinding?.let { binding ->
            val inactiveRecordingView = binding.inactiveRecordingView
            val activeRecordingView = binding.activeRecordingView
            val root = binding.root
            val layersButton = binding.layersButton
            val searchButton = binding.searchButton
            val topInset = appEnvironment.topInset
            // The spacer dimension plus the top system inset; for example, a 16 px spacer and a 24
            // px inset give a 40 px top margin for both buttons.
            val topMargin = resources.getDimensionPixelSize(R.dimen.backup_top_spacer) + topInset
            searchButton.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                this.topMargin = topMargin
            }
            layersButton.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                this.topMargin = topMargin
            }
            // Tapping search fully expands the search sheet, passing true to expandSheet.
            searchButton.setOnClickListener { actionsHandler.expandSheet(true) }
            // The map controls own the layers, location and compass views; their callback calls
            // invalidate so the screen re-renders after a change.
            mapGestureController = MapControls(
                this,
                layersButton,
                binding.locationButton,
                binding.compassView,
                mapHost,
                slopesSettings,
                appEnvironment,
                "recording_3d",
                "recording_settings_learn_more"
            ) { invalidate() }
            // In pane layout, the sheet container gets a fixed pane width instead of its layout
            // width.
            if (layoutModeOf(root.context) == LayoutMode.PANE) {
                binding.sheetContainer.updateLayoutParams {
                    width = paneWidthOf(root.context)
                }
            }
            for (panel in listOf(activeRecordingView.root, inactiveRecordingView.root)) {
                panel.prepareForInsets()
                // The original padding is read once, so each insets pass adds the current bar
                // height to it rather than stacking. For example, 12 px padding with a 48 px bar
                // gives 60 px, and a later 0 px bar gives 12 px.
                val paddingBottom = panel.paddingBottom
                panel.updatePadding(bottom = paddingBottom + appEnvironment.bottomInset)
                ViewCompat.setOnApplyWindowInsetsListener(panel) { v, insets ->
                    val bottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
                    v.updatePadding(bottom = paddingBottom + bottom)
                    // Returns the insets unconsumed, so child views still receive them.
                    insets
                }
            }
            // Any layout change of a bottom panel or the upsell recomputes the map inset.
            activeRecordingView.root.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> updateMapPadding() }
            inactiveRecordingView.root.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> updateMapPadding() }
            binding.premiumUpsellContainer.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> updateMapPadding() }
        }
        val mapHost = mapHost
        val resortId = initialResortId
        if (resortId != null) {
            // Runs in the view's lifecycle scope, so the load is cancelled if the view is
            // destroyed first.
            viewLifecycleOwner.lifecycleScope.launch {
                mapHost.loadResort(resortId, this@RecordFragment)
            }
        }
        // Each new view gets a fresh inactive presenter, replacing the one onDestroyView released.
        inactivePresenter = InactiveRecordingUiManager(
            this,
            eventTracker,
            beaconPlugin,
            activityTypeManager,
            nearbyResortManager
        )
        // App events go to the search presenter; the subscription is kept so onDestroyView can
        // dispose it.
        appEventsDisposable = appEnvironment.events.subscribe { event -> actionsHandler.onAppEvent(event) }
    }

    fun clearMapSelection() {
        // Passing null removes the highlighted location from the map.
        getMapController()?.setHighlightedLocation(null)
    }

    fun getActiveRecording(): LiveResortRepository? {
        // Returns the repository only while a service is connected and recording is active;
        // otherwise null.
        return recordingService?.let { service ->
            service.liveResortRepository().takeIf { isRecordingActive() }
        }
    }

    fun setMapLocation(location: LocationCoordinate2D?) {
        // Highlights the given location on the map; null clears it.
        getMapController()?.setHighlightedLocation(location)
    }

    fun onTrailSelected(coordinate: LocationCoordinate2D?, id: String) {
        if (isRecordingActive()) {
            recordingPresenter?.collapseSheet()
            mapSearchViewModel.selectTrail(context, id, true)
        }
    }

    override fun onActivityTypeSelected(activityType: ActivityType) {
        // Stores the chosen activity type in the shared manager.
        activityTypeManager.activityType = activityType
    }

    override fun getCoroutineScope(): CoroutineScope {
        // The fragment itself is the coroutine scope handed to callers.
        return this
    }

    /**
     * The map controller the library sheet and the search highlights draw on; null while the map
     * host has none.
     */
    override fun getNavigator(): MapController? {
        return getMapController()
    }

    override fun getDensity(): Float {
        // Density from the fragment's current display metrics.
        return resources.displayMetrics.density
    }

    /**
     * The search sheet opens below the status bar.
     */
    override fun getTopOffset(): Int {
        return appEnvironment.topInset
    }

    /**
     * True while the library sheet shows a feature over the map.
     */
    override fun isExpanded(): Boolean {
        return libraryController?.isShowing == true
    }

    override fun getRoot(): CoordinatorLayout? {
        return recordBinding?.root
    }

    /**
     * The order matters: the record state is first copied into the search view model, so the
     * search render and the combined panel render both see it.
     */
    override fun invalidate() {
        withState(viewModel) { state -> mapSearchViewModel.updateRecordState(state) }
        withState(mapSearchViewModel) { state -> actionsHandler.render(state) }
        withState(viewModel, mapSearchViewModel) { recordState, mapSearchState ->
            recordingPresenter?.render(recordState, mapSearchState)
        }
    }

    /**
     * The recording sheet collapses only during an active recording. The library sheet shows the
     * item in every case, and a null item is passed on as it is.
     */
    fun onMapItemSelected(item: MapOverlayItem?) {
        if (isRecordingActive()) {
            recordingPresenter?.collapseSheet()
        }
        if (libraryController?.isShowing != true) {
            actionsHandler.collapseSheet()
        }
        libraryController?.showItem(item)
    }

    fun openLocationSettings() {
        val context = context
        if (context != null) {
            // Shows the permission settings dialog only while attached.
            PermissionDialogs.showPermissionSettings(context)
        }
    }

    fun onLocationUpdatesPaused() {
        // Collapses the recording sheet when location updates pause.
        recordingPresenter?.collapseSheet()
    }

    override fun createBinding(view: View): FragmentRecordBinding {
        // Binds the inflated view to the record screen's binding class.
        return FragmentRecordBinding.bind(view)
    }

    fun setCompassEnabled(enabled: Boolean) {
        // Forwards to the map controls; a no-op without a view.
        mapGestureController?.setCompassEnabled(enabled)
    }

    fun onSpotSelected(coordinate: LocationCoordinate2D?, id: String) {
        if (isRecordingActive()) {
            recordingPresenter?.collapseSheet()
            mapSearchViewModel.selectSpot(context, id, true)
        }
    }

    override fun getMaxHeight(): Int {
        // Returns the same mapMode as getPeekHeight.
        return mapMode
    }

    fun onMapTapped() {
        // A tap clears the selection only during an active recording.
        if (isRecordingActive()) {
            recordingPresenter?.collapseSheet()
            mapSearchViewModel.clearSelection()
        }
    }

    fun onFeatureSelected(view: View?, resort: Resort, mapSource: MapSource, feature: MapFeature) {
        // Returns without showing the menu when there is no anchor view.
        actionsHandler.showFeatureMenu(this, view ?: return, resort, mapSource, feature)
    }

    fun onFriendSelected(friend: OnlineFriend, location: LocationCoordinate2D?) {
        if (isRecordingActive()) {
            recordingPresenter?.collapseSheet()
            // Selects the friend at the given location; the location may be null.
            mapSearchViewModel.selectFriend(friend, location, true)
        }
    }

    fun onBaseSelected(base: Base) {
        // Wraps the base as a filter token and passes true, in the same way as onRelationSelected.
        actionsHandler.selectFilter(BaseToken(base), true)
    }

    fun onEndPointSelected(coordinate: LocationCoordinate2D?, id: String) {
        if (isRecordingActive()) {
            recordingPresenter?.collapseSheet()
            // Same pattern as the other handlers: acts only during an active recording, collapses
            // the sheet, then selects by id.
            mapSearchViewModel.selectEndPoint(context, id, true)
        }
    }

    fun onPinSelected(coordinate: LocationCoordinate2D?, id: String) {
        if (isRecordingActive()) {
            recordingPresenter?.collapseSheet()
            // Selects the pin by id during an active recording; the coordinate plays no part.
            mapSearchViewModel.selectPin(context, id, true)
        }
    }
}
