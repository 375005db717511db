// Stand-in for Mapbox Maps' style (com.mapbox.maps.MapboxStyleManager and Style; Mapbox Maps is
// not served). A style keeps what the app puts in it: its URI or JSON, ordered layers with their
// properties, sources with their properties and GeoJSON features, images, terrain, projection and
// atmosphere. Layers and sources of a style JSON that the app loads are read in. Nothing is drawn:
// the stand-in MapView shows a placeholder, and queries hit-test the GeoJSON features.
package com.mapbox.maps

import android.graphics.Bitmap
import com.mapbox.bindgen.Expected
import com.mapbox.bindgen.ExpectedFactory
import com.mapbox.bindgen.None
import com.mapbox.bindgen.Value
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Geometry
import org.json.JSONObject

/** The content of one loaded style, shared by the Style object and the map that shows it. */
class StyleState(val uri: String, json: String?) {
    class Layer(val id: String, val type: String, val properties: LinkedHashMap<String, Value>)
    class Source(val id: String, val type: String, val properties: HashMap<String, Value>) {
        @Volatile var features: List<Feature> = emptyList()
        val tiles = HashMap<CanonicalTileID, List<Feature>>()
        var customOptions: Any? = null
    }

    val layers = ArrayList<Layer>()
    val sources = LinkedHashMap<String, Source>()
    val images = HashMap<String, Bitmap>()
    var terrain: Value? = null
    var projection: Value? = null
    var atmosphere: Value? = null
    var json: String = json ?: "{}"
    var loaded = false
    /** Told of each image a layer asks for that the style lacks. */
    var onImageMissing: ((String) -> Unit)? = null

    init {
        if (json != null) readJson(json)
    }

    private fun readJson(json: String) {
        val root = runCatching { JSONObject(json) }.getOrNull() ?: return
        root.optJSONObject("sources")?.let { sources ->
            for (id in sources.keys()) {
                val props = Value.fromObject(sources.getJSONObject(id)).contents as Map<*, *>
                addSource(id, HashMap(props.entries.associate { it.key as String to it.value as Value }))
            }
        }
        root.optJSONArray("layers")?.let { layers ->
            for (i in 0 until layers.length()) {
                val props = Value.fromObject(layers.getJSONObject(i)).contents as Map<*, *>
                addLayer(LinkedHashMap(props.entries.associate { it.key as String to it.value as Value }), null)
            }
        }
        root.opt("terrain")?.let { terrain = Value.fromObject(it) }
        root.opt("projection")?.let { projection = Value.fromObject(it) }
        root.opt("fog")?.let { atmosphere = Value.fromObject(it) }
    }

    fun layer(id: String) = layers.firstOrNull { it.id == id }

    /**
     * Mapbox checks a new layer against the style spec and rejects, for example, an unknown type.
     * This stub asks only for a string id that is not taken and a string type.
     */
    fun addLayer(props: LinkedHashMap<String, Value>, position: LayerPosition?): String? {
        val id = props["id"]?.contents as? String ?: return "Layer has no id"
        if (layer(id) != null) return "Layer $id already exists"
        val type = props["type"]?.contents as? String ?: return "Layer $id has no type"
        val layer = Layer(id, type, props)
        return insert(layer, position)
    }

    fun insert(layer: Layer, position: LayerPosition?): String? {
        val index = when {
            position == null -> layers.size
            position.above != null -> layers.indexOfFirst { it.id == position.above }.let { if (it < 0) return "Layer ${position.above} is not in style" else it + 1 }
            position.below != null -> layers.indexOfFirst { it.id == position.below }.let { if (it < 0) return "Layer ${position.below} is not in style" else it }
            position.at != null -> position.at.coerceIn(0, layers.size)
            else -> layers.size
        }
        // Mapbox reports a missing image when a render needs it. This stub checks only here, on
        // insert, and only a plain string icon-image, so an icon-image expression is not checked.
        layers.add(index, layer)
        (layer.properties["layout"]?.contents as? Map<*, *>)?.get("icon-image")?.let { image ->
            (image.let { (it as Value).contents } as? String)?.takeIf { it.isNotEmpty() && it !in images }?.let { onImageMissing?.invoke(it) }
        }
        return null
    }

