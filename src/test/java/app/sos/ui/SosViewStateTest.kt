/*
 * Unit tests of SosViewState's two resolvers. resolveButtonAction picks the SendOption for the
 * main button, and resolveCancelAction picks the SosAction that closing must confirm, or null when
 * closing needs no confirmation. Each test wraps a SosState in a SosViewState and checks one group
 * of phases.
 */
package app.sos.ui

import app.location.Location2
import com.zalmetix.slopes.location.LocationCoordinate2D
import java.time.Instant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import sos.EndedState
import sos.IdlePhase
import sos.SendFailure
import sos.SendingPhase
import sos.SendingState
import sos.SessionEndReason
import sos.SharingPhase
import sos.SosState

/** What the SOS sheet offers in each phase: its main button and the action that needs confirming. */
class SosViewStateTest {

    /**
     * A Location2 whose values are fixed except its horizontal accuracy, the one value the sharing
     * cases vary.
     */
    private fun fix(accuracy: Double) = object : Location2 {
        override fun coordinate() = LocationCoordinate2D(45.0, 7.0)
        override fun time(): Instant = Instant.parse("2026-01-10T10:00:00Z")
        override fun altitude() = 2000.0
        override fun accuracy() = accuracy
        override fun verticalAccuracy() = 5.0
        override fun speed() = 0.0
        override fun bearing() = -1.0
        override fun bearingAccuracy() = -1.0
    }

    private fun state(sos: SosState) = SosViewState(sos = sos)

    @Test
    fun aFailedSendAsksBeforeCancellingTheRetry() {
        // A SendingState with a failure and a time counts as a failed send: closing asks about
        // cancelling the retry, and the main button offers CANCEL.
        val failed = state(SosState(phase = SendingState(SendFailure.OFFLINE, Instant.EPOCH)))
        assertEquals(SosAction.CANCEL_RETRY, failed.resolveCancelAction())
        assertEquals(SendOption.CANCEL, failed.resolveButtonAction())

        val sending = state(SosState(phase = SendingPhase))
        assertEquals(SosAction.CANCEL_SEND, sending.resolveCancelAction())
        // A SendingState without a failure or a time resolves like SendingPhase.
        assertEquals(SosAction.CANCEL_SEND, state(SosState(phase = SendingState(null, null))).resolveCancelAction())
    }

    @Test
    fun sharingAsksOnlyWhenTheSentFixIsPoor() {
        // A sent fix with 120 m accuracy makes closing ask about STOP_PRECISE_UPDATES, while the
        // main button still offers SEND_TO_SOMEONE.
        val poor = state(SosState(phase = SharingPhase, sentFix = fix(accuracy = 120.0)))
        assertEquals(SosAction.STOP_PRECISE_UPDATES, poor.resolveCancelAction())
        assertEquals(SendOption.SEND_TO_SOMEONE, poor.resolveButtonAction())

        // An 8 m fix needs no confirmation.
        assertNull(state(SosState(phase = SharingPhase, sentFix = fix(accuracy = 8.0))).resolveCancelAction())
        // Nothing sent yet: nothing to stop.
        assertNull(state(SosState(phase = SharingPhase)).resolveCancelAction())
    }

    @Test
    fun idleAndEndedCloseWithoutAsking() {
        val idle = state(SosState())
        assertEquals(IdlePhase, idle.sos.phase)
        assertNull(idle.resolveCancelAction())
        assertEquals(SendOption.CREATE, idle.resolveButtonAction())

        // A share ended by OTHER_DEVICE closes without asking, and its main button offers
        // TRY_AGAIN.
        val ended = state(SosState(phase = EndedState(SessionEndReason.OTHER_DEVICE)))
        assertNull(ended.resolveCancelAction())
        assertEquals(SendOption.TRY_AGAIN, ended.resolveButtonAction())
    }
}
