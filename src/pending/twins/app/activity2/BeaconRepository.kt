/*
 * Wraps three beacon service calls (poll, track and clear), and all of them follow one pattern. A
 * throwable from the service call becomes a NetworkException carrying its message. A response
 * whose a.L is false is turned into an exception by ActivityClassifier.toException with the error
 * converter. A missing body b raises SosResponseException with code 0. The only shared state is
 * the injected service and converter, so calls have no required order.
 */
package app.activity2

import librarymembers.*
import com.zalmetix.slopes.api.BeaconService
import com.zalmetix.slopes.vo.BeaconResponse
import com.zalmetix.slopes.vo.BeaconTrackBody
import com.zalmetix.slopes.vo.UserLocation
import app.altitude.TrackPoint
import app.model.RecordingState
import network.ActivityClassifier

/**
 * Beacon network calls: polling, tracking and clearing.
 */
class BeaconRepository(
    val service: BeaconService,
    val errorConverter: de.n
) : BeaconSource {

    override suspend fun poll(): BeaconResponse {
        val response = try {
            service.poll()
        } catch (e: Throwable) {
            throw NetworkException(e.message)
        }
        // This check sits outside the try, so the classified exception is not rewrapped as a
        // NetworkException.
        if (!response.a.L) throw ActivityClassifier.toException(response, errorConverter)
        return response.b ?: throw SosResponseException("Poll response missing body", 0)
    }

    override suspend fun track(
        point: TrackPoint,
        shareFriends: Boolean,
        resortId: String?,
        sessionId: String?,
        state: RecordingState
    ): BeaconResponse {
        // Building the request is inside the try too, so a failure while converting the point also
        // surfaces as a NetworkException.
        val response = try {
            // resortName is always sent as null; only resortId comes from the caller.
            val request = BeaconTrackBody(
                latitude = point.toCoordinate().latitude,
                longitude = point.toCoordinate().longitude,
                altitude = point.location.altitude,
                course = point.bearing(),
                time = point.time(),
                shareFriends = shareFriends,
                resortId = resortId,
                resortName = null,
                activityState = state.toActivityState(),
                sessionId = sessionId
            )
            service.track(request)
        } catch (e: Throwable) {
            throw NetworkException(e.message)
        }

        if (!response.a.L) throw ActivityClassifier.toException(response, errorConverter)
        return response.b ?: throw SosResponseException("Track response missing body", 0)
    }

    override suspend fun clear(): kd.V_2 {
        val response = try {
            service.clear()
        } catch (e: Throwable) {
            throw NetworkException(e.message)
        }
        if (!response.a.L) throw ActivityClassifier.toException(response, errorConverter)
        return response.b ?: throw SosResponseException("Clear response missing body", 0)
    }

    /**
     * RECORDING_PAUSED maps to PAUSED, and STARTING or RECORDING map to RECORDING. Every other
     * recording state reports ENDED.
     */
    private fun RecordingState.toActivityState(): UserLocation.UserLocationState = when (this) {
        RecordingState.RECORDING_PAUSED -> UserLocation.UserLocationState.PAUSED
        RecordingState.STARTING, RecordingState.RECORDING -> UserLocation.UserLocationState.RECORDING
        else -> UserLocation.UserLocationState.ENDED
    }
}
