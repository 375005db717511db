/*
 * Adapts the platform LocationListener callbacks to a LocationProvider: each new fix goes to the
 * owner's handleLocation, and status or provider enable/disable callbacks do nothing here.
 */
package app.altitude

import android.location.Location
import android.location.LocationListener
import android.os.Bundle

/**
 * Forwards all location updates to a [LocationProvider]'s handleLocation method.
 */
class ForwardingLocationListener(private val owner: LocationProvider) : LocationListener {
    override fun onLocationChanged(androidLocation: Location) {
        owner.handleLocation(androidLocation)
    }

    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}
    override fun onProviderEnabled(provider: String) {}
    override fun onProviderDisabled(provider: String) {}
}
