/*
 * Immutable value pairing a string id and a PointF position with two integer counts.
 */
package com.zalmetix.slopes.ui.highlights

import android.graphics.PointF

data class HighlightClusteredPin(val id: String, val position: PointF, val resortCount: Int, val totalVisitCount: Int)
