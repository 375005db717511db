/*
 * Drives the record screen's active-recording panel. It wires the panel's buttons and pills to
 * click listeners and fades the panel and its button groups in and out. It also keeps the stat
 * labels, GPS strength bars, search hint, tracking icon and issue card in step with the
 * RecordingService held by the fragment. Location fixes enter through onLocationUpdate, which
 * stores the altitude, refreshes the stats and, only while recording, centres or rotates the map
 * according to locationTrackingMode. Most methods read fragment.recordBinding first and return
 * early when it is null, so calls made while the screen has no view do nothing. detach and hide
 * end the Rx subscriptions held here, and the later members are thin adapters over the earlier
 * ones.
 */
package app.recording.ui

import android.Manifest
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.location.LocationManager
import android.os.Build
import android.view.View
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import androidx.core.view.updateLayoutParams
import analytics.AnalyticsManager
import app.backup.SupportHelper
import app.beacon.BeaconListener
import app.beacon.BeaconTracker
import app.callbacks.LayoutChangeListener
import app.db.Resort
import app.deeplink.AppPreferences
import app.deeplink.ScreenNavigator
import device.hasGps
import device.hasLocationPermission
import device.isIgnoringBatteryOptimizations
import device.isLocationEnabled
import device.isPowerSaveMode
import dialogs.alertDialogBuilder
import app.location.GpsLocationProvider
import app.location.Location2
import app.location.LocationFix
import app.logging.AppLog
import app.mapcamera.centerOn
import app.offline.OfflineMapsManager
import androidx.core.content.ContextCompat
import io.reactivex.disposables.CompositeDisposable
import disposal.Disposables
import io.reactivex.disposables.Disposable
import app.records.ConditionRating
import app.records.RecordingState
import app.rendering.SwitchObservableProperty as ChangeObserver
import app.resort.model.ResolvedMapping
import app.stats2.LocaleHelper
import app.util7.CommonUtils
import app.util7.ResourceStrings
import com.zalmetix.slopes.recording.RecordingService
import com.zalmetix.slopes.recording.RecordingService.Issue as Warning
import app.recording.ui.RecordClickListener as ActiveRecordingClickListener
import app.recording.ui.RecordIssueClickListener as WarningClickListener
import com.zalmetix.slopes.ui.R
import com.zalmetix.slopes.ui.record.RecordFragment
import com.zalmetix.slopes.ui.widget.StatLabel
import com.zalmetix.slopes.ui.widget.StatLabelData
import com.mapbox.common.b_2
import kotlin.math.max

/**
 * The init block wires listeners only if the fragment's binding exists at construction, so a
 * manager built before the view is inflated leaves the controls without click handlers.
 */
