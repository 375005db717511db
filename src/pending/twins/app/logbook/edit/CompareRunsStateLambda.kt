/*
 * Drives one map page of the run comparison, choosing its behaviour by caseId. Cases 0 to 3 take a
 * CompareRunsState. Case 0 fits the camera to the run and focuses the selected item. Case 1 marks
 * the page visible, centres it on the item and dispatches a selection update. Case 2 renders the
 * map style, stats, time text and graph, and sets up playback bounds. Case 3 toggles playback.
 * Case 4 is a playback tick that advances fragment.playbackPosition (milliseconds) within
 * minStartTime..maxStartTime (seconds). It then launches a timeline lookup whose subscriber wraps
 * a case 5 instance. The else case applies the resulting ScrubbedLocation to the camera, labels
 * and graph. Cases 3 and 4 rely on the bounds that case 2 sets.
 */
package app.logbook.edit

import librarymembers.*
import android.icu.util.TimeUnit
import android.os.Handler
import android.text.SpannableStringBuilder
import android.text.SpannedString
import app.activity2.Climb
import app.activity2.RunAction
import app.activity2.TimelineData
import app.activity2.TimelineItem
import app.altitude.LocationSample
import app.altitude.ScrubbedLocation
import app.credentials.CredentialDefaults
import app.flow.FlowSubscriber
import com.airbnb.mvrx.Success
import app.geo.GeoUtils
import app.labels.FilterLabels
import app.lift.LiftMatcher
import app.onboarding.StateUpdateLambda
import app.units.ActivityUtils
import app.work2.DispatchRunnable
import com.zalmetix.slopes.databinding.FragmentCompareRunMapBinding
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.ui.logbook.compare.CompareRunMapFragment
import com.zalmetix.slopes.ui.logbook.compare.CompareRunsFragment
import com.zalmetix.slopes.ui.logbook.compare.PlayingState
import com.zalmetix.slopes.ui.logbook.compare.TimelineAtInstantLambda
import com.zalmetix.slopes.ui.widget.StatLabel
import java.time.Duration
import java.time.ZoneOffset
import kotlin.NoWhenBranchMatchedException

