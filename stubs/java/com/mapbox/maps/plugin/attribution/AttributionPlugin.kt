// Stand-in for Mapbox Maps' attribution plugin (com.mapbox.maps.plugin.attribution; Mapbox Maps is
// not served): keeps whether attribution is enabled; the stand-in draws none.
package com.mapbox.maps.plugin.attribution

import com.mapbox.maps.plugin.Plugin

class AttributionPlugin : Plugin {
    var enabled: Boolean = true
}
