/*
 * Holds a render-frame-finished event payload read by Gson, mapping the JSON keys render-mode,
 * needs-repaint and placement-changed onto camel-case properties.
 */
package app.map.events

import app.style.LoadMode
import com.google.gson.annotations.SerializedName

/**
 * Only end is nullable, and the two flags are plain Booleans.
 */
@Deprecated(message = "Deprecated event data.")
internal data class RenderFrameFinishedEventData(@SerializedName("begin") val begin: Long,
                                                 @SerializedName("end") val end: Long?,
                                                 @SerializedName("render-mode") val renderMode: LoadMode,
                                                 @SerializedName("needs-repaint") val needsRepaint: Boolean,
                                                 @SerializedName("placement-changed") val placementChanged: Boolean)
