/*
 * Handles each upstream value for one of three kinds. Kind 0 emits a MapHost built from three
 * state properties, kind 1 sets up the resorts map, and any other kind sets up the overall-summary
 * map. The roles of source, s1, s2 and s3 depend on kind: kind 1 keeps the share button state in
 * source, while the last kind keeps it in s1.
 */
package app.flow.suspend

import android.view.View
import com.zalmetix.slopes.ui.logbook.summary.overall.OverallSummaryFragment
import com.zalmetix.slopes.ui.resorts.ResortsFragment
import devicestate.DeviceChecks
import flows.ChannelSink
import listeners.JsonOptions
import app.slopes.map.GoogleMapController
import app.slopes.map.None
import app.slopes.map.UserLocationFollowMode
import maplayer.MapController2
import maplayer.ShareButtonState
import app.stats.OverallSummaryState
import app.resorts.ResortsState
import kotlin.reflect.KProperty1
import com.airbnb.mvrx.MavericksState

class LocationStateCollector(
    val source: Any?,
    val s1: Any?,
    val s2: Any?,
    val s3: Any?,
    val kind: Int,
) : ChannelSink {

    override suspend fun collect(value: Any?) {
        when (kind) {
            0 -> {
                (source as ChannelSink).collect(MapHost(
                    (s1 as KProperty1<MavericksState, *>).get(value as MavericksState),
                    (s2 as KProperty1<MavericksState, *>).get(value as MavericksState),
                    (s3 as KProperty1<MavericksState, *>).get(value as MavericksState)
                ))
            }
            1 -> {
                val controller = value as UserLocationFollowMode
                controller.setFollowMode(None)
                val fragment = s2 as ResortsFragment
                controller.setListener(JsonOptions(11, s3 as MapController2, fragment))
                (source as ShareButtonState).clear()
                (source as ShareButtonState).update()
                val view = s1 as View
                // Location counts as enabled only when both the permission is granted and location
                // services are on. For example, permission granted with services off gives false,
                // and a controller that is following the user then has its tracker disabled and
                // refreshed.
                val enabled = DeviceChecks.hasLocationPermission(view.context) && DeviceChecks.isLocationEnabled(view.context)
                if (!enabled && controller.isFollowingUser()) {
                    val tracker = controller.locationTracker
                    tracker.disabled = true
                    tracker.refresh()
                }
                val state = fragment.getViewModel()
                val location = (state.currentState() as ResortsState).location
                // Following starts only once the resorts state holds a location; a null location
                // skips the call.
                if (location != null) {
                    controller.followUserLocation(location)
                }
            }
            else -> {
                val controller = value as GoogleMapController
                controller.setFollowMode(None)
                controller.setListener(source as MapController2)
                (s1 as ShareButtonState).clear()
                (s1 as ShareButtonState).update()
                val fragment = s2 as OverallSummaryFragment
                val state = fragment.getViewModel18()
                // s3 supplies the layer key for the pins, whereas the logbook kind in
                // FragmentStateCollector uses a fixed key.
                val key = s3 as String
                val map = state.currentState() as OverallSummaryState
                if (map.pins != null) {
                    controller.showPins(key, map.pins!!, map.selection, null)
                }
            }
        }
    }
}
