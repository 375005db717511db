package app.maps.events

import com.google.gson.annotations.SerializedName

/**
 * Only end is nullable. The other fields and both flags are declared non-null.
 */
data class RenderFrameFinishedEventData(
    @SerializedName("begin") private val begin: Long,
    @SerializedName("end") private val end: Long?,
    @SerializedName("render-mode") private val renderMode: m9.b_2,
    @SerializedName("needs-repaint") private val needsRepaint: Boolean,
    @SerializedName("placement-changed") private val placementChanged: Boolean,
)
