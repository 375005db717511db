/*
 * Runs the callbacks behind one page of the run comparison map: camera fitting, first map setup,
 * rendering the stats and timeline, and timeline playback. Each handler is given the
 * CompareRunMapFragment and reads or writes its shared fields (itemIndex, carouselPosition,
 * lastPlayedTime, minTime, maxTime, mapReady). CompareRunsState from the view model is passed to
 * the state handlers, while PlaybackTickHandler is called with a timestamp on each tick. A tick
 * moves lastPlayedTime forward, looks up the location at that second on a location tracker, and
 * hands the result to PlaybackLocationHandler, which updates the map and stat views.
 * lastPlayedTime is held in milliseconds, but minTime, maxTime and the span bounds are whole
 * seconds, so values are multiplied or divided by 1000 wherever the two meet.
 */
package app.dispatch2

import librarymembers.*
import android.icu.util.TimeUnit
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.view.View
import app.activity.Climb
import app.activity.Run
import app.activity.TimeSpan
import com.airbnb.mvrx.Success
import app.location.ModeStats
import app.map2.MapController
import io.reactivex.rxjava3.core.Single.fromCallable as singleOf
import app.spans.SpanFormatter
import app.timeline.TimelineItems
import com.zalmetix.slopes.R
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.databinding.FragmentCompareRunMapBinding
import com.zalmetix.slopes.ui.logbook.compare.CompareRunMapFragment
import com.zalmetix.slopes.ui.logbook.compare.b
import com.zalmetix.slopes.ui.logbook.compare.c
import com.zalmetix.slopes.ui.logbook.compare.e
import com.zalmetix.slopes.ui.logbook.compare.k
import com.zalmetix.slopes.ui.logbook.compare.l
import com.zalmetix.slopes.ui.logbook.compare.m
import com.zalmetix.slopes.ui.logbook.compare.o
import com.zalmetix.slopes.ui.logbook.compare.p
import com.zalmetix.slopes.ui.logbook.compare.q
import com.zalmetix.slopes.ui.logbook.compare.r
import com.zalmetix.slopes.ui.logbook.compare.CompareRunsFragment.CarouselPosition
import com.zalmetix.slopes.ui.logbook.compare.PlayingState
import com.zalmetix.slopes.ui.widget.StatLabel
import java.time.Duration
import java.time.Instant
import kotlin.math.max

/**
 * Refits the camera to the whole run and then, if this page's itemIndex is a valid index into
 * mappableActions, moves the camera to that action. It is also called after a drag to restore each
 * page's view.
 */
class CompareStateHandler(val fragment: CompareRunMapFragment) : (CompareRunsState) -> Unit {
    override fun invoke(s: CompareRunsState) {
        val run = fragment.getRunForCarouselPosition(s)
        run?.let { r ->
            val action = r.mappableActions
            val min = r.center
            val max = r.bounds
            val ideal = r.idealHeading

            fragment.mapController?.let { controller ->
                controller.fitBounds(min, max, ideal)
                // Clears any pin shown on the map before the camera moves to the selected action.
                controller.mapFragment?.locationManager?.removePinView()
                // An out-of-range itemIndex leaves the camera fitted to the whole run.
                if (action.size > fragment.itemIndex) {
                    val actions = action[fragment.itemIndex]
                    fragment.mapController?.let { controller ->
                        controller.moveCamera(actions.id, false, false)
                    }
                }
            }
        }
    }
}

/**
 * Runs once the map is ready. It sets mapReady, frames the selected action's track, and saves this
 * page's itemIndex as topItemIndex or bottomItemIndex depending on the carousel position.
 */
