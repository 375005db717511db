// Stand-in for Mapbox Common's offline tile store (com.mapbox.common.TileStore, TileRegion,
// TileRegionLoadOptions, TileRegionError and the callbacks; not served). It keeps the regions the
// app loads, with their geometry, descriptors and metadata, for the whole process (as the real
// store keeps them on disk). There is no tile host behind the stand-in map, so a region holds no
// tiles: loading one completes at once, each tileset descriptor counting as one stored resource of
// no size. Reloading an id with no geometry and
// no descriptors refreshes the stored region; such a reload of an unknown id is an error.
package com.mapbox.common

import com.mapbox.bindgen.Expected
import com.mapbox.bindgen.ExpectedFactory
import com.mapbox.bindgen.Value
import com.mapbox.geojson.Geometry
import java.util.Date

enum class TileRegionErrorType { CANCELED, DOES_NOT_EXIST, TILESET_DESCRIPTOR, DISK_FULL, OTHER, TILE_COUNT_EXCEEDED, TILE_SIZE_LIMIT_EXCEEDED, EXCEEDED_SIZE_LIMIT, PARTIALLY_LOADED }

class TileRegionError(val type: TileRegionErrorType, val message: String) {
    override fun toString() = "[type: $type, message: $message]"
}

/** A tileset to store: the style and zoom range that TilesetDescriptorOptions named. */
class TilesetDescriptor(val styleURI: String?, val minZoom: Int, val maxZoom: Int) {
    override fun toString() = "TilesetDescriptor[styleURI: $styleURI, zoom: $minZoom-$maxZoom]"
}

class TileRegion(
    val id: String,
    val requiredResourceCount: Long,
    val completedResourceCount: Long,
    val completedResourceSize: Long,
    val expires: Date?,
) {
    override fun toString() = "TileRegion[id: $id, completed: $completedResourceCount/$requiredResourceCount, size: $completedResourceSize]"
}

class TileRegionLoadProgress(
    val completedResourceCount: Long,
    val completedResourceSize: Long,
    val erroredResourceCount: Long,
    val requiredResourceCount: Long,
    val loadedResourceCount: Long,
    val loadedResourceSize: Long,
)

class TileRegionLoadOptions private constructor(
    val geometry: Geometry?,
    val descriptors: List<TilesetDescriptor>?,
    val metadata: Value?,
    val acceptExpired: Boolean,
) {
    class Builder {
        private var geometry: Geometry? = null
        private var descriptors: List<TilesetDescriptor>? = null
        private var metadata: Value? = null
        private var acceptExpired = false

        fun geometry(geometry: Geometry?) = apply { this.geometry = geometry }
        fun descriptors(descriptors: List<TilesetDescriptor>?) = apply { this.descriptors = descriptors }
        fun metadata(metadata: Value?) = apply { this.metadata = metadata }
        fun acceptExpired(acceptExpired: Boolean) = apply { this.acceptExpired = acceptExpired }
        fun build() = TileRegionLoadOptions(geometry, descriptors, metadata, acceptExpired)
    }
}

fun interface TileRegionCallback { fun run(region: Expected<TileRegionError, TileRegion>) }
fun interface TileRegionsCallback { fun run(regions: Expected<TileRegionError, MutableList<TileRegion>>) }
fun interface TileRegionLoadProgressCallback { fun run(progress: TileRegionLoadProgress) }
fun interface TileRegionMetadataCallback { fun run(metadata: Expected<TileRegionError, Value>) }

class TileStore private constructor() {

    private class Stored(val region: TileRegion, val options: TileRegionLoadOptions)

    /**
     * The progress and result callbacks run on the calling thread before this method returns,
     * while the real TileStore calls them later on a worker thread, so code that counts on
     * loadTileRegion returning first sees the opposite order here.
     */
    fun loadTileRegion(
        id: String,
        loadOptions: TileRegionLoadOptions,
        onProgress: TileRegionLoadProgressCallback?,
        callback: TileRegionCallback,
    ): Cancelable {
        val result: Expected<TileRegionError, TileRegion> = synchronized(regions) {
            val existing = regions[id]
            val reload = loadOptions.geometry == null && loadOptions.descriptors == null
            when {
                reload && existing == null ->
                    ExpectedFactory.createError(TileRegionError(TileRegionErrorType.DOES_NOT_EXIST, "Tile region $id does not exist"))
                reload -> {
                    val options = existing!!.options
                    val kept = TileRegionLoadOptions.Builder().geometry(options.geometry).descriptors(options.descriptors)
                        .metadata(loadOptions.metadata ?: options.metadata).acceptExpired(loadOptions.acceptExpired).build()
                    regions[id] = Stored(existing.region, kept)
                    ExpectedFactory.createValue(existing.region)
                }
                loadOptions.descriptors.isNullOrEmpty() ->
                    ExpectedFactory.createError(TileRegionError(TileRegionErrorType.TILESET_DESCRIPTOR, "Tile region $id has a geometry but no tileset descriptors"))
                else -> {
                    val count = loadOptions.descriptors.size.toLong()
                    val region = TileRegion(id, count, count, 0, null)
                    regions[id] = Stored(region, loadOptions)
                    ExpectedFactory.createValue(region)
                }
            }
        }
        result.value?.let { onProgress?.run(TileRegionLoadProgress(it.completedResourceCount, it.completedResourceSize, 0, it.requiredResourceCount, 0, 0)) }
        callback.run(result)
        /**
         * Cancelling does nothing, since the load has already finished by this point; in the real
         * store, cancelling a load that is still running ends it with a CANCELED error.
         */
        return Cancelable { }
    }

    fun getAllTileRegions(callback: TileRegionsCallback) {
        val all = synchronized(regions) { regions.values.map { it.region }.toMutableList() }
        callback.run(ExpectedFactory.createValue(all))
    }

    fun getTileRegion(id: String, callback: TileRegionCallback) {
        val stored = synchronized(regions) { regions[id] }
        callback.run(
            if (stored != null) ExpectedFactory.createValue(stored.region)
            else ExpectedFactory.createError(TileRegionError(TileRegionErrorType.DOES_NOT_EXIST, "Tile region $id does not exist"))
        )
    }

    fun getTileRegionMetadata(id: String, callback: TileRegionMetadataCallback) {
        val stored = synchronized(regions) { regions[id] }
        callback.run(
            when {
                stored == null -> ExpectedFactory.createError(TileRegionError(TileRegionErrorType.DOES_NOT_EXIST, "Tile region $id does not exist"))
                else -> ExpectedFactory.createValue(stored.options.metadata ?: Value.nullValue())
            }
        )
    }

    fun removeTileRegion(id: String) {
        synchronized(regions) { regions.remove(id) }
    }

    companion object {
        private val regions = LinkedHashMap<String, Stored>()
        private val instance = TileStore()

        @JvmStatic
        fun create(): TileStore = instance
    }
}
