// Stand-in for Mapbox Maps' expression DSL functions (com.mapbox.maps.extension.style.expressions
// .dsl.generated; Mapbox Maps is not served).
package com.mapbox.maps.extension.style.expressions.dsl.generated

import com.mapbox.maps.extension.style.expressions.generated.Expression

fun interpolate(block: Expression.ExpressionBuilder.() -> Unit): Expression = Expression.interpolate(block)
