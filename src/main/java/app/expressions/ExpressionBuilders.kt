package app.expressions

import app.style.expression.ExpressionBuilder
import app.style.expression.ExpressionValue
import com.mapbox.bindgen.Value
import com.mapbox.maps.MapboxStyleManager
import com.mapbox.maps.extension.style.sources.Source
import com.mapbox.maps.extension.style.sources.getSource

/**
 * Builds one style expression: [operator] followed by the arguments in [list], in the order they
 * are added (numbers, texts, property reads and finished sub-expressions).
 */
open class StyleExpressionBuilder(val operator: String) {
    @JvmField
    val list = ArrayList<Value>()

    fun add(value: Value) = apply { list.add(value) }

    /** A number argument. */
    fun number(value: Double) = add(ExpressionValue(value))

    /** A text argument. */
    fun text(value: String) = add(ExpressionValue(value))

    /** Reads the feature property [key]. */
    fun get(key: String) = add(ExpressionValue(listOf<Any?>("get", key)))

    /** Whether the feature has the property [key]. */
    fun has(key: String) = add(ExpressionValue(listOf<Any?>("has", key)))

    fun build(): ExpressionValue = ExpressionBuilder(operator).also { builder -> list.forEach { builder.addArgument(it) } }.build()
}

/** Builds an interpolation: linear() and zoom() give its kind and input, then the stops as numbers. */
class InterpolateBuilder(operator: String) : StyleExpressionBuilder(operator) {
    fun linear() = add(ExpressionValue(listOf<Any?>("linear")))

    fun zoom() = add(ExpressionValue(listOf<Any?>("zoom")))
}

/** Finds a style's source by id (null when the style has none of that id). */
object SourceLookup {
    @JvmStatic
    fun findSource(style: MapboxStyleManager, sourceId: String): Source? = style.getSource(sourceId)
}
