// Stand-in for Mapbox Maps' style expressions (com.mapbox.maps.extension.style.expressions;
// Mapbox Maps is not served): an expression is a Value holding [operator, arguments...], built
// with the same builder calls the app uses. evaluate() works out the expressions the stand-in's
// feature queries need (get, has, !, ==, !=, all, any, case, match, in, concat, literal, zoom,
// geometry-type); other operators count as true.
package com.mapbox.maps.extension.style.expressions.generated

import android.graphics.Color
import com.mapbox.bindgen.Value
import com.mapbox.geojson.Feature

class Expression : Value {
    private constructor(contents: List<Value>) : super(contents)

    /** A plain number, text or flag as an expression (no "literal" operator around it). */
    constructor(value: Double) : super(value)
    constructor(value: Long) : super(value)
    constructor(value: String) : super(value)
    constructor(value: Boolean) : super(value)

    open class ExpressionBuilder(private val operator: String) {
        /** The arguments added so far, in order (the builders of the map code add to it directly). */
        val arguments = ArrayList<Value>()

        fun addArgument(value: Value) = apply { arguments.add(value) }
        fun literal(value: String) = addArgument(Value(value))
        fun literal(value: Double) = addArgument(Value(value))
        fun literal(value: Long) = addArgument(Value(value))
        fun literal(value: Boolean) = addArgument(Value(value))
        fun get(key: String) = addArgument(Expression.get(key))
        fun has(key: String) = addArgument(Expression.has(key))
        fun zoom() = addArgument(Expression.zoom())
        fun lineProgress() = addArgument(build("line-progress"))
        fun linear() = addArgument(build("linear"))
        fun exponential(block: ExpressionBuilder.() -> Unit) = addArgument(ExpressionBuilder("exponential").apply(block).build())
        fun stop(key: Double, block: ExpressionBuilder.() -> Unit) = apply { literal(key); ExpressionBuilder("").apply(block).arguments.forEach { addArgument(it) } }
        fun stop(block: ExpressionBuilder.() -> Unit) = apply { ExpressionBuilder("").apply(block).arguments.forEach { addArgument(it) } }
        fun color(color: Int) = addArgument(Expression.color(color))
        fun concat(block: ExpressionBuilder.() -> Unit) = addArgument(ExpressionBuilder("concat").apply(block).build())
        fun switchCase(block: ExpressionBuilder.() -> Unit) = addArgument(ExpressionBuilder("case").apply(block).build())
        fun inExpression(needle: String, haystack: Expression) = addArgument(build("in", Value(needle), haystack))
        fun build(): Expression = Expression(listOf(Value(operator)) + arguments)
    }

    /** The builder of an "interpolate" expression: interpolation type, input, then stops. */
    class InterpolatorBuilder(operator: String) : ExpressionBuilder(operator)

