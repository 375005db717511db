package app.util2

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.zalmetix.slopes.location.LocationCoordinate2D

/**
 * Shared helpers. The view lookups are the ones generated view bindings use: they search the
 * direct children of a root group for an id, so a view inside an included layout is found without
 * reaching into nested bindings.
 */
object AppUtils {
    /** The first direct child of [rootView] (a group) whose subtree holds [id], or null. */
    @JvmStatic
    fun <T : View> findViewByIdRecursive(rootView: View, id: Int): T? {
        if (rootView !is ViewGroup) return null
        for (i in 0 until rootView.childCount) {
            val found = rootView.getChildAt(i).findViewById<T>(id)
            if (found != null) return found
        }
        return null
    }

    @JvmStatic
    fun <T : View> findChildViewById(rootView: View, id: Int): T? = findViewByIdRecursive(rootView, id)

    /** Meters between two coordinates ([GeoUtils.distance]). */
    @JvmStatic
    fun measureDistance(from: LocationCoordinate2D, to: LocationCoordinate2D): Double = GeoUtils.distance(from, to)

    /** Meters between two coordinates ([GeoUtils.distanceBetween]). */
    @JvmStatic
    fun distanceInMeters(from: LocationCoordinate2D, to: LocationCoordinate2D): Double = GeoUtils.distanceBetween(from, to)

    /** The display's height in pixels. */
    @JvmStatic
    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels
}
