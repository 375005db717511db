package app.map.activity

import android.view.View
import android.widget.TextView
import app.map.layers.ColorPair
import app.map.layers.LayerVisibility
import app.map4.MapAnnotationController
import com.mapbox.bindgen.Value
import com.mapbox.maps.viewannotation.ViewAnnotationManager

/**
 * An activity shown on the map: its track (in [trackColors]), the friends who recorded with it (one
 * view annotation each) and terrain contours. Each render* applies its visibility to the style.
 */
class ActivityOverlayController(
    val annotations: MapAnnotationController,
    val onChange: () -> Any?,
    val trackColors: ColorPair,
    val friendColor: Int,
    val contourColor: Int,
) {
    var trackVisibility: LayerVisibility? = null
    var friendsVisible = false
    var contourVisibility: LayerVisibility? = null

    /** The friends' activities to show, each drawn as a labelled view. */
    var friendActivities: List<Any>? = null
    val friendViews: MutableMap<Any, View> = LinkedHashMap()

    val viewAnnotationManager: ViewAnnotationManager
        get() = annotations.mapView.viewAnnotationManager

    fun renderTrack() {
        setVisibility(TRACK_LAYER, trackVisibility)
        onChange()
    }

    fun renderFriends() {
        val activities = friendActivities ?: return
        if (!friendsVisible) return
        val context = annotations.context
        for (activity in activities) {
            if (friendViews.containsKey(activity)) continue
            val view = TextView(context)
            view.text = activity.toString()
            view.setTextColor(context.getColor(friendColor))
            friendViews[activity] = view
        }
        onChange()
    }

    fun renderContours() {
        setVisibility(CONTOUR_LAYER, contourVisibility)
        onChange()
    }

    private fun setVisibility(layerId: String, visibility: LayerVisibility?) {
        val map = annotations.map
        if (visibility == null || !annotations.isStyleLoaded || !map.styleLayerExists(layerId)) return
        map.setStyleLayerProperty(layerId, "visibility", Value(if (visibility == LayerVisibility.HIDDEN) "none" else "visible"))
    }

    companion object {
        const val TRACK_LAYER = "Activity Track"
        const val CONTOUR_LAYER = "Contours"
    }
}
