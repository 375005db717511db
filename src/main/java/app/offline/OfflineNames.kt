// The offline maps manager's collaborators under the names it gives them.
package app.offline

/** The paper (trail) maps cache the manager reads: the trail maps repository. */
typealias CacheHolder = TrailMapsRepository
typealias DefaultCacheHolder = TrailMapsRepository

/** What the screens and workers ask of offline maps (the offline maps manager). */
interface OfflineMapController

/** What a download step tells of its progress: the progress it just advanced. */
typealias RegionProgressListener = (app.util7.DownloadListener2) -> Unit
