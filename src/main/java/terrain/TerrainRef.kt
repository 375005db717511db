package terrain

/** One tile of an area's terrain download and the bytes its cached file takes (0 when not cached). */
class TerrainRef(val coord: TileCoord, val sizeBytes: Long)

/** [TileCoord.key] under the name the area manifest's builder (PipelineLambda kind 1) calls. */
fun TileCoord.toKey(): String = key()

/** [DemDiskCache.removeKey] under the name the area manifest's builder calls. */
fun DemDiskCache.delete(key: String) = removeKey(key)
