@file:Suppress("ClassName")

package com.mapbox.maps

import android.view.View

/**
 * A padding change posted to [view]'s queue: sets its left and right padding and keeps its top and
 * bottom. The forecast chart posts it (kind 2) once its rounded-corner padding is worked out, so
 * the change lands after the layout pass that computed it.
 */
class c_2(
    private val view: View,
    private val left: Int,
    private val right: Int,
    private val kind: Int,
) : Runnable {
    override fun run() {
        view.setPadding(left, view.paddingTop, right, view.paddingBottom)
    }
}
