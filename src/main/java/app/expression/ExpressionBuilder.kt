// Mapbox's expression builder under the name the map style code builds expressions by.
package app.expression

typealias ExpressionBuilder = com.mapbox.maps.extension.style.expressions.generated.Expression.ExpressionBuilder
