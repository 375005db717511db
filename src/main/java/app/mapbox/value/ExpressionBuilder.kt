package app.mapbox.value

import com.mapbox.bindgen.Value

/**
 * Builds one style expression: the operator [name] followed by [arguments] in order; [build] gives
 * it as the value list [name, arguments...] the style takes.
 */
open class ExpressionBuilder(val name: String) {
    val arguments: ArrayList<Value> = ArrayList()

    fun add(value: Value) = apply { arguments.add(value) }

    fun addValue(value: Double) = add(MapboxValue(value))

    fun literal(value: Double) = add(MapboxValue(value))

    fun literal(value: String) = add(MapboxValue(value))

    /** The camera zoom, as an argument: ["zoom"]. */
    fun zoom() = add(ExpressionBuilder("zoom").build())

    fun build(): MapboxValue =
        MapboxValue(app.style.expression.ExpressionBuilder(name).also { expr -> arguments.forEach { expr.addArgument(it) } })
}

/** An interpolate expression: its kind (["linear"] or an exponential base) first, then the input and stops. */
class InterpolateBuilder(name: String) : ExpressionBuilder(name) {
    fun linear() = add(ExpressionBuilder("linear").build())
}
