// Stand-in for Mapbox Common's location API (com.mapbox.common.location.Location, LocationObserver,
// GetLocationCallback, DeviceLocationProvider; not served). AndroidDeviceLocationProvider reads
// the platform LocationManager, the way the app's location loop asks for updates.
package com.mapbox.common.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import com.mapbox.common.Cancelable

class Location(
    val latitude: Double,
    val longitude: Double,
    val timestamp: Long,
    val altitude: Double? = null,
    val horizontalAccuracy: Double? = null,
    val verticalAccuracy: Double? = null,
    val speed: Double? = null,
    val bearing: Double? = null,
    val source: String? = null,
) {
    override fun toString() = "Location[$latitude, $longitude, altitude: $altitude, bearing: $bearing]"

    companion object {
        /** The platform fix as a Mapbox location. */
        @JvmStatic
        fun fromAndroid(l: android.location.Location) = Location(
            l.latitude, l.longitude, l.time,
            altitude = if (l.hasAltitude()) l.altitude else null,
            horizontalAccuracy = if (l.hasAccuracy()) l.accuracy.toDouble() else null,
            verticalAccuracy = if (l.hasVerticalAccuracy()) l.verticalAccuracyMeters.toDouble() else null,
            speed = if (l.hasSpeed()) l.speed.toDouble() else null,
            bearing = if (l.hasBearing()) l.bearing.toDouble() else null,
            source = l.provider,
        )
    }
}

fun interface LocationObserver {
    fun onLocationUpdateReceived(locations: MutableList<Location>)
}

fun interface GetLocationCallback {
    fun run(location: Location?)
}

interface DeviceLocationProvider {
    fun getLastLocation(callback: GetLocationCallback): Cancelable
    fun addLocationObserver(observer: LocationObserver)
    fun removeLocationObserver(observer: LocationObserver)
}

/** A DeviceLocationProvider on the platform's LocationManager (GPS, then network fixes). */
class AndroidDeviceLocationProvider(context: Context) : DeviceLocationProvider {
    private val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    private val listeners = HashMap<LocationObserver, LocationListener>()

    @SuppressLint("MissingPermission")
    override fun getLastLocation(callback: GetLocationCallback): Cancelable {
        var cancelled = false
        val last = manager.getProviders(true)
            .mapNotNull { runCatching { manager.getLastKnownLocation(it) }.getOrNull() }
            .maxByOrNull { it.time }
        if (!cancelled) callback.run(last?.let(Location::fromAndroid))
        return Cancelable { cancelled = true }
    }

    @SuppressLint("MissingPermission")
    override fun addLocationObserver(observer: LocationObserver) {
        val listener = LocationListener { observer.onLocationUpdateReceived(mutableListOf(Location.fromAndroid(it))) }
        synchronized(listeners) { listeners[observer] = listener }
        for (provider in manager.getProviders(true)) {
            runCatching { manager.requestLocationUpdates(provider, 1000L, 0f, listener, Looper.getMainLooper()) }
        }
    }

    override fun removeLocationObserver(observer: LocationObserver) {
        val listener = synchronized(listeners) { listeners.remove(observer) } ?: return
        manager.removeUpdates(listener)
    }
}
