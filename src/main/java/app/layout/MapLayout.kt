package app.layout

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import app.map3.MapEdge
import app.map3.MapInset
import com.mapbox.maps.EdgeInsets
import com.zalmetix.slopes.R

/**
 * The bottom sheet of the map screen now shown in [context]'s activity (the view with id
 * bottomSheetContainer), once it is laid out and visible; null when there is none, so the map
 * falls back to the sheet's configured height.
 */
fun sheetFrame(context: Context): View? {
    val activity = context.findActivity() ?: return null
    val sheet = activity.findViewById<View>(R.id.bottomSheetContainer) ?: return null
    return sheet.takeIf { it.isLaidOut && it.isShown }
}

/**
 * The map padding for [inset]: its amount on the edge it names. The start edge is the left one,
 * or the right one when the layout runs right to left.
 */
fun toEdgeInsets(inset: MapInset, rtl: Boolean): EdgeInsets = when (inset.edge) {
    MapEdge.BOTTOM -> EdgeInsets(0.0, 0.0, inset.px, 0.0)
    MapEdge.START -> if (rtl) EdgeInsets(0.0, 0.0, 0.0, inset.px) else EdgeInsets(0.0, inset.px, 0.0, 0.0)
}

private tailrec fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}
