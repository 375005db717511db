/*
 * Observes a lifecycle to keep GPS updates running while resumed, and uses that subscription to
 * read NMEA sentences for a geoid height. Location callbacks are ignored; only the NMEA listener
 * changes state. Each usable sentence may replace offset, which other code reads as an
 * AltitudeOffset. isUpdatingLocation keeps start calls from registering twice until stop clears
 * it.
 */
package com.zalmetix.slopes.location

import android.content.Context
import android.location.LocationListener
import android.location.LocationManager
import android.location.OnNmeaMessageListener
import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.zalmetix.slopes.location.vo.NmeaSentence
import com.zalmetix.slopes.ui.util.hasGpsProvider
import com.zalmetix.slopes.ui.util.hasLocationPermission
import java.time.Instant
import timber.log.Timber

class AltitudeOffsetManager(private val context: Context) :
    DefaultLifecycleObserver, LocationListener, OnNmeaMessageListener {

    private val locationManager =
        context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    /**
     * True only after both the location and NMEA listeners were registered.
     */
    private var isUpdatingLocation: Boolean = false

    /**
     * Stays null until the first sentence carrying a geoid height arrives.
     */
    var offset: AltitudeOffset? = null
        private set

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        startUpdatingLocation()
    }

    override fun onPause(owner: LifecycleOwner) {
        stopUpdatingLocation()
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    fun startUpdatingLocation() {
        Timber.d("Starting location")
        if (!context.hasGpsProvider) {
            Timber.d("GPS provider is not available")
            return
        }
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            Timber.d("GPS provider is not enabled")
            return
        }
        // Prevents a second registration when onResume runs again without a pause.
        if (isUpdatingLocation) return
        // Without permission nothing registers and the flag stays false, so the next resume tries
        // again.
        if (context.hasLocationPermission) {
            locationManager.requestLocationUpdates(
                LocationManager.GPS_PROVIDER,
                1000L,
                0.0F,
                this
            )
            locationManager.addNmeaListener(this, null)
            isUpdatingLocation = true
        }
    }

    /**
     * The finally block clears the flag even if removal throws, letting a later start register
     * again.
     */
    private fun stopUpdatingLocation() {
        Timber.d("Stopping location")
        try {
            locationManager.removeNmeaListener(this)
            locationManager.removeUpdates(this)
        } catch (t: Throwable) {
            Timber.w(t, "Failed to remove location updates")
        } finally {
            isUpdatingLocation = false
        }
    }

    override fun onLocationChanged(location: android.location.Location) {
        // Unused
    }

    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
        // Unused
    }

    override fun onProviderEnabled(provider: String) {
        // Unused
    }

    override fun onProviderDisabled(provider: String) {
        // Unused
    }

    /**
     * Messages that are empty or carry no geoid height leave offset untouched.
     */
    override fun onNmeaMessage(message: String?, timestamp: Long) {
        if (message.isNullOrEmpty()) return

        val sentence = NmeaSentence(message)
        val geoidHeight = sentence.geoIdHeight
        if (geoidHeight == null) return

        val previousOffset = offset
        val dateTime = Instant.ofEpochMilli(timestamp.withGpsWeekNumberRolloverFix())

        // The stored offset is kept only while the value is unchanged and less than thirty minutes
        // old; a new value or a stale one is replaced.
        if (previousOffset != null &&
            previousOffset.value == geoidHeight &&
            previousOffset.isRecent) {
            // The offset hasn't changed and it hasn't been long enough since the last time we updated our offset
            return
        }

        Timber.i("Setting new altitude offset of $geoidHeight at $dateTime")
        offset = AltitudeOffset(geoidHeight, dateTime)
    }
}
