/*
 * Binds the active-recording screen to a running RecordingService: it reacts to status changes,
 * metrics, locations, beacon state and resort data, and pushes the results into the map manager
 * and the recording views. The owner calls initializeRecordingState first, which lays out buttons
 * for the current status and opens all Rx subscriptions. It then forwards service events to
 * handleRecordingEvent and calls updateUI for full refreshes, and calls cleanup to dispose of
 * everything. State shared across these calls is the current resort, a pending-resort flag and the
 * location tracking mode, which also decides how each location fix moves the map.
 */
package com.zalmetix.slopes.ui.record.manager

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.widget.Button
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.doOnLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.core.widget.TextViewCompat
import com.zalmetix.slopes.R
import com.zalmetix.slopes.SlopesSettings
import com.zalmetix.slopes.analytics.AnalyticsManager
import com.zalmetix.slopes.analytics.BackgroundLocationSelection
import com.zalmetix.slopes.analytics.BatteryOptimizationSelection
import com.zalmetix.slopes.analytics.PowerSaveSelection
import com.zalmetix.slopes.data.ResortStore
import com.zalmetix.slopes.data.getSkiPatrolCleanNumber
import com.zalmetix.slopes.db.Mapping
import com.zalmetix.slopes.db.Resort
import com.zalmetix.slopes.db.vo.RenriVia
import com.zalmetix.slopes.ext.getName
import com.zalmetix.slopes.location.Location
import com.zalmetix.slopes.location.LocationManager
import com.zalmetix.slopes.location.showBatteryStepsDialog
import com.zalmetix.slopes.marketing.ScreenshotsHelper
import com.zalmetix.slopes.navigation.GateStatuses
import com.zalmetix.slopes.navigation.LiftStatuses
import com.zalmetix.slopes.navigation.TrailStatuses
import com.zalmetix.slopes.recording.RecordingService
import com.zalmetix.slopes.recording.plugin.BeaconPlugin
import com.zalmetix.slopes.ui.record.RecordMainUi
import com.zalmetix.slopes.ui.util.hasBackgroundLocationPermission
import com.zalmetix.slopes.ui.util.isIgnoringBatteryOptimizations
import com.zalmetix.slopes.ui.util.isPowerSaveEnabled
import com.zalmetix.slopes.ui.util.openAppSettings
import com.zalmetix.slopes.ui.util.openBatterySaverSettings
import com.zalmetix.slopes.util.StringResources
import com.zalmetix.slopes.util.UrlHelper
import com.zalmetix.slopes.util.deviceRequiresBackgroundLocation
import com.zalmetix.slopes.util.deviceRequiresUnrestrictedBattery
import com.zalmetix.slopes.vo.ActivityRecorderStatus
import com.zalmetix.slopes.vo.SignalStrength
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.Job
import kotlin.properties.Delegates
import timber.log.Timber

/**
 * Owns no views itself; every view is reached through mainUi.recordBinding on each use, so any
 * step silently does nothing while that binding is null.
 */