    /**
     * Mapbox rejects a source type the style spec does not know. This stub takes any type string
     * and refuses only a taken id or a missing type.
     */
    fun addSource(id: String, props: HashMap<String, Value>): String? {
        if (sources.containsKey(id)) return "Source $id already exists"
        val type = props["type"]?.contents as? String ?: return "Source $id has no type"
        val source = Source(id, type, props)
        sources[id] = source
        props["data"]?.let { setGeoJson(source, it) }
        return null
    }

    fun setGeoJson(source: Source, data: Value) {
        val contents = data.contents
        // Mapbox fetches GeoJSON data given as a URL string. Here only a string starting with "{"
        // or an object is parsed, so a URL leaves the source with no features.
        source.features = when {
            contents is String && contents.trimStart().startsWith("{") -> parseFeatures(contents)
            contents is Map<*, *> -> parseFeatures(data.toJson())
            else -> emptyList()
        }
    }

    private fun parseFeatures(json: String): List<Feature> = runCatching {
        when (JSONObject(json).optString("type")) {
            "FeatureCollection" -> FeatureCollection.fromJson(json).features().orEmpty()
            "Feature" -> listOf(Feature.fromJson(json))
            else -> listOf(Feature.fromGeometry(geometryFromJson(json)))
        }
    }.getOrDefault(emptyList())

    private fun geometryFromJson(json: String): Geometry = com.mapbox.geojson.gson.GeometryGeoJson.fromJson(json)
}

open class MapboxStyleManager internal constructor() {
    internal open var state: StyleState? = null

    private fun current(): StyleState = state ?: throw MapboxStyleException("No style is loaded")

    open val styleURI: String get() = state?.uri ?: ""
    open val styleJSON: String get() = state?.json ?: ""

    open fun isStyleLoaded(): Boolean = state?.loaded == true

    open val styleLayers: List<StyleObjectInfo>
        get() = state?.layers?.map { StyleObjectInfo(it.id, it.type) } ?: emptyList()

    open val styleSources: List<StyleObjectInfo>
        get() = state?.sources?.values?.map { StyleObjectInfo(it.id, it.type) } ?: emptyList()

    open fun styleLayerExists(layerId: String): Boolean = state?.layer(layerId) != null

    open fun styleSourceExists(sourceId: String): Boolean = state?.sources?.containsKey(sourceId) == true

    open fun addStyleLayer(parameters: Value, position: LayerPosition?): Expected<String, None> {
        val props = (parameters.contents as? Map<*, *>) ?: return ExpectedFactory.createError("Layer properties must be an object")
        val error = current().addLayer(LinkedHashMap(props.entries.associate { it.key as String to it.value as Value }), position)
        return if (error == null) ExpectedFactory.createNone() else ExpectedFactory.createError(error)
    }

    /**
     * In Mapbox a persistent layer is carried over when a new style loads. Here it is added as an
     * ordinary layer of the current style, and nothing marks it to be kept.
     */
    open fun addPersistentStyleLayer(parameters: Value, position: LayerPosition?): Expected<String, None> = addStyleLayer(parameters, position)

    open fun removeStyleLayer(layerId: String): Expected<String, None> {
        val removed = state?.layers?.removeIf { it.id == layerId } == true
        return if (removed) ExpectedFactory.createNone() else ExpectedFactory.createError("Layer $layerId is not in style")
    }

    open fun moveStyleLayer(layerId: String, position: LayerPosition?): Expected<String, None> {
        val style = current()
        val layer = style.layer(layerId) ?: return ExpectedFactory.createError("Layer $layerId is not in style")
        style.layers.remove(layer)
        val error = style.insert(layer, position)
        if (error != null) {
            style.layers.add(layer)
            return ExpectedFactory.createError(error)
        }
        return ExpectedFactory.createNone()
    }

    open fun getStyleLayerProperties(layerId: String): Expected<String, Value> {
        val layer = state?.layer(layerId) ?: return ExpectedFactory.createError("Layer $layerId is not in style")
        return ExpectedFactory.createValue(Value(HashMap(layer.properties)))
    }

