package app.mapstatus

/**
 * Where a resort's offline map stands in the offline maps manager: queued for download,
 * downloading (with its progress), downloaded (with its size on disk), downloaded but with newer
 * data published, not available, or failed (with the error). The settings screens read the
 * stored maps as app.records.MapState ([MapStatus]).
 */
sealed class OfflineMapStatus {
    data object Queued : OfflineMapStatus()

    data class Downloading(val progress: Int) : OfflineMapStatus()

    data class Downloaded(val sizeBytes: Long) : OfflineMapStatus()

    data object UpdateAvailable : OfflineMapStatus()

    data object Unavailable : OfflineMapStatus()

    data class Failed(val error: Throwable) : OfflineMapStatus()
}

/** A stored offline map's state as the offline maps settings list it. */
typealias MapStatus = app.records.MapState
