package app.location

import android.location.Location
import java.util.function.Consumer

/**
 * Receives the answer of a one-off current-location request and publishes it like any other fix;
 * an empty answer (null) is dropped.
 */
class ResortViewState(val provider: GpsLocationProvider) : Consumer<Location?> {
    override fun accept(location: Location?) {
        location?.let { provider.publishLocation(it) }
    }
}
