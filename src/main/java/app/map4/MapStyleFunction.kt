/*
 * Gathers several single-argument callbacks in one class: the integer given at construction picks
 * a branch of invoke, which casts its argument to the type that branch expects. Most branches fill
 * a Mapbox expression builder or symbol layer supplied by the caller and return Unit. Kinds 8 and
 * 16 set up symbol layers for unclustered and clustered points. The other branches format a
 * queried feature, test a lifecycle state, return a string unchanged, or pass a throwable to
 * Ze.d_2.a. Branches reuse each other by creating new instances, so kind 8 depends on kinds 3 and
 * 4, and kinds 0 and 1 depend on kinds 14 and 11.
 */
package app.map4

import app.lifecycle.LifecycleTracker.State as AppState
import app.resort.model.Amenity
import app.resort.search.MapSetupFunction
import com.mapbox.bindgen.Value
import com.mapbox.maps.QueriedFeature
import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.layers.generated.SymbolLayer

/** Single-argument function whose body is selected by [kind]. */
class MapStyleFunction(val kind: Int) : (Any?) -> Any? {

    /**
     * Each branch casts obj, so a null or wrongly typed argument throws. Branches that only fill a
     * builder end in Unit, so the result never carries the return value of the last builder call.
     */
    override fun invoke(obj: Any?): Any? {
        return when (kind) {
            // Appends a nested concat built by kind 14, giving "||" followed by the slopes_base_id
            // property; for example, slopes_base_id "7" yields "||7".
            0 -> {
                (obj as Expression.ExpressionBuilder).concat { MapStyleFunction(14).invoke(this) }
                Unit
            }
            // Same shape as kind 0, but the nested parts come from kind 11, giving "||" plus
            // slopes_building_id.
            1 -> {
                (obj as Expression.ExpressionBuilder).concat { MapStyleFunction(11).invoke(this) }
                Unit
            }
            // Adds only a read of image_postfix, so the enclosing expression takes that feature
            // property as its argument.
            2 -> {
                (obj as Expression.ExpressionBuilder).get("image_postfix")
                Unit
            }
            // Supplies the icon name parts for kind 8; with amenities "A" and image_postfix
            // "_dark", the enclosing concat gives "ic_map_icon_A_dark".
            3 -> {
                val expressionBuilder = obj as Expression.ExpressionBuilder
                expressionBuilder.literal("ic_map_icon_")
                expressionBuilder.get("amenities")
                expressionBuilder.get("image_postfix")
                Unit
            }
            // Linear zoom interpolation with stops 12→0.2, 14→0.4 and 17→0.8. At zoom 13 the value
            // is 0.3; at zoom 15.5 it is 0.4 + 0.5 × 0.4 = 0.6. Outside the stops the value stays
            // at the end values.
            4 -> {
                val interpolateBuilder = obj as Expression.InterpolatorBuilder
                interpolateBuilder.linear()
                interpolateBuilder.zoom()
                interpolateBuilder.addArgument(Expression(12.0))
                interpolateBuilder.literal(0.2)
                interpolateBuilder.addArgument(Expression(14.0))
                interpolateBuilder.literal(0.4)
                interpolateBuilder.addArgument(Expression(17.0))
                interpolateBuilder.literal(0.8)
                Unit
            }
            // Adds three arguments in order: an in test of the toilets symbol against the
            // amenities property, the symbol itself, then an empty string. In a case-style builder
            // this yields the symbol only for features whose amenities contain it.
            5 -> {
                val expressionBuilder2 = obj as Expression.ExpressionBuilder
                val amenity = Amenity.TOILETS
                val symbol = amenity.symbol
                expressionBuilder2.inExpression(symbol, Expression.ExpressionBuilder("get").apply { addArgument(Expression("amenities")) }.build())
                expressionBuilder2.literal(amenity.symbol)
                expressionBuilder2.literal("")
                Unit
            }
            // Same three-argument pattern as kind 5, for the cafe amenity.
            6 -> {
                val expressionBuilder3 = obj as Expression.ExpressionBuilder
                val amenity2 = Amenity.CAFE
                val symbol = amenity2.symbol
                expressionBuilder3.inExpression(symbol, Expression.ExpressionBuilder("get").apply { addArgument(Expression("amenities")) }.build())
                expressionBuilder3.literal(amenity2.symbol)
                expressionBuilder3.literal("")
                Unit
            }
            // Same three-argument pattern as kind 5, for the bar amenity.
            7 -> {
                val expressionBuilder4 = obj as Expression.ExpressionBuilder
                val amenity3 = Amenity.BAR
                val symbol = amenity3.symbol
                expressionBuilder4.inExpression(symbol, Expression.ExpressionBuilder("get").apply { addArgument(Expression("amenities")) }.build())
                expressionBuilder4.literal(amenity3.symbol)
                expressionBuilder4.literal("")
                Unit
            }
            8 -> {
                // Kind 16 repeats this setup but filters on point_count without the not wrapper
                // and uses MapSetupFunction 25 and 26.
                val symbolLayerScope = obj as SymbolLayer
                // Drops features carrying point_count, which Mapbox clustering puts on cluster
                // points, so only single points are drawn by this layer.
                symbolLayerScope.filter(Expression.not(Expression.has("point_count")))
                symbolLayerScope.iconAllowOverlap(true)
                symbolLayerScope.minZoom(12.0)
                // Set as a raw property value; together with minZoom, the layer shows between
                // zooms 12 and 22.
                symbolLayerScope.setProperty("maxzoom", Value(22.0))
                symbolLayerScope.iconImage(Expression.concat { MapStyleFunction(3).invoke(this) })
                val textSizeFunction = MapStyleFunction(4)
                // Declared as ExpressionBuilder but must be created as an InterpolatorBuilder,
                // because kind 4 casts its argument to that type and would throw on a plain
                // builder.
                val textSizeBuilder: Expression.ExpressionBuilder = Expression.InterpolatorBuilder("interpolate")
                // The builder must be filled by kind 4 before build() builds it.
                textSizeFunction.invoke(textSizeBuilder)
                // Icons scale with zoom as set by kind 4, from 0.2 at zoom 12 up to 0.8 at zoom 17
                // and above.
                symbolLayerScope.iconSize(textSizeBuilder.build())
                Unit
            }
            // Same three-argument pattern as kind 5, for the clinic amenity.
            9 -> {
                val expressionBuilder5 = obj as Expression.ExpressionBuilder
                val amenity4 = Amenity.CLINIC
                val symbol = amenity4.symbol
                expressionBuilder5.inExpression(symbol, Expression.ExpressionBuilder("get").apply { addArgument(Expression("amenities")) }.build())
                expressionBuilder5.literal(amenity4.symbol)
                expressionBuilder5.literal("")
                Unit
            }
            // Same pattern applied to image_postfix: "_dark" when the property contains it, else
            // an empty string.
            10 -> {
                val expressionBuilder6 = obj as Expression.ExpressionBuilder
                expressionBuilder6.inExpression("_dark", Expression.ExpressionBuilder("get").apply { addArgument(Expression("image_postfix")) }.build())
                expressionBuilder6.literal("_dark")
                expressionBuilder6.literal("")
                Unit
            }
            // Kinds 11 to 14 each add the literal "||" and then one property read; kind 14 feeds
            // kind 0 and kind 11 feeds kind 1.
            11 -> {
                val expressionBuilder7 = obj as Expression.ExpressionBuilder
                expressionBuilder7.literal("||")
                expressionBuilder7.get("slopes_building_id")
                Unit
            }
            12 -> {
                val expressionBuilder8 = obj as Expression.ExpressionBuilder
                expressionBuilder8.literal("||")
                expressionBuilder8.get("type")
                Unit
            }
            13 -> {
                val expressionBuilder9 = obj as Expression.ExpressionBuilder
                expressionBuilder9.literal("||")
                expressionBuilder9.get("slopes_id")
                Unit
            }
            14 -> {
                val expressionBuilder10 = obj as Expression.ExpressionBuilder
                expressionBuilder10.literal("||")
                expressionBuilder10.get("slopes_base_id")
                Unit
            }
            15 -> {
                val queriedFeature = obj as QueriedFeature
                val stringProperty = queriedFeature.feature.getStringProperty("slopes_id")
                val stringProperty2 = queriedFeature.feature.getStringProperty("type")
                // Falls back to the source id when the feature has no source layer.
                val sourceLayer = queriedFeature.sourceLayer ?: queriedFeature.source
                "Feature[slopes_id=" + stringProperty + ",type=" + stringProperty2 + ",layer=" + sourceLayer + "]"
            }
            // For example, slopes_id "5", type "T" and source layer "L" give
            // "Feature[slopes_id=5,type=T,layer=L]".
            16 -> {
                val symbolLayerScope2 = obj as SymbolLayer
                // Matches exactly the features kind 8 rejects, so each point is drawn by one of
                // the two layers and never by both.
                symbolLayerScope2.filter(Expression.has("point_count"))
                symbolLayerScope2.iconAllowOverlap(true)
                symbolLayerScope2.minZoom(12.0)
                symbolLayerScope2.setProperty("maxzoom", Value(22.0))
                symbolLayerScope2.iconImage(Expression.concat { MapSetupFunction(25).invoke(this) })
                val textSizeFunction = MapSetupFunction(26)
                val textSizeBuilder: Expression.ExpressionBuilder = Expression.InterpolatorBuilder("interpolate")
                textSizeFunction.invoke(textSizeBuilder)
                symbolLayerScope2.iconSize(textSizeBuilder.build())
                Unit
            }
            // Returns a Boolean rather than Unit, true only for FOREGROUND, so this kind works as
            // a predicate over lifecycle states.
            17 -> (obj as AppState) == AppState.FOREGROUND
            18 -> {
                // Hands the throwable and a fixed message to Ze.d_2.a and returns Unit. Kinds 20,
                // 21 and 23 have the same shape with other messages, and 21 and 23 use member d
                // instead of n.
                Ze.d_2.a.n(obj as Throwable, "Something went wrong withh photo cache")
                Unit
            }
            19 -> {
                // Returns the input unchanged, but a null or non-String argument throws at the
                // cast.
                val str = obj as String
                str
            }
            20 -> {
                Ze.d_2.a.n(obj as Exception, "Location error during recording")
                Unit
            }
            21 -> {
                Ze.d_2.a.d(obj as Throwable, "Error polling for live status")
                Unit
            }
            23 -> {
                Ze.d_2.a.d(obj as Throwable, "Failed to create resort tokens")
                Unit
            }
            // Kinds 22 and 24 to 28 and the last branch (another version's map search state) have no
            // body here.
            else -> throw IllegalArgumentException("MapStyleFunction has no kind $kind")
        }
    }
}
