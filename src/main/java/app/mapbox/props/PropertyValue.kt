/*
 * Wraps a named property value and converts it once, at construction, into a bindgen Value, so a
 * bad value fails as soon as the object is built.
 */
package app.mapbox.props


import com.mapbox.bindgen.Value

/**
 * Converts property values to their native counterparts
 */
class PropertyValue(val name: String, val value: Any?) {
    val nativeValue: Value

    init {
        try {
            // A null value fails this cast before conversion, and that failure is not caught by
            // the handler below.
            nativeValue = Value.fromObject(value as Any)
        } catch (e: IllegalArgumentException) {
            // The message gains the property name, and the new exception takes the original's
            // cause rather than the original.
            throw IllegalArgumentException("Incorrect property value for $name: ${e.message}", e.cause)
        }
    }

    override fun toString(): String {
        return String.format("%s: %s", name, value)
    }
}
