/*
 * Holds the SOS screen's Mavericks state and derives, from the SOS phase, which primary button to
 * show and which secondary action, if any, to offer.
 */
package app.sharing

import emergency.Cancelable
import app.sos.Ended
import app.sos.FixPolicy
import emergency.Idle
import emergency.SendPrompt
import app.sos.Sending
import app.sos.SosState
import java.time.Instant
import app.location.Location2
import com.airbnb.mvrx.MavericksState

data class SosViewState(
    val sos: SosState = SosState(),
    val permission: LocationPermissionState = LocationPermissionState.UNKNOWN,
    val now: Instant = Instant.EPOCH,
    val heldFix: Location2? = null,
    val locationRequested: Boolean = false,
    val preciseRequested: Boolean = false,
) : MavericksState {
    /**
     * Cancelable and Sending both show cancel, so a send in progress can still be stopped.
     */
    fun resolveStatus(): SosPrimaryButton = when (sos.phase) {
        Idle -> SosPrimaryButton.CREATE
        Cancelable, is Sending -> SosPrimaryButton.CANCEL
        SendPrompt -> SosPrimaryButton.SEND_TO_SOMEONE
        is Ended -> SosPrimaryButton.TRY_AGAIN
    }

    /**
     * A Sending phase with a recorded failure offers cancel-or-retry; Idle and Ended offer no
     * action.
     */
    fun resolveAction(): SosAction? = when (val phase = sos.phase) {
        is Sending -> if (phase.failure != null) SosAction.CANCEL_RETRY else SosAction.CANCEL_SEND
        is Cancelable -> SosAction.CANCEL_SEND
        // This reads the fix held inside sos, not this state's own heldFix, and needs FixPolicy to
        // rate it accurate.
        SendPrompt ->
            if (sos.heldFix != null && FixPolicy.isAccurate(sos.heldFix)) SosAction.STOP_PRECISE_UPDATES else null
        else -> null
    }
}
