/*
 * Holds one pin's id, position, resort count and total visit count.
 */
package highlights

import android.graphics.PointF

data class HighlightClusteredPin(
    val id: String,
    val position: PointF,
    val resortCount: Int,
    val totalVisitCount: Int
)
