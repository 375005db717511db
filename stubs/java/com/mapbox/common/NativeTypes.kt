// Stand-in for the Mapbox Common types named by the project's native-peer classes in
// com.mapbox.common (CombinedSettings, MCPTool*, TileStoreInternalFuncs, TileVariant; Mapbox
// Common is not served). Their native methods have no library behind them in this build.
package com.mapbox.common

import com.mapbox.bindgen.Expected
import com.mapbox.bindgen.None
import com.mapbox.bindgen.Value

enum class TileDataDomain { MAPS, NAVIGATION, SEARCH, ADAS }

fun interface OnValueChanged { fun run(path: String, value: Value) }

class MCPToolAnnotations(val readOnlyHint: Boolean?, val destructiveHint: Boolean?, val idempotentHint: Boolean?, val openWorldHint: Boolean?) : java.io.Serializable {
    override fun equals(other: Any?) = other is MCPToolAnnotations && readOnlyHint == other.readOnlyHint &&
        destructiveHint == other.destructiveHint && idempotentHint == other.idempotentHint && openWorldHint == other.openWorldHint
    override fun hashCode() = java.util.Objects.hash(readOnlyHint, destructiveHint, idempotentHint, openWorldHint)
    override fun toString() = "[readOnlyHint: $readOnlyHint, destructiveHint: $destructiveHint, idempotentHint: $idempotentHint, openWorldHint: $openWorldHint]"
}

class ResourceDescription(val url: String, val domain: TileDataDomain?)
class ResourceLoadOptions(val tag: String?, val acceptExpired: Boolean)
class ResourceLoadProgress(val loadedBytes: Long, val totalBytes: Long)
class ResourceData(val data: ByteArray)
class ResourceLoadResult(val data: ResourceData?, val etag: String?, val modified: java.util.Date?, val expires: java.util.Date?)
class ResourceLoadError(val message: String)
class TileStoreAmbientCacheFilterOptions(val domains: List<TileDataDomain>?)

fun interface ResourceLoadProgressCallback { fun run(progress: ResourceLoadProgress) }
fun interface ResourceLoadResultCallback { fun run(result: Expected<ResourceLoadError, ResourceLoadResult>) }
fun interface TileRegionTilesetsCallback { fun run(result: Expected<TileRegionError, List<TilesetDescriptor>>) }
fun interface AmbientCacheClearingCallback { fun run(result: Expected<String, None>) }
