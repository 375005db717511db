/*
 * Drives a day's timeline screen: a horizontally scrolled strip, a stats card, playback buttons
 * and a map, all fed from the fragment-scoped TimelineViewModel. State flows one way through
 * invalidate into the buttons, strip and stats, and the strip reports scrolling back through
 * onInstantChanged, which writes scrub values into the view model state. Switching between
 * overview, analyze and vitals modes animates the stats card's alpha and height and the strip's
 * top padding, and state updates are suspended until those animations end. Layout is finished in
 * nested doOnLayout callbacks, and map taps are ignored until that chain completes. Map taps query
 * two map layers and pass the first hit to the bottom sheet controller.
 */
package com.zalmetix.slopes.ui.logbook.timeline

import app.location.AltitudeOffsetManager
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Property
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.doOnLayout
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import app.deeplink.AppPreferences
import app.ui.base.BaseFragment
import app.logbook.timeline2.TimelineState
import app.logbook.timeline2.TimelineViewModel
import app.ui.base.ToolbarState
import base.SimpleLayoutMode
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentTimelineBinding
import com.zalmetix.slopes.location.LocationCoordinate2D
import app.library.BottomSheetController
import app.library.FlowHolder
import app.library.ItemsProvider
import app.library.LibraryItemViewModel
import app.library.LocationKind
import com.zalmetix.slopes.ui.widget.StatLabel
import com.mapbox.maps.QueriedFeature
import com.mapbox.maps.RenderedQueryGeometry
import com.mapbox.maps.RenderedQueryOptions
import com.mapbox.maps.ScreenBox
import com.mapbox.maps.ScreenCoordinate
import controls.MapAction
import app.map.MapControls
import controls.anchorForView
import display.WindowUtils
import export.MapItemExporter
import fragments.observeLifecycle
import geo.toPoint
import guide.GuideCallback
import healthui.HealthConnectHelper
import app.health.HealthConnectRepository
import app.health.PermissionListener
import insets.SystemInsets
import kotlinx.coroutines.launch
import app.map3.MapEntry
import app.map3.MapHost
import app.map3.MapInset
import app.hillshade.MapStateListener
import app.records.LiftType
import screen.LayoutType
import series.DataSyncer
import app.logbook.timeline.RunsHolder as ResortViewState
import app.media.ShareHelper
import app.slopes.util.SlopesUtils
import views.applyHeaderInsets
import java.time.Instant
import java.time.ZoneId
import javax.inject.Inject

/**
 * Implements several callback interfaces, so the map host, the strip, the mode selector and the
 * Health Connect helper all call back into this one fragment.
 */
