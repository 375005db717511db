/*
 * Configures a GeoJSON source when invoked with a GeoJsonSourceBuilder, and kind picks the setup.
 * Kind 0 sets the features and enables line metrics, which Mapbox requires for line gradients.
 * Kind 1 sets the features and a simplification tolerance of 1.0. Any other kind turns on
 * clustering and adds the features.
 */
package app.map2

import app.cancel.OneArgFunction
import app.map4.MapStyleFunction
import app.resort.search.MapSetupFunction
import app.style.expression.Expression
import app.style.property.PropertyValue
import app.style.source.GeoJsonSourceBuilder
import app.style.value.StyleValues
import com.mapbox.geojson.FeatureCollection
import kotlin.Unit

class GeoJsonSourceConfigurer(val collection: FeatureCollection?, val kind: Int) :
    OneArgFunction {

    override fun invoke(context2: Any?): Any {
        val context = context2 as GeoJsonSourceBuilder

        when (kind) {
            0 -> {
                GeoJsonSourceBuilder.featureCollection(context, collection)
                context.properties["lineMetrics"] =
                    PropertyValue(
                        "lineMetrics", StyleValues.wrap(true)
                    )
            }
            1 -> {
                // This branch needs a non-null collection and throws NullPointerException when it
                // gets null.
                GeoJsonSourceBuilder.featureCollection(context, collection!!)
                context.properties["tolerance"] =
                    PropertyValue(
                        "tolerance", StyleValues.wrap(1.0)
                    )
            }
            else -> {
                val properties = context.properties
                // Points within 20 pixels of each other merge into one cluster feature.
                properties["cluster"] = PropertyValue("cluster", StyleValues.wrap(true))
                properties["clusterRadius"] = PropertyValue("clusterRadius", StyleValues.wrap(20L))
                // Values aggregated across the features of each cluster
                val clusterProperties = hashMapOf(
                    "amenities" to Expression.fromBuilder(MapSetupFunction(27)),
                    "slopes_id" to Expression.fromBuilder(MapSetupFunction(28)),
                    "type" to Expression.fromBuilder(MapSetupFunction(29)),
                    "slopes_base_id" to Expression.fromBuilder(MapStyleFunction(0)),
                    "slopes_building_id" to Expression.fromBuilder(MapStyleFunction(1)),
                    "image_postfix" to Expression.fromBuilder(MapStyleFunction(2))
                )
                // Each entry becomes a property on every cluster feature, computed by its
                // expression over the features the cluster contains.
                properties["clusterProperties"] =
                    PropertyValue("clusterProperties", StyleValues.wrap(clusterProperties))
                GeoJsonSourceBuilder.featureCollection(context, collection)
            }
        }
        return Unit
    }
}
