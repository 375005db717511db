package geometry

import android.view.View
import app.map3.MapEdge
import app.map3.MapInset

/*
 * Where a sheet sits over the map, in window pixels: what the resort search reports to the map as
 * the inset its panel covers.
 */

/** The distance from the top of [view] to the bottom of its window (0 for a view not attached). */
fun documentTop(view: View): Int {
    val location = IntArray(2)
    view.getLocationInWindow(location)
    return (view.rootView.height - location[1]).coerceAtLeast(0)
}

/** [px] of [view]'s window as a map inset, never more than the window's height. */
fun documentOffset(view: View, px: Int): Double {
    val windowHeight = view.rootView.height
    return (if (windowHeight > 0) px.coerceIn(0, windowHeight) else px.coerceAtLeast(0)).toDouble()
}

/** The inset a side panel covers: from the window's start edge to the panel's end. */
fun toMapInset(panel: View): MapInset {
    val location = IntArray(2)
    panel.getLocationInWindow(location)
    return MapInset(MapEdge.START, (location[0] + panel.width).toDouble())
}