class CompareRunsStateLambda(
    val fragment: CompareRunMapFragment,
    val caseId: Int
) : (Any?) -> Any? {

    override fun invoke(arg: Any?): Any? {
        return when (caseId) {
            0 -> {
                val e_ = arg as CompareRunsState
                // resolveRunSource yields the items (a), a centre (b), locations (c) and a span
                // (d); a null result leaves the map untouched.
                val runData = fragment.resolveRunSource(e_)
                if (runData != null) {
                    val items = runData.a
                    val center = runData.b
                    val locations = runData.c
                    val span = runData.d

                    fragment.mapCameraController?.fitCamera(center, locations, span)
                    fragment.mapCameraController?.mapView?.controller?.clearStartMarker()

                    // itemIndex may be past the end of the item list, so the camera only moves
                    // when the index is in range.
                    if (items.size > fragment.itemIndex) {
                        val z = items[fragment.itemIndex]
                        fragment.mapCameraController?.moveCameraTo(z.id, 24)
                    }
                }
                Unit
            }
            1 -> {
                val e_ = arg as CompareRunsState
                fragment.isUserVisible = true

                val runData = fragment.resolveRunSource(e_)
                if (runData != null) {
                    val items = runData.a
                    if (items.size > fragment.itemIndex) {
                        val z = items[fragment.itemIndex]
                        val f1 = z.locations
                        // The centre is the mean of the item's sample coordinates. For example,
                        // samples at (46.0, 7.0) and (46.2, 7.4) give (46.1, 7.2). That centre is
                        // placed first in the fit list, followed by every sample.
                        val avgLat = f1.map { (it as LocationSample).toCoordinate().latitude }.average()
                        val avgLon = f1.map { (it as LocationSample).toCoordinate().longitude }.average()
                        val d1 = LocationCoordinate2D(avgLat, avgLon)
                        val list2 = mutableListOf(d1)
                        val list3 = f1.map { (it as LocationSample).toCoordinate() }
                        list2.addAll(list3)

                        fragment.mapCameraController?.moveCameraTo(z.id, 30)
                        fragment.mapCameraController?.fitCamera(d1, list2, runData.d)
                    }

                    val viewModel = fragment.viewModel14
                    val position = fragment.carouselPosition
                    val index = fragment.itemIndex
                    // The selection update is only dispatched when resolveRunSource returns data.
                    // TOP and BOTTOM send the same index under different StateUpdateLambda cases.
                    when (position) {
                        CompareRunsFragment.CarouselPosition.TOP -> viewModel.dispatch(StateUpdateLambda(index, 10))
                        CompareRunsFragment.CarouselPosition.BOTTOM -> viewModel.dispatch(StateUpdateLambda(index, 11))
                    }
                }
                Unit
            }
            2 -> {
                val e_ = arg as CompareRunsState
                val h = e_.playbackMode
                val carousel = fragment.carouselPosition
                val user = if (carousel == CompareRunsFragment.CarouselPosition.TOP) e_.user else e_.compareUser

                val camera = fragment.mapCameraController
                if (camera != null) {
                    camera.ensureMapFragment(false)
                    val id = user.id
                    val initials = user.initials
                    val avatar = user.avatarUrl
                    camera.mapView?.controller?.subtitle = initials
                    camera.mapView?.controller?.label = avatar
                    val style = fragment.slopesSettings.mapStyle()
                    // When the preference is unset, the map follows dark mode.
                    val follow = fragment.slopesSettings.prefs.getBoolean("pref_map_follows_dark_mode", true)
                    camera.mapView?.loadStyle(style, follow)
                }

                val layerHelper = fragment.mapLayerHelper
                if (layerHelper != null) {
                    val style = fragment.slopesSettings.mapStyle()
                    val follow = fragment.slopesSettings.prefs.getBoolean("pref_map_follows_dark_mode", true)
                    // The applied flag makes the layer helper apply the style only once, although
                    // this case runs on every state render.
                    if (!layerHelper.applied) {
                        layerHelper.applyStyle(style, follow)
                        layerHelper.applied = true
                    }
                }

                val a3 = fragment.binding
                // Without a binding, no views are touched and this case returns null instead of
                // Unit, skipping the play button update as well.
                if (a3 != null) {
                    val binding = a3 as FragmentCompareRunMapBinding
                    val firstText = binding.firstText
                    val sixth = binding.sixthStatLabel

                    val runData = fragment.resolveRunSource(e_)
                    if (runData != null) {
                        val items = runData.a
                        if (items.size > fragment.itemIndex) {
                            val z = items[fragment.itemIndex]
                            sixth.setValue(z.vertical)
                            binding.thirdStatLabel.setValue(z.distance)
                            binding.fifthStatLabel.setValue(z.topSpeed)
                            binding.secondStatLabel.setValue(z.avgSpeed)

                            val zone = e_.zoneOffset
                            // The start time and duration appear only after the zone offset has
                            // loaded. For example, a start at 10:00:00 and an end at 10:03:30 give
                            // the formatted start, " : ", and a 210-second duration.
                            if (zone is Success<*>) {
                                val offset = zone.value as ZoneOffset
                                val secondText = binding.secondText
                                val builder = SpannableStringBuilder()
                                val formatter = fragment.slopesTimeFormatter.formatTime(z.startInstant.atOffset(offset), false)
                                builder.append(formatter)
                                builder.append(" : ")
                                val duration = Duration.between(z.startInstant, z.endInstant)
                                val unit = TimeUnit.SECOND
                                ActivityUtils.appendDuration(builder, duration, unit, 0.75f)
                                secondText.text = SpannedString(builder)
                            }
                        }

                        val camera2 = fragment.mapCameraController
                        if (camera2 != null) {
                            val mapView = camera2.mapView
                            if (mapView != null) {
                                // The map receives every item from the run source, not only the
                                // selected one.
                                mapView.controller.setActions(runData.a)
                                mapView.fitCameraBounds(
                                    runData.b,
                                    runData.c,
                                    runData.d,
                                    FilterLabels.buildLabels(camera2.container),
                                    camera2.padding,
                                    false,
                                    false
                                )
                                val layer = camera2.settings
                                // The layer refresh is posted 200 ms after the camera fit.
                                if (layer != null) {
                                    (layer.handler as Handler).postDelayed(layer.refreshTask as DispatchRunnable, 200L)
                                }
                            }
                        }
                    }

                    val timelineState = if (carousel == CompareRunsFragment.CarouselPosition.TOP) e_.timelineData else e_.compareTimelineData
                    val timeline = (timelineState as? Success<*>)?.value as? TimelineData
                    if (timeline != null) {
                        val list = LiftMatcher.toArrayList(timeline.timelineItems)
                        if (list.size > fragment.itemIndex) {
                            val z = list[fragment.itemIndex] as TimelineItem
                            // A RunAction or Climb sets the title and supplies topSpeed. A Climb
                            // also turns the sixth label into uphill vertical showing ascent,
                            // replacing the vertical set above. Any other item keeps the title and
                            // uses a top speed of 0.0.
                            val d1 = when (z) {
                                is RunAction -> {
                                    firstText.text = fragment.getString(2132018633, z.number)
                                    z.topSpeed
                                }
                                is Climb -> {
                                    firstText.text = fragment.getString(2132018581, z.number)
                                    sixth.setType(StatLabel.Type.VERTICAL_UPHILL)
                                    sixth.setCustomTypeText(fragment.getString(2132019082))
                                    sixth.setValue(z.ascent)
                                    z.topSpeed
                                }
                                else -> 0.0
                            }

                            // Only the samples recorded within this item's time span
                            val start = z.startSecond()
                            val end = z.endSecond()
                            // Both bounds are inclusive and in epoch seconds, so samples at
                            // exactly the start and end seconds are kept.
                            val list1 = timeline.locations.filter {
                                val epochSecond = (it as LocationSample).time().epochSecond
                                start <= epochSecond && epochSecond <= end
                            }

                            // minOf and maxOf need at least one sample inside the item's span.
                            val altitude = list1.minOf { (it as LocationSample).location.altitude }
                            val altitude1 = list1.maxOf { (it as LocationSample).location.altitude }

                            val statsGraph = binding.statsGraph
                            // The graph runs from the earliest to the latest kept sample, which
                            // can differ from the item's start and end seconds.
                            val instant = list1.map { (it as LocationSample).time() }.minWith(naturalOrder())
                            val instant1 = list1.map { (it as LocationSample).time() }.maxWith(naturalOrder())
                            statsGraph.setData(timeline.copyWith(
                                start = instant,
                                end = instant1,
                                topSpeed = d1,
                                minAltitude = altitude,
                                maxAltitude = altitude1,
                                locations = list1
                            ))

                            // This happens only after a reset marker. For example, an item
                            // spanning seconds 1000 to 1180 sets the position to 1,000,000 ms,
                            // minStartTime to 1000 and maxStartTime to 1180.
                            if (fragment.playbackPosition == Long.MIN_VALUE) {
                                fragment.playbackPosition = z.startSecond() * 1000L
                                fragment.minStartTime = z.startSecond()
                                fragment.maxStartTime = z.endSecond()
                            }
                        }
                    }

                    // Visibility 0 (VISIBLE) shows the image during a trial and 8 (GONE) hides it
                    // otherwise.
                    binding.secondImageView.visibility = if (e_.isInTrial) 0 else 8
                    fragment.updatePlayButton(h, false)
                    fragment.onPlaybackStateChanged(h)
                    return Unit
                }
                return null
            }
            3 -> {
                val e_ = arg as CompareRunsState
                val h = e_.playbackMode
                // While playing, the mode is replaced with LoadingStateMarker. Otherwise only
                // LoadingStateMarker and ContainsAllFilter are accepted, and any other mode
                // throws.
                if (h is PlayingState) {
                    fragment.viewModel14.dispatch(StateFunction(LoadingStateMarker, 0))
                } else {
                    if (h !is LoadingStateMarker && h !is ContainsAllFilter) {
                        throw NoWhenBranchMatchedException()
                    }
                    // Alignment happens only while the position still sits at this item's start.
                    // Playback then jumps to the later of the two runs' start seconds if that lies
                    // within bounds. For example, starts of 1000 and 1012 with bounds 1000..1180
                    // give 1,012,000 ms.
                    if (fragment.playbackPosition == fragment.minStartTime * 1000L) {
                        val o_ = StateFunction(e_, 1)
                        val z = o_.invoke(CompareRunsFragment.CarouselPosition.TOP) as TimelineItem?
                        val z1 = o_.invoke(CompareRunsFragment.CarouselPosition.BOTTOM) as TimelineItem?
                        var l: Long? = null
                        if (z != null && z1 != null) {
                            l = maxOf(z.startSecond(), z1.startSecond())
                        }
                        if (l != null && l >= fragment.minStartTime && l <= fragment.maxStartTime) {
                            fragment.playbackPosition = l * 1000L
                        }
                    }
                    // The new PlayingState carries this page's carousel position and the possibly
                    // aligned position.
                    val e_ = PlayingState(fragment.carouselPosition, fragment.playbackPosition)
                    fragment.viewModel14.dispatch(StateFunction(e_, 0))
                }
                Unit
            }
            4 -> {
                val l1 = arg as Long
                // Advance the playback clock; wrap back to the start once past the end
                fragment.playbackPosition += 352L
                var l2 = fragment.playbackPosition / 1000L
                if (l2 > fragment.maxStartTime) {
                    l2 = fragment.minStartTime
                    fragment.playbackPosition = 1000 * l2
                    fragment.onPlaybackStateChanged(LoadingStateMarker)
                    fragment.updatePlayButton(LoadingStateMarker, true)
                }

                val viewModel = fragment.viewModel14
                val position = fragment.carouselPosition
                val instant = java.time.Instant.ofEpochSecond(l2)
                val listener = CompareRunsStateLambda(fragment, 5)
                // TOP looks up timelineJob and other positions look up lastTimeline; when that is
                // null, no lookup is launched for this tick.
                val k1 = if (position == CompareRunsFragment.CarouselPosition.TOP) viewModel.timelineJob else viewModel.lastTimeline
                if (k1 != null) {
                    // The lookup runs for the whole second l2. Its completion is observed by a
                    // FlowSubscriber around a case 5 instance of this class, and the view model
                    // also subscribes to it.
                    val k = GeoUtils.launch(TimelineAtInstantLambda(k1, instant, null))
                    val n1 = ActionDispatcher(listener, 2)
                    val e = CredentialDefaults.defaultContext
                    val d_ = FlowSubscriber(1, n1, e)
                    k.invokeOnCompletion(d_)
                    viewModel.subscribe(d_)
                }
                Unit
            }
            else -> {
                // A location that arrives after the binding is gone is ignored. Otherwise it moves
                // the map, fills the altitude and speed labels, and sets the graph's progress
                // time.
                val e_ = arg as ScrubbedLocation
                val a1 = fragment.binding
                if (a1 != null) {
                    val binding = a1 as FragmentCompareRunMapBinding
                    fragment.mapCameraController?.onLocationUpdate(e_)
                    binding.firstStatLabel.setValue(e_.altitude)
                    binding.fourthStatLabel.setValue(e_.speed)
                    binding.statsGraph.setProgressTime(e_.targetTime)
                }
                Unit
            }
        }
    }
}
