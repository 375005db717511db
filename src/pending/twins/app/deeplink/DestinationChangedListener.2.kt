/*
 * Keeps a bottom navigation bar in step with navigation when mode is 0. It checks the menu item of
 * the destination's parent graph, then calls setTopLevel on the activity's view model. The flag is
 * true only when the destination is that graph's start screen and the graph has a menu item.
 */
package app.deeplink
import adapters.ConsumerBridge
import android.os.Bundle
import com.zalmetix.slopes.MainActivity
import com.mapbox.geojson.Feature
import com.mapbox.geojson.MultiLineString
import device.DeviceLocation
import device.DeviceLocationSource
import app.slopes.map.CameraTarget
import mapui.CenterMode
import mapui.DefaultMode
import mapui.LocateMode
import mapui.MapConfig
import mapui.MapController
import mapui.MapDefaults
import mapui.MapFilters
import mapui.ModeLoader
import mapui.PlaceMode
import mapui.RouteMode
import navigation.Destination
import navigation.DestinationListener
import navigation.NavigationController
import observers.ConsumerObserver
import results.ResultHandler
import rxbridge.RxBuilders
import app.logbook.timeline2.LogErrorCallback

// The rest of DestinationChangedListener (issue4, session 6): mode 0, the bottom-navigation sync of an older MainActivity (app.deeplink.NavDestinationListener does it for the current one); no file builds mode 0 (app.slopes.map.MapHostController builds mode 1).
// Parked kinds: 0
private fun DestinationChangedListener.onDestinationChangedParked(controller: NavigationController, destination: Destination, arguments: Bundle?) {
    when (mode) {
        0 -> {
            val activity = target as MainActivity
            var fab = false
            val parent = destination.parent
            if (parent != null) {
                val parentId = parent.info.id
                // The item is checked only when the selection differs; findItem returns null for a
                // graph with no menu item, so nothing is checked then.
                if (activity.binding.bottomNavigation.selectedItemId != parentId) {
                    activity.binding.bottomNavigation.menu.findItem(parentId)?.isChecked = true
                }
            }
            // For example, a graph's start screen with a menu item gives true, while a deeper
            // screen in the same graph gives false.
            if (parent != null && parent.graphInfo.startId == destination.info.id) {
                if (activity.binding.bottomNavigation.menu.findItem(parent.info.id) != null) {
                    fab = true
                }
            }
            (activity.viewModel as HomeScreen).setTopLevel(fab)
        }
        else -> Unit
    }
}
