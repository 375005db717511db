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
