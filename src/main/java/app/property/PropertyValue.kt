// Mapbox's style property value (name and value) under the name the map style code builds it by.
package app.property

typealias PropertyValue<T> = com.mapbox.maps.extension.style.layers.properties.PropertyValue<T>
