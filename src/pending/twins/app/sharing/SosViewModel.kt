/*
 * Feeds SosManager's shared state into each SosViewState and keeps the manager running while at
 * least one of these view models exists, counted in sosManager.observerCount. Instances come from
 * the companion factory through the hosting fragment's assisted factory. init subscribes, and for
 * the first observer it revalidates a stored session before starting observation; h undoes the
 * count and tears updates down at zero. setSessionCode restarts a share unless the same code is
 * already in progress, and since jobs, session, pendingCode and phase all live on the manager,
 * every instance sees the same share.
 */
package app.sharing

import M2.g
import app.sos.Active
import app.sos.Ended
import app.sos.Idle
import app.sos.Sending
import app.sos.SosManager
import app.sos.Starting
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.zalmetix.slopes.sos.SosSession
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import java.time.Duration
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SosViewModel @AssistedInject constructor(
    @Assisted initialState: SosViewState,
    private val sosManager: SosManager
) : g<SosViewState>(initialState) {

    @AssistedFactory
    interface Factory {
        fun create(initialState: SosViewState): SosViewModel
    }

    companion object : MavericksViewModelFactory<SosViewModel, SosViewState> {
        override fun create(viewModelContext: ViewModelContext, state: SosViewState): SosViewModel {
            // Requires a fragment context whose fragment implements SosViewModelOwner; any other
            // context or fragment makes the cast throw.
            val owner = (viewModelContext as FragmentViewModelContext).fragment as SosViewModelOwner
            return owner.sosViewModelFactory.create(state)
        }
    }

    init {
        g().launch {
            // Each emission of sosManager.state is passed to l as a copy of the view state with
            // sos replaced.
            sosManager.state.collect { sos -> l { copy(sos = sos) } }
        }
        val clock = sosManager.clock
        val mutableState = sosManager.mutableState
        // The first observer restores or discards the stored session.
        if (++sosManager.observerCount == 1) {
            sosManager.startTime = clock.instant()
            sosManager.lastError = null
            val session = sosManager.session
            if (session != null) {
                // A stored session is dropped when it is MAX_AGE old or older, or when its beacon
                // session id differs from the current beacon session's id; an Active phase then
                // falls back to Idle.
                val fresh = Duration.between(session.createdAt, clock.instant()) < SosSession.MAX_AGE
                if (!fresh || session.beaconSessionId != sosManager.beaconTracker.currentSession()?.id) {
                    sosManager.updateSession(null)
                    if (mutableState.value.phase == Active) {
                        mutableState.update { it.copy(phase = Idle, sentFix = null) }
                    }
                }
            }
            // A session that survived with the phase still Idle is shown as Active, with
            // beaconUpdating read at this moment.
            if (sosManager.session != null && mutableState.value.phase == Idle) {
                val beaconUpdating = sosManager.isBeaconUpdating()
                mutableState.update { it.copy(phase = Active, beaconUpdating = beaconUpdating) }
            }
            sosManager.startObserving()
        }
        // refresh runs for every new instance, not only the first.
        sosManager.refresh()
    }

    override fun h() {
        super.h()
        val manager = sosManager
        val mutableState = manager.mutableState
        val count = manager.observerCount
        // A count already at 0 is left alone, so extra calls never drive it negative.
        if (count != 0) {
            val remaining = count - 1
            manager.observerCount = remaining
            // The last observer stops all updates and clears a finished share.
            if (remaining <= 0) {
                manager.stopObserving()
                manager.stopUpdates()
                manager.pollJob?.cancel()
                // Only an Ended share is reset to Idle; other phases survive the last observer
                // leaving.
                if (mutableState.value.phase is Ended) {
                    mutableState.update { it.copy(phase = Idle, sentFix = null) }
                }
            }
        }
    }

    fun setSessionCode(code: String?) {
        val manager = sosManager
        val latestFix = manager.state.value.latestFix
        // heldFix records the latest fix at the moment of the call, which SosRecordingDialog shows
        // while Starting or Sending.
        l { copy(heldFix = latestFix) }
        val mutableState = manager.mutableState
        val phase = mutableState.value.phase
        val inProgress = phase is Starting || phase is Sending || phase is Active
        if (code != null) {
            val session = manager.session
            val currentCode = if (session != null) session.code else manager.pendingCode
            // Example: with session code A Active, setSessionCode(A) returns here while
            // setSessionCode(B) restarts the share; a null code while a share is in progress
            // changes nothing but heldFix.
            if (code == currentCode && inProgress) {
                return
            }
        }
        if (code != null || !inProgress) {
            // Any running send and poll jobs are cancelled and the stored session cleared before
            // the new createSession job launches, with the same startedAt stored as startTime.
            manager.sendJob?.cancel()
            manager.pollJob?.cancel()
            manager.updateSession(null)
            manager.pendingCode = code
            manager.isConfirmed = false
            mutableState.update { it.copy(phase = Starting, sendingFix = null, sentFix = null) }
            val startedAt = manager.clock.instant()
            manager.startTime = startedAt
            manager.sendJob = manager.scope.launch { manager.createSession(code, startedAt) }
            manager.refresh()
        }
    }
}