class CompareMapReadyHandler(val fragment: CompareRunMapFragment) : (CompareRunsState) -> Unit {
    override fun invoke(s: CompareRunsState) {
        fragment.mapReady = true
        val run = fragment.getRunForCarouselPosition(s)
        run?.let { r ->
            val action = r.mappableActions
            if (action.size > fragment.itemIndex) {
                val actions = action[fragment.itemIndex]
                val locations = actions.locations
                // The mean latitude and longitude serve as the centre passed to fitBounds.
                // Kotlin's average() returns NaN for an empty list, so an action with no locations
                // gives a NaN centre.
                val aveLatitude = locations.map { it.coordinate.latitude }.average()
                val aveLongitude = locations.map { it.coordinate.longitude }.average()
                val aveCoordinate = LocationCoordinate2D(aveLatitude, aveLongitude)
                // The bounds list holds the centre first and then every track point, so it always
                // contains at least one coordinate.
                val bounds = mutableListOf(aveCoordinate).apply {
                    addAll(locations.map { it.coordinate })
                }
                fragment.mapController?.let { controller ->
                    controller.moveCamera(actions.id)
                }
                fragment.mapController?.fitBounds(aveCoordinate, bounds, r.idealHeading)
            }
            val vm = fragment.viewModel
            val runIndex = fragment.itemIndex
            // The index is stored even when itemIndex is outside mappableActions, as long as a run
            // was found.
            when (fragment.carouselPosition) {
                CarouselPosition.TOP -> vm.dispatch { copy(topItemIndex = runIndex) }
                CarouselPosition.BOTTOM -> vm.dispatch { copy(bottomItemIndex = runIndex) }
            }
        }
    }
}

/**
 * Renders one page from state. It returns null when the fragment has no binding, and Unit
 * otherwise. Map labels and style are set before the binding check, so they are updated even when
 * there is no view to fill.
 */