    open fun getStyleLayerProperty(layerId: String, property: String): StylePropertyValue {
        // For a property that is not set, Mapbox returns its style-spec default with kind
        // UNDEFINED. This stub returns a null value instead, just as it does for a missing layer.
        val layer = state?.layer(layerId) ?: return StylePropertyValue(Value.nullValue(), StylePropertyValueKind.UNDEFINED)
        val value = layerProperty(layer, property) ?: return StylePropertyValue(Value.nullValue(), StylePropertyValueKind.UNDEFINED)
        // This stub calls every list an expression except line-dasharray, so a literal text-font
        // array comes back as EXPRESSION, where Mapbox reports a constant.
        val kind = if (value.contents is List<*> && property != "line-dasharray") StylePropertyValueKind.EXPRESSION else StylePropertyValueKind.CONSTANT
        return StylePropertyValue(value, kind)
    }

    open fun setStyleLayerProperty(layerId: String, property: String, value: Value): Expected<String, None> {
        val layer = state?.layer(layerId) ?: return ExpectedFactory.createError("Layer $layerId is not in style")
        // Mapbox returns an error for a property name or value the spec rejects. This stub stores
        // whatever it is given once the layer exists.
        setLayerProperty(layer, property, value)
        return ExpectedFactory.createNone()
    }

    open fun setStyleLayerProperties(layerId: String, properties: Value): Expected<String, None> {
        val layer = state?.layer(layerId) ?: return ExpectedFactory.createError("Layer $layerId is not in style")
        (properties.contents as? Map<*, *>)?.forEach { (k, v) -> setLayerProperty(layer, k as String, v as Value) }
        return ExpectedFactory.createNone()
    }

    open fun addStyleSource(sourceId: String, properties: Value): Expected<String, None> {
        val props = properties.contents as? Map<*, *> ?: return ExpectedFactory.createError("Source properties must be an object")
        val error = current().addSource(sourceId, HashMap(props.entries.associate { it.key as String to it.value as Value }))
        return if (error == null) ExpectedFactory.createNone() else ExpectedFactory.createError(error)
    }

    open fun removeStyleSource(sourceId: String): Expected<String, None> {
        val style = state ?: return ExpectedFactory.createError("No style is loaded")
        if (style.layers.any { it.properties["source"]?.contents == sourceId }) {
            return ExpectedFactory.createError("Source $sourceId is in use by a layer")
        }
        return if (style.sources.remove(sourceId) != null) ExpectedFactory.createNone()
        else ExpectedFactory.createError("Source $sourceId is not in style")
    }

    open fun getStyleSourceProperty(sourceId: String, property: String): StylePropertyValue {
        val source = state?.sources?.get(sourceId)
        // For an unset source property, Mapbox returns the spec default with kind UNDEFINED. This
        // stub returns a null value.
        val value = when {
            source == null -> null
            property == "type" -> Value(source.type)
            else -> source.properties[property]
        } ?: return StylePropertyValue(Value.nullValue(), StylePropertyValueKind.UNDEFINED)
        return StylePropertyValue(value, StylePropertyValueKind.CONSTANT)
    }

    open fun getStyleSourceProperties(sourceId: String): Expected<String, Value> {
        val source = state?.sources?.get(sourceId) ?: return ExpectedFactory.createError("Source $sourceId is not in style")
        return ExpectedFactory.createValue(Value(HashMap(source.properties).apply { put("type", Value(source.type)) }))
    }

    open fun setStyleSourceProperty(sourceId: String, property: String, value: Value): Expected<String, None> {
        val source = state?.sources?.get(sourceId) ?: return ExpectedFactory.createError("Source $sourceId is not in style")
        source.properties[property] = value
        if (property == "data") state!!.setGeoJson(source, value)
        return ExpectedFactory.createNone()
    }

    open fun setStyleSourceProperties(sourceId: String, properties: Value): Expected<String, None> {
        (properties.contents as? Map<*, *>)?.forEach { (k, v) ->
            val result = setStyleSourceProperty(sourceId, k as String, v as Value)
            if (result.isError) return result
        }
        return ExpectedFactory.createNone()
    }

    /** The features of a GeoJSON source, as the app last set them. */
    open fun getGeoJsonSourceFeatures(sourceId: String): List<Feature> = state?.sources?.get(sourceId)?.features ?: emptyList()

