package librarymembers

import app.mapbox.props.PropertyValue
import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.layers.Layer

// Mapbox style expression and layer members under the names the map code calls them by.

/** Adds an "in" test: whether [needle] occurs in the value of [haystack] (a case's condition). */
fun Expression.ExpressionBuilder.addCase(haystack: Expression, needle: String) = inExpression(needle, haystack)

/** Adds a text argument. */
fun Expression.ExpressionBuilder.addString(value: String) = literal(value)

/** Adds a ["get", key] argument: the feature's property [key]. */
fun Expression.ExpressionBuilder.addKey(key: String) = get(key)

/** Sets one layer property from its name and value. */
fun Layer.property(value: PropertyValue) = setProperty(value.name, value.nativeValue)

/** The builder's arguments so far (the line gradient adds its stops to them). */
val Expression.ExpressionBuilder.b: MutableList<com.mapbox.bindgen.Value> get() = arguments

/** Builds the expression. */
fun Expression.ExpressionBuilder.b() = build()

/** Adds ["linear"]: the interpolation type. */
fun Expression.ExpressionBuilder.m() = linear()

/** Adds a number argument. */
fun Expression.ExpressionBuilder.g(value: Double) = literal(value)

/** A colour expression from an ARGB int. */
fun Expression.Companion.c(argb: Int) = color(argb)

/** Sets one layer property. */
fun Layer.i(property: com.mapbox.maps.extension.style.layers.properties.PropertyValue<*>) = setProperty(property)