class CompareStateRenderer(val fragment: CompareRunMapFragment) : (CompareRunsState) -> Unit? {
    override fun invoke(s: CompareRunsState): Unit? {
        val playbackMode = s.playbackMode
        val carouselPosition = fragment.carouselPosition
        // The top page shows the logged-in user and every other position shows the compared user,
        // both for the map label and below for the timeline data.
        val user = when (carouselPosition) {
            CarouselPosition.TOP -> s.user
            else -> s.compareUser
        }
        fragment.mapController?.let { route ->
            route.ensureMapFragment(false)
            val initials = user.initials
            val avatar = user.avatarUrl
            route.mapFragment?.locationManager?.labelText = initials
            route.mapFragment?.locationManager?.labelSourceId = avatar

            val mapStyle = fragment.slopesSettings.mapStyle
            val automap = fragment.slopesSettings.preferences.getBoolean("pref_map_follows_dark_mode", true)

            val metricType = fragment.slopesSettings.metricType

            route.mapFragment?.applyMapStyle(mapStyle, automap, metricType)
        }
        fragment.locationMarker?.let { marker ->
            val mapStyle = fragment.slopesSettings.mapStyle
            val automap = fragment.slopesSettings.preferences.getBoolean("pref_map_follows_dark_mode", true)
            // The marker style is applied only once
            if (!marker.styleApplied) {
                marker.applyCompareStyle(mapStyle, automap)
                marker.styleApplied = true
            }
        }

        return (fragment.binding as FragmentCompareRunMapBinding?)?.let { b ->
            val label = b.l
            val value = b.r

            val run = fragment.getRunForCarouselPosition(s)
            run?.let { r ->
                val action = r.mappableActions
                if (action.size > fragment.itemIndex) {
                    val actions = action[fragment.itemIndex]
                    val verticalVal = actions.vertical
                    val startTime = actions.startInstant
                    // The value set here is the action's vertical. For a Climb the timeline block
                    // below replaces it with the ascent and also changes the label type.
                    value.setValue(verticalVal)
                    b.e.setValue(actions.distance)
                    b.q.setValue(actions.topSpeed)
                    b.c.setValue(actions.avgSpeed)

                    // The start time and duration line is written only after the zone offset has
                    // loaded; until then that text keeps whatever it held before.
                    when (s.zoneOffset) {
                        is Success<*> -> {
                            val offset = s.zoneOffset()!!
                            val text = b.o
                            val sb = SpannableStringBuilder()
                            val startTimeInDateOffset = startTime.atOffset(offset)
                            val timeString = fragment.timeFormatter.formatTime(startTimeInDateOffset, false)
                            sb.append(timeString)
                            sb.append(" : ")
                            // The duration runs from the action's start to its end instant and is
                            // appended in seconds, scaled by 0.75.
                            val duration = Duration.between(startTime, actions.endInstant)
                            SpanFormatter.appendDuration(
                                sb,
                                duration,
                                TimeUnit.SECOND,
                                0.75f
                            )
                            text.setText(SpannedString(sb))
                        }
                        else -> Unit
                    }
                }
                fragment.mapController?.let { controller ->
                    val action = r.mappableActions
                    val min = r.center
                    val max = r.bounds
                    val ideal = r.idealHeading
                    controller.mapFragment?.let { map ->
                        map.locationManager.setActions(action)
                        // The map is fitted to the whole run on every render, and then any pending
                        // map-options callback is posted to run 200 ms later.
                        map.fitCamera(min, max, ideal, controller.container.measuredSize, controller.padding, false, false)
                        controller.mapOptions?.let { options ->
                            options.handler.postDelayed(options.fn, 200)
                        }
                    }
                }
            }

            val vals = when (fragment.carouselPosition) {
                CarouselPosition.TOP -> s.timelineData
                else -> s.compareTimelineData
            }

            val svs = vals()
            if (svs != null) {
                val mltimelineitns = TimelineItems.spans(svs.timelineItems)
                // An itemIndex beyond the timeline spans leaves the title, chart data and playback
                // bounds unchanged.
                if (mltimelineitns.size > fragment.itemIndex) {
                    val stamps = mltimelineitns[fragment.itemIndex]
                    var topSpeed = 0.0

                    when (stamps) {
                        is Run -> {
                            label.text = fragment.getString(R.string.run_name, stamps.number)
                            topSpeed = stamps.topSpeed
                        }
                        is Climb -> {
                            label.text = fragment.getString(R.string.climb_name, stamps.number)
                            value.setType(StatLabel.Type.VERTICAL_UPHILL)
                            value.setCustomTypeText(fragment.getString(R.string.climb))
                            value.setValue(stamps.ascent)
                            topSpeed = stamps.topSpeed
                        }
                    }

                    // startMillis and endMillis are compared with epochSecond, so they hold
                    // seconds, and the range includes both ends. minOf and maxOf throw if no
                    // location falls in the span.
                    val locationList = svs.locations.filter {
                        stamps.startMillis <= it.time.epochSecond &&
                                it.time.epochSecond <= stamps.endMillis
                    }

                    val minAltitude = locationList.minOf { it.location.altitude }
                    val maxAltitude = locationList.maxOf { it.location.altitude }
                    val minTime = locationList.minOf { it.time }
                    val maxTime = locationList.maxOf { it.time }

                    // The copy is cut down to the selected span's samples, times, altitude range
                    // and top speed, with timelineItems emptied.
                    b.p.data = svs.copy(
                        start = minTime,
                        end = maxTime,
                        minAltitude = minAltitude,
                        maxAltitude = maxAltitude,
                        topSpeed = topSpeed,
                        locations = locationList,
                        timelineItems = emptyList()
                    )

                    // The playback position is seeded only while it holds the Long.MIN_VALUE
                    // sentinel, e.g. a span starting at 1000 s sets lastPlayedTime to 1,000,000 ms
                    // and minTime/maxTime to the span bounds. Later renders therefore keep the
                    // current position.
                    if (fragment.lastPlayedTime == Long.MIN_VALUE) {
                        fragment.lastPlayedTime = stamps.startMillis * 1000L
                        fragment.minTime = stamps.startMillis
                        fragment.maxTime = stamps.endMillis
                    }
                }
            }

            b.k.visibility = if (s.isInTrial) {
                View.VISIBLE
            } else {
                View.GONE
            }
            fragment.updatePlayButton(playbackMode, false)
            fragment.handlePlaybackState(playbackMode)
            Unit
        }
    }
}

