/*
 * Holds the SOS sheet's screen state, which wraps the manager's `SosState` together with
 * permission and location fields, and maps the current SOS phase onto the actions the sheet
 * offers.
 */
package app.sos.ui

import app.altitude.TrackPoint
import com.airbnb.mvrx.MavericksState
import java.time.Instant
import sos.EndedState
import sos.IdlePhase
import sos.SendingPhase
import sos.SendingState
import sos.SharingPhase
import sos.SosState
import sos.isPoorFix

/**
 * Every field has a default, and `Instant.EPOCH` and `UNKNOWN` are the starting values before any
 * update arrives.
 */
data class SosViewState(
    val sos: SosState = SosState(),
    val permission: LocationPermission = LocationPermission.UNKNOWN,
    val now: Instant = Instant.EPOCH,
    val heldFix: TrackPoint? = null,
    val locationRequested: Boolean = false,
    val preciseRequested: Boolean = false,
    /** The latest location fix handed to the sheet (SourceStateUpdater kind 10). */
    val location: app.location.Location2? = null,
) : MavericksState {

    /**
     * The checks run in order: a failed send gives CANCEL_RETRY, any sending phase gives
     * CANCEL_SEND, and while sharing only a poor sent fix gives STOP_PRECISE_UPDATES; in all other
     * cases the result is null.
     */
    fun resolveCancelAction(): SosAction? {
        val phase = sos.phase
        val sending = phase as? SendingState
        if (sending?.failure != null) return SosAction.CANCEL_RETRY
        if (phase is SendingPhase || phase is SendingState) return SosAction.CANCEL_SEND
        if (phase != SharingPhase) return null
        return if (sos.sentFix?.isPoorFix() == true) SosAction.STOP_PRECISE_UPDATES else null
    }

    /**
     * The `when` is exhaustive over the phases, so each phase maps to exactly one button option,
     * and both sending forms give CANCEL.
     */
    fun resolveButtonAction(): SendOption {
        val phase = sos.phase
        return when (phase) {
            IdlePhase -> SendOption.CREATE
            SendingPhase, is SendingState -> SendOption.CANCEL
            SharingPhase -> SendOption.SEND_TO_SOMEONE
            is EndedState -> SendOption.TRY_AGAIN
        }
    }
}
