/*
 * Producer body for a location channel. It polls until either location permission is granted. It
 * then requests a last-known location, registers a live observer that also cancels that request,
 * and suspends until the channel closes. It never returns to polling after that.
 */
package app.location2

import android.content.Context
import androidx.core.content.ContextCompat
import com.mapbox.common.Cancelable
import com.mapbox.common.location.DeviceLocationProvider
import com.mapbox.common.location.Location
import com.mapbox.maps.MapboxLogger
import app.activity3.ActivityProcessor
import app.indicator.CallbackWrapper
import app.slopes.map.LocationConsumerAdapter
import kotlin.math.min
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay

internal class LocationUpdateLoop(
    private val context: Context,
    private val provider: DeviceLocationProvider,
    private val processor: ActivityProcessor,
) : suspend (ProducerScope<Location>) -> Unit {
    override suspend fun invoke(scope: ProducerScope<Location>) {
        // Retry waits run 500, 1000, 2000, 4000, then stay at 5000 ms.
        var currentDelay = 500L
        // Wait for a location permission, doubling the retry delay up to 5 seconds.
        while (true) {
            // A result of 0 is a granted permission, and either coarse or fine location is enough.
            if (ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") == 0 ||
                ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == 0
            ) {
                // The returned cancelable goes to the observer, which cancels this pending
                // one-shot request as soon as live updates arrive.
                val lastLocation: Cancelable? = provider.getLastLocation(
                    LocationConsumerAdapter(scope, 4)
                )
                val observer = CancelableLocationObserver(lastLocation, scope)
                provider.addLocationObserver(observer)
                val onClose = CallbackWrapper(8, provider, observer)
                // Suspends until the channel is closed, then runs the wrapper built from the
                // provider and observer.
                scope.awaitClose(onClose)
                // Returning here ends the permission loop, so the observer is registered only
                // once.
                return
            }
            MapboxLogger.logW(
                "MapboxLocationProvider",
                "Missing location permission, location component will not take effect before location permission is granted."
            )
            delay(currentDelay)
            currentDelay = min(currentDelay * 2L, 5_000L)
        }
    }
}
