/*
 * Forwards each location Android delivers to the wrapped LocationManager2's publishLocation; the
 * status, enable and disable callbacks are received and ignored.
 */
package app.location

import android.location.Location
import android.location.LocationListener
import android.os.Bundle

/**
 * Adapter to bridge Android's LocationListener to our LocationManager2 abstraction.
 */
class LocationListenerAdapter(val provider: LocationManager2) : LocationListener {

    override fun onLocationChanged(androidLocation: Location) {
        provider.publishLocation(androidLocation)
    }

    /**
     * A no-op, so this adapter does not react when the system provider is toggled.
     */
    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
    }

    override fun onProviderEnabled(provider: String) {
    }

    override fun onProviderDisabled(provider: String) {
    }
}
