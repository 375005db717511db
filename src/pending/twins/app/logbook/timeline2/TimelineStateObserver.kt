/*
 * Applies one snapshot of timeline state to a timeline fragment, with the integer action picking
 * one of five reactions. Action 0 renders the whole screen: the map, the stats panel for the
 * selected item, the title and record label, the clock, the playback controls and a pending mode
 * restore. Actions 1 to 3 open a share dialog, show or hide the health banner, or start health
 * access setup. Any other action flips playback between playing and paused. Every branch returns
 * Unit, except actions 0 and 2, which return null when the fragment has no binding.
 */
package app.logbook.timeline2

import B3.HealthConnectManager
import B3.HealthSource
import C2.Failure
import C2.Success
import F3.LocationState
import V4.ShareDialogFragment
import V4.ShareRequest
import android.view.View
import com.zalmetix.slopes.databinding.FragmentTimelineBinding
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.ui.logbook.timeline.TimelineFragment
import com.zalmetix.slopes.ui.logbook.timeline.TimelineStatsInfoView
import com.zalmetix.slopes.ui.widget.StatLabel
import app.model.HealthStats
import app.model.HeartRateDetails
import he.Logger
import app.ixdaria.ShareExtras
import app.config.TimelineSeekRunnable
import app.activity2.ClimbItem
import app.activity2.IdleItem
import app.activity2.LiftItem
import app.activity2.MapData
import app.activity2.RunItem
import app.activity2.TimelineData
import app.activity2.dayTitleFormatter
import app.activity2.zonedStartTime
import app.activity3.BindingLambda
import app.slopes.map.ActivitiesMapSpec
import app.slopes.map.LayerConfig
import app.slopes.map.MapController
import app.slopes.map.MapLayers
import app.slopes.map.TimelineMapController
import java.time.Duration
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.util.Locale

/**
 * State callback of [TimelineFragment]; [action] selects which reaction to the state is run.
 */