class ActiveRecordingUiManager(
    val mainUi: RecordMainUi,
    val slopesSettings: SlopesSettings,
    private val stringResources: StringResources,
    private val resortStore: ResortStore,
    val locationManager: LocationManager?,
    private val beaconPlugin: BeaconPlugin,
    private val analyticsManager: AnalyticsManager
) {
    /**
     * Set true by initializeRecordingState and back to false at the end of cleanup.
     */
    var isActive = false
    /**
     * Holds both location subscriptions together so one dispose call ends them as a pair.
     */
    private var locationsDisposables: CompositeDisposable? = null
    private var beaconDisposable: Disposable? = null
    private var mappingsDisposable: Disposable? = null
    private var liftStatusDisposable: Disposable? = null
    private var trailStatusDisposable: Disposable? = null
    private var gateStatusDisposable: Disposable? = null
    /**
     * Last resort pushed to the map by updateUI; compared against the service's newest resort to
     * detect a change.
     */
    private var currentResort: Resort? = null
    /**
     * True when an earlier setResort call did not report success (or there was no map manager), so
     * the next updateUI sets the resort again even if it has not changed.
     */
    private var needsInitialResortSet = false

    /**
     * Taken from the binding root, so it is null whenever the binding is, and every dialog below
     * is then skipped.
     */
    private val context: Context?
        get() = mainUi.recordBinding?.root?.context

    /**
     * Starts from the persisted mode, or FOLLOWING when none is stored. The callback runs on every
     * assignment, even when the value is the same, but not for this initial value.
     */
    private var locationTrackingMode by Delegates.observable(
        slopesSettings.lastLocationTrackingMode ?: LocationTrackingMode.FOLLOWING
    ) { property, oldValue, newValue ->
        updateLocationTrackingButtonUI()
        // Leaving POINTING undoes the heading rotation that setCurrentHeading applied.
        if (oldValue == LocationTrackingMode.POINTING) {
            mainUi.mapManager?.resetHeading(true)
        }
        // Replays the latest known fix so the map recentres at once instead of waiting for the
        // next location.
        if (newValue == LocationTrackingMode.FOLLOWING) {
            handleLocationUpdate(locationManager?.locations?.value, recordingService)
        }
        // DETACHED is not persisted, so a later handleResume(false) brings back the last FOLLOWING
        // or POINTING mode.
        if (newValue != LocationTrackingMode.DETACHED) {
            slopesSettings.lastLocationTrackingMode = newValue
        }
    }

    init {
        // Listeners are attached only once, at construction, and only if the binding already
        // exists.
        mainUi.recordBinding?.run {
            mapOptionsButton.setOnClickListener { mainUi.showMapOptionsDialog() }
            dimensionButton.setOnClickListener { mainUi.handle3dToggle() }
            trackingModeButton.setOnClickListener { toggleTrackingMode() }
            pauseButton.setOnClickListener { pauseOrShowLiftDetectionTip() }
            // This no-argument call resolves to the private handleResume overload below, because
            // Kotlin prefers the candidate that needs no default values, so the button resumes
            // recording.
            resumeButton.setOnClickListener { handleResume() }
            endButton.setOnClickListener { completeRecording() }

            activeRecordingView.run {
                locationSharingLayout.setOnClickListener { mainUi.showLocationSharingDialog() }
                runByRunStatsLayout.setOnClickListener { mainUi.showRunByRunStatsDialog() }
                skiPatrolLayout.setOnClickListener { handleSkiPatrolClick() }
                menuButton.setOnClickListener { view -> showMoreMenu(view) }
                listOf(altitudeLabel, runCountLabel, totalVerticalLabel, topSpeedLabel).forEach {
                    it.setMetricType(slopesSettings.metricType)
                }
            }

            // Runs once after the next layout, or right away if already laid out, because button
            // widths are only known after measuring.
            resumeButton.doOnLayout {
                setResumeAndEndWidths()
            }
        }
    }

    /**
     * Read fresh on every access, so callbacks always see the service mainUi holds now, not the
     * one passed at setup.
     */
    protected val recordingService: RecordingService? get() = mainUi.recordingService

    /**
     * Shown while recording or starting; swapped with pauseStateButtons when the status flips.
     */
    private val recordingStateButtons: List<Button?>
        get() = listOf(mainUi.recordBinding?.pauseButton)

    private val pauseStateButtons: List<Button?>
        get() = listOf(mainUi.recordBinding?.endButton, mainUi.recordBinding?.resumeButton)

    /**
     * Status-independent map controls. They are shown with either button set and hidden only when
     * the status becomes INACTIVE.
     */
    private val activeButtons: List<View?>
        get() = listOf(
            mainUi.recordBinding?.gpsStrengthView,
            mainUi.recordBinding?.mapOptionsButton,
            mainUi.recordBinding?.dimensionButton,
            mainUi.recordBinding?.trackingModeButton
        )

    /**
     * With the default false, restores the persisted tracking mode, which also recentres the map
     * through the delegate when that mode is FOLLOWING; true leaves the current mode alone.
     */
    fun handleResume(isFirstResume: Boolean = false) {
        if (!isFirstResume) {
            locationTrackingMode = slopesSettings.lastLocationTrackingMode ?: LocationTrackingMode.FOLLOWING
        }
    }

    /**
     * Does nothing unless a service exists and its status is STARTING, RECORDING or
     * RECORDING_PAUSED. It then re-pushes the track, mappings, hints and live statuses.
     */
    fun updateUI() = recordingService?.run {
        if (isRecordingActive(this)) {
            resorts?.lastOrNull()?.let { resort ->
                if (needsInitialResortSet || currentResort != resort) {
                    // Example: on the first call currentResort is null, so isSwitch is false. If
                    // setResort returns false, the flag stays set and the next call retries with
                    // isSwitch true for the same resort.
                    Timber.d("Updating UI for new resort: ${resort.getName(null)}")
                    val isSwitch = currentResort != null
                    currentResort = resort
                    val isResortSetInTransition = mainUi.mapManager?.setResort(resort, isSwitch) ?: false
                    needsInitialResortSet = !isResortSetInTransition
                }
            }
            handleUserTrack()

            handleMappings(this.currentMappings)
            updateResortItems()
            handleLiftStatuses(this.currentLiftStatuses)
            handleTrailStatuses(this.currentTrailStatuses)
            handleGateStatuses(this.currentGateStatuses)
        }
    }

    /**
     * Must run before events are forwarded, since it opens the subscriptions that later handlers
     * and cleanup rely on. isTransition chooses animated button changes and is passed to
     * setResort.
     */
    fun initializeRecordingState(recordingService: RecordingService, isTransition: Boolean) {
        isActive = true
        when (recordingService.status) {
            ActivityRecorderStatus.RECORDING -> {
                updateMapForResort(recordingService.resorts?.lastOrNull(), isTransition)
                updateButtons(recordingStateButtons + activeButtons, pauseStateButtons, isTransition)
                updateResortItems()
                updateMessageLayout(recordingService, true)
            }
            ActivityRecorderStatus.RECORDING_PAUSED -> {
                updateMapForResort(recordingService.resorts?.lastOrNull(), isTransition)
                updateButtons(pauseStateButtons + activeButtons, recordingStateButtons, isTransition)
                updateResortItems()
                updateMessageLayout(recordingService, true)
            }
            ActivityRecorderStatus.STARTING -> {
                updateMapForResort(recordingService.resorts?.lastOrNull(), isTransition)
                updateButtons(recordingStateButtons + activeButtons, pauseStateButtons, isTransition)
                updateResortItems()
                updateMessageLayout(recordingService, true)
                // Pause stays disabled while starting. Because this runs after updateButtons, it
                // sticks in the non-animated case.
                recordingStateButtons.forEach { it?.isEnabled = false }
            }
            // No buttons change here; only the pending-resort flag is cleared.
            ActivityRecorderStatus.INACTIVE ->
                needsInitialResortSet = false
            else -> Unit
        }

        // These calls run for every status, including INACTIVE. Each setup call disposes its
        // previous subscription first, so calling this method again does not stack observers.
        metricsUpdated(recordingService)
        subscribeToLocationUpdates(recordingService)
        updateLocationTrackingButtonUI()
        setupBeaconObservers()
        setupMappingsObservers(recordingService)
        setupSearchSheetController()
    }

    /**
     * Only status and metrics events are handled; every other event type is ignored.
     */
    fun handleRecordingEvent(event: RecordingService.Event) {
        when (event) {
            is RecordingService.Event.StatusChanged -> handleStatusChange(event.to)
            is RecordingService.Event.MetricsUpdated -> mainUi.recordingService?.let(this::metricsUpdated)
            else -> Unit
        }
    }

    /**
     * Ignored outside an active recording, so the persisted mode and button icon are left as they
     * are then.
     */
    fun setTrackingModeToDetached() {
        if (isRecordingActive(recordingService)) {
            locationTrackingMode = LocationTrackingMode.DETACHED
        }
    }

    /**
     * Shows the button set for the current status, or hides both sets. activeButtons are left
     * untouched in both cases. When showing, statuses other than RECORDING and RECORDING_PAUSED
     * change nothing.
     */
    fun updateButtonsForBottomSheet(shouldShowButton: Boolean) {
        if (shouldShowButton) {
            when (recordingService?.status) {
                ActivityRecorderStatus.RECORDING -> updateButtons(recordingStateButtons, pauseStateButtons, true)
                ActivityRecorderStatus.RECORDING_PAUSED -> updateButtons(pauseStateButtons, recordingStateButtons, true)
                else -> Unit
            }
        } else {
            updateButtons(emptyList(), recordingStateButtons + pauseStateButtons, true)
        }
    }

    /**
     * When forTransition is true the state buttons stay visible for the next screen. Everything
     * here, including disposal and resetting isActive, runs inside the binding's scope.
     */
    fun cleanup(forTransition: Boolean) = mainUi.recordBinding?.run {
        if (!forTransition) {
            updateButtons(emptyList(), recordingStateButtons + pauseStateButtons, true)
        }
        tearDownSearchSheetController()
        // Passing false forces the message banner gone, whatever messages are still pending.
        updateMessageLayout(recordingService, false)
        locationsDisposables?.dispose()
        beaconDisposable?.dispose()
        mappingsDisposable?.dispose()
        liftStatusDisposable?.dispose()
        trailStatusDisposable?.dispose()
        gateStatusDisposable?.dispose()
        isActive = false
    }

    /**
     * STARTING counts as active, so map and location work begins before the first recorded point.
     */
    private fun isRecordingActive(recordingService: RecordingService?): Boolean =
        recordingService != null && listOf(
            ActivityRecorderStatus.STARTING,
            ActivityRecorderStatus.RECORDING,
            ActivityRecorderStatus.RECORDING_PAUSED
        ).contains(recordingService.status)

    private fun subscribeToLocationUpdates(recordingService: RecordingService) {
        // Drops any earlier pair first, so repeated initialisation leaves exactly one live pair.
        locationsDisposables?.dispose()

        // Copied into a local val so the nullable property can be smart-cast for the null check.
        val locationManager = locationManager
        val latestLocation = recordingService.latestLocation
        // Without a location manager or a latest-location stream nothing is subscribed and no
        // initial update is pushed.
        if (locationManager != null && latestLocation != null) {
            // Delivered on the main thread because the handler touches views and the map. The
            // handler reads the current recordingService property rather than the parameter.
            val locations = locationManager.locations
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { location ->
                    handleLocationUpdate(location, this.recordingService)
                }
            // Each new latest-location emission only redraws the recorded track; the emitted value
            // itself is not used.
            val service = latestLocation
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { location ->
                    handleUserTrack()
                }
            locationsDisposables = CompositeDisposable(locations, service)
            // Pushes the current values once so the map does not wait for the next emission.
            handleLocationUpdate(locationManager.locations.value, recordingService)
            handleUserTrack()
        }
    }

    /**
     * These four streams have no observeOn, so each handler runs on whatever thread the service
     * emits on.
     */
    private fun setupMappingsObservers(recordingService: RecordingService) {
        mappingsDisposable?.dispose()
        mappingsDisposable = recordingService.mappingUpdates.subscribe { mappings ->
            handleMappings(mappings)
        }

        liftStatusDisposable?.dispose()
        liftStatusDisposable = recordingService.liftStatuses.subscribe { liftStatuses ->
            handleLiftStatuses(liftStatuses)
        }

        trailStatusDisposable?.dispose()
        trailStatusDisposable = recordingService.trailStatuses.subscribe { trailStatuses ->
            handleTrailStatuses(trailStatuses)
        }

        gateStatusDisposable?.dispose()
        gateStatusDisposable = recordingService.gateStatuses.subscribe { gateStatuses ->
            handleGateStatuses(gateStatuses)
        }
    }

    private fun setupBeaconObservers() {
        beaconDisposable?.dispose()
        // combineLatest emits nothing until both streams have emitted at least once, then emits
        // again whenever either one changes.
        beaconDisposable = Observable.combineLatest(
            beaconPlugin.isOn(),
            beaconPlugin.isConnected(),
            ::Pair
        ).subscribe { (isOn, isConnected) ->
            handleBeaconStatus(isOn, isConnected)
        }
    }

    /**
     * On and connected gives the on icon in primary. On but not connected gives the warning icon
     * in yellow. Off gives the off icon in primary.
     */
    private fun handleBeaconStatus(isOn: Boolean, isConnected: Boolean) =
        mainUi.recordBinding?.activeRecordingView?.run {
            val colorRes: Int
            if (isOn && isConnected) {
                locationSharingImageView.setImageResource(R.drawable.ic_location_on_24dp)
                colorRes = R.color.primary
            } else {
                locationSharingImageView.setImageResource(
                    if (isOn) R.drawable.ic_fmd_bad_24dp else R.drawable.ic_location_off_24dp
                )
                colorRes = if (isOn) R.color.gps_yellow else R.color.primary
            }
            // The same tint is applied to icon and label so the two always match.
            val color = ResourcesCompat.getColor(root.resources, colorRes, null)
            locationSharingImageView.imageTintList = ColorStateList.valueOf(color)
            locationSharingTextView.setTextColor(color)
        }

    /**
     * Links the search view to the bar in the active-recording layout;
     * tearDownSearchSheetController undoes this by passing null.
     */
    fun setupSearchSheetController() {
        mainUi.recordBinding?.run {
            resortSearchView.setupWithSearchBar(activeRecordingView.searchBar)
            activeRecordingView.searchBar.setOnClickListener {
                showSearchViewIfAvailable()
            }
        }
    }

    private fun tearDownSearchSheetController() = mainUi.run {
        recordBinding?.resortSearchView?.setupWithSearchBar(null)
        collapseResortSearchSheet()
    }

    private fun showSearchViewIfAvailable() {
        // A missing service counts as no resorts, so the dialog is shown instead of the search
        // view.
        val hasResorts = recordingService?.resorts?.isNotEmpty() == true
        if (hasResorts) {
            mainUi.recordBinding?.resortSearchView?.show()
        } else {
            context?.let { context ->
                MaterialAlertDialogBuilder(context)
                    .setTitle(R.string.recording_resort_search_unavailable_dialog_title)
                    .setMessage(R.string.recording_resort_search_unavailable_dialog_message)
                    .setPositiveButton(android.R.string.ok, null)
                    .create()
                    .show()
            }
        }
    }

    /**
     * Mirrors the status switch in initializeRecordingState but always animates, except for
     * STARTING. It does not touch the message banner.
     */
    private fun handleStatusChange(newStatus: ActivityRecorderStatus) {
        when (newStatus) {
            ActivityRecorderStatus.RECORDING -> {
                updateMapForResort(recordingService?.resorts?.lastOrNull(), true)
                updateButtons(recordingStateButtons + activeButtons, pauseStateButtons, true)
                updateResortItems()
            }
            ActivityRecorderStatus.RECORDING_PAUSED -> {
                updateMapForResort(recordingService?.resorts?.lastOrNull(), true)
                updateButtons(pauseStateButtons + activeButtons, recordingStateButtons, true)
                updateResortItems()
            }
            ActivityRecorderStatus.STARTING -> {
                updateMapForResort(recordingService?.resorts?.lastOrNull(), true)
                // Not animated, so the disable on the next line is not undone by a fade-in
                // listener that re-enables buttons at its end.
                updateButtons(recordingStateButtons + activeButtons, pauseStateButtons, false)
                recordingStateButtons.forEach { it?.isEnabled = false }
                updateResortItems()
            }
            ActivityRecorderStatus.INACTIVE -> {
                // Unlike cleanup, this also hides the map controls in activeButtons.
                updateButtons(emptyList(), recordingStateButtons + pauseStateButtons + activeButtons, true)
                needsInitialResortSet = false
            }
            else -> Unit
        }
    }

    /**
     * Screenshot mode forces a GREAT signal indicator. The run count is the size of the service's
     * run list shown as a double.
     */
    private fun metricsUpdated(recordingService: RecordingService) =
        mainUi.recordBinding?.run {
            gpsStrengthView.configure(
                if (ScreenshotsHelper.isActive()) SignalStrength.GREAT else recordingService.signalStrength
            )
            activeRecordingView.run {
                runCountLabel.setValue(recordingService.runs.size.toDouble())
                totalVerticalLabel.setValue(recordingService.totalVertical)
                topSpeedLabel.setValue(recordingService.topSpeed)
            }
        }

    /**
     * Collects every message whose device condition applies, removes those the service already
     * marks as shown, and displays the first one left. The set keeps insertion order, which
     * follows enum declaration order. For example, if battery optimisation and power save both
     * apply and battery was dismissed, power save is shown.
     */
    protected fun updateMessageLayout(recordingService: RecordingService?, canBeVisible: Boolean) {
        mainUi.recordBinding?.run {
            if (canBeVisible && !ScreenshotsHelper.isActive()) {
                val possibleMessages = mutableSetOf<RecordingService.Message>().apply {
                    RecordingService.Message.values().forEach { message ->
                        when (message) {
                            RecordingService.Message.BACKGROUND_LOCATION -> @SuppressLint("InlinedApi")
                            // Background location is only checked on devices flagged as needing
                            // it, and unrestricted battery only on devices flagged for that.
                            if (deviceRequiresBackgroundLocation && !root.context.hasBackgroundLocationPermission) {
                                add(message)
                            }
                            RecordingService.Message.BATTERY_OPTIMIZATION -> {
                                if (deviceRequiresUnrestrictedBattery && !root.context.isIgnoringBatteryOptimizations()) {
                                    add(message)
                                }
                            }
                            RecordingService.Message.POWER_SAVE_MODE -> {
                                if (root.context.isPowerSaveEnabled()) {
                                    add(message)
                                }
                            }
                        }
                    }
                }

                val shownMessages = recordingService?.shownMessages ?: emptyList()
                val messagesToShow = possibleMessages - shownMessages

                messagesToShow.firstOrNull()?.let { configureMessageLayout(it) }
                // The layout is configured only when a message remains; otherwise it is simply
                // hidden.
                messageLayout.isVisible = messagesToShow.isNotEmpty()
            } else {
                messageLayout.isGone = true
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun configureMessageLayout(message: RecordingService.Message) = mainUi.recordBinding?.run {
        messageTitleView.setCompoundDrawablesRelativeWithIntrinsicBounds(
            ResourcesCompat.getDrawable(root.resources, message.drawableRes, null),
            null, null, null
        )
        TextViewCompat.setCompoundDrawableTintList(
            messageTitleView,
            ColorStateList.valueOf(
                ResourcesCompat.getColor(root.resources, message.drawableColorRes, null)
            )
        )
        messageTitleView.text = stringResources.get(message.titleRes)
        messageTextView.text = stringResources.get(message.textRes)
        messageActionButton.text = stringResources.get(message.actionTitleRes)
        // Dismissing marks the message shown and re-runs the check at once, so the next pending
        // message, if any, replaces it. Analytics records a false selection.
        messageCloseButton.setOnClickListener {
            recordingService?.addShownMessage(message)
            updateMessageLayout(recordingService, true)
            when (message) {
                RecordingService.Message.BACKGROUND_LOCATION -> analyticsManager.trackEvent(BackgroundLocationSelection(false))
                RecordingService.Message.BATTERY_OPTIMIZATION -> analyticsManager.trackEvent(BatteryOptimizationSelection(false))
                RecordingService.Message.POWER_SAVE_MODE -> analyticsManager.trackEvent(PowerSaveSelection(false))
            }
        }
        // The action also marks the message shown, so it will not reappear even if the setting
        // stays unchanged.
        messageActionButton.setOnClickListener {
            recordingService?.addShownMessage(message)
            when (message) {
                RecordingService.Message.BACKGROUND_LOCATION -> {
                    context?.openAppSettings()
                    updateMessageLayout(recordingService, canBeVisible = true)
                    analyticsManager.trackEvent(BackgroundLocationSelection(true))
                }
                RecordingService.Message.BATTERY_OPTIMIZATION -> {
                    // Here the banner is refreshed only from the dialog's callback, not
                    // immediately as in the other two branches.
                    context?.showBatteryStepsDialog {
                        updateMessageLayout(recordingService, canBeVisible = true)
                    }
                    analyticsManager.trackEvent(BatteryOptimizationSelection(true))
                }
                RecordingService.Message.POWER_SAVE_MODE -> {
                    context?.openBatterySaverSettings()
                    updateMessageLayout(recordingService, canBeVisible = true)
                    analyticsManager.trackEvent(PowerSaveSelection(true))
                }
            }
        }
    }

    /**
     * While STARTING the track is left as it is, neither set nor cleared. When the state forbids
     * viewing details, an empty list is set instead of the locations.
     */
    private fun handleUserTrack() = mainUi.getState { state ->
        recordingService?.run {
            if (slopesSettings.showMyTrackOnMaps && !ScreenshotsHelper.isActive()) {
                if (status != ActivityRecorderStatus.STARTING) {
                    mainUi.mapManager?.setUserTrack(
                        if (state.canViewDetails) {
                            locations
                        } else {
                            emptyList()
                        }
                    )
                }
            } else {
                mainUi.mapManager?.clearUserTrack()
            }
        }
    }

    /**
     * Elevation updates for any non-null fix, even with no active recording. Map position, heading
     * and centring change only while recording is active.
     */
    internal fun handleLocationUpdate(location: Location?, recordingService: RecordingService?) {
        location?.let {
            updateElevation(location.altitude)
            val status = recordingService?.status
            if (isRecordingActive(recordingService) && status != null) {
                mainUi.mapManager?.setCurrentLocation(location.coordinate, status)
                if (locationTrackingMode == LocationTrackingMode.POINTING) {
                    mainUi.mapManager?.setCurrentHeading(location)
                }
                // Both FOLLOWING and POINTING recentre on each fix. POINTING additionally rotates
                // to the fix's heading.
                if (locationTrackingMode != LocationTrackingMode.DETACHED) {
                    mainUi.mapManager?.center(location.coordinate)
                }
            }
        }
    }

    /**
     * Flattens the nodes, bases and buildings of all mappings into three lists, in mapping order.
     * Nothing happens without a service.
     */
    private fun handleMappings(mappings: List<Mapping>) = mainUi.getState { state ->
        recordingService?.let {
            val nodes = mutableListOf<RenriVia.Node>().apply {
                mappings.forEach { addAll(it.nodes) }
            }
            val bases = mutableListOf<RenriVia.Base>().apply {
                mappings.forEach { addAll(it.bases) }
            }
            val buildings = mutableListOf<RenriVia.Building>().apply {
                mappings.forEach { addAll(it.buildings) }
            }
            handleShowingAmenities(it, nodes, bases, buildings, state.mapFollowsDarkMode)
        }
    }

    /**
     * When the setting is off, amenities are cleared whatever the status. When it is on, STARTING
     * leaves the current amenities unchanged.
     */
    private fun handleShowingAmenities(recordingService: RecordingService, nodes: List<RenriVia.Node>, bases: List<RenriVia.Base>, buildings: List<RenriVia.Building>, mapFollowsDarkMode: Boolean) {
        if (!slopesSettings.showAmenitiesOnMaps) {
            mainUi.mapManager?.clearAmenities()
        } else if (recordingService.status != ActivityRecorderStatus.STARTING) {
            mainUi.mapManager?.setAmenities(nodes, bases, buildings, mapFollowsDarkMode)
        }
    }

    /**
     * Passing null while live status is hidden removes any statuses already drawn.
     */
    private fun handleLiftStatuses(liftStatuses: LiftStatuses) = mainUi.getState { state ->
        mainUi.mapManager?.setLiftStatuses(
            if (state.showLiveStatus) {
                liftStatuses
            } else {
                null
            }
        )
    }

    /**
     * Statuses reach the map only when hideClosedRuns is set; otherwise null is passed.
     */
    private fun handleTrailStatuses(trailStatuses: TrailStatuses) = mainUi.getState { state ->
        mainUi.mapManager?.setTrailStatuses(
            if (state.hideClosedRuns) {
                trailStatuses
            } else {
                null
            }
        )
    }

    private fun handleGateStatuses(gateStatuses: GateStatuses) = mainUi.getState { _ -> }

    private fun updateElevation(meters: Double) = mainUi.recordBinding?.activeRecordingView?.run {
        altitudeLabel.setValue(meters)
    }

    /**
     * Animated: hidden views fade to alpha 0 over 150 ms, then visible views fade to 1 over
     * another 150 ms, so about 300 ms in total. Hidden views become INVISIBLE at the end, which
     * keeps their layout space. Visible views become VISIBLE when their fade starts and enabled
     * when it ends.
     */
    private fun updateButtons(visible: List<View?>, hidden: List<View?>, animated: Boolean) {
        if (animated) {
            val fade = AnimatorSet()
            val fadeOutAnimation = AnimatorSet()
            val fadeOutAnimators = hidden.map { v ->
                ObjectAnimator.ofFloat(v, "alpha", 0f)
                    .apply {
                        addListener(object : Animator.AnimatorListener {
                            override fun onAnimationEnd(animator: Animator) {
                                v?.visibility = View.INVISIBLE
                            }

                            override fun onAnimationRepeat(animator: Animator) = Unit
                            override fun onAnimationCancel(animator: Animator) = Unit
                            override fun onAnimationStart(animator: Animator) = Unit
                        })
                    }
            }
            fadeOutAnimation.playTogether(fadeOutAnimators)
            fadeOutAnimation.duration = 150

            val fadeInAnimation = AnimatorSet()
            val fadeInAnimators = visible.map { v ->
                ObjectAnimator.ofFloat(v, "alpha", 1f)
                    .apply {
                        addListener(object : Animator.AnimatorListener {
                            override fun onAnimationEnd(animator: Animator) {
                                v?.isEnabled = true
                            }

                            override fun onAnimationRepeat(animator: Animator) = Unit
                            override fun onAnimationCancel(animator: Animator) = Unit

                            override fun onAnimationStart(animator: Animator) {
                                v?.visibility = View.VISIBLE
                            }
                        })
                    }
            }
            fadeInAnimation.playTogether(fadeInAnimators)
            fadeInAnimation.duration = 150

            fade.playSequentially(fadeOutAnimation, fadeInAnimation)
            fade.start()
        } else {
            // The non-animated path applies the same end states at once. Hidden views are not
            // disabled here either.
            visible.forEach {
                it?.alpha = 1f
                it?.visibility = View.VISIBLE
                it?.isEnabled = true
            }
            hidden.forEach {
                it?.alpha = 0f
                it?.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Example: setResort returns false with isTransition false, so the flag becomes true and
     * updateUI retries. If it returns true, the flag keeps its old value.
     */
    private fun updateMapForResort(resort: Resort?, isTransition: Boolean) {
        val isResortSetInTransition = mainUi.mapManager?.setResort(resort, isTransition) ?: false
        if (!isResortSetInTransition) {
            needsInitialResortSet = !isTransition
        }
    }

    /**
     * Recording pauses first. The tip dialog then appears only once, and only while there is at
     * most one run; its resume button undoes the pause.
     */
    private fun pauseOrShowLiftDetectionTip() {
        recordingService?.pauseRecording()
        // Lift Notification Tip dialog
        if (!slopesSettings.hasShownLiftTip && ((recordingService?.runs?.size ?: 0) <= 1) && !ScreenshotsHelper.isActive()) {
            context?.let {
                MaterialAlertDialogBuilder(it)
                    .setTitle(R.string.recording_lift_tip_dialog_title)
                    .setMessage(R.string.recording_lift_tip_dialog_message)
                    .setPositiveButton(R.string.recording_lift_tip_dialog_resume_button_title) { _, _ -> handleResume() }
                    .setNegativeButton(R.string.recording_lift_tip_dialog_pause_button_title, null)
                    .create()
                    .show()
                // The flag is set only when a context existed to show the dialog, so a later tap
                // can still show the tip.
                slopesSettings.hasShownLiftTip = true
            }
        }
    }

    /**
     * When canResume is false, recording stays paused and an explanatory dialog is shown if a
     * context is available.
     */
    private fun handleResume() = recordingService?.apply {
        if (canResume) {
            resumeRecording()
        } else {
            context?.let {
                MaterialAlertDialogBuilder(it)
                    .setTitle(R.string.recording_day_boundary_dialog_title)
                    .setMessage(R.string.recording_day_boundary_dialog_message)
                    .setPositiveButton(android.R.string.ok, null)
                    .create()
                    .show()
            }
            Timber.w("Trying to resume when we shouldn't, blocking")
        }
    }

    /**
     * Clears friend locations and live statuses from the map before asking the service to
     * complete. Returns the service's Job, or null without binding or service.
     */
    private fun completeRecording(): Job? = mainUi.recordBinding?.run {
        mainUi.mapManager?.run {
            setFriendLocations(emptyList())
            setLiftStatuses(null)
            setTrailStatuses(null)
        }
        recordingService?.completeRecording()
    }

    /**
     * Opens trail maps when the newest resort lists any, or when the resort store reports one for
     * its id. Otherwise a dialog names the resort, or says "Unknown".
     */
    private fun handleTrailMapsClick() = context?.let { context ->
        val resort = recordingService?.resorts?.lastOrNull()
        val trailMaps = resort?.trailMaps
        if (resort != null && (trailMaps.orEmpty().isNotEmpty() || resortStore.hasTrailMap(resort.id))) {
            mainUi.navigateToTrailMaps(resort.id)
        } else {
            MaterialAlertDialogBuilder(context)
                .setTitle(R.string.record_no_trail_maps_dialog_title)
                .setMessage(stringResources.get(R.string.record_no_trail_maps_dialog_message_format, resort?.getName(context) ?: "Unknown"))
                .setPositiveButton(android.R.string.ok, null)
                .create()
                .show()
        }
    }

    /**
     * Dials the cleaned ski patrol number of the newest resort if one exists; otherwise explains
     * that none is available.
     */
    private fun handleSkiPatrolClick() = context?.let { context ->
        val resort = recordingService?.resorts?.lastOrNull()
        val skiPatrolNumber = resort?.getSkiPatrolCleanNumber()
        if (skiPatrolNumber != null) {
            UrlHelper.openDialer(this.context, skiPatrolNumber)
        } else {
            MaterialAlertDialogBuilder(context)
                .setTitle(R.string.record_no_ski_patrol_dialog_title)
                .setMessage(stringResources.get(R.string.record_no_ski_patrol_dialog_message_format, resort?.getName(context) ?: "Unknown"))
                .setPositiveButton(android.R.string.ok, null)
                .create()
                .show()
        }
    }

    /**
     * The hint mentions live status only when the newest resort supports it, and both search bar
     * and search view get the same text.
     */
    private fun updateResortItems() = context?.run {
        val resort = recordingService?.resorts?.lastOrNull()
        val hint = if (resort != null && resort.supportsLiveStatus) {
            getString(R.string.record_resort_search_with_live_hint)
        } else {
            getString(R.string.record_resort_search_hint)
        }
        mainUi.recordBinding?.run {
            activeRecordingView.searchBar.hint = hint
            resortSearchView.hint = hint
        }
    }

    internal fun updateLocationTrackingButtonUI() {
        mainUi.recordBinding?.trackingModeButton?.run {
            when (locationTrackingMode) {
                LocationTrackingMode.DETACHED -> setImageResource(R.drawable.ic_round_outline_near_me_24dp)
                LocationTrackingMode.FOLLOWING -> setImageResource(R.drawable.ic_round_near_me_24dp)
                LocationTrackingMode.POINTING -> setImageResource(R.drawable.ic_round_navigation_follow_24dp)
            }
        }
    }

    /**
     * Cycles DETACHED → FOLLOWING → POINTING → FOLLOWING; the button never returns to DETACHED,
     * which only setTrackingModeToDetached sets.
     */
    private fun toggleTrackingMode() {
        locationTrackingMode = when (locationTrackingMode) {
            LocationTrackingMode.DETACHED -> LocationTrackingMode.FOLLOWING
            LocationTrackingMode.FOLLOWING -> LocationTrackingMode.POINTING
            LocationTrackingMode.POINTING -> LocationTrackingMode.FOLLOWING
        }
    }

    /**
     * Each handled item returns true to consume the click; other ids return false.
     */
    private fun showMoreMenu(view: View) = PopupMenu(view.context, view).run {
        menuInflater.inflate(R.menu.active_recording_ui, menu)
        setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.paperMaps -> {
                    handleTrailMapsClick()
                    true
                }
                R.id.shareMyLocation -> {
                    mainUi.enableBeaconTemporaryLink()
                    true
                }
                R.id.troubleshooting -> {
                    mainUi.openSupportArticle(null)
                    true
                }
                else -> false
            }
        }
        show()
    }

    /**
     * Gives both buttons the wider measured width, for example 120 and 96 pixels both become 120.
     */
    private fun setResumeAndEndWidths() = mainUi.recordBinding?.run {
        val max = Math.max(resumeButton.width, endButton.width)
        resumeButton.updateLayoutParams {
            width = max
        }
        endButton.updateLayoutParams {
            width = max
        }
    }

    enum class LocationTrackingMode {
        FOLLOWING,
        POINTING,
        DETACHED;

        companion object {
            /**
             * Case-sensitive exact name match; any other string, including an empty one, returns
             * null.
             */
            fun from(name: String): LocationTrackingMode? = values().firstOrNull { it.name == name }
        }
    }
}
