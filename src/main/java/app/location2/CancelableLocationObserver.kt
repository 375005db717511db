/*
 * Forwards the newest location of each update batch into a producer channel, and cancels the given
 * cancelable once, on the first batch.
 */
package app.location2

import com.mapbox.common.Cancelable
import com.mapbox.common.location.LocationObserver
import com.mapbox.common.location.Location
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.trySendBlocking

internal class CancelableLocationObserver(val cancelable: Cancelable?, val sink: ProducerScope<Location>) : LocationObserver {
    /**
     * True only when a cancelable was supplied; it is cleared after the single cancel, so later
     * batches skip that step.
     */
    var pending: Boolean = cancelable != null

    override fun onLocationUpdateReceived(locations: MutableList<Location>) {
        if (pending) {
            cancelable?.cancel()
            pending = false
        }
        // Only the batch's last entry is sent; trySendBlocking blocks this callback while the
        // channel is full.
        sink.trySendBlocking(locations.last())
    }
}
