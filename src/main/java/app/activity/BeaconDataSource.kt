/*
 * Wraps the clear, poll and track calls of BeaconService so each one either returns a non-null
 * body or throws. Every method follows the same order. First it runs the call inside a try that
 * lets coroutine cancellation pass through and turns any other throwable into
 * RequestFailedException. Then it rejects a non-success raw HTTP status through errorMapper, and
 * finally it requires a body. Only trackBeacon builds a request body first, from a location and
 * the recording state.
 */
package app.activity

import com.zalmetix.slopes.api.BeaconService
import com.zalmetix.slopes.vo.BeaconResponse
import com.zalmetix.slopes.vo.BeaconTrackBody
import com.zalmetix.slopes.vo.UserLocation
import java.util.concurrent.CancellationException
import okhttp3.ResponseBody
import app.location.Location2
import app.location.LocationFix
import app.net.call.ErrorConverter
import app.records.RecordingState

class BeaconDataSource(
        private val service: BeaconService,
        private val errorMapper : ErrorConverter
) : BeaconSource {
    override suspend fun clearBeacons(): ResponseBody {
        // Cancellation is rethrown untouched so the calling coroutine still stops; every other
        // failure, such as a network error, loses its type and keeps only its message.
        val response = try {
            service.clear()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            throw RequestFailedException(e.message)
        }
        // Status is checked before the body, so an error response never reaches the empty-body
        // check.
        if (!response.raw().isSuccessful) {
            throw com.google.android.gms.internal.measurement.F1_2.j(response, errorMapper)
        }
        // A successful response without a body, for example a 204, ends in EmptyResponseException
        // rather than a null return.
        return response.body() ?: throw EmptyResponseException("Clear response missing body", 0)
    }

    override suspend fun pollBeacon(): BeaconResponse {
        val response = try {
            service.poll()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            throw RequestFailedException(e.message)
        }
        if (!response.raw().isSuccessful) {
            throw com.google.android.gms.internal.measurement.F1_2.j(response, errorMapper)
        }
        return response.body() ?: throw EmptyResponseException("Poll response missing body", 0)
    }

    override suspend fun trackBeacon(
            location: Location2,
            sharing: Boolean,
            slug: String,
            recordId: String,
            status: RecordingState
    ): BeaconResponse {
        val response = try {
            // The cast sits inside the try, so a Location2 that is not a LocationFix surfaces as
            // RequestFailedException, not ClassCastException.
            val fix = location as LocationFix
            val body = BeaconTrackBody(
                    fix.coordinate().latitude,
                    fix.coordinate().longitude,
                    fix.location.altitude,
                    fix.bearing(),
                    fix.time(),
                    sharing,
                    slug,
                    null,
                    when (status) {
                        // STARTING is reported as RECORDING, RECORDING_PAUSED as PAUSED, and every
                        // other state as ENDED.
                        RecordingState.STARTING,
                        RecordingState.RECORDING -> UserLocation.RecordingState.RECORDING
                        RecordingState.RECORDING_PAUSED -> UserLocation.RecordingState.PAUSED
                        else -> UserLocation.RecordingState.ENDED
                    },
                    recordId
            )
            service.track(body)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            throw RequestFailedException(e.message)
        }
        if (!response.raw().isSuccessful) {
            throw com.google.android.gms.internal.measurement.F1_2.j(response, errorMapper)
        }
        return response.body() ?: throw EmptyResponseException("Track response missing body", 0)
    }
}