class TimelineStateObserver(
    @JvmField val fragment: TimelineFragment,
    @JvmField val action: Int
) : (TimelineState) -> Unit? {

    /**
     * Reads every value from the state passed in, so one call per emitted state keeps the views in
     * step with that snapshot.
     */
    override fun invoke(state: TimelineState): Unit? {
        when (action) {
            0 -> {
                val handler = fragment.handler
                val followEnabled = state.followEnabled
                val playbackMode = state.playbackMode
                val activities = state.activities
                val heartRate = state.heartRate
                val mapData = state.mapData
                val timelineData = state.timelineData
                val focusOnItem = state.focusOnItem
                // Leaves without touching any view when the fragment has no binding.
                val binding = (fragment.binding ?: return null) as FragmentTimelineBinding
                val modeToggleGroup = binding.modeToggleGroup
                val statsInfoView = binding.statsInfoView
                val scrollView = binding.scrollView
                // A null controller means the map parts below are skipped, while the stats, title
                // and controls are still updated.
                val mapController = fragment.mapHost.controller(TimelineMapController::class.java)
                // An empty activity list leaves the current map spec as it is instead of replacing
                // it with an empty one.
                if (activities.isNotEmpty() && mapController != null) {
                    mapController.setSpec(ActivitiesMapSpec(activities))
                }
                if (mapController != null) {
                    val renderer = mapController.scene.renderer
                    renderer.initials = state.initials
                    renderer.profileImage = state.profileImage
                }
                val selectedItem = state.selectedItem
                binding.header.visibility = if (focusOnItem) View.GONE else View.VISIBLE
                binding.notice.visibility = if (state.showNotice) View.VISIBLE else View.GONE
                // Kept as a flag because the clock offset and the pending restore further down
                // also depend on it.
                val hasTimelineData = timelineData is Success<*>
                if (timelineData is Success<*>) {
                    val data = timelineData.value as TimelineData
                    scrollView.data = data
                    val showLiftDetails = state.showLiftDetails
                    val statsBinding = statsInfoView.binding
                    // One color is resolved per call and passed to every stat bound in this
                    // branch.
                    val color = statsInfoView.resources.getColor(2131100822, null)
                    // Stored so the title below can reuse the lift check after the stats branch.
                    val isLift = selectedItem is LiftItem
                    // Each item type fills the three main stats differently and chooses its own
                    // extra labels. Only a lift can show lift details; every other type forces
                    // them off.
                    if (selectedItem is LiftItem) {
                        val liftLabel = statsBinding.liftLabel
                        TimelineStatsInfoView.bindStat(statsBinding.primaryStat, StatLabel.Type.AVG_SPEED, selectedItem.avgSpeed, color, null)
                        TimelineStatsInfoView.bindStat(statsBinding.secondaryStat, StatLabel.Type.DURATION, selectedItem.duration().toDouble(), color, null)
                        TimelineStatsInfoView.bindStat(statsBinding.tertiaryStat, StatLabel.Type.ALTITUDE, selectedItem.altitude, color,
                            statsInfoView.resources.getString(2132019091))
                        liftLabel.text = selectedItem.name ?: statsInfoView.resources.getString(2132017678)
                        liftLabel.setLift(selectedItem.liftType, selectedItem.liftCapacity, color)
                        statsInfoView.extraLabels = emptyList()
                        statsInfoView.showLiftDetails = showLiftDetails
                    } else if (selectedItem is RunItem) {
                        val extraStatTop = statsBinding.extraStatTop
                        val extraStatBottom = statsBinding.extraStatBottom
                        TimelineStatsInfoView.bindStat(statsBinding.primaryStat, StatLabel.Type.TOP_SPEED, selectedItem.topSpeed, color, null)
                        TimelineStatsInfoView.bindStat(statsBinding.secondaryStat, StatLabel.Type.VERTICAL, selectedItem.vertical, color, null)
                        TimelineStatsInfoView.bindStat(statsBinding.tertiaryStat, StatLabel.Type.DISTANCE, selectedItem.distance, color, null)
                        TimelineStatsInfoView.bindStat(extraStatTop, StatLabel.Type.AVG_SPEED, selectedItem.avgSpeed, color, null)
                        TimelineStatsInfoView.bindStat(extraStatBottom, StatLabel.Type.DURATION, selectedItem.duration().toDouble(), color, null)
                        statsInfoView.extraLabels = listOf(extraStatTop, extraStatBottom)
                        statsInfoView.showLiftDetails = false
                    } else if (selectedItem is ClimbItem) {
                        val extraStatTop = statsBinding.extraStatTop
                        val extraStatMiddle = statsBinding.extraStatMiddle
                        val extraStatBottom = statsBinding.extraStatBottom
                        TimelineStatsInfoView.bindStat(statsBinding.primaryStat, StatLabel.Type.VERTICAL_UPHILL, selectedItem.verticalUphill, color,
                            statsInfoView.resources.getString(2132019082))
                        TimelineStatsInfoView.bindStat(statsBinding.secondaryStat, StatLabel.Type.DISTANCE, selectedItem.distance, color, null)
                        TimelineStatsInfoView.bindStat(statsBinding.tertiaryStat, StatLabel.Type.ALTITUDE, selectedItem.altitude, color,
                            statsInfoView.resources.getString(2132019091))
                        TimelineStatsInfoView.bindStat(extraStatTop, StatLabel.Type.DURATION, selectedItem.duration().toDouble(), color, null)
                        TimelineStatsInfoView.bindStat(extraStatMiddle, StatLabel.Type.AVG_SPEED, selectedItem.avgSpeed, color, null)
                        TimelineStatsInfoView.bindStat(extraStatBottom, StatLabel.Type.TOP_SPEED, selectedItem.topSpeed, color, null)
                        statsInfoView.extraLabels = listOf(extraStatTop, extraStatMiddle, extraStatBottom)
                        statsInfoView.showLiftDetails = false
                    } else if (selectedItem is IdleItem) {
                        // Top speed and vertical are bound with null values, so an idle item shows
                        // only its duration.
                        TimelineStatsInfoView.bindStat(statsBinding.primaryStat, StatLabel.Type.TOP_SPEED, null, color, null)
                        TimelineStatsInfoView.bindStat(statsBinding.secondaryStat, StatLabel.Type.DURATION, selectedItem.duration().toDouble(), color, null)
                        TimelineStatsInfoView.bindStat(statsBinding.tertiaryStat, StatLabel.Type.VERTICAL, null, color, null)
                        statsInfoView.extraLabels = emptyList()
                        statsInfoView.showLiftDetails = false
                    }
                    // Runs once after any branch, including when no item is selected and the panel
                    // keeps its previous bindings.
                    statsInfoView.refresh()
                    val titleText = binding.titleText
                    // The title follows the same type order as the stats. If no known item is
                    // selected, the text is assigned back to itself and stays unchanged.
                    titleText.text = if (isLift) {
                        (selectedItem as LiftItem).name ?: fragment.resources.getString(2132017678)
                    } else if (selectedItem is RunItem) {
                        fragment.getString(2132018633, selectedItem.number)
                    } else if (selectedItem is ClimbItem) {
                        fragment.getString(2132018581, selectedItem.number)
                    } else if (selectedItem is IdleItem) {
                        fragment.getString(2132017283)
                    } else {
                        titleText.text
                    }
                    val statLabel = binding.statLabel
                    statLabel.type = fragment.viewModel.selectedStatType
                    // Each record is a pair and only its first component is shown. A stat type
                    // without a matching record, or a missing record, gives null.
                    statLabel.value = when (fragment.viewModel.selectedStatType) {
                        StatLabel.Type.TOP_SPEED -> data.records.topSpeed?.first
                        StatLabel.Type.DISTANCE -> data.records.longestRun?.first
                        StatLabel.Type.ALTITUDE -> data.records.peakAltitude?.first
                        StatLabel.Type.VERTICAL -> data.records.tallestRun?.first
                        else -> null
                    }
                    val customTypeText = when (fragment.viewModel.selectedStatType) {
                        StatLabel.Type.DISTANCE -> fragment.getString(2132019100)
                        StatLabel.Type.ALTITUDE -> fragment.getString(2132019091)
                        StatLabel.Type.VERTICAL -> fragment.getString(2132019088)
                        else -> null
                    }
                    // Custom text is only ever set here, never cleared, so choosing top speed
                    // after distance leaves the distance text on the label.
                    if (customTypeText != null) {
                        statLabel.customTypeText = customTypeText
                    }
                } else if (timelineData is Failure<*>) {
                    // A failed load is logged only. The scroll view and stats keep whatever they
                    // showed before.
                    Logger.error(timelineData.error, "Failed to get timeline data")
                }
                // Kept as a flag because the pending restore waits for both timeline and map data.
                val hasMapData = mapData is Success<*>
                if (mapData is Success<*>) {
                    if (mapController != null) {
                        val activityIds = fragment.args.activityIds.toList()
                        // The ids are sorted before joining, so ids ["b", "a"] and ["a", "b"] both
                        // give the key "timeline-a,b".
                        val key = "timeline-" + activityIds.sorted().joinToString(",")
                        mapController.loadData(key, mapData.value as MapData, null, null, null)
                    }
                    if (mapController != null) {
                        val itemId = selectedItem?.itemId()
                        val animate = state.focusOnItem
                        val scene = mapController.scene
                        // Focus changes are only applied once the map is ready; a state that
                        // arrives earlier skips them. With no selected item the focus is cleared.
                        if (mapController.isReady()) {
                            if (itemId == null) {
                                scene.renderer.clearFocus()
                            } else {
                                // The animate flag comes from focusOnItem, so focusing happens
                                // with animation only while the screen is focused on an item.
                                scene.renderer.focusItem(itemId, animate, true, animate, false)
                            }
                        }
                    }
                } else if (mapData is Failure<*>) {
                    Logger.error(mapData.error, "Failed to get map data")
                }
                val currentLocation = state.currentLocation
                if (currentLocation is Success<*>) {
                    val location = currentLocation.value as LocationState
                    if (mapController != null) {
                        val renderer = mapController.scene.renderer
                        if (mapController.isReady()) {
                            // A hidden location removes the marker. A visible one with a null
                            // coordinate leaves the marker where it was.
                            if (location.isHidden) {
                                renderer.hideUserLocation()
                            } else {
                                val coordinate = location.coordinate
                                if (coordinate != null) {
                                    renderer.userLocation = coordinate
                                    renderer.updateUserLocation()
                                }
                            }
                        }
                    }
                    // Runs whether or not a map controller exists.
                    statsInfoView.setLocation(fragment.statsFormatter, location)
                }
                val locations = state.locations
                // Location values are cast unchecked to a map of coordinates. The renderer only
                // receives them once the map is ready.
                if (locations is Success<*> && mapController != null) {
                    @Suppress("UNCHECKED_CAST")
                    val locationMap = locations.value as Map<String, LocationCoordinate2D>
                    if (mapController.isReady()) {
                        val renderer = mapController.scene.renderer
                        renderer.locations = locationMap
                        renderer.updateLocations()
                    }
                }
                val hasHeartRate = heartRate is Success<*>
                if (heartRate is Success<*>) {
                    scrollView.heartRateDetails = heartRate.value as HeartRateDetails
                } else {
                    // Without heart rate data the scroll view gets all-zero details and an empty
                    // list, which replaces any earlier data.
                    scrollView.heartRateDetails = HeartRateDetails(0.0, 0.0, 0.0, 0.0, emptyList())
                }
                val healthStats = state.healthStats
                if (healthStats is Success<*>) {
                    val stats = healthStats.value as HealthStats
                    // Heart rate details go to the stats panel only when they loaded; otherwise
                    // health stats are shown with null details.
                    val details = if (hasHeartRate) (heartRate as Success<*>).value as HeartRateDetails else null
                    statsInfoView.setHealthStats(fragment.statsFormatter, stats, details)
                }
                fragment.chartController?.update()
                // Without timeline data the clock falls back to UTC; otherwise it uses the
                // timeline's own zone offset.
                val offset = if (hasTimelineData) ((timelineData as Success<*>).value as TimelineData).zoneOffset else ZoneOffset.UTC
                val currentTime = state.currentTime
                if (currentTime != null) {
                    val timeText = binding.timeText
                    val time = currentTime.atOffset(offset)
                    val formatted = fragment.slopesTimeFormatter.formatTime(time, true)
                    // The formatted time is lowercased with a fixed locale, so a formatter result
                    // such as "9:41 AM" is shown as "9:41 am".
                    timeText.text = formatted.lowercase(Locale.US)
                }
                // The binding is read again here; the controls below are only touched while it is
                // present.
                val currentBinding = fragment.binding
                if (currentBinding != null) {
                    val controlsBinding = currentBinding as FragmentTimelineBinding
                    val followButton = controlsBinding.followButton
                    val playPauseButton = controlsBinding.playPauseButton
                    val playbackButtons = listOf(controlsBinding.speedButton, followButton, controlsBinding.stopButton)
                    // Called once in each playback branch with a pixel size from resources, so the
                    // same height setter serves every mode.
                    val setControlsHeight = BindingLambda(controlsBinding, 10)
                    // Playing and paused show the speed, follow and stop buttons and share one
                    // height. Stopped hides them and uses a second height. The play/pause icon
                    // differs only between playing and the other two modes.
                    when (playbackMode) {
                        PlaybackMode.PLAYING -> {
                            for (button in playbackButtons) {
                                button.visibility = View.VISIBLE
                            }
                            playPauseButton.setIconResource(2131231537)
                            setControlsHeight(fragment.resources.getDimensionPixelSize(2131166426))
                        }
                        PlaybackMode.PAUSED -> {
                            for (button in playbackButtons) {
                                button.visibility = View.VISIBLE
                            }
                            playPauseButton.setIconResource(2131231540)
                            setControlsHeight(fragment.resources.getDimensionPixelSize(2131166426))
                        }
                        PlaybackMode.STOPPED -> {
                            for (button in playbackButtons) {
                                button.visibility = View.GONE
                            }
                            playPauseButton.setIconResource(2131231540)
                            setControlsHeight(fragment.resources.getDimensionPixelSize(2131166366))
                        }
                    }
                    followButton.setIconResource(if (followEnabled) 2131231477 else 2131231360)
                    // Playback layers apply in both playing and paused; only stopped goes back to
                    // the default layers.
                    val showPlaybackLayers = playbackMode != PlaybackMode.STOPPED
                    // The recorded flag means the layer config is rebuilt only when the mode
                    // crosses into or out of stopped, not on every state.
                    if (fragment.playbackLayersShown != showPlaybackLayers) {
                        val layerController: MapController? = fragment.mapHost.controller(TimelineMapController::class.java)
                        if (layerController != null) {
                            val layers = if (showPlaybackLayers) MapLayers.PLAYBACK else MapLayers.DEFAULT
                            val scene = layerController.mapScene
                            if (layerController.isReady()) {
                                val config = scene.layerConfig
                                // A scene with no layer config stays without one instead of
                                // receiving a new config.
                                scene.layerConfig = if (config != null) LayerConfig.withLayers(config, layers) else null
                                scene.refresh()
                            }
                        }
                        fragment.playbackLayersShown = showPlaybackLayers
                    }
                }
                // Speed is pushed on every state, even when playback itself is left alone.
                scrollView.playbackSpeed = state.playbackSpeed
                // When the scroll view is already animating in this mode, only a change of follow
                // setting restarts playback, by a stop followed by a start. Otherwise the mode and
                // follow setting are pushed, and playing starts playback while paused or stopped
                // stops it.
                if (scrollView.isAnimating && scrollView.mode == playbackMode) {
                    if (followEnabled != scrollView.followEnabled) {
                        scrollView.followEnabled = followEnabled
                        scrollView.stopPlayback()
                        scrollView.startPlayback()
                    }
                } else {
                    scrollView.mode = playbackMode
                    scrollView.followEnabled = followEnabled
                    when (playbackMode) {
                        PlaybackMode.PLAYING -> {
                            scrollView.startPlayback()
                            scrollView.isAnimating = true
                        }
                        else -> scrollView.stopPlayback()
                    }
                }
                // Restore a pending mode and position once timeline and map data are both loaded
                if (hasTimelineData && hasMapData) {
                    // A pending selection is cleared only once it has been applied, so one that
                    // cannot be applied yet is retried on a later state.
                    val pending = fragment.pendingSelection
                    if (pending != null) {
                        val position = pending.position
                        val mode = pending.mode
                        when (mode) {
                            TimelineFragment.Mode.OVERVIEW, TimelineFragment.Mode.ANALYZE -> {
                                modeToggleGroup.check(mode.buttonId)
                                // Unless the screen is focused on an item the seek goes to 0. For
                                // example, a pending position of 5000 is used only when
                                // focusOnItem is true.
                                val seekTo = if (!focusOnItem) 0L else position
                                // The seek runs 300 ms after the toggle button is checked, through
                                // the fragment's handler.
                                handler.postDelayed(TimelineSeekRunnable(fragment, seekTo), 300L)
                                fragment.pendingSelection = null
                            }
                            TimelineFragment.Mode.VITALS -> {
                                // The vitals mode also waits for heart rate data; until then the
                                // selection stays pending.
                                if (hasHeartRate) {
                                    modeToggleGroup.check(mode.buttonId)
                                    val seekTo = if (!focusOnItem) 0L else position
                                    handler.postDelayed(TimelineSeekRunnable(fragment, seekTo), 300L)
                                    fragment.pendingSelection = null
                                }
                            }
                        }
                    }
                }
                return Unit
            }
            1 -> {
                val activities = state.activities
                if (activities.isNotEmpty()) {
                    // Names from all activities are merged, with blanks dropped, duplicates
                    // removed and the rest sorted. For example, ["B", "", "A", "B"] becomes "A B".
                    val locationNames = activities.flatMap { it.locationNames }
                        .filter { it.length > 0 }
                        .distinct()
                        .sorted()
                    val first = activities.first()
                    // The date comes from the first activity's start, in that activity's own time
                    // zone.
                    val datePart = dayTitleFormatter.format(first.start.atZone(first.timeZone))
                    val title = datePart + " " + locationNames.joinToString(" ")
                    // The dialog is shown on the child fragment manager with no tag. It opens only
                    // when there is at least one activity.
                    ShareDialogFragment.newInstance(
                        ShareRequest(title, "", "", fragment.args.activityIds.toList(), ShareExtras(emptyList()))
                    ).show(fragment.childFragmentManager, null)
                }
                return Unit
            }
            2 -> {
                val binding = (fragment.binding ?: return null) as FragmentTimelineBinding
                val healthData = state.healthDataAvailable
                // Health data counts as present only when its load succeeded with true; loading or
                // failure counts as absent.
                val hasHealthData = if (healthData is Success<*>) healthData.value as Boolean else false
                // With no activities the earliest start is now, so the day count is 0 and only the
                // setup flag can show the banner.
                val earliestStart = state.activities.minOfOrNull { it.zonedStartTime() } ?: ZonedDateTime.now()
                val daysSinceEarliest = Duration.between(earliestStart, ZonedDateTime.now()).toDays()
                // Since && binds tighter than ||, the setup flag alone shows the banner. The other
                // path needs all of these: the Health Connect source, no health data, more than 30
                // days since the earliest start (31 or more, since 30 fails) and no health access.
                // For example, an earliest start 45 days ago passes the day test.
                binding.healthBanner.visibility = if (state.needsHealthSetup ||
                    state.healthSource == HealthSource.HEALTH_CONNECT && !hasHealthData && daysSinceEarliest > 30L && !state.hasHealthAccess
                ) View.VISIBLE else View.GONE
                return Unit
            }
            3 -> {
                // Nothing happens once access is held. Otherwise the source is read from the
                // settings, not from the state.
                if (!state.hasHealthAccess) {
                    when (fragment.slopesSettings.healthSource) {
                        HealthSource.NONE -> {
                            fragment.healthManager.promptSetup(fragment.context, HealthSetupCallback(fragment, 1))
                        }
                        HealthSource.HEALTH_CONNECT -> {
                            // Permissions are requested only when the health manager reports
                            // itself available; otherwise the call does nothing.
                            if (fragment.healthManager.isAvailable()) {
                                fragment.healthConnectPermissionsCoordinator.requestPermissions(
                                    fragment,
                                    listOf(HealthConnectManager.READ_PERMISSION)
                                )
                            }
                        }
                        HealthSource.NEEDS_MIGRATION -> {
                            fragment.healthManager.promptMigration(fragment.context, HealthSetupCallback(fragment, 0))
                        }
                    }
                }
                return Unit
            }
            else -> {
                // Any action not handled above toggles playback from the state's mode. Playing
                // goes to paused, and both paused and stopped go to playing, so stopped never
                // results here.
                when (state.playbackMode) {
                    PlaybackMode.PLAYING -> fragment.viewModel.setPlaybackMode(PlaybackMode.PAUSED)
                    PlaybackMode.PAUSED, PlaybackMode.STOPPED -> fragment.viewModel.setPlaybackMode(PlaybackMode.PLAYING)
                }
                return Unit
            }
        }
    }
}