    open fun addStyleCustomGeometrySource(sourceId: String, options: CustomGeometrySourceOptions): Expected<String, None> {
        val error = current().addSource(sourceId, hashMapOf("type" to Value("custom-geometry")))
        if (error != null) return ExpectedFactory.createError(error)
        state!!.sources[sourceId]!!.customOptions = options
        return ExpectedFactory.createNone()
    }

    open fun setStyleCustomGeometrySourceTileData(sourceId: String, tileId: CanonicalTileID, featureCollection: List<Feature>): Expected<String, None> {
        val source = state?.sources?.get(sourceId) ?: return ExpectedFactory.createError("Source $sourceId is not in style")
        synchronized(source.tiles) {
            source.tiles[tileId] = featureCollection
            source.features = source.tiles.values.flatten()
        }
        return ExpectedFactory.createNone()
    }

    open fun invalidateStyleCustomGeometrySourceTile(sourceId: String, tileId: CanonicalTileID): Expected<String, None> {
        val source = state?.sources?.get(sourceId) ?: return ExpectedFactory.createError("Source $sourceId is not in style")
        synchronized(source.tiles) {
            source.tiles.remove(tileId)
            source.features = source.tiles.values.flatten()
        }
        return ExpectedFactory.createNone()
    }

    /** Drops the custom source's tiles inside [bounds] (they are fetched again when shown). */
    open fun invalidateStyleCustomGeometrySourceRegion(sourceId: String, bounds: CoordinateBounds): Expected<String, None> {
        val source = state?.sources?.get(sourceId) ?: return ExpectedFactory.createError("Source $sourceId is not in style")
        synchronized(source.tiles) {
            val sw = bounds.southwest()
            val ne = bounds.northeast()
            source.tiles.keys.removeAll { tile -> tileBounds(tile).let { it.west < ne.longitude() && it.east > sw.longitude() && it.south < ne.latitude() && it.north > sw.latitude() } }
            source.features = source.tiles.values.flatten()
        }
        return ExpectedFactory.createNone()
    }

    private class TileBox(val west: Double, val south: Double, val east: Double, val north: Double)

