/*
 * Gives the same rescaling as the center edges: each inset fraction is divided by the unpadded
 * fraction of its axis.
 */
package com.zalmetix.slopes.ui.map.activity

class ZoomEdgesAsMultiplierOfBounds(zoomInsets: ZoomInsetsAsPercents) {

    val top = zoomInsets.top / (1 - zoomInsets.top - zoomInsets.bottom)
    val left = zoomInsets.left / (1 - zoomInsets.left - zoomInsets.right)
    val right = zoomInsets.right / (1 - zoomInsets.left - zoomInsets.right)
    val bottom = zoomInsets.bottom / (1 - zoomInsets.top - zoomInsets.bottom)
}
