/*
 * Writes padding values from a MapInset, plus a fixed offset, into a W9.a_2 settings object, and
 * the inset's panel state chooses which fields are set.
 */
package app.map4

import librarymembers.*
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.map3.MapInset
import app.map3.PanelState

class PaddingUpdater(val insets: MapInset, val offset: Float, val map: MapFragment) : (W9.a_2) -> Unit {
    override fun invoke(settings: W9.a_2) {
        val view = map.mapView
        when (insets.edge) {
            // For a full panel, f gets the inset padding plus the offset.
            PanelState.FULL -> settings.f = insets.padding.toFloat() + offset
            PanelState.HALF_EXPANDED -> {
                // This is the navigation bar's bottom inset, or 0 when no root window insets are
                // available; for example, 48 with an offset of 8 gives f = 56.
                val bottom = ViewCompat.getRootWindowInsets(view)
                    ?.getInsets(WindowInsetsCompat.Type.navigationBars())?.bottom ?: 0
                settings.f = bottom + offset
                // Pad the right edge in RTL layouts, the left edge otherwise
                if (view.layoutDirection == ViewCompat.LAYOUT_DIRECTION_RTL) {
                    settings.e = insets.padding.toFloat() + offset
                } else {
                    settings.c = insets.padding.toFloat() + offset
                }
            }
        }
    }
}
