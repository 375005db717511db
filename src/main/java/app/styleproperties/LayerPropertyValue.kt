package app.styleproperties

/** One style property, its name and value (a number, a named value or an expression). */
typealias LayerPropertyValue = com.mapbox.maps.extension.style.layers.properties.PropertyValue<Any?>