    /** A web-mercator tile's longitude/latitude box. */
    private fun tileBounds(tile: CanonicalTileID): TileBox {
        val n = Math.pow(2.0, tile.z.toDouble())
        fun lat(y: Double) = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / n))))
        return TileBox(tile.x / n * 360.0 - 180.0, lat(tile.y + 1.0), (tile.x + 1) / n * 360.0 - 180.0, lat(tile.y.toDouble()))
    }

    open fun addImage(imageId: String, bitmap: Bitmap): Expected<String, None> = addImage(imageId, bitmap, false)

    /**
     * The sdf flag is ignored here. Mapbox uses it to treat the image as a signed distance field
     * that a layer can recolour.
     */
    open fun addImage(imageId: String, bitmap: Bitmap, sdf: Boolean): Expected<String, None> {
        current().images[imageId] = bitmap
        return ExpectedFactory.createNone()
    }

    open fun removeStyleImage(imageId: String): Expected<String, None> =
        if (state?.images?.remove(imageId) != null) ExpectedFactory.createNone() else ExpectedFactory.createError("Image $imageId is not in style")

    open fun hasStyleImage(imageId: String): Boolean = state?.images?.containsKey(imageId) == true

    open fun getStyleImage(imageId: String): Bitmap? = state?.images?.get(imageId)

    open fun setStyleTerrain(properties: Value): Expected<String, None> {
        val style = current()
        if (properties.contents == null) {
            style.terrain = null
            return ExpectedFactory.createNone()
        }
        val source = (properties.contents as? Map<*, *>)?.get("source")?.let { (it as Value).contents as? String }
            ?: return ExpectedFactory.createError("Terrain needs a source")
        if (!style.sources.containsKey(source)) return ExpectedFactory.createError("Terrain source $source is not in style")
        style.terrain = properties
        return ExpectedFactory.createNone()
    }

    open fun getStyleTerrainProperty(property: String): StylePropertyValue {
        val value = (state?.terrain?.contents as? Map<*, *>)?.get(property) as Value?
        return if (value == null) StylePropertyValue(Value.nullValue(), StylePropertyValueKind.UNDEFINED) else StylePropertyValue(value, StylePropertyValueKind.CONSTANT)
    }

    open fun setStyleTerrainProperty(property: String, value: Value): Expected<String, None> {
        val style = current()
        val terrain = style.terrain ?: return ExpectedFactory.createError("The style has no terrain")
        val props = HashMap((terrain.contents as Map<*, *>).entries.associate { it.key as String to it.value as Value })
        props[property] = value
        style.terrain = Value(props)
        return ExpectedFactory.createNone()
    }

    open fun setStyleProjection(properties: Value): Expected<String, None> {
        val name = (properties.contents as? Map<*, *>)?.get("name")?.let { (it as Value).contents as? String }
        if (name != "mercator" && name != "globe") return ExpectedFactory.createError("Unknown projection $name")
        current().projection = properties
        return ExpectedFactory.createNone()
    }

    open fun getStyleProjectionProperty(property: String): StylePropertyValue {
        val value = (state?.projection?.contents as? Map<*, *>)?.get(property) as Value?
        return if (value == null) StylePropertyValue(Value.nullValue(), StylePropertyValueKind.UNDEFINED) else StylePropertyValue(value, StylePropertyValueKind.CONSTANT)
    }

    open fun setStyleAtmosphere(properties: Value): Expected<String, None> {
        current().atmosphere = properties
        return ExpectedFactory.createNone()
    }

    internal companion object {
        private val PAINT = Regex("^(line|fill|circle|icon-color|icon-opacity|icon-halo|text-color|text-opacity|text-halo|raster|hillshade|background|fill-extrusion|heatmap|sky)")

        fun layerProperty(layer: StyleState.Layer, property: String): Value? {
            layer.properties[property]?.let { return it }
            for (group in listOf("layout", "paint")) {
                ((layer.properties[group]?.contents as? Map<*, *>)?.get(property) as Value?)?.let { return it }
            }
            return null
        }

        fun setLayerProperty(layer: StyleState.Layer, property: String, value: Value) {
            // Mapbox files each property under layout or paint by the style spec. This stub
            // guesses from the name alone, and any name its lists and pattern miss goes to layout.
            val group = when {
                property in setOf("id", "type", "source", "source-layer", "filter", "minzoom", "maxzoom", "slot", "metadata") -> null
                property == "visibility" || property.endsWith("-cap") || property.endsWith("-join") || property.startsWith("text-field") ||
                    property in setOf("icon-image", "icon-size", "icon-allow-overlap", "icon-ignore-placement", "icon-anchor", "text-size",
                        "text-anchor", "text-allow-overlap", "text-ignore-placement", "text-optional", "text-font", "symbol-sort-key",
                        "text-keep-upright", "symbol-placement") -> "layout"
                PAINT.containsMatchIn(property) -> "paint"
                else -> "layout"
            }
            if (group == null) {
                layer.properties[property] = value
                return
            }
            val existing = (layer.properties[group]?.contents as? Map<*, *>)?.entries?.associate { it.key as String to it.value as Value } ?: emptyMap()
            layer.properties[group] = Value(HashMap(existing).apply { put(property, value) })
        }
    }
}

/** A loaded style, as the map's style-loaded callbacks hand it over. */
class Style internal constructor(internal override var state: StyleState?) : MapboxStyleManager() {

    fun interface OnStyleLoaded {
        fun onStyleLoaded(style: Style)
    }

    val isValid: Boolean get() = state != null

    companion object {
        const val MAPBOX_STREETS = "mapbox://styles/mapbox/streets-v12"
        const val OUTDOORS = "mapbox://styles/mapbox/outdoors-v12"
        const val LIGHT = "mapbox://styles/mapbox/light-v11"
        const val DARK = "mapbox://styles/mapbox/dark-v11"
        const val SATELLITE = "mapbox://styles/mapbox/satellite-v9"
        const val SATELLITE_STREETS = "mapbox://styles/mapbox/satellite-streets-v12"
        const val STANDARD = "mapbox://styles/mapbox/standard"
    }
}
