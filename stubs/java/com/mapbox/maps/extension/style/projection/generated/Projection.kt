// Stand-in for Mapbox Maps' projection names (com.mapbox.maps.extension.style.projection.generated;
// Mapbox Maps is not served): each names its style-spec string.
package com.mapbox.maps.extension.style.projection.generated

import com.mapbox.maps.extension.style.layers.properties.generated.LayerProperty

enum class ProjectionName(override val value: String) : LayerProperty { MERCATOR("mercator"), GLOBE("globe") }