    companion object {
        private fun build(operator: String, vararg arguments: Value) = Expression(listOf(Value(operator)) + arguments)

        @JvmStatic fun interpolate(block: ExpressionBuilder.() -> Unit) = ExpressionBuilder("interpolate").apply(block).build()
        @JvmStatic fun concat(block: ExpressionBuilder.() -> Unit) = ExpressionBuilder("concat").apply(block).build()
        @JvmStatic fun get(key: String) = build("get", Value(key))
        @JvmStatic fun has(key: String) = build("has", Value(key))
        @JvmStatic fun not(expression: Expression) = build("!", expression)
        @JvmStatic fun zoom() = build("zoom")
        @JvmStatic fun literal(value: String) = build("literal", Value(value))
        @JvmStatic fun literal(value: Double) = build("literal", Value(value))
        @JvmStatic fun literal(value: Long) = build("literal", Value(value))
        @JvmStatic fun literal(value: Boolean) = build("literal", Value(value))
        @JvmStatic fun all(vararg expressions: Expression) = build("all", *expressions)
        @JvmStatic fun any(vararg expressions: Expression) = build("any", *expressions)
        @JvmStatic fun eq(vararg expressions: Expression) = build("==", *expressions)
        @JvmStatic fun neq(vararg expressions: Expression) = build("!=", *expressions)
        @JvmStatic fun switchCase(vararg expressions: Expression) = build("case", *expressions)
        @JvmStatic fun toColor(vararg expressions: Expression) = build("to-color", *expressions)
        @JvmStatic fun geometryType() = build("geometry-type")
        @JvmStatic fun color(color: Int) = build(
            "rgba", Value(Color.red(color).toDouble()), Value(Color.green(color).toDouble()),
            Value(Color.blue(color).toDouble()), Value(Color.alpha(color) / 255.0),
        )

        /** The value of [expression] for [feature] at [zoom]; see the file comment. */
        @JvmStatic
        fun evaluate(expression: Value, feature: Feature, zoom: Double): Any? {
            val parts = expression.contents as? List<*> ?: return expression.contents
            // An empty array counts as true here, whereas Mapbox rejects an expression that has no
            // operator.
            if (parts.isEmpty()) return true
            // An array whose first element is not a string comes back as a plain list of its
            // contents, whereas Mapbox rejects it because an expression name must be a string.
            val op = (parts[0] as Value).contents as? String ?: return parts.map { (it as Value).contents }
            val args = parts.drop(1).map { it as Value }
            fun arg(i: Int) = evaluate(args[i], feature, zoom)
            return when (op) {
                "get" -> feature.getProperty(arg(0) as String)?.let { element ->
                    if (element.isJsonPrimitive) {
                        // A property holding JSON null, an array or an object takes the else
                        // branch below and comes back as JSON text ("null" for JSON null), whereas
                        // Mapbox's "get" gives null, the array or the object itself.
                        val p = element.asJsonPrimitive
                        when {
                            p.isBoolean -> p.asBoolean
                            p.isNumber -> p.asDouble
                            else -> p.asString
                        }
                    } else element.toString()
                }
                "has" -> feature.hasProperty(arg(0) as String)
                "!" -> arg(0) != true
                "==" -> same(arg(0), arg(1))
                "!=" -> !same(arg(0), arg(1))
                "all" -> args.indices.all { arg(it) == true }
                "any" -> args.indices.any { arg(it) == true }
                "case" -> {
                    var i = 0
                    while (i + 1 < args.size) {
                        if (arg(i) == true) return arg(i + 1)
                        i += 2
                    }
                    // An even count of arguments means there is no fallback, and then the result
                    // is null here; Mapbox rejects a "case" that has no fallback.
                    if (args.size % 2 == 1) arg(args.size - 1) else null
                }
                "match" -> {
                    val input = arg(0)
                    var i = 1
                    while (i + 1 < args.size) {
                        val labels = args[i].contents
                        val hit = if (labels is List<*>) labels.any { same((it as Value).contents, input) } else same(labels, input)
                        if (hit) return arg(i + 1)
                        i += 2
                    }
                    // A "match" with no fallback (an odd count of arguments) likewise gives null
                    // here, whereas Mapbox rejects it.
                    if (args.size % 2 == 0) arg(args.size - 1) else null
                }
                "in" -> {
                    val needle = arg(0)
                    when (val haystack = arg(1)) {
                        is String -> needle is String && haystack.contains(needle)
                        is List<*> -> haystack.any { same(it, needle) }
                        else -> false
                    }
                }
                "concat" -> args.indices.joinToString("") { arg(it)?.toString() ?: "" }
                "literal" -> args[0].contents
                "zoom" -> zoom
                "geometry-type" -> when (feature.geometry()?.type()) {
                    "Point", "MultiPoint" -> "Point"
                    "LineString", "MultiLineString" -> "LineString"
                    "Polygon", "MultiPolygon" -> "Polygon"
                    else -> null
                }
                else -> true
            }
        }

        private fun same(a: Any?, b: Any?): Boolean =
            if (a is Number && b is Number) a.toDouble() == b.toDouble() else a == b
    }
}
