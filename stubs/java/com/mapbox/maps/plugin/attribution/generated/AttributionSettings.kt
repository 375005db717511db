// Stand-in for Mapbox Maps' attribution settings (com.mapbox.maps.plugin.attribution.generated;
// Mapbox Maps is not served): where the attribution button sits and whether it shows.
package com.mapbox.maps.plugin.attribution.generated

import android.graphics.Color
import android.view.Gravity

data class AttributionSettings(
    val enabled: Boolean = true,
    val iconColor: Int = Color.parseColor("#FF1E8CAB"),
    val position: Int = Gravity.BOTTOM or Gravity.START,
    val marginLeft: Float = 92f,
    val marginTop: Float = 4f,
    val marginRight: Float = 4f,
    val marginBottom: Float = 4f,
    val clickable: Boolean = true,
)