/**
 * Toggles playback. While playing it dispatches a pause; while paused or stopped it dispatches
 * PlayingState starting from lastPlayedTime.
 */
class PlaybackToggleHandler(val fragment: CompareRunMapFragment) : (CompareRunsState) -> Unit {
    override fun invoke(state: CompareRunsState) {
        val vm = fragment.viewModel
        val playbackState = state.playbackMode
        when (playbackState) {
            // if fragment is currently playing the timeline
            is PlayingState -> {
                vm.dispatch { copy(playbackMode = PausedState) }
            }
            is PausedState, is StoppedState -> {
                // When the position is still at this page's start, playback begins at the later of
                // the top and bottom span starts so both runs can play together. For example,
                // starts of 1000 s and 1030 s with this page covering 1000..1200 s give a start of
                // 1,030,000 ms. A start outside this page's range, or a missing span, leaves the
                // position unchanged.
                if (fragment.lastPlayedTime == fragment.minTime * 1000L) {
                    val timeSpanAt: (CarouselPosition) -> TimeSpan? = { position ->
                        state.getTimeSpanByIndex(position)
                    }
                    val getTopSpan = timeSpanAt(CarouselPosition.TOP)
                    val getBottomSpan = timeSpanAt(CarouselPosition.BOTTOM)
                    val startTimeSeconds: Long? = if (getTopSpan != null && getBottomSpan != null) {
                        max(getTopSpan.startMillis, getBottomSpan.startMillis)
                    } else {
                        null
                    }
                    if (startTimeSeconds != null &&
                        startTimeSeconds >= fragment.minTime &&
                        startTimeSeconds <= fragment.maxTime
                    ) {
                        fragment.lastPlayedTime = startTimeSeconds * 1000L
                    }
                }
                val playing = PlayingState(fragment.carouselPosition, fragment.lastPlayedTime)
                vm.dispatch { copy(playbackMode = playing) }
            }
        }
    }
}

/**
 * Advances playback by one step per call. The epochSeconds argument is not read; the time comes
 * from lastPlayedTime instead.
 */
class PlaybackTickHandler(val fragment: CompareRunMapFragment) : (Long) -> Unit {
    override fun invoke(epochSeconds: Long) {
        // Each tick adds 352 ms, and the integer division below turns that into whole seconds, so
        // the second shown moves forward only on some ticks.
        fragment.lastPlayedTime += 352
        var time = fragment.lastPlayedTime / 1000L

        // Loop back to the start of the run once playback passes its end
        if (time > fragment.maxTime) {
            time = fragment.minTime
            fragment.lastPlayedTime = time * 1000L
            fragment.handlePlaybackState(PausedState)
            fragment.updatePlayButton(PausedState, true)
        }
        val vm = fragment.viewModel
        val carouselPosition = fragment.carouselPosition
        val instant = Instant.ofEpochSecond(time)
        val seekListener = PlaybackLocationHandler(fragment)
        val tracker = when (carouselPosition) {
            CarouselPosition.TOP -> vm.topLocationTracker
            else -> vm.bottomLocationTracker
        }
        if (tracker != null) {
            // With no scheduler set, the lookup runs on the thread that subscribes. The
            // subscription is registered with the view model through addDisposable. When the
            // tracker for this position is null, the tick moves the time but no location is shown.
            val disposable = singleOf { tracker.locationAt(instant) }
                .subscribe { location -> seekListener(location) }
            vm.addDisposable(disposable)
        }
    }

}

/**
 * Sends a looked-up playback location to the map and to the speed, altitude and progress-time
 * views. It does nothing once the fragment has no binding, not even the map update.
 */
class PlaybackLocationHandler(val fragment: CompareRunMapFragment) : (ModeStats) -> Unit {
    override fun invoke(location: ModeStats) {
        val binding = fragment.binding as FragmentCompareRunMapBinding?
        binding?.let { s ->
            fragment.mapController?.updateLocation(location)
            s.b.setValue(location.speedMps)
            s.m.setValue(location.altitude)
            s.p.progressTime = location.timestamp
        }
    }
}
