/*
 * Carries one finished render frame event, its fields filled by Gson from JSON keys such as
 * render-mode and needs-repaint; only end may be null.
 */
package app.maps.events

import com.google.gson.annotations.SerializedName
import com.mapbox.maps.RenderMode

data class RenderFrameFinishedEventData(
    @SerializedName("begin") private val begin: Long,
    @SerializedName("end") private val end: Long?,
    @SerializedName("render-mode") private val renderMode: RenderMode,
    @SerializedName("needs-repaint") private val needsRepaint: Boolean,
    @SerializedName("placement-changed") private val placementChanged: Boolean,
)
