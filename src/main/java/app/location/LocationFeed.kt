package app.location

/** Location updates that a screen starts (the guide on resume, once location may be used). */
fun interface LocationUpdates {
    fun start()
}

/** A location source as the guide reads it: its [locationUpdates] start the source's provider. */
class LocationFeed(source: LocationSource) {
    val locationUpdates = LocationUpdates { source.startUpdates() }
}
