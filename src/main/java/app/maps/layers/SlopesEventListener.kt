package app.maps.layers

/** A map screen's listener as the map host forwards to it: the map events plus the camera bearing. */
interface SlopesEventListener : MapEventListener {
    /** The camera's bearing changed to [bearing] degrees. */
    fun onElevationChanged(bearing: Double) {
    }
}
