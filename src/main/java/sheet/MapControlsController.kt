package sheet

import androidx.fragment.app.Fragment
import app.hillshade.MapStateListener
import app.map3.BaseMapEntry
import app.map3.MapHost
import com.google.android.material.button.MaterialButton
import com.mapbox.maps.CameraOptions
import com.zalmetix.slopes.ui.logbook.NavigationListener
import com.zalmetix.slopes.ui.map.MapCompassView
import core.SlopesSettings

/**
 * The map buttons of a screen whose list sheet lies over the map (the logbook's): zoom out,
 * recenter on the screen's focus, and the compass, which turns the map back to north and follows
 * its bearing. The map host attaches it to the screen's map entry, which then reports the camera's
 * bearing and whether the map is shown in 3D; [onSupports3D] passes the latter on to the sheet.
 *
 * [source] and [upsellSource] name the screen to the 3D and upsell flows it opens.
 */
class MapControlsController(
    val fragment: Fragment,
    zoomOutButton: MaterialButton,
    recenterButton: MaterialButton,
    val compass: MapCompassView,
    val mapHost: MapHost,
    val settings: SlopesSettings,
    val navigationListener: NavigationListener,
    val source: String,
    val upsellSource: String,
    private val onSupports3D: (Boolean) -> Unit,
) : MapStateListener {

    init {
        zoomOutButton.setOnClickListener { zoomOut() }
        // The entry's exit stops following the user and brings the camera back to the screen's
        // focus.
        recenterButton.setOnClickListener { mapHost.findFeature(BaseMapEntry::class.java)?.onExit() }
        compass.setOnClickListener { mapHost.findFeature(BaseMapEntry::class.java)?.onEnter() }
    }

    /** One zoom level out from where the camera is; nothing happens while no map entry shows. */
    fun zoomOut() {
        val entry = mapHost.findFeature(BaseMapEntry::class.java) ?: return
        if (!entry.isActive) {
            return
        }
        val presenter = entry.owner
        val zoom = presenter.mapboxMap.cameraState.zoom
        presenter.moveCamera(CameraOptions.Builder().zoom(zoom - 1.0).build(), null)
    }

    override fun onBearingChanged(bearing: Double) {
        compass.bearing = bearing
    }

    override fun onVisibilityChanged(active: Boolean) {
        onSupports3D(active)
    }
}
