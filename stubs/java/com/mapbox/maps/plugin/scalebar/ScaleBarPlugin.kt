// Stand-in for Mapbox Maps' scale bar plugin (com.mapbox.maps.plugin.scalebar; Mapbox Maps is not
// served): keeps whether the scale bar is enabled; the stand-in draws none.
package com.mapbox.maps.plugin.scalebar

import com.mapbox.maps.plugin.Plugin

class ScaleBarPlugin : Plugin {
    var enabled: Boolean = true
}
