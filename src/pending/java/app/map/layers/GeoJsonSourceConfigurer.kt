/*
 * Fills a GeoJsonSourceBuilder for one of three source setups chosen by caseId, using the
 * FeatureCollection captured at construction as its data. Properties go into the builder's map
 * keyed by name, so assigning the same key again replaces the earlier value. Case 0 builds a
 * clustered source, case 1 enables lineMetrics, and every other id sets a simplification
 * tolerance.
 */
package app.map.layers

import librarymembers.*
import app.core2.MapActionFunction
import app.mapbox.source.GeoJsonSourceBuilder
import app.mapbox.value.MapboxValue
import app.mapbox.props.PropertyValue
import com.bumptech.glide.d_2
import com.mapbox.geojson.FeatureCollection

// Several GeoJSON source configurations share this class; caseId selects which one runs.
class GeoJsonSourceConfigurer(
    private val collection: FeatureCollection?,
    private val caseId: Int
) : (GeoJsonSourceBuilder) -> Unit {

    override fun invoke(builder: GeoJsonSourceBuilder) {
        when (caseId) {
            0 -> {
                // Points within a 20 pixel radius are clustered, and clusterProperties gives each
                // of the six listed feature properties an aggregate from MapboxValue.buildConcat
                // with MapActionFunction ids 20 to 25.
                builder.properties["cluster"] = PropertyValue("cluster", d_2.M(true))
                builder.properties["clusterRadius"] = PropertyValue("clusterRadius", d_2.M(20L))
                builder.properties["clusterProperties"] = PropertyValue(
                    "clusterProperties",
                    d_2.M(
                        hashMapOf(
                            "amenities" to MapboxValue.buildConcat(MapActionFunction(20)),
                            "slopes_id" to MapboxValue.buildConcat(MapActionFunction(21)),
                            "type" to MapboxValue.buildConcat(MapActionFunction(22)),
                            "slopes_base_id" to MapboxValue.buildConcat(MapActionFunction(23)),
                            "slopes_building_id" to MapboxValue.buildConcat(MapActionFunction(24)),
                            "image_postfix" to MapboxValue.buildConcat(MapActionFunction(25))
                        )
                    )
                )
                // Data is attached after the cluster settings; collection may be null here, unlike
                // in the else branch.
                GeoJsonSourceBuilder.data(builder, collection)
            }

            1 -> {
                GeoJsonSourceBuilder.data(builder, collection)
                builder.properties["lineMetrics"] = PropertyValue("lineMetrics", d_2.M(true))
            }

            else -> {
                // collection!! throws NullPointerException when no collection was supplied, and
                // tolerance is then never set; cases 0 and 1 pass the nullable value through
                // instead.
                GeoJsonSourceBuilder.data(builder, collection!!)
                builder.properties["tolerance"] = PropertyValue("tolerance", d_2.M(1.0))
            }
        }
    }
}
