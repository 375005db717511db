/*
 * Each axis is half its opposite-edge multiplier difference times the size.
 */
package com.zalmetix.slopes.ui.map.activity

import android.util.Size

class CenterOffsetInMeters(edges: CenterEdgesAsMultiplierOfBounds, size: Size) {

    val x = ((edges.right - edges.left) * size.width) / 2
    val y = ((edges.top - edges.bottom) * size.height) / 2
}
