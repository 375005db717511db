// Stand-in for Mapbox Maps' generated sources and their builders (com.mapbox.maps.extension.style
// .sources.generated: GeoJsonSource, geoJsonSource, RasterDemSource, rasterDemSource; Mapbox Maps
// is not served). GeoJSON data is kept as GeoJSON text, which the stand-in style parses into the
// features its queries look at.
package com.mapbox.maps.extension.style.sources.generated

import com.mapbox.bindgen.Value
import com.mapbox.maps.extension.style.layers.properties.PropertyValue
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Geometry
import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.sources.Source

class GeoJsonSource internal constructor(sourceId: String) : Source(sourceId) {
    override fun getType() = "geojson"

    class Builder(val sourceId: String) {
        internal val source = GeoJsonSource(sourceId)
        fun featureCollection(value: FeatureCollection) = apply { source.featureCollection(value) }
        fun feature(value: Feature) = apply { source.feature(value) }
        fun geometry(value: Geometry) = apply { source.geometry(value) }
        fun data(value: String) = apply { source.data(value) }
        fun url(value: String) = apply { source.data(value) }
        fun cluster(value: Boolean) = apply { source.setProperty("cluster", Value(value)) }
        fun clusterRadius(value: Long) = apply { source.setProperty("clusterRadius", Value(value)) }
        fun clusterMaxZoom(value: Long) = apply { source.setProperty("clusterMaxZoom", Value(value)) }
        fun clusterProperties(value: HashMap<String, Expression>) = apply {
            source.setProperty("clusterProperties", Value(HashMap<String, Value>(value)))
        }
        fun lineMetrics(value: Boolean) = apply { source.setProperty("lineMetrics", Value(value)) }
        fun tolerance(value: Double) = apply { source.setProperty("tolerance", Value(value)) }
        fun buffer(value: Long) = apply { source.setProperty("buffer", Value(value)) }
        /**
         * Returns the one source the builder made, so a second call gives the same object;
         * Mapbox's build makes a new GeoJsonSource each time.
         */
        fun build(): GeoJsonSource = source
    }

    internal fun setProperty(name: String, value: Value) = set(name, value)

    /**
     * The collection is stored at once as GeoJSON text in the data property; Mapbox hands GeoJSON
     * data to the map asynchronously.
     */
    fun featureCollection(value: FeatureCollection) = apply { set("data", Value(value.toJson())) }
    fun feature(value: Feature) = apply { set("data", Value(value.toJson())) }
    fun geometry(value: Geometry) = apply { set("data", Value(value.toJson())) }
    fun data(value: String) = apply { set("data", Value(value)) }
}

fun geoJsonSource(id: String, block: GeoJsonSource.Builder.() -> Unit = {}): GeoJsonSource = GeoJsonSource.Builder(id).apply(block).build()

class RasterDemSource internal constructor(sourceId: String) : Source(sourceId) {
    override fun getType() = "raster-dem"

    class Builder(val sourceId: String) {
        internal val source = RasterDemSource(sourceId)

        /** The properties set so far, and the volatile ones (kept by the map, not the style). */
        val properties: HashMap<String, PropertyValue<*>>
            get() = HashMap(source.properties.mapValues { (name, value) -> PropertyValue(name, value) })
        val volatileProperties: HashMap<String, PropertyValue<*>>
            get() = HashMap(source.volatileProperties.mapValues { (name, value) -> PropertyValue(name, value) })
        fun url(value: String) = apply { source.setProperty("url", Value(value)) }
        fun tiles(value: List<String>) = apply { source.setProperty("tiles", Value(value.map { Value(it) })) }
        fun tileSize(value: Long) = apply { source.setProperty("tileSize", Value(value)) }
        fun encoding(value: String) = apply { source.setProperty("encoding", Value(value)) }
        fun maxzoom(value: Long) = apply { source.setProperty("maxzoom", Value(value)) }
        fun minzoom(value: Long) = apply { source.setProperty("minzoom", Value(value)) }
        fun build(): RasterDemSource = source
    }

    internal fun setProperty(name: String, value: Value) = set(name, value)
}

fun rasterDemSource(id: String, block: RasterDemSource.Builder.() -> Unit): RasterDemSource = RasterDemSource.Builder(id).apply(block).build()
