/*
 * Keeps the latest geoid separation reported by the GPS receiver, which others read through
 * offset. On lifecycle start it registers for GPS location updates and raw NMEA sentences, but
 * only if GPS hardware exists, the provider is enabled, permission is held and it is not already
 * started. On stop it removes both and clears started. The location callbacks are empty, so only
 * NMEA messages change state: field 11 of a GGA sentence becomes a new AltitudeOffset when it
 * differs from the stored value or the stored one is no longer recent.
 */
package app.location

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.location.OnNmeaMessageListener
import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import clock.toEpochMillis
import device.DeviceInfo
import logging.AppLog
import java.time.Instant
import java.util.Locale

@SuppressLint("MissingPermission")
class AltitudeOffsetManager(val application: Application) :
    DefaultLifecycleObserver, LocationListener, OnNmeaMessageListener {

    val locationManager: LocationManager =
        application.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    /**
     * Null until the first usable GGA sentence arrives; onStop does not clear it, so readers must
     * check isRecent.
     */
    var offset: AltitudeOffset? = null
    var started = false

    fun startLocationUpdates() {
        AppLog.debug("Starting location")

        if (!DeviceInfo.hasGpsHardware(application)) {
            AppLog.debug("GPS provider is not available")
            return
        }
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            AppLog.debug("GPS provider is not enabled")
            return
        }

        // started blocks a second registration when onStart runs again. If permission is missing,
        // nothing is registered and started stays false, so the next onStart tries again.
        if (!started && DeviceInfo.hasLocationPermission(application)) {
            // Updates come at most once per second, with no minimum distance.
            locationManager.requestLocationUpdates(
                LocationManager.GPS_PROVIDER,
                1000,
                0f,
                this,
            )
            // A null handler delivers messages on the calling thread's looper.
            locationManager.addNmeaListener(this, /*handler*/null)
            started = true
        }
    }

    override fun onLocationChanged(location: Location) {
    }

    override fun onProviderDisabled(provider: String) {
    }

    override fun onProviderEnabled(provider: String) {
    }

    @Deprecated("Deprecated in Java")
    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
    }

    override fun onNmeaMessage(message: String?, timestamp: Long) {
        if (message.isNullOrEmpty()) return
        val sentence = message.split(",")
        val header = sentence.firstOrNull()
        // Field 11 of a GGA sentence holds the geoid separation
        val altitude = when {
            // Upper-casing the header lets any talker prefix match, such as GPGGA or GNGGA; other
            // sentence types yield null.
            header?.uppercase(Locale.US)?.contains("GGA", ignoreCase = false) == true -> {
                // A sentence with 11 or fewer fields, or an empty field 11, gives no value and is
                // ignored.
                if (sentence.size > 11 && sentence[11].isNotEmpty()) sentence[11].toDouble() else null
            }

            else -> null
        }

        if (altitude == null) return
        val offset = offset
        // A value equal to the stored one keeps its original time until that time is over thirty
        // minutes old, then is stored again with a fresh time; a changed value replaces it at
        // once.
        if (offset == null || offset.value != altitude || !offset.isRecent) {
            // The time comes from the message timestamp, not the current clock.
            val time = Instant.ofEpochMilli(timestamp.toEpochMillis())
            AppLog.info("Setting new altitude offset of $altitude at $time")
            this.offset = AltitudeOffset(altitude, time)
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        startLocationUpdates()
    }

    override fun onStop(owner: LifecycleOwner) {
        AppLog.debug("Stopping location")
        try {
            locationManager.removeNmeaListener(this)
            locationManager.removeUpdates(this)
        } catch (e: Throwable) {
            AppLog.error(e, "Failed to remove location updates")
        } finally {
            // This runs in finally so started is reset even when removal throws, letting the next
            // onStart register again.
            started = false
        }
    }
}
