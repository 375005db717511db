/*
 * Wraps the platform GPS provider as a stream of LocationSample values. Continuous fixes arrive
 * through onLocationChanged, and one-off fixes on older APIs arrive through the forwarding
 * listener. Both pass through toAdjustedLocation, and handleLocation pushes the result to
 * locationSubject when it differs from the last value. Failures from checkPreconditions and
 * provider-disabled callbacks go to errorSubject instead. Subclasses hook in through
 * prepareUpdates, which runs before continuous updates start, releaseUpdates when they stop, and
 * toAdjustedLocation for each sample; stopUpdates removes both registrations.
 */
package app.altitude

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.CancellationSignal
import android.os.Looper
import androidx.annotation.RequiresPermission
import app.model.SnowQuality
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import logging.Logger
import permissions.hasExternalLocationPermission
import permissions.hasLocationCapability
import quality.toQuality
import java.time.Instant

open class LocationProvider(private val context: Context, internal val tag: String, private val altitudeOffsetManager: GpsAltitudeTracker, private val applyAltitudeOffset: Boolean) : LocationListener {
    private val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    /**
     * BehaviorSubject keeps the most recent sample, so new subscribers get it at once and
     * handleLocation can compare against it.
     */
    protected val locationSubject = BehaviorSubject.create<LocationData>()
    /**
     * PublishSubject: only subscribers attached when an error is raised receive it.
     */
    protected val errorSubject = PublishSubject.create<Throwable>()
    /**
     * Quality of the last sample that changed the stream.
     */
    protected var accuracy: SnowQuality = SnowQuality.NONE

    @RequiresPermission(anyOf = [Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION])
    @SuppressLint("MissingPermission")
    open fun forceLocationCheck() {
        if(!checkPreconditions("force location check")) return

        Logger.debug("$tag: Forcing location check")

        // getCurrentLocation replaces requestSingleUpdate from API 30
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // The one-off fix goes to the separate forwarding listener on the main looper, which
            // stopUpdates also removes.
            locationManager.requestSingleUpdate(LocationManager.GPS_PROVIDER, listener, Looper.getMainLooper())
        } else {
            // Cancel any earlier current-location request before replacing the signal, so at most
            // one such request from this provider stays pending and stopUpdates can cancel it.
            cancellationSignal?.cancel()
            cancellationSignal = CancellationSignal()
            locationManager.getCurrentLocation(LocationManager.GPS_PROVIDER, cancellationSignal, context.mainExecutor, CurrentLocationConsumer(this))
        }
    }

    private var cancellationSignal: CancellationSignal? = null
    private val listener = ForwardingLocationListener(this)

    fun handleLocation(location: Location) {
        // A null result means the fix was rejected, for example for NaN speed, and nothing is
        // emitted.
        val adjustedLocation = toAdjustedLocation(location) ?: return
        // Samples equal to the last emitted one are dropped, and accuracy only changes when a new
        // sample is emitted.
        if (adjustedLocation != locationSubject.value) {
            accuracy = adjustedLocation.toQuality()
            locationSubject.onNext(adjustedLocation)
        }
    }

    fun checkPreconditions(operation: String): Boolean {
        // Checks run in order: permission, then hardware, then provider enabled. Only the first
        // failure is logged and reported on errorSubject, and callers return early on false.
        when {
            !context.hasExternalLocationPermission() -> {
                Logger.debug("$tag: Can't $operation - permission not granted")
                errorSubject.onNext(IllegalStateException("Location permission not granted"))
                return false
            }
            !context.hasLocationCapability() -> {
                Logger.warn("$tag: Can't $operation - no GPS hardware")
                errorSubject.onNext(IllegalStateException("Device does not have GPS hardware"))
                return false
            }
            !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) -> {
                Logger.warn("$tag: Can't $operation - GPS provider is not enabled")
                errorSubject.onNext(IllegalStateException("GPS provider is disabled"))
                return false
            }
            else -> return true
        }
    }

    @RequiresPermission(anyOf = [Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION])
    open fun startUpdates() {
        if(!checkPreconditions("start updating location")) return
        Logger.debug("$tag: Start updating location.")
        prepareUpdates()

        // minTime 0 ms and minDistance 10 m: fixes arrive as often as the provider offers them
        // once the device has moved 10 m, and they come to this object's onLocationChanged.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 10.0f, this)
    }

    open fun prepareUpdates() {}
    open fun releaseUpdates() {}

    open fun toAdjustedLocation(androidLocation: Location): LocationSample? {

        val algorithmLocation = LocationSample(androidLocation, true)

        if (algorithmLocation.speed().isNaN()) {
            Logger.warn("Skipping location because speed is NaN")
            return null
        }

        if (!applyAltitudeOffset) {
            return algorithmLocation
        }

        // With no offset recorded, a zero offset stamped now is used, so 0.0 is passed. Example:
        // an offset of 12.5 set 10 minutes ago passes 12.5; the same offset set 40 minutes ago
        // passes 0.0.
        val lastOffset = altitudeOffsetManager.altitudeOffset ?: AltitudeOffset(0.0, Instant.now())
        return algorithmLocation.withAltitudeOffset(if (lastOffset.isRecent()) lastOffset.value else 0.0)
    }

    open fun stopUpdates() {
        val locationManager = locationManager
        Logger.debug("$tag: Stop updating location.")
        releaseUpdates()
        // Cancel and clear the pending current-location request so that a later forceLocationCheck
        // starts a new one.
        cancellationSignal?.cancel()
        cancellationSignal = null

        try {
            // Both the continuous listener (this) and the one-off forwarding listener are removed;
            // an exception from removal is logged, not rethrown.
            locationManager.removeUpdates(this)
            locationManager.removeUpdates(listener)
        } catch(t: Throwable) {
            Logger.normalize(t, "$tag: Failed to remove location updates")
        }
    }

    override fun onLocationChanged(androidLocation: Location) {
        handleLocation(androidLocation)
    }

    override fun onProviderDisabled(provider: String) {
        Logger.warn("$tag: Provider $provider disabled")
        // A disabled provider is reported as an error, but updates are not stopped here.
        val error = IllegalStateException("$provider is disabled!")
        errorSubject.onNext(error)
    }

    override fun onProviderEnabled(provider: String) {
        Logger.info("$tag: Provider $provider enabled")
    }

    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
        Logger.info("$tag: Provider $provider status changed: $status")
    }
}
