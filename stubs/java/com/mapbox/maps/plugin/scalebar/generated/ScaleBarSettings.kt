// Stand-in for Mapbox Maps' scale bar settings (com.mapbox.maps.plugin.scalebar.generated; Mapbox
// Maps is not served): how the scale bar is placed and drawn and whether it shows.
package com.mapbox.maps.plugin.scalebar.generated

import android.graphics.Color
import android.view.Gravity

data class ScaleBarSettings(
    val enabled: Boolean = true,
    val position: Int = Gravity.TOP or Gravity.START,
    val marginLeft: Float = 4f,
    val marginTop: Float = 4f,
    val marginRight: Float = 4f,
    val marginBottom: Float = 4f,
    val textColor: Int = Color.BLACK,
    val primaryColor: Int = Color.BLACK,
    val secondaryColor: Int = Color.WHITE,
    val borderWidth: Float = 2f,
    val height: Float = 2f,
    val textBarMargin: Float = 8f,
    val textBorderWidth: Float = 2f,
    val textSize: Float = 8f,
    val isMetricUnits: Boolean = true,
    val distanceUnits: Int = 0,
    val refreshInterval: Long = 15L,
    val showTextBorder: Boolean = true,
    val ratio: Float = 0.5f,
    val useContinuousRendering: Boolean = false,
)
