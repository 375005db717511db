// Stand-in for Mapbox Maps' property value (com.mapbox.maps.extension.style.layers.properties
// .PropertyValue; Mapbox Maps is not served): one style-spec property, its name and its value as
// the style takes it.
package com.mapbox.maps.extension.style.layers.properties

import com.mapbox.bindgen.Value
import com.mapbox.maps.extension.style.layers.properties.generated.LayerProperty

class PropertyValue<T>(val propertyName: String, val propertyValue: T) {
    /** The value as the style takes it: a named value by its spec string, anything else as is. */
    val value: Value = when (propertyValue) {
        is Value -> propertyValue
        is LayerProperty -> Value(propertyValue.value)
        else -> Value.fromObject(propertyValue)
    }

    override fun toString() = "PropertyValue(propertyName=$propertyName, propertyValue=$propertyValue)"
}
