// A style property value (Mapbox's PropertyValue: its name and its value as the style takes it)
// under the name these callers import from package property.
package property

typealias PropertyValue<T> = com.mapbox.maps.extension.style.layers.properties.PropertyValue<T>
