package app.records

/**
 * The offline-map state of one resort, as the offline-maps settings, troubleshooting and resort
 * screens show it: pending, downloading (with progress), downloaded (with its size), failed,
 * unavailable or unsupported. Open (not sealed) because the downloading and downloaded states are
 * Java classes.
 */
abstract class MapState

/** No offline map can be had for the resort (none published, or its files are gone). */
object UnavailableMapState : MapState() {
    override fun toString(): String = "Unavailable"
}

/** A download is queued and has not started. */
object PendingMapState : MapState() {
    override fun toString(): String = "Pending"
}

/** The resort's maps cannot be kept offline on this device. */
object UnsupportedMapState : MapState() {
    override fun toString(): String = "Unsupported"
}