class ActiveRecordingUiManager(
	val fragment: RecordFragment,
	val recordingState: AppPreferences,
	val stringResources: ResourceStrings,
	private val locationSource: GpsLocationProvider,
	private val preferences: BeaconListener,
	private val mapSettings: AnalyticsManager,
	private val offlineMapsManager: OfflineMapsManager,
	val userSettings: LocaleHelper,
	private val gpsSource: SupportHelper,
	screenNavigator: ScreenNavigator
) {
	/**
	 * Cleared by detach; callers read it to know whether the panel is bound to a recording.
	 */
	var isActive = false
	/**
	 * The one fade currently running on the panel root; show and hide remove its listeners before
	 * cancelling it, because cancel would otherwise deliver cancel and end callbacks for the
	 * superseded fade.
	 */
	private var alphaAnimator: ObjectAnimator? = null
	/**
	 * detach only clears this composite, so it can take new subscriptions afterwards, while the
	 * single disposables below are disposed through Disposables.dispose.
	 */
	private var subscription: CompositeDisposable? = null
	private var metricsDisposable: Disposable? = null
	private var statsDisposable: Disposable? = null
	private var mapDisposable: Disposable? = null
	private var trackingDisposable: Disposable? = null
	private var locationDisposable: Disposable? = null

	private var lastSession: Resort? = null
	/**
	 * Altitude of the latest fix, kept so updateStatLabels can show it when called from paths that
	 * have no fix, such as updateGpsStrength; it is null until the first fix arrives.
	 */
	private var altitude: Double? = null
	/**
	 * The starting value comes from the stored preference and falls back to FOLLOWING when none is
	 * stored.
	 */
	private var trackingModeValue: Any? by ChangeObserver(
		4,
		recordingState.locationTrackingMode ?: LocationTrackingMode.FOLLOWING,
		this
	)

	/** Stored on each change (DETACHED aside) by the change observer, which also re-centres the map. */
	var locationTrackingMode: LocationTrackingMode
		get() = trackingModeValue as LocationTrackingMode
		set(value) {
			trackingModeValue = value
		}

	/**
	 * Derived from the binding root on each read, so it is null whenever the fragment has no view.
	 */
	val context get() = fragment.recordBinding?.root?.context
	/**
	 * Resolved once at construction, so the fragment's binding must already exist when the manager
	 * is created; updatePermissionPrompt uses it for the GPS provider check.
	 */
	private val locationManager = context?.getSystemService(Context.LOCATION_SERVICE) as LocationManager

	/**
	 * The GPS strength view and the tracking button; when there is no binding, the entries are
	 * null, and the animation helpers skip null entries through safe calls.
	 */
	fun mapViews(): List<View?> {
		val binding = fragment.recordBinding
		return listOf(
			binding?.gpsStrengthView,
			binding?.eighthButton
		)
	}

	/**
	 * The two buttons whose widths matchButtonWidths makes equal.
	 */
	fun buttons(): List<View?> {
		val binding = fragment.recordBinding
		return listOf(
			binding?.secondButton,
			binding?.sixthButton
		)
	}

	fun statusViews(): List<View?> {
		return listOf(fragment.recordBinding?.fifthButton)
	}

	companion object {
		/**
		 * The manager argument is not read; with an empty gone list, every hidden view ends
		 * INVISIBLE and keeps its layout space.
		 */
		private fun animateViewsWithDefaults(
			manager: ActiveRecordingUiManager,
			showViews: List<View?>,
			hideViews: List<View?>,
			animated: Boolean
		) = animateViews(showViews, hideViews, animated, emptyList())

		/**
		 * With animation, the hide group fades to alpha 0 over 150 ms and the show group then
		 * fades to 1 over 150 ms, 300 ms in all. Without animation, the end state is set at once.
		 * Shown views are also re-enabled, but hidden views are not disabled here.
		 */
		private fun animateViews(
			showViews: List<View?>,
			hideViews: List<View?>,
			animated: Boolean,
			goneViews: List<View?>
		) {
			if (animated) {
				val firstTransition = AnimatorSet()
				firstTransition.playTogether(hideViews.map {
					ObjectAnimator.ofFloat(it, "alpha", 0f).apply {
						addListener(MultiAnimatorListener(0, it, goneViews))
					}
				})
				firstTransition.duration = 150

				val secondTransition = AnimatorSet()
				secondTransition.playTogether(showViews.map {
					ObjectAnimator.ofFloat(it, "alpha", 1f).apply {
						addListener(MultiAnimatorListener(1, it, it))
					}
				})
				secondTransition.duration = 150

				val transition = AnimatorSet()
				// Played in sequence so that the incoming views start fading in only after the
				// outgoing ones reach alpha 0, and the two groups never appear together.
				transition.playSequentially(firstTransition, secondTransition)
				transition.start()
			} else {
				showViews.forEach {
					it?.alpha = 1f
					it?.visibility = View.VISIBLE
					it?.isEnabled = true
				}
				hideViews.forEach {
					it?.alpha = 0f
					// Views in goneViews give up their layout space; any other hidden view stays
					// measured but invisible.
					it?.visibility = if (goneViews.contains(it)) View.GONE else View.INVISIBLE
				}
			}
		}

		/**
		 * Both buttons take the wider measured width; for example, resume at 240 px and cancel at
		 * 180 px both become 240 px. The buttons must already be laid out, because widths are 0
		 * before measurement.
		 */
		internal fun matchButtonWidths(manager: ActiveRecordingUiManager) {
			manager.fragment.recordBinding?.let {
				val cancel = it.secondButton
				val resume = it.sixthButton
				(max(resume.width, cancel.width)).apply {
					resume.updateLayoutParams { width = this@apply }
					cancel.updateLayoutParams { width = this@apply }
				}
			}
		}
	}

	/**
	 * Every control gets the same listener type, told apart only by the integer passed with it, so
	 * changing a number changes which action that control triggers.
	 */
	init {
		fragment.recordBinding?.apply {
			eighthButton.setOnClickListener(ActiveRecordingClickListener(this@ActiveRecordingUiManager, 1))
			fifthButton.setOnClickListener(ActiveRecordingClickListener(this@ActiveRecordingUiManager, 2))
			sixthButton.setOnClickListener(ActiveRecordingClickListener(this@ActiveRecordingUiManager, 3))
			secondButton.setOnClickListener(ActiveRecordingClickListener(this@ActiveRecordingUiManager, 4))

			activeRecordingView.apply {
				primaryPill.setOnClickListener(ActiveRecordingClickListener(this@ActiveRecordingUiManager, 5))
				secondaryPill.setOnClickListener(ActiveRecordingClickListener(this@ActiveRecordingUiManager, 6))
				tertiaryPill.setOnClickListener(ActiveRecordingClickListener(this@ActiveRecordingUiManager, 7))
				actionButton.setOnClickListener(ActiveRecordingClickListener(this@ActiveRecordingUiManager, 8))

				// Set once here from the stored settings; a later change to
				// recordingState.metricType is not picked up by this code.
				statsScroll.metricType = recordingState.metricType
			}

			// Button widths are known only after layout: if sixthButton is already laid out with
			// no layout pending, the widths are matched now, otherwise matching waits for a layout
			// change.
			val b = sixthButton
			if (b.isLaidOut && !b.isLayoutRequested) {
				matchButtonWidths(this@ActiveRecordingUiManager)
			} else {
				b.addOnLayoutChangeListener(LayoutChangeListener(5, this@ActiveRecordingUiManager))
			}
		}
	}

	/**
	 * Only acts when a service exists and is recording; DETACHED stops onLocationUpdate from
	 * centring the map.
	 */
	fun setDetachedIfRunning() {
		fragment.recordingService?.let {
			if (it.isRecording()) {
				locationTrackingMode = LocationTrackingMode.DETACHED
			}
		}
	}

	/**
	 * When immediate is true, the fade is skipped and the views are left as they are. Otherwise
	 * the status and button views fade to INVISIBLE. In both cases the actions handler is
	 * released, the issue card is hidden and the subscriptions end.
	 */
	fun detach(immediate: Boolean) {
		fragment.recordBinding ?: return
		if (!immediate) {
			animateViewsWithDefaults(
				this,
				emptyList(),
				statusViews() + buttons(),
				true
			)
		}

		fragment.actionsHandler.attach(null)
		// With false, updatePermissionPrompt only sets the card to GONE and checks no issues.
		updatePermissionPrompt(fragment.recordingService, false)

		subscription?.clear()
		metricsDisposable?.let { Disposables.dispose(it) }
		statsDisposable?.let { Disposables.dispose(it) }
		mapDisposable?.let { Disposables.dispose(it) }
		trackingDisposable?.let { Disposables.dispose(it) }
		locationDisposable?.let { Disposables.dispose(it) }
		isActive = false
	}

	/**
	 * A null location, or one that is not a LocationFix, is ignored entirely. A fix always updates
	 * the altitude and the stat labels, but it moves the map only while the service is recording
	 * and has a state.
	 */
	fun onLocationUpdate(location: Location2?, service: RecordingService?) {
		val fix = location as? LocationFix ?: return
		altitude = fix.location.altitude

		if (service != null) {
			updateStatLabels(service)
		}

		val state = service?.state

		if (service?.isRecording() != true || state == null) {
			return
		}

		fragment.navigator?.updateSelection(fix.coordinate, state)

		if (locationTrackingMode == LocationTrackingMode.POINTING) {
			// Rotate the map to the bearing unless its accuracy is too low
			fragment.navigator?.let { navigator ->
				val mapController = navigator.mapController
				// A bearing accuracy of 25 skips the rotation, while 20 or less rotates the map; a
				// NaN accuracy also rotates it, because the comparison with NaN is false.
				if (navigator.isMapReady() && !mapController.isDestroyed && mapController.style != null &&
						!(fix.bearingAccuracy > 20.0)) {
					val bearing = fix.bearing
					// The camera is told to rotate only when the bearing changed, and it is told
					// whether this is the first bearing since lastBearing was null.
					if (mapController.lastBearing != bearing) {
						val first = mapController.lastBearing == null
						mapController.lastBearing = bearing
						mapController.camera.rotateTo(bearing, first)
					}
				}
			}
		}

		// FOLLOWING and POINTING both keep the map centred on the fix; only DETACHED leaves the
		// camera alone.
		if (locationTrackingMode != LocationTrackingMode.DETACHED) {
			fragment.navigator?.let { navigator ->
				val coordinate = fix.coordinate
				if (navigator.isMapReady()) {
					val mapController = navigator.mapController
					if (!mapController.isDestroyed && mapController.style != null) {
						mapController.camera.centerOn(coordinate, true)
					}
				}
			}
		}
	}

	/**
	 * Flattens the nodes, bases and buildings of all mappings into three lists; the overlays are
	 * not sent while the service is STARTING or when no service is bound.
	 */
	fun updateStats(list: List<ResolvedMapping>) {
		val service = fragment.recordingService ?: return
		val nodes = list.flatMapTo(ArrayList()) { it.nodes }
		val bases = list.flatMapTo(ArrayList()) { it.bases }
		val buildings = list.flatMapTo(ArrayList()) { it.buildings }

		if (service.state != RecordingState.STARTING) {
			fragment.navigator?.setOverlays(nodes, bases, buildings)
		}
	}

	/**
	 * On the animated path the fade starts from the root's current alpha, and visibility is not
	 * changed here; the non-animated path sets both alpha and VISIBLE directly.
	 */
	fun showActiveRecording(animated: Boolean) {
		val binding = fragment.recordBinding ?: return
		val recordingView = binding.activeRecordingView

		alphaAnimator?.apply {
			removeAllListeners()
			cancel()
		}
		alphaAnimator = null

		if (animated) {
			alphaAnimator = ObjectAnimator.ofFloat(recordingView.root, "alpha", 1f).apply {
				duration = 150L
				addListener(RecordingViewAnimatorListener(this@ActiveRecordingUiManager, 1))
				start()
			}
		} else {
			with(recordingView.root) {
				alpha = 1f
				visibility = View.VISIBLE
			}
		}
	}

	/**
	 * Mirrors showActiveRecording, but the non-animated path uses GONE, so the hidden panel takes
	 * no space.
	 */
	fun hideActiveRecording(animated: Boolean) {
		val binding = fragment.recordBinding ?: return
		val recordingView = binding.activeRecordingView

		// Cancel any running animations
		alphaAnimator?.apply {
			removeAllListeners()
			cancel()
		}
		alphaAnimator = null

		if (animated) {
			alphaAnimator = ObjectAnimator.ofFloat(recordingView.root, "alpha", 0f).apply {
				duration = 150L
				addListener(RecordingViewAnimatorListener(this@ActiveRecordingUiManager, 0))
				start()
			}
		} else {
			with(recordingView.root) {
				alpha = 0f
				visibility = View.GONE
			}
		}
	}

	/**
	 * Labels appear in the order runs, vertical, optional uphill, altitude, top speed. Uphill is
	 * shown only above zero, and a null value counts as 0.0: an uphill of 0.0 gives four labels,
	 * while 150.0 gives five.
	 */
	fun updateStatLabels(service: RecordingService) {
		val binding = fragment.recordBinding ?: return
		val recordingView = binding.activeRecordingView

		recordingView.statsScroll.apply {
			val uphillDistance = service.uphillVertical ?: 0.0
			setItems(listOfNotNull(
				StatLabelData(StatLabel.Type.RUNS, service.runs.size.toDouble()),
				StatLabelData(StatLabel.Type.VERTICAL, service.vertical),
				if (uphillDistance > 0.0) StatLabelData(StatLabel.Type.VERTICAL_UPHILL, uphillDistance, customTypeText = stringResources.getString(R.string.uphill)) else null,
				StatLabelData(StatLabel.Type.ALTITUDE, altitude),
				StatLabelData(StatLabel.Type.TOP_SPEED, service.topSpeed)
			))
		}
	}

	/**
	 * The hint follows the last resort the service lists; with no service, no resort, or a resort
	 * without live status, the location hint is used. Both search fields get the same text.
	 */
	fun updateSearchHint() {
		val context = context ?: return
		val service = fragment.recordingService
		val map = service?.resorts()?.lastOrNull()

		val hint = if (map?.supportsLiveStatus == true) {
			context.getString(R.string.search_trail_hint)
		} else {
			context.getString(R.string.search_location_hint)
		}

		fragment.recordBinding?.apply {
			activeRecordingView.searchBar.hint = hint
			bottomSheetView.searchEditText.hint = hint
		}
	}

	/**
	 * With immediate false, the card is simply hidden. Otherwise the method collects each issue
	 * that applies, drops those the service lists as dismissed, and fills the card from the first
	 * remaining one in Warning.entries order. The card is visible only when at least one issue is
	 * outstanding.
	 */
	fun updatePermissionPrompt(service: RecordingService?, immediate: Boolean) {
		val binding = fragment.recordBinding ?: return
		val cardView = binding.cardView

		if (!immediate) {
			cardView.visibility = View.GONE
			return
		}

		val view = binding.root
		val mPermissionRequests = mutableSetOf<Warning>()
		Warning.entries.forEach { warning ->
			when (warning) {
				Warning.BATTERY_OPTIMIZATION -> {
					// Only checked on Samsung and OnePlus devices
					if ((Build.MANUFACTURER.equals("samsung", ignoreCase = true) || Build.MANUFACTURER.equals("oneplus", ignoreCase = true)) &&
							!view.context.isIgnoringBatteryOptimizations()) {
						mPermissionRequests.add(warning)
					}
				}
				Warning.BACKGROUND_LOCATION -> {
					// Background location permission, Android 10 and above
					if (CommonUtils.isSamsungOrOnePlus()) {
						val context = view.context
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
								ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION) !=
								PackageManager.PERMISSION_GRANTED) {
							mPermissionRequests.add(warning)
						}
					}
				}
				Warning.GPS_HARDWARE -> {
					// GPS hardware
					if (!view.context.hasGps() || !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
						mPermissionRequests.add(warning)
					}
				}
				Warning.POWER_SAVE_MODE -> {
					// Power save mode
					val context = view.context
					if (context.isPowerSaveMode()) {
						mPermissionRequests.add(warning)
					}
				}
			}
		}

		// Without a service, nothing counts as dismissed. The set difference keeps insertion
		// order, so if two issues apply and the first is dismissed, the second is shown.
		val requiredRequests = service?.dismissedWarnings ?: emptyList()
		val outstandingRequests = mPermissionRequests - requiredRequests.toSet()

		val permission = outstandingRequests.firstOrNull()

		if (permission != null && fragment.recordBinding != null) {
			// Pairs the binding with its fourthButton, which serves as the card's action button.
			val binding = fragment.recordBinding?.run { this to fourthButton } ?: return
			val button = binding.second
			val group = binding.first.root
			val textView = binding.first.secondTextView

			textView.setCompoundDrawablesRelativeWithIntrinsicBounds(
				group.resources.getDrawable(permission.drawableRes, null),
				null,
				null,
				null
			)
			textView.setCompoundDrawableTintList(
				ColorStateList.valueOf(
					group.resources.getColor(permission.drawableColorRes, null)
				)
			)
			textView.text = stringResources.getString(permission.titleRes)
			binding.first.firstTextView.text = stringResources.getString(permission.textRes)
			button.text = stringResources.getString(permission.actionTitleRes)

			// Code 0 is given to the card's image button and code 1 to its action button; both
			// listeners receive the issue being shown.
			binding.first.imageButton.setOnClickListener(WarningClickListener(this, permission, 0))
			button.setOnClickListener(WarningClickListener(this, permission, 1))
		}

		// When nothing is outstanding, the card is hidden, but its text and listeners keep the
		// last issue's values.
		cardView.apply {
			visibility = if (outstandingRequests.isNotEmpty()) View.VISIBLE else View.GONE
		}
	}

	/**
	 * Returns null when there is no binding and Unit otherwise, so a caller can tell whether
	 * anything was drawn. Missing permission or disabled location services turn all three bars
	 * red, whatever the rating.
	 */
	fun updateGpsStrength(service: RecordingService): Unit? {
		val binding = fragment.recordBinding ?: return null

		val newCondition = service.locationQuality().gpsRating

		binding.gpsStrengthView.apply {
			val bindings = viewBinding
			val gpsGreyColor = resources.getColor(R.color.gps_fill, null)
			val gpsRedColor = resources.getColor(R.color.gps_red, null)
			val gpsYellowColor = resources.getColor(R.color.gps_yellow, null)
			val gpsGreenColor = resources.getColor(R.color.gps_green, null)

			if (!context.hasLocationPermission() || !context.isLocationEnabled()) {
				bindings.barLowImageView.setColorFilter(gpsRedColor)
				bindings.barMediumImageView.setColorFilter(gpsRedColor)
				bindings.barFullImageView.setColorFilter(gpsRedColor)
				bindings.textView.setTextColor(gpsRedColor)
			} else {
				// POOR colours one bar red, FAIR two bars yellow and GREAT all three green; the
				// remaining bars and the NONE case use grey.
				when (newCondition) {
					ConditionRating.NONE -> {
						// Grey uses SRC mode, which replaces the bar's pixels with the flat
						// colour, whereas the single-argument overload used for the other colours
						// tints with SRC_ATOP.
						bindings.barLowImageView.setColorFilter(gpsGreyColor, PorterDuff.Mode.SRC)
						bindings.barMediumImageView.setColorFilter(gpsGreyColor, PorterDuff.Mode.SRC)
						bindings.barFullImageView.setColorFilter(gpsGreyColor, PorterDuff.Mode.SRC)
						bindings.textView.setTextColor(gpsGreyColor)
					}
					ConditionRating.POOR -> {
						bindings.barLowImageView.setColorFilter(gpsRedColor)
						bindings.barMediumImageView.setColorFilter(gpsGreyColor, PorterDuff.Mode.SRC)
						bindings.barFullImageView.setColorFilter(gpsGreyColor, PorterDuff.Mode.SRC)
						bindings.textView.setTextColor(gpsRedColor)
					}
					ConditionRating.FAIR -> {
						bindings.barLowImageView.setColorFilter(gpsYellowColor)
						bindings.barMediumImageView.setColorFilter(gpsYellowColor)
						bindings.barFullImageView.setColorFilter(gpsGreyColor, PorterDuff.Mode.SRC)
						bindings.textView.setTextColor(gpsYellowColor)
					}
					ConditionRating.GREAT -> {
						bindings.barLowImageView.setColorFilter(gpsGreenColor)
						bindings.barMediumImageView.setColorFilter(gpsGreenColor)
						bindings.barFullImageView.setColorFilter(gpsGreenColor)
						bindings.textView.setTextColor(gpsGreenColor)
					}
				}
			}
			// The stat labels are refreshed as well, so the stored altitude is redrawn on each
			// quality update.
			updateStatLabels(service)
		}
		return Unit
	}

	fun updateTrackingButton() {
		val button = fragment.recordBinding?.eighthButton ?: return
		// Each of the three modes has its own icon, so adding a mode requires a new branch here.
		when (locationTrackingMode) {
			LocationTrackingMode.DETACHED -> button.setIconResource(R.drawable.ic_location_detached)
			LocationTrackingMode.FOLLOWING -> button.setIconResource(R.drawable.ic_location_following)
			LocationTrackingMode.POINTING -> button.setIconResource(R.drawable.ic_location_pointing)
		}
	}

	/**
	 * Resumes only when the service allows it. Otherwise the service is left untouched: the
	 * failure title, message and OK label are passed to b_2.y when a context exists, and a warning
	 * is logged.
	 */
	fun resumeRecording() {
		val service = fragment.recordingService
		if (service == null) {
			return
		}

		if (service.canResume()) {
			service.resume()
		} else {
			context?.let {
				b_2.y(
					alertDialogBuilder(
						it,
						0,
						R.string.failed_to_start_recording,
						R.string.failed_to_start_recording_message
					),
					android.R.string.ok,
					null
				)
			}
			AppLog.log.warn("Trying to resume when we shouldn't, blocking")
		}
	}

	/**
	 * Pushes the tracker's points to the map, then redraws the track and the camera. It is skipped
	 * while STARTING, without a map, or before the map is ready. A null tracker sends an empty
	 * list.
	 */
	fun updateLocations() {
		val service = fragment.recordingService ?: return
		if (service.state == RecordingState.STARTING) return
		val map = fragment.navigator ?: return

		val currentTrackPoints = service.tracker?.locations() ?: emptyList()
		val mapController = map.mapController
		if (map.isMapReady()) {
			mapController.trackLocations = currentTrackPoints
			mapController.updateTrackSource()
			mapController.updateCamera()
		}
	}

	// The record screen's calls (RecordFragment.bindActiveRecording, setSaveEnabled, onResume and the
	// map/search callbacks), over the members above.

	/** The settings the panel reads (the tracking mode kept across launches). */
	val settings: AppPreferences get() = recordingState

	/** The screen's location provider, whose fixes move the map and the altitude label. */
	val locationTracker: GpsLocationProvider get() = locationSource

	/** The friend beacon: its sharing state and the friends' locations feed the share pill. */
	val beaconPlugin: BeaconTracker get() = preferences as BeaconTracker

	/**
	 * Filled by the record screen; hide disposes and nulls each of these so that a later bind
	 * starts without old subscriptions.
	 */
	var disposables: io.reactivex.rxjava3.disposables.CompositeDisposable? = null
	var beaconDisposable: io.reactivex.rxjava3.disposables.Disposable? = null
	var liftDisposable: Disposable? = null
	var runDisposable: Disposable? = null
	var trailDisposable: Disposable? = null
	var areaDisposable: Disposable? = null

	/**
	 * Written by onBeaconsChanged and read by updateBeaconViews.
	 */
	private var sharingLocation = false
	private var nearbyFriends = 0

	/** What the screen shows while recording (and disabled while starting): the pause button. */
	fun getButtons(): List<View?> = statusViews()

	/** What the screen shows while paused: the end and resume buttons. */
	fun getStatusViews(): List<View?> = buttons()

	/**
	 * The GPS strength view and the tracking button.
	 */
	fun getControlViews(): List<View?> = mapViews()

	/**
	 * Passes no gone views, so the hidden views become INVISIBLE rather than GONE.
	 */
	fun animateViews(showViews: List<View?>, hideViews: List<View?>, animated: Boolean) =
		animateViewsWithDefaults(this, showViews, hideViews, animated)

	fun showActiveViews(animated: Boolean) = showActiveRecording(animated)

	/** The service is INACTIVE: the active panel gives way to the inactive one. */
	fun showInactive(animated: Boolean) = hideActiveRecording(animated)

	/** Unbinds the panel from the recording and hides it; every stream it follows ends. */
	fun hide(animated: Boolean) {
		// The animated flag is inverted for detach, so an animated hide also fades the buttons;
		// detach runs before the panel itself is hidden.
		detach(!animated)
		hideActiveRecording(animated)
		disposables?.dispose()
		disposables = null
		beaconDisposable?.dispose()
		listOf(liftDisposable, runDisposable, trailDisposable, areaDisposable).forEach { it?.dispose() }
		beaconDisposable = null
		liftDisposable = null
		runDisposable = null
		trailDisposable = null
		areaDisposable = null
	}

	fun updateLabels() {
		updateSearchHint()
		updateTrackingButton()
	}

	/**
	 * The animated flag is not used; the labels are always replaced at once.
	 */
	fun updateStats(service: RecordingService, animated: Boolean) = updateStatLabels(service)

	/** The issue card (permissions, battery, location services) for this recording. */
	fun updateActivity(service: RecordingService) = updatePermissionPrompt(service, true)

	fun onLocationChanged(fix: LocationFix) = onLocationUpdate(fix, fragment.recordingService)

	/** A location the service recorded: the stats take it in and the drawn track grows. */
	fun onRecordedLocationChanged(fix: LocationFix) {
		// The labels refresh before the track, and updateLocations still skips the map while
		// STARTING.
		fragment.recordingService?.let { updateStatLabels(it) }
		updateLocations()
	}

	fun updateLocation(location: Location2?, service: RecordingService) = onLocationUpdate(location, service)

	fun refreshMap() = updateLocations()

	/** The share pill shows whether the location is shared and is marked while friends are nearby. */
	fun updateBeaconViews() {
		// Sharing with no friends nearby selects the pill without activating it; sharing with two
		// friends does both.
		val pill = fragment.recordBinding?.activeRecordingView?.primaryPill ?: return
		pill.isSelected = sharingLocation
		pill.isActivated = sharingLocation && nearbyFriends > 0
	}

	fun onBeaconsChanged(beacons: Pair<Boolean, List<*>>) {
		sharingLocation = beacons.first
		// Friends are counted by the size of the list, whatever its element type.
		nearbyFriends = beacons.second.size
		// The beacon tracker emits on its own threads; the pill's state animators start on the main thread.
		AndroidSchedulers.mainThread().scheduleDirect { updateBeaconViews() }
	}

	/** The resort's live lift, run, trail and area statuses changed: the map redraws its features. */
	fun onLiftsChanged(lifts: Any?) = refreshMap()
	fun onRunsChanged(runs: Any?) = refreshMap()
	fun onTrailsChanged(trails: Any?) = refreshMap()
	fun onAreasChanged(areas: Any?) = refreshMap()

	/** The end button: the recording ends as from the notification. */
	fun onStopClicked() {
		val service = fragment.recordingService ?: return
		// Does nothing while no service is bound; otherwise the END action goes through the
		// fragment with that service.
		fragment.performRecordingAction(core.RecordingAction.END, service)
	}

	/**
	 * Refreshes the stat labels from the service, then the search hint and the tracking icon.
	 */
	fun render(state: app.recording4.RecordState, service: RecordingService) {
		updateStatLabels(service)
		updateLabels()
	}

	/**
	 * Stat labels refresh only when a service is bound. Friend locations reach the map only when
	 * the navigator is a MapHostState, and turning sharing off sends an empty list, which clears
	 * them.
	 */
	fun render(recordState: app.recording4.RecordState, mapSearchState: Any?) {
		fragment.recordingService?.let { updateStatLabels(it) }
		updateTrackingButton()
		// The friends sharing their location, while the user shares during the recording.
		(fragment.navigator as? app.map3.MapHostState)?.setLocations(if (recordState.friendSharingEnabled) recordState.friendLocations else emptyList())
	}

	fun setTrackingMode(mode: LocationTrackingMode) {
		// Assigning through the property, rather than the backing value, lets the change observer
		// run.
		locationTrackingMode = mode
	}

	/** Collapses the search sheet over the active panel. */
	fun collapseSheet() {
		fragment.actionsHandler.collapseSheet()
	}

	fun clearMapSelection() = fragment.clearMapSelection()

	/**
	 * Following the user: the map moves to the latest fix at once; without one, location access is
	 * asked for when it is missing (the fix then arrives through the screen's provider).
	 */
	fun publish(sample: LocationFix?, launcher: androidx.activity.result.ActivityResultLauncher<Array<String>>) {
		if (sample != null) {
			onLocationUpdate(sample, fragment.recordingService)
		} else if (context?.hasLocationPermission() == false) {
			launcher.launch(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION))
		}
	}

	// The issue card's click handler (RecordIssueClickListener) reads these.

	/** Where the issue events are reported. */
	val statsFormatter: AnalyticsManager get() = mapSettings

	/** What shows the GPS alerts (the support helper). */
	val mapLayer: SupportHelper get() = gpsSource

	/**
	 * Same as context, and null while the record screen has no view.
	 */
	val viewContext: Context? get() = context

	/** The trail maps kept on the device (the menu's trail maps entry checks them). */
	val mapStore: OfflineMapsManager get() = offlineMapsManager

	/** The panel's context, null while the record screen has no view (the menu's form). */
	fun contextOrNull(): Context? = context

	/** The locale the resort names are shown in (the menu's name for [userSettings]). */
	val localeHelper: LocaleHelper get() = userSettings

	/**
	 * With immediate false, the card is only hidden.
	 */
	fun updatePermissionWarning(service: RecordingService?, immediate: Boolean) = updatePermissionPrompt(service, immediate)

	/** The tracking mode, as the panel's buttons read it. */
	val trackingMode: LocationTrackingMode get() = locationTrackingMode
}
