// A map layer's property value (app.mapbox.props.PropertyValue) under the name these callers import from package property.
package property

typealias PropertyValue = app.mapbox.props.PropertyValue
