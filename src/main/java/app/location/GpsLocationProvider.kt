/*
 * Wraps the GPS provider for continuous updates through startUpdates and stopUpdates, and for
 * one-off fixes through requestCurrentLocation. Each request first passes canRequestLocation,
 * which reports a missing permission, missing GPS hardware or a disabled provider to errorSubject
 * instead of throwing. Locations arriving through onLocationChanged go to publishLocation. There,
 * toLocationFix drops fixes with NaN speed and, when altitudeCorrectionEnabled, subtracts the
 * AltitudeOffsetManager's recent offset. A fix is emitted on locationSubject only if it differs
 * from the current value. The same stream is also exposed as location, locationUpdates and, in
 * RxJava 2, locations; subclasses hook prepareUpdates, cleanupUpdates and toLocationFix.
 */
package app.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.CancellationSignal
import android.os.Handler
import android.os.Looper
import app.records.ConditionRating
import device.DeviceInfo
import logging.AppLog
import reactive.ErrorRelay
import reactive.ValueRelay
import java.time.Instant
import java.util.concurrent.Executor
import kotlinx.coroutines.rx2.asObservable
import kotlinx.coroutines.rx3.asFlow

open class GpsLocationProvider(
    val context: Context,
    val tag: String,
    val altitudeOffsetManager: AltitudeOffsetManager,
    val altitudeCorrectionEnabled: Boolean,
) : LocationListener {

    companion object {
        /**
         * Continuous updates come as often as the provider gives them, but only after the device
         * moves at least 10 meters.
         */
        private const val MinimumDistance = 10f
        private const val MinimumTime = 0L
    }

    /**
     * Holds the last published fix, which publishLocation compares each new fix against.
     */
    val locationSubject = ValueRelay<LocationFix>()

    /** The latest fix and every one after it (the record screen's name for [locationSubject]). */
    val location: ValueRelay<LocationFix>
        get() = locationSubject

    /** The fixes as recording Locations, in RxJava 2 for the resort screen's view model. */
    val locations: io.reactivex.Observable<com.zalmetix.slopes.location.Location>
        get() = locationSubject.map<com.zalmetix.slopes.location.Location> {
            // Each fix is wrapped with its own convertTime flag and bridged through a Flow into
            // RxJava 2; each read of locations builds a new chain.
            com.zalmetix.slopes.location.AndroidLocationAdapter(it.location, it.convertTime)
        }.asFlow().asObservable()

    /** Every fix, under the name the library sheet subscribes by (the same stream as [locationSubject]). */
    val locationUpdates: io.reactivex.rxjava3.core.Observable<LocationFix>
        get() = locationSubject

    /**
     * Receives an IllegalStateException for each failed precondition and each provider-disabled
     * callback.
     */
    val errorSubject: ErrorRelay<Throwable> = ErrorRelay()

    val locationManager: LocationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    /**
     * Used for single updates below API level 30 and removed again in stopUpdates.
     */
    val singleUpdateListener = LocationListenerAdapter(this)
    /**
     * The pending getCurrentLocation request; each call replaces it, and stopUpdates cancels it.
     */
    var cancellationSignal: CancellationSignal? = null

    var status: ConditionRating = ConditionRating.NONE

    @SuppressLint("MissingPermission")
    open fun requestCurrentLocation() {
        if (!canRequestLocation("force location check")) return
        AppLog.debug("$tag: Forcing location check")

        // getCurrentLocation exists from API level 30 (R), so older versions fall back to
        // requestSingleUpdate on the main looper.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            locationManager.requestSingleUpdate(
                LocationManager.GPS_PROVIDER,
                singleUpdateListener,
                Looper.getMainLooper(),
            )
            return
        }

        // Cancelling the earlier request leaves only the newest one pending.
        cancellationSignal?.cancel()
        val cancellationSignal = CancellationSignal()
        this.cancellationSignal = cancellationSignal
        // Either branch delivers the result on the main thread.
        val executor: Executor = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            context.mainExecutor
        } else {
            val handler = Handler(context.mainLooper)
            Executor { command -> handler.post(command) }
        }
        locationManager.getCurrentLocation(
            LocationManager.GPS_PROVIDER,
            cancellationSignal,
            executor,
            ResortViewState(this)
        )
    }

    fun publishLocation(androidLocation: Location) {
        // A null from toLocationFix means this location is dropped.
        val locationFix = toLocationFix(androidLocation) ?: return
        // LocationFix compares by value, so a repeat of the same position, accuracies, speed and
        // time is not emitted again.
        if (locationFix != locationSubject.value) {
            status = com.bumptech.glide.c_2.A(locationFix)
            locationSubject.onNext(locationFix)
        }
    }

    @SuppressLint("MissingPermission")
    fun canRequestLocation(action: String): Boolean {
        return when {
            !DeviceInfo.hasLocationPermission(context) -> {
                AppLog.debug("$tag: Can't $action - permission not granted")
                errorSubject.onNext(IllegalStateException("Location permission not granted"))
                return false
            }

            !DeviceInfo.hasGpsHardware(context) -> {
                AppLog.warn("$tag: Can't $action - no GPS hardware")
                errorSubject.onNext(IllegalStateException("Device does not have GPS hardware"))
                return false
            }

            !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) -> {
                AppLog.warn("$tag: Can't $action - GPS provider is not enabled")
                errorSubject.onNext(IllegalStateException("GPS provider is disabled"))
                return false
            }

            else -> true
        }
    }

    /**
     * startUpdates calls this before requesting updates; stopUpdates calls cleanupUpdates before
     * removing them.
     */
    open fun prepareUpdates() {}

    open fun cleanupUpdates() {}

    open fun toLocationFix(
        androidLocation: Location,
    ) : LocationFix? {
        // Fixes from the system are built with convertTime true, so their time goes through
        // toEpochMillis; createLocation builds its fixes with false.
        var locationFix = LocationFix(androidLocation, true)
        // A missing speed reads as -1.0 and passes; only a reported NaN speed drops the fix.
        if (locationFix.speed.isNaN()) {
            AppLog.warn("Skipping location because speed is NaN")
            return null
        }
        if (altitudeCorrectionEnabled) {
            // With no offset yet, the fallback is 0.0 stamped now, so it counts as recent but
            // corrects by zero; a stale offset also gives zero. Example: an offset of 30.0 from
            // ten minutes ago turns an altitude of 1500.0 into 1470.0.
            val offset = altitudeOffsetManager.offset
                ?: AltitudeOffset(value = 0.0, time = Instant.now())
            val altitudeOffset = if (offset.isRecent) {
                offset.value
            } else {
                0.0
            }
            locationFix = locationFix.withAltitudeCorrection(altitudeOffset)
        }
        return locationFix
    }

    @SuppressLint("MissingPermission")
    open fun startUpdates() {
        if (!canRequestLocation("start updating location")) return
        AppLog.debug("$tag: Start updating location.")
        prepareUpdates()
        // This overload delivers updates on the calling thread's looper, so startUpdates must run
        // on a looper thread.
        locationManager.requestLocationUpdates(
            LocationManager.GPS_PROVIDER, MinimumTime, MinimumDistance, this
        )
    }

    open fun stopUpdates() {
        AppLog.debug("$tag: Stop updating location.")
        cleanupUpdates()
        // The steps share one try, so a throw from an earlier removal skips the later ones; the
        // error is logged, not rethrown.
        try {
            locationManager.removeUpdates(this)
            locationManager.removeUpdates(singleUpdateListener)
            cancellationSignal?.cancel()
            cancellationSignal = null
        } catch (e: Throwable) {
            AppLog.error(e, "$tag: Failed to remove location updates")
        }
    }

    /**
     * Final so every fix from continuous updates passes through publishLocation.
     */
    final override fun onLocationChanged(androidLocation: Location) {
        publishLocation(androidLocation)
    }

    final override fun onProviderEnabled(provider: String) {
        AppLog.info("$tag: Provider $provider enabled")
    }

    final override fun onProviderDisabled(provider: String) {
        AppLog.warn("$tag: Provider $provider disabled")
        // A disabled provider reaches subscribers as an error as well as a log line.
        errorSubject.onNext(IllegalStateException("$provider is disabled!"))
    }

    @Deprecated("Deprecated in Java")
    final override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
        AppLog.info("$tag: Provider $provider status changed: $status")
    }

}
