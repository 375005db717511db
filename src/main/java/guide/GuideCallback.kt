package guide

import com.zalmetix.slopes.location.LocationCoordinate2D
import controls.MapAction

/** What a map screen hears from its map and controls: a tap, fullscreen on or off, a control's action. */
interface GuideCallback {
    fun onMapTapped(location: LocationCoordinate2D)

    fun onFullscreenChanged(isFullscreen: Boolean)

    fun onMapAction(action: MapAction)
}
