/*
 * Gives pixel padding as fractions of the screen size, using height for top and bottom and width
 * for left and right.
 */
package com.zalmetix.slopes.ui.map.activity

import android.graphics.Rect
import android.util.Size

class ZoomInsetsAsPercents(padding: Rect, screenSize: Size) {

    val top = padding.top.toDouble() / screenSize.height
    val left = padding.left.toDouble() / screenSize.width
    val right = padding.right.toDouble() / screenSize.width
    val bottom = padding.bottom.toDouble() / screenSize.height
}
