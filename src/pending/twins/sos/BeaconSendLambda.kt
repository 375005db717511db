package sos

import app.altitude.TrackPoint
import kotlinx.coroutines.CoroutineScope

/**
 * Sends one beacon for [fix] with the given session id and token and wraps the response in a
 * [Result].
 */
internal class BeaconSendLambda(
    private val manager: SosFollowUpManager,
    private val fix: TrackPoint,
    private val sessionId: String,
    private val sessionToken: String,
) : suspend (CoroutineScope) -> Result<Any?> {

    /**
     * Exceptions from the beacon call propagate to the caller rather than becoming a failed
     * Result.
     */
    override suspend fun invoke(scope: CoroutineScope): Result<Any?> =
        Result.success(manager.api.beacon(buildBeaconBody(manager, fix, sessionId, sessionToken)))
}
