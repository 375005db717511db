package app.core

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.records.MapStyle
import com.mapbox.maps.MapView

/**
 * Keeps a still image of the map in [imageView] (shown while the map loads or waits for terrain):
 * [captureRunnable] copies the map view next to it into the image.
 */
class SnapshotController(val imageView: ImageView) {
    val handler = Handler(Looper.getMainLooper())

    /** The style the snapshot shows; a new style drops the old image. */
    var style: MapStyle? = null
        private set
    var followsDarkMode = false
        private set

    val captureRunnable = Runnable {
        val mapView = findMapView(imageView.parent as? ViewGroup)
        val bitmap = mapView?.snapshot()
        if (bitmap != null) imageView.setImageBitmap(bitmap)
    }

    fun applyStyle(style: MapStyle, followsDarkMode: Boolean) {
        this.style = style
        this.followsDarkMode = followsDarkMode
        handler.removeCallbacks(captureRunnable)
        imageView.setImageDrawable(null)
        imageView.setBackgroundColor(MapView.PLACEHOLDER_COLOR)
    }

    private fun findMapView(group: ViewGroup?): MapView? {
        if (group == null) return null
        for (i in 0 until group.childCount) {
            val child: View = group.getChildAt(i)
            if (child is MapView) return child
            if (child is ViewGroup) findMapView(child)?.let { return it }
        }
        return null
    }
}
