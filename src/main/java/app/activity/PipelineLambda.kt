/*
 * Builds the next map of terrain area manifests after one area's tile download has ended; `invoke`
 * receives the current map from area key to manifest and returns a new map. The six slots hold the
 * store, the area key, the tiles requested for the area, any error or cancellation, and a ref that
 * receives the new manifest. If the area had been marked failed, its entry is dropped and its
 * tiles are deleted unless another area still lists them. Otherwise a manifest is built from the
 * requested tiles whose cache files exist, and it replaces the area's entry.
 */
package app.activity

import app.cancel.OneArgFunction
import com.zalmetix.slopes.data.dem.DemAreaManifest
import java.util.ArrayList
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import terrain.DemManifestStore
import terrain.MapStyle
import terrain.TerrainRef
import terrain.delete
import terrain.toKey

class PipelineLambda(
        val first: Any?,
        val second: Any?,
        val third: Any?,
        val fourth: Any?,
        val fifth: Any?,
        val sixth: Any?,
        val switchId: Int
    ) : OneArgFunction {

    override fun invoke(v: Any?) : Any {
        when (switchId) {
            1 -> {
                val store = first as DemManifestStore
                val areaKey = second as String
                val pendingTiles = third as ArrayList<Pair<MapStyle, TerrainRef>>
                val error = fourth as Exception?
                val cancellation = fifth as CancellationException?
                val manifestRef = sixth as Ref.ObjectRef<DemAreaManifest?>
                val manifests = v as Map<String, DemAreaManifest>
                // The area's download has ended.
                store.inFlightTiles.remove(areaKey)
                // The result of `remove` is the test, so checking for a failed area also clears
                // its flag.
                if (store.failedTiles.remove(areaKey)) {
                    // Tiles still referenced by the other areas are kept; the rest are deleted.
                    val inUse = (manifests - areaKey).values
                        .flatMap { area ->
                            area.keysBySource.flatMap { (source, keys) ->
                                keys.map { key -> source to key }
                            }
                        }
                        .toSet()
                    pendingTiles.filterNot { (style, terrainRef) ->
                        (style.name to terrainRef.coord.toKey()) in inUse
                    }.forEach { (style, terrainRef) ->
                        store.caches.getValue(style).delete(terrainRef.coord.toKey())
                    }

                    return manifests - areaKey
                }

                val cached = pendingTiles.filter { (style, terrainRef) ->
                    store.caches.getValue(style).fileFor(terrainRef.coord.toKey()).exists()
                }

                // With 10 tiles requested and 9 found on disk, the manifest is incomplete even
                // with no error or cancellation.
                val isComplete = error == null && cancellation == null && cached.size == pendingTiles.size
                val keysBySource = cached.groupBy({ it.first.name }, { it.second.coord.toKey() })
                val totalBytes = cached.sumOf { it.second.sizeBytes }
                // This is the whole store's cached size, not the bytes of this area, which
                // `totalBytes` counts.
                val allocatedBytes = store.cachedSize()
                val manifest = DemAreaManifest(
                    keysBySource,
                    totalBytes,
                    allocatedBytes,
                    isComplete
                )
                // The caller reads the new manifest through this ref; on the failed path it is
                // left untouched.
                manifestRef.element = manifest
                return manifests + (areaKey to manifest)
            }
            else -> throw IllegalArgumentException("PipelineLambda has no kind $switchId")
        }
    }
}
