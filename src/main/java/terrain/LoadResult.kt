package terrain

/** The outcome of loading one DEM tile into the offline cache. */
interface LoadResult

/** The tile is cached; [size] is its file's length in bytes. */
data class Success(val tile: TileCoord, val size: Long) : LoadResult

/** The source has no such tile. */
object Unavailable : LoadResult

/** The name the manifest store gives the outcome. */
typealias TileOutcome = LoadResult