class TimelineFragment : BaseFragment(R.layout.fragment_timeline), GuideCallback, MapStateListener,
    TimelineListener, PermissionListener, ItemsProvider {
    /**
     * Returned as bottomNavState through layoutMode.
     */
    private val layoutProvider = SimpleLayoutMode(true)

    /**
     * Created in onViewCreated and set to null in onDestroyView; callers reach it with ?., so
     * calls made while no view exists do nothing.
     */
    private var mapViewController: MapControls? = null
    /**
     * Built in onViewCreated; its isShowing flag gates map taps, map insets and button visibility
     * elsewhere in this class.
     */
    private var timelinePresenter: BottomSheetController? = null

    @Inject
    lateinit var mapHost: MapHost

    @Inject
    lateinit var timelineController: ResortViewState

    @Inject
    lateinit var slopesSettings: AppPreferences

    @Inject
    lateinit var eventBus: DataSyncer

    @Inject
    lateinit var healthConnectManager: HealthConnectRepository

    @Inject
    lateinit var healthConnectPermissionsCoordinator: HealthConnectHelper

    @Inject
    lateinit var libraryItemVmFactory: FlowHolder

    /**
     * Navigation arguments. The starting mode, the first action's label and the lift flags are
     * read from here in onViewCreated.
     */
    val timelineArgs: TimelineFragmentArgs by navArgs()

    @Inject
    lateinit var vmFactory: TimelineViewModel.Factory

    @Inject
    lateinit var altitudeOffsetManager: AltitudeOffsetManager

    @Inject
    lateinit var mapItemExporter: MapItemExporter

    @Inject
    lateinit var shareDirector: ShareHelper

    /**
     * Last value of "playback not stopped" that was pushed to the map layers. Null means not yet
     * pushed, so the first updatePlaybackButtons always sets layer visibility. onDestroyView
     * resets it so that a new view applies the layers again.
     */
    var lastPlayingState: Boolean? = null

    override fun createBinding(view: View) = FragmentTimelineBinding.bind(view)

    /**
     * The state source for invalidate, and the target of scrub updates and playback changes.
     */
    val viewModel: TimelineViewModel by fragmentViewModel()

    /**
     * Handed to the bottom sheet controller.
     */
    private val itemViewModel: LibraryItemViewModel by fragmentViewModel()

    /**
     * Screen modes. OVERVIEW shows the summary stats; ANALYZE and VITALS show scrub values
     * instead.
     */
    enum class Mode {
        OVERVIEW,
        ANALYZE,
        VITALS;

        // ANALYZE and VITALS share the details layout. A switch between those two is not a details
        // change, so onModeButtonSelected skips the stats card animation for it.
        fun isDetails(): Boolean {
            return when (this) {
                OVERVIEW -> false
                ANALYZE, VITALS -> true
            }
        }

        // Maps each mode to its selector button id, the reverse of the id-to-mode mapping in
        // onModeButtonSelected.
        fun getButtonId(): Int {
            return when (this) {
                OVERVIEW -> R.id.button_mode_overview
                ANALYZE -> R.id.button_mode_analysis
                VITALS -> R.id.button_mode_vitals
            }
        }
    }

    /**
     * Current mode. onViewCreated sets it from the arguments without animation;
     * onModeButtonSelected changes it with animation.
     */
    var mode = Mode.OVERVIEW
    /**
     * On the first resume the layout chain in onViewCreated does the first render. Later resumes
     * force an invalidate and a refresh.
     */
    private var firstResume = true
    val handler = Handler(Looper.getMainLooper())

    // While set, state updates and scrubbing are ignored
    private var updatesSuspended = false

    /**
     * Health data is reloaded on every resume, including the first one.
     */
    override fun onResume() {
        super.onResume()

        if (!firstResume) {
            invalidate()
            viewModel.refresh(true)
        }
        viewModel.loadHealthData()

        firstResume = false
    }

    override fun invalidate() {
        if (updatesSuspended) return

        withState(viewModel) { state ->
            updatePlaybackButtons(state.playbackState, state.isScrubbing)
            // The day's timeline (once loaded) goes into the strip, whose scroll reports the stats.
            (binding as? FragmentTimelineBinding)?.scrollView?.setMode(state, mode)
            (binding as? FragmentTimelineBinding)?.statsInfo?.bindDay(state.activities)
        }
    }

    /**
     * View setup is skipped when the binding is not a FragmentTimelineBinding, but the map host
     * binding at the end still runs.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding as? FragmentTimelineBinding
        if (binding != null) {
            val rootView = binding.root
            val scrollView = binding.scrollView
            val mapButton = binding.mapButton
            val scrollTopButton = binding.scrollTopButton
            val scrollTopSpace = binding.scrollTopSpace
            val statsInfo = binding.statsInfo
            val mapContainer = binding.mapContainer
            mapContainer.applyHeaderInsets()

            // Top margin is the spacer dimension plus the status bar height, so the space and the
            // button sit below the status bar.
            scrollTopSpace.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                requireMainActivity()
                topMargin = resources.getDimensionPixelSize(R.dimen.backup_top_spacer) +
                        SystemInsets.statusBarHeight
            }

            scrollTopButton.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                requireMainActivity()
                topMargin = resources.getDimensionPixelSize(R.dimen.backup_top_spacer) +
                        SystemInsets.statusBarHeight
            }

            // Tapping the top space returns the screen to overview mode.
            scrollTopSpace.setOnClickListener {
                this.onModeButtonSelected(R.id.button_mode_overview, true)
            }

            mapViewController = MapControls(
                this,
                scrollTopButton,
                binding.map3dButton,
                binding.compassView,
                this.mapHost,
                slopesSettings,
                uiCoordinator,
                "timeline_3d",
                "activity_runs_learn_more",
                false,
                secondaryButton = binding.learnMoreButton,
            )

            binding.playPauseButton.setOnClickListener {
                onModeButtonSelected(R.id.button_mode_analysis, true)
            }
            binding.scrubModeButton.setOnClickListener {
                onModeButtonSelected(R.id.button_mode_durr, true)
            }
            binding.skipBackButton.setOnClickListener {
                onModeButtonSelected(R.id.button_mode_vitals, true)
            }

            mapButton.setOnClickListener {
                onModeButtonSelected(R.id.button_action_map, true)
            }

            binding.optionsButton.setOnClickListener {
                onModeButtonSelected(R.id.button_action_playpause, true)
            }

            binding.stopButton.setOnClickListener {
                onModeButtonSelected(R.id.button_action_stop, true)
            }

            // Map insets are applied again on every layout change of the container, so size
            // changes reach the map.
            mapContainer.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
                getMapController()?.let { updateMapLayout(it) }
            }

            requireMainActivity()
            // The navigation bar inset is read once here; the bottom sheet controller keeps this
            // value.
            val bottomInset = SystemInsets.navigationBarHeight
            // The coordinator layout, map controller and bottom panel height are passed as
            // lambdas, so the controller reads their current values when it needs them and not at
            // construction time.
            timelinePresenter = BottomSheetController(
                this,
                itemViewModel,
                slopesSettings,
                altitudeOffsetManager,
                mapItemExporter,
                shareDirector,
                { binding.coordinatorLayout },
                mapHost,
                { getMapController() },
                { binding.bottomPanel.height },
                bottomInset,
                { },
                { },
            )

            binding.liftNameLabel.text = timelineArgs.firstActionLabel

            // The fragment receives mode button events from the selector. onDestroyView clears the
            // Health Connect listener below.
            binding.modeSelector.listeners.add(this@TimelineFragment)
            healthConnectPermissionsCoordinator.listener = this@TimelineFragment

            // Mode is set to VITALS before the layout chain runs, so getScrollTopPadding in that
            // chain returns the details padding. The mode is set directly instead of through
            // onModeButtonSelected, so no transition animation plays.
            if (timelineArgs.mode == Mode.VITALS) {
                mode = Mode.VITALS
                scrollView.currentMode = Mode.VITALS
                withState(viewModel) {
                    (this.binding as? FragmentTimelineBinding)?.vitalsView?.visibility = View.VISIBLE
                }

                withState(viewModel) {
                    viewModel.loadVitals()
                }
            }

            val startMode = timelineArgs.mode
            val scrollTime = viewModel.scrollTime
            // Records the start mode and scroll time. While this is set, map taps are ignored; it is
            // cleared once the layout below has settled.
            timelineStart = TimelineStart(startMode, scrollTime)

            // Any label type other than vertical, altitude or distance shows the speed title.
            binding.statTypeLabel.setText(
                when (viewModel.statLabelType) {
                    StatLabel.Type.VERTICAL -> R.string.timeline_stat_vertical
                    StatLabel.Type.ALTITUDE -> R.string.timeline_stat_altitude
                    StatLabel.Type.DISTANCE -> R.string.timeline_stat_distance
                    else -> R.string.timeline_stat_speed
                }
            )

            // The strip reports scroll start and instant changes to this fragment.
            scrollView.listener = this

            // Half the strip width is padded on each side so that both ends of the content can
            // reach the horizontal center. For example, a 1080 px strip gets 540 px on the left
            // and 540 px on the right.
            scrollView.doOnLayout { laidOut ->
                laidOut.updatePadding(left = laidOut.width / 2, right = laidOut.width / 2)
            }
            val spaceView = binding.statsSpacer
            // The layout steps are nested in this order: the bottom panel sets the bottom padding,
            // then the stats info sets the spacer height and top padding, then the map container
            // marks the map ready, clears timelineStart and applies the inset.
            binding.bottomPanel.doOnLayout {
                // scrollBottomPadding reads bottomPanel.top, so it must run after the bottom panel
                // has been laid out.
                scrollView.updatePadding(bottom = scrollBottomPadding(binding))
                // Bottom margin is the stats bottom margin plus the overlap height.
                spaceView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    bottomMargin = resources.getDimensionPixelSize(R.dimen.timeline_stats_margin_bottom) +
                            resources.getDimensionPixelSize(R.dimen.timeline_stats_overlap_height)
                }
                // The scroll view paddings depend on both the bottom panel and the stats info size
                statsInfo.doOnLayout {
                    // The spacer takes the expanded stats height; the overview top padding is
                    // based on this height.
                    spaceView.updateLayoutParams {
                        height = statsInfo.expandedHeight
                    }
                    scrollView.updatePadding(top = getScrollTopPadding(binding, mode))
                    mapContainer.doOnLayout {
                        mapReady = true
                        // Clearing this re-enables onMapTapped.
                        timelineStart = null
                        getMapController()?.let { updateMapLayout(it) }
                        postInvalidate()
                    }
                }
            }

            // The metric type is read once, when the view is created.
            binding.timelineGraph.setMetricType(slopesSettings.metricType)
            statsInfo.setMetricType(slopesSettings.metricType)

            // When no label is given, the lift label falls back to the generic lift string, and
            // the highlight flag comes straight from the arguments.
            if (timelineArgs.canShowLifts) {
                val liftHighlighted = timelineArgs.firstActionIsLift
                var liftName = timelineArgs.firstActionLabel
                val statsBinding = statsInfo.statsBinding
                val color = ResourcesCompat.getColor(statsInfo.resources, R.color.accent_green, null)
                val liftLabel = statsBinding.liftLabel
                if (liftName == null) {
                    liftName = statsInfo.resources.getString(R.string.lift)
                }
                liftLabel.text = liftName
                statsBinding.liftLabel.setLiftIcon(LiftType.CHAIR, 4L, color)
                statsInfo.liftHighlighted = liftHighlighted
            }

            binding.overviewButton.setOnClickListener {
                onModeButtonSelected(R.id.button_mode_overview, true)
            }

            binding.vitalsView.setOnClickListener {
                onModeButtonSelected(R.id.button_action_reset, true)
            }

            // The map container's bottom padding is the navigation bar height; scrollBottomPadding
            // subtracts this padding.
            requireMainActivity()
            mapContainer.setPadding(
                mapContainer.paddingLeft,
                mapContainer.paddingTop,
                mapContainer.paddingRight,
                SystemInsets.navigationBarHeight,
            )

            // In pane layouts the map keeps a fixed width at the start
            if (WindowUtils.getLayoutType(rootView.context) == LayoutType.PANE) {
                // Constrains the map to the parent's start with a fixed pane width.
                mapContainer.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    width = WindowUtils.getPaneWidth(rootView.context)
                    startToStart = 0
                }
                // Aligns the map button's end with the map container's end so that it stays over
                // the map.
                mapButton.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    endToEnd = mapContainer.id
                }
            }
        }

        // The map host binding needs a fragment tag; without one, the fragment never binds to the
        // host. The binding runs in the view lifecycle scope, so it is cancelled when the view is
        // destroyed.
        val host = mapHost
        val fragmentTag = tag
        if (fragmentTag != null) {
            viewLifecycleOwner.lifecycleScope.launch {
                host.bind(fragmentTag, this@TimelineFragment)
            }
        }
        observeLifecycle(this) { }
    }

    /**
     * Taps do nothing while there is no map controller, while the bottom sheet is showing, or
     * before the layout chain has cleared timelineStart.
     */
    override fun onMapTapped(location: LocationCoordinate2D) {
        val controller = getMapController() ?: return
        if (timelinePresenter?.isShowing == true || this.timelineStart != null) {
            return
        }
        // Only the first feature is used. If it has no id, the tap does nothing.
        val onFeaturesFound = { features: List<QueriedFeature> ->
            val feature = features.firstOrNull()
            val id = feature?.feature?.id()
            if (feature != null && id != null) {
                // The feature's source id is passed on as the type.
                onSourceChanged(id, feature.source)
            }
        }
        val holder = controller.getMapController()
        // Both map readiness and style readiness are checked, because layer queries need a loaded
        // style.
        if (!controller.isMapReady()) return
        val map = holder.mapboxMap
        val style = if (holder.styleReady) map.style else null
        if (style == null) return
        // Only layers present in the current style are queried. If neither layer exists, the
        // callback gets an empty list, and nothing is loaded.
        val layers = listOf("actions_lines", "current_action_line").filter {
            style.styleLayerExists(it)
        }
        if (layers.isEmpty()) {
            onFeaturesFound(emptyList())
            return
        }
        // On a density of 3.0 the radius is 30 px, so the query box is 60 px by 60 px centered on
        // the tapped pixel.
        val point = map.pixelForCoordinate(location.toPoint())
        val resources = holder.mapView.resources
        // Query a 10dp box around the tapped point
        val radius = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            10f,
            resources.displayMetrics
        ).toDouble()
        val geometry = RenderedQueryGeometry.valueOf(
            ScreenBox(
                ScreenCoordinate(point.x - radius, point.y - radius),
                ScreenCoordinate(point.x + radius, point.y + radius)
            )
        )
        // If the query fails, result.value is null; orEmpty turns that into an empty list, so
        // nothing is loaded.
        map.queryRenderedFeatures(geometry, RenderedQueryOptions(layers, null)) { result ->
            onFeaturesFound(result.value.orEmpty().map { it.queriedFeature })
        }
    }

    /**
     * Unchecked events are ignored. Any id other than the three mode ids maps to VITALS. Selecting
     * the current mode returns early, so repeated taps do not restart the animations.
     */
    override fun onModeButtonSelected(selected: Int, isChecked: Boolean) {
        if (!isChecked) return
        val binding = binding as? FragmentTimelineBinding ?: return
        val statsInfo = binding.statsInfo
        val scrollView = binding.scrollView
        val newMode = when (selected) {
            R.id.button_mode_vitals -> Mode.VITALS
            R.id.button_mode_analysis -> Mode.ANALYZE
            R.id.button_mode_overview -> Mode.OVERVIEW
            else -> Mode.VITALS
        }
        if (mode == newMode) return
        // Example: OVERVIEW to ANALYZE is true and animates the stats card; ANALYZE to VITALS is
        // false and runs only the strip transition.
        val changingDetailsMode = mode.isDetails() != newMode.isDetails()
        mode = newMode
        (this.binding as? FragmentTimelineBinding)?.scrollView?.currentMode = newMode
        // Vitals becomes visible and starts loading on entry. Leaving vitals hides it at once,
        // without animation.
        if (mode == Mode.VITALS) {
            withState(viewModel) {
                (this.binding as? FragmentTimelineBinding)?.vitalsView?.visibility = View.VISIBLE
            }

            withState(viewModel) {
                viewModel.loadVitals()
            }
        } else {
            binding.vitalsView.visibility = View.GONE
        }

        // The strip gets the new mode and the current state before the transitions are built.
        withState(viewModel) {
            binding.scrollView.setMode(it, newMode)
        }

        val animateList: MutableList<Animator> = mutableListOf()

        if (changingDetailsMode) {
            // True when entering a details mode; it selects the target height and is passed to the
            // animator listener.
            val animateChange = mode != Mode.OVERVIEW
            statsInfo.run {
                val labelDataGroup = statsBinding
                val animTime = 300L
                // Summary stats fade to 0 in details modes and back to 1 in overview. The scrub
                // labels below use the opposite values.
                val mainDetailAlpha = if (mode == Mode.OVERVIEW) 1f else 0f
                val detailsAlphaAnimators = AnimatorSet().apply {
                    playTogether(
                        ObjectAnimator.ofFloat(
                            labelDataGroup.durationStat,
                            "alpha",
                            mainDetailAlpha
                        ),
                        ObjectAnimator.ofFloat(
                            labelDataGroup.distanceStat,
                            "alpha",
                            mainDetailAlpha
                        ),
                        ObjectAnimator.ofFloat(
                            labelDataGroup.verticalStat,
                            "alpha",
                            mainDetailAlpha
                        ),
                        ObjectAnimator.ofFloat(
                            labelDataGroup.speedStat,
                            "alpha",
                            mainDetailAlpha
                        ),
                        ObjectAnimator.ofFloat(
                            labelDataGroup.altitudeStat,
                            "alpha",
                            mainDetailAlpha
                        ),
                        ObjectAnimator.ofFloat(
                            labelDataGroup.liftLabel,
                            "alpha",
                            mainDetailAlpha
                        ),
                    )
                    // Each alpha set runs for 150 ms. Played in sequence, the two sets total 300
                    // ms, the same length as the height animation.
                    duration = animTime / 2
                }
                val mainDetailScrubAlpha = if (mode != Mode.OVERVIEW) 1f else 0f
                val detailsScrubAlphaAnimators = AnimatorSet().apply {
                    playTogether(
                        ObjectAnimator.ofFloat(
                            labelDataGroup.scrubValueLabel,
                            "alpha",
                            mainDetailScrubAlpha
                        ),
                        ObjectAnimator.ofFloat(
                            labelDataGroup.scrubTimeLabel,
                            "alpha",
                            mainDetailScrubAlpha
                        ),
                    )
                    duration = animTime / 2
                }


                val alphaTransition = AnimatorSet().apply {
                    // The outgoing group always fades out before the incoming group fades in.
                    // Going to overview, the scrub labels go first; going to details, the summary
                    // stats go first. The two groups are never fully visible at the same time.
                    when (mode) {
                        Mode.OVERVIEW -> {
                            playSequentially(
                                detailsScrubAlphaAnimators,
                                detailsAlphaAnimators,
                            )
                        }
                        Mode.ANALYZE, Mode.VITALS -> {
                            playSequentially(
                                detailsAlphaAnimators,
                                detailsScrubAlphaAnimators,
                            )
                        }
                    }
                }
                // The start height is the card's current height, and the end height is measured
                // for the target mode. Both are taken before fixedHeight is cleared.
                val heights = intArrayOf(
                    statsInfo.height,
                    this.measureHeight(animateChange, false)
                )
                fixedHeight = false
                refreshLayout()
                // The card's layout height is set on every frame, from the start height to the end
                // height.
                val heightAnimator = ValueAnimator.ofInt(*heights).apply {
                    duration = animTime
                    addUpdateListener { animation: ValueAnimator ->
                        val value: Int = animation.animatedValue as Int
                        statsInfo.updateLayoutParams { height = value }
                    }
                }
                val allAnimations = AnimatorSet().apply {
                    playTogether(
                        alphaTransition,
                        heightAnimator,
                    )
                    addListener(TimelineStatsInfoAnimatorListener(statsInfo, animateChange))
                }
                // A custom Property is used because top padding has no single setter. With only a
                // target value given, ObjectAnimator reads the start value through get. The target
                // is the top padding for the new mode.
                val paddingAnimation = ObjectAnimator.ofInt(
                    scrollView,
                    object : Property<TimelineScrollView, Int>(Int::class.java, "paddingTop") {
                        override fun get(view: TimelineScrollView): Int = view.paddingTop

                        override fun set(view: TimelineScrollView, value: Int) {
                            view.updatePadding(top = value)
                        }
                    },
                    this@TimelineFragment.getScrollTopPadding(binding, newMode)
                ).apply {
                    duration = animTime
                }
                animateList.addAll(arrayOf<Animator>(allAnimations, paddingAnimation))
            }
        }

        // The strip transition is added on every mode change, even when the stats card is not
        // animated.
        animateList += scrollView.createModeTransition(mode, changingDetailsMode)

        // State updates are suspended for the whole transition. Android also calls onAnimationEnd
        // after a cancel, so the flag is cleared either way, and invalidate then applies any state
        // that arrived during the animation.
        val allAnimations = AnimatorSet().apply {
            playTogether(animateList)
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    updatesSuspended = true
                }

                override fun onAnimationEnd(animation: Animator) {
                    updatesSuspended = false
                    invalidate()
                }
            })
        }
        allAnimations.start()
    }

    /** The screen's ready (redraw from the state) and the map's ready (nothing more here) meet here. */
    override fun onReady() = super<BaseFragment>.onReady()

    /** The fragment's stop; the strip's rest (onStop of its listener) needs nothing here. */
    override fun onStop() = super<BaseFragment>.onStop()

    override fun onFullscreenChanged(isFullscreen: Boolean) {
        mapViewController?.onFullscreenChanged(isFullscreen)
    }

    /**
     * Scrolling the strip by hand pauses playback.
     */
    override fun onScrollStarted() {
        viewModel.setPlaybackState(PlaybackState.PAUSED)
    }

    /**
     * Ignored during mode transitions. Measurement and heart rate are null when their series are
     * absent. Each stat series is sampled at the same instant and keeps its key. The scrub stage,
     * instant and sampled values are all written into the view model state in one copy.
     */
    override fun onInstantChanged(stage: Int, instant: Instant) {
        if (updatesSuspended) return
        val measurement = viewModel.measurementSeries?.valueAt(instant)
        val stats = viewModel.statSeries.mapValues { it.value.valueAt(instant) }
        val heartRate = viewModel.heartRateSeries?.valueAt(instant)
        viewModel.updateState {
            copy(
                scrubStage = stage,
                scrubInstant = instant,
                scrubMeasurement = measurement,
                scrubStats = stats,
                scrubHeartRate = heartRate,
            )
        }
    }

    /**
     * The Health Connect helper is registered at attach time, before the view exists; its listener
     * is set later, in onViewCreated.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        healthConnectPermissionsCoordinator.register(this)
    }

    /**
     * References tied to the view are dropped before super. Resetting lastPlayingState makes the
     * next view apply the map layers again.
     */
    override fun onDestroyView() {
        mapReady = false
        lastPlayingState = null
        mapViewController = null
        timelinePresenter = null
        healthConnectPermissionsCoordinator.listener = null

        super.onDestroyView()
    }

    /**
     * Builds the day title. The location is the first activity's first non-empty name. The start
     * time is the state's start time, then the first activity's record start, then now. The time
     * zone is the first activity's offset, or the system default.
     */
    private fun formatActivityTitle(
        timelineController: TimelineState,
        locationKind: LocationKind,
        userName: String?,
    ): String {
        val firstActivity = timelineController.activities.firstOrNull()
        return app.slopes.util.formatActivityDate(
            requireContext(),
            locationKind,
            firstActivity?.locationName?.firstOrNull { it.isNotEmpty() },
            timelineController.startTime
                ?: (firstActivity?.recordStart ?: Instant.now()),
            firstActivity?.timeZoneOffset ?: ZoneId.systemDefault(),
            userName
        )
    }

    /**
     * A forced refresh happens only when every required permission is granted; health data is
     * reloaded in every case.
     */
    override fun onPermissionsGranted(permissions: Set<String>) {
        if (permissions.containsAll(HealthConnectRepository.REQUIRED_PERMISSIONS)) {
            viewModel.refresh(false)
        }
        viewModel.loadHealthData()
    }

    /**
     * Looks up the MapEntry feature on the map host. The result is null when the host has none,
     * and every caller handles that.
     */
    fun getMapController(): MapEntry? {
        return mapHost.findFeature(MapEntry::class.java)
    }

    private var mapReady = false

    override fun onStyleChanged(light: Boolean) {
        mapViewController?.onStyleChanged(light)
    }

    override fun onBearingChanged(bearing: Double) {
        mapViewController?.onBearingChanged(bearing)
    }

    override fun onMapAction(action: MapAction) {
        timelinePresenter?.onMapAction(action)
    }

    /**
     * A null guid returns without loading anything.
     */
    override fun onSourceChanged(guid: String?, type: String) {
        timelinePresenter?.loadFeature(guid ?: return, type, null)
    }

    /**
     * Does nothing until the container is laid out or while the bottom sheet is showing. Otherwise
     * it stores insets anchored to the container and applies them at once only when the window
     * reports no fold bounds. When a fold is present, the insets are stored but not applied here.
     */
    fun updateMapLayout(mapController: MapEntry) {
        val binding = binding as? FragmentTimelineBinding ?: return
        binding.mapContainer.let { view ->
            if (!view.isLaidOut) return@let
            if (timelinePresenter?.isShowing == true) return

            val anchor = view.anchorForView()
            mapController.getMapController().pendingInsets = Pair(anchor, true)
            if (WindowUtils.getFoldBounds(view.context) == null) {
                mapController.getMapController().applyMapInsets()
            }
        }
    }

    override fun getItemFlow(): FlowHolder {
        return libraryItemVmFactory
    }

    override val bottomNavState: ToolbarState get() = layoutMode()

    fun layoutMode(): ToolbarState {
        return layoutProvider
    }

    override fun pausePlayback() {
        viewModel.setPlaybackState(PlaybackState.PAUSED)
    }

    private var timelineStart: TimelineStart? = null

    /**
     * Overlap is the map container height minus its bottom padding minus the bottom panel's top.
     * Example: height 2000, padding 100 and panel top 1600 give an overlap of 300, and the overlap
     * height dimension is added to that.
     */
    private fun scrollBottomPadding(binding: FragmentTimelineBinding): Int {
        val overlap = binding.mapContainer.height - binding.mapContainer.paddingBottom -
                binding.bottomPanel.top
        return resources.getDimensionPixelSize(R.dimen.timeline_stats_overlap_height) + overlap
    }

    /**
     * Overview uses the spacer height, which the layout chain sets to the expanded stats height,
     * plus an extra dimension. Details modes use the stats card's own details padding.
     */
    fun getScrollTopPadding(
        binding: FragmentTimelineBinding,
        newMode: Mode,
    ): Int {
        return when (newMode) {
            Mode.OVERVIEW -> binding.statsSpacer.height + resources.getDimensionPixelSize(R.dimen.timeline_overview_extra_height)
            Mode.ANALYZE, Mode.VITALS -> binding.statsInfo.detailsScrollTopPadding
        }
    }

    /**
     * Playing and paused both show the edit buttons and differ only in the play icon. Stopped
     * hides the edit buttons and uses a different bottom padding.
     */
    private fun updatePlaybackButtons(playbackState: PlaybackState, isUnitSet: Boolean) {
        (binding as? FragmentTimelineBinding ?: return)
            .run {
                val editButtons = listOf(skipBackButton, scrubModeButton, mapButton)
                val applyButtonPadding = { padding: Int ->
                    bottomPanel.updatePadding(bottom = padding)
                }
                when (playbackState) {
                    PlaybackState.PLAYING -> {
                        editButtons.forEach {
                            it.visibility = View.VISIBLE
                        }
                        playPauseButton.setIconResource(R.drawable.ic_search_24px)
                        applyButtonPadding(resources.getDimensionPixelSize(R.dimen.stats_card_top_spacer))
                    }
                    PlaybackState.PAUSED -> {
                        editButtons.forEach {
                            it.visibility = View.VISIBLE
                        }
                        playPauseButton.setIconResource(R.drawable.ic_marker_home_start)
                        applyButtonPadding(resources.getDimensionPixelSize(R.dimen.stats_card_top_spacer))
                    }
                    PlaybackState.STOPPED -> {
                        editButtons.forEach {
                            it.visibility = View.GONE
                        }
                        playPauseButton.setIconResource(R.drawable.ic_marker_home_start)
                        applyButtonPadding(resources.getDimensionPixelSize(R.dimen.settings_top_spacer))
                    }
                }

                // The second argument, state.isScrubbing in invalidate, chooses the scrub mode
                // icon.
                scrubModeButton.setIconResource(if (isUnitSet) R.drawable.ic_scrub_unit else R.drawable.ic_scrub_time)

                // A showing bottom sheet makes the edit and play buttons invisible, overriding the
                // visibility set above; INVISIBLE keeps their space in the layout.
                if (timelinePresenter?.isShowing == true) {
                    (editButtons + playPauseButton).forEach {
                        it.visibility = View.INVISIBLE
                    }
                } else {
                    playPauseButton.visibility = View.VISIBLE
                }
                // Map layers are switched only when the playing-or-paused versus stopped status
                // changes, so repeated invalidates do not reset them.
                val enableAction = playbackState != PlaybackState.STOPPED
                if (enableAction != lastPlayingState) {
                    getMapController()?.setLayerVisibility(
                        if (enableAction) MapInset.playingLayers else MapInset.stoppedLayers
                    )
                    lastPlayingState = enableAction
                }
            }
    }
}
