package app.beacon

import app.location.CurrentResortEvent
import app.location.RefreshEvent
import app.logging.AppLog
import app.records.BeaconLocationResponse
import app.records.RecordingState
import app.stats2.ResortNames
import app.util2.AppUtils
import com.zalmetix.slopes.recording.plugin.vo.BeaconTrackingSession
import com.zalmetix.slopes.vo.OnlineFriend
import java.time.Duration
import java.time.Instant
import java.time.ZoneId
import java.util.Locale
import java.util.Optional

/**
 * Each instance handles one thing, picked by caseIndex. Indexes 0–12 are listed below, and any
 * other index treats the value as a resort refresh event.
 */
internal class RecordingStateCallback(
    private val controller: BeaconTracker,
    private val caseIndex: Int
) : (Any?) -> Any? {

    override operator fun invoke(value: Any?): Any? {
        return when (caseIndex) {
            6 -> {
                // Case 6 keeps a friend only if they are more than 10 m from us. Our position
                // comes from the relay, then the last fix, then data. If none of these exists, it
                // returns true and keeps the friend.
                val friendLocation = value as BeaconLocationResponse
                val recordingService = controller.recordingService
                val location = recordingService?.locationRelay()?.value
                    ?: recordingService?.lastFix
                    ?: recordingService?.data?.x?.value ?: return true

                val coord = friendLocation.location.coordinate()
                val distance = AppUtils.measureDistance(coord, location.coordinate())
                distance > 10.0
            }
            7 -> {
                val friend = (value as OnlineFriend)
                // Case 7 drops friends whose ids are already in sentLocationIds.
                !controller.sentLocationIds.contains(friend.id)
            }
            11 -> {
                val lastLocation = controller.lastLocation
                val enabled = value as Boolean
                // Case 11 handles the enabled flag. When enabled, not recording and sharing during
                // recording, it pushes a stationary location. When disabled while inactive, it
                // clears nearby friends, the last location and the last sent location, then
                // requests stop. The clearing happens only while a last location is held, so
                // repeated calls do nothing.
                controller.isSendingLocation = enabled

                val state = controller.recordingService?.state ?: RecordingState.INACTIVE
                if (enabled) {
                    if (controller.isShareDuringRecording && state == RecordingState.INACTIVE) {
                        controller.sendStationaryLocation()
                    }
                } else {
                    if (state == RecordingState.INACTIVE) {
                        if (lastLocation.value?.orElse(null) != null) {
                            controller.meltaVio.onNext(emptyList())
                            lastLocation.onNext(Optional.empty())
                            controller.lastSentLocation = null
                            controller.stopRequested.onNext(true)
                        }
                    }
                }
                Unit
            }
            else -> {
                // Any other index handles resort changes. The session is rebound to the new resort
                // id, or to the fixed id below when there is no resort, logged as "Backcountry". A
                // send follows at once.
                val event = value as RefreshEvent?
                if (event is CurrentResortEvent) {
                    val currentResort = event.resort
                    val session = controller.session
                    if (session != null && session.locationId != currentResort?.id) {
                        AppLog.getLog().info(
                            "Switching resort to ${if (currentResort != null) ResortNames.getLocalizedName(currentResort, controller.unitFormatter) else "Backcountry"}"
                        )
                        val updatedSession = BeaconTrackingSession(session.sessionId, currentResort?.id ?: "00000000-0000-0000-0000-000000000000")
                        controller.session = updatedSession
                        controller.sendLocation()
                    }
                }
                Unit
            }
        }
    }
}
