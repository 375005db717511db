package app.altitude

import android.location.Location
import java.util.function.Consumer

/**
 * Takes the answer of a one-shot current-location request (Android 11+) and hands it to
 * [owner] like any other fix; a request that found no location answers null and is dropped.
 */
class CurrentLocationConsumer(private val owner: LocationProvider) : Consumer<Location?> {
    override fun accept(location: Location?) {
        if (location != null) {
            owner.handleLocation(location)
        }
    }
}
