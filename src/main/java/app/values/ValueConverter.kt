package app.values

import com.mapbox.bindgen.Value

/** Turns a plain value (Boolean, number, String, list, map) into the style's Value. */
object ValueConverter {
    @JvmStatic
    fun toValue(value: Any?): Value = Value.fromObject(value)
}
