// Mapbox style expressions (the stand-in) under the short names the map code gives them.
package q9

import com.mapbox.maps.extension.style.expressions.generated.Expression

/** The expression helpers (static calls such as a_2.c(color)). */
typealias a_2 = Expression
/** An expression builder for one operator. */
typealias b_2 = Expression.ExpressionBuilder
/** The "interpolate" expression builder. */
typealias d_2 = Expression.InterpolatorBuilder
