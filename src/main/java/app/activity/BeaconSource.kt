package app.activity

import app.location.Location2
import app.records.RecordingState
import com.zalmetix.slopes.vo.BeaconResponse
import okhttp3.ResponseBody

/** The live-location calls to the server: share the user's location, read the friends', stop sharing. */
interface BeaconSource {
    /** Removes the user's shared location from the server. */
    suspend fun clearBeacons(): ResponseBody

    /** The friends' shared locations as the server has them now. */
    suspend fun pollBeacon(): BeaconResponse

    /**
     * Shares [location] (visible to friends when [sharing]) at the resort [slug] for the tracking
     * session [recordId] in the recording's [status]; answers with the friends' locations.
     */
    suspend fun trackBeacon(location: Location2, sharing: Boolean, slug: String, recordId: String, status: RecordingState): BeaconResponse
}

/** The beacon facade under the name the friend beacon and its injector give it. */
typealias SessionRepository = BeaconSource
