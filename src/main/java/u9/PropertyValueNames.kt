// A Mapbox layer property value (the stand-in) under the short name the map code gives it.
package u9

typealias a_2<T> = com.mapbox.maps.extension.style.layers.properties.PropertyValue<T>
