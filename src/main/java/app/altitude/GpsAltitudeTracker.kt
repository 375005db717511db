/*
 * Listens to raw GPS NMEA sentences to keep the latest altitude offset taken from GGA sentences;
 * ordinary location fixes are requested, but their callbacks do nothing. Registration happens
 * through l and is gated by GPS availability, the provider being enabled, location permission and
 * the started flag, while w removes both listeners. altitudeOffset is the only state this class
 * produces.
 */
package app.altitude

import androidx.lifecycle.LifecycleOwner
import android.app.Application
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.location.OnNmeaMessageListener
import android.os.Bundle
import clock.toWallTime
import device.hasLocationPermission
import device.isGpsAvailable
import java.time.Instant
import java.util.Locale

class GpsAltitudeTracker(val application: Application) : androidx.lifecycle.f, LocationListener, OnNmeaMessageListener {
    val locationManager = application.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    var started = false
    var altitudeOffset: AltitudeOffset? = null

    override fun l(owner: LifecycleOwner) {
        startLocation()
    }

    fun startLocation() {
        he.d_2.a.a("Starting location")
        val application = application
        val locationManager = locationManager

        if (!application.isGpsAvailable()) {
            he.d_2.a.a("GPS provider is not available")
            return
        }

        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            he.d_2.a.a("GPS provider is not enabled")
            return
        }

        // started prevents registering this listener twice; without permission nothing is
        // registered, and a later call can try again.
        if (!started && application.hasLocationPermission()) {
            // Updates arrive at most every 1000 ms, with no minimum distance.
            locationManager.requestLocationUpdates(
                LocationManager.GPS_PROVIDER,
                1000,
                0f,
                this
            )
            locationManager.addNmeaListener(this, null)
            started = true
        }
    }

    override fun w(owner: LifecycleOwner) {
        val locationManager = locationManager
        he.d_2.a.a("Stopping location")

        try {
            locationManager.removeNmeaListener(this)
            locationManager.removeUpdates(this)
        } catch (e: Throwable) {
            he.d_2.a.n(e, "Failed to remove location updates")
        } finally {
            // Cleared even when removal throws, so the next start can register again.
            started = false
        }
    }

    override fun onLocationChanged(location: Location) {
    }

    override fun onProviderEnabled(provider: String) {
    }

    override fun onProviderDisabled(provider: String) {
    }

    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
    }

    // Takes field 11 of GGA sentences as the altitude offset.
    override fun onNmeaMessage(message: String?, timestamp: Long) {
        if (message.isNullOrEmpty()) return

        val parts = message.split(",")
        // Matches any talker prefix such as $GPGGA or $GNGGA; other sentence types are skipped.
        val messageType = if (parts.firstOrNull()?.uppercase(Locale.US)?.contains("GGA") == true) parts else null
        // Index 11, counting the sentence ID as 0, is the GGA geoid separation; a short sentence
        // or an empty field yields no value.
        val altitude = if (messageType != null && parts.size > 11 && parts[11].isNotEmpty()) parts[11].toDouble() else null
        if (altitude == null) return

        val existing = altitudeOffset
        val currentTime = Instant.ofEpochMilli(timestamp.toWallTime())

        // An unchanged value is still replaced with a fresh time once isRecent reports false.
        if (existing == null || existing.value != altitude || !existing.isRecent()) {
            he.d_2.a.f("Setting new altitude offset of $altitude at $currentTime")
            altitudeOffset = AltitudeOffset(
                value = altitude,
                time = currentTime
            )
        }
    }
}
