package app.onboarding

import app.model.UserInfo
import app.recording.RecordState

// Kind 0 puts the user into the onboarding state, other kinds into the record state
class StateReducer(@JvmField val user: UserInfo, @JvmField val kind: Int) : (Any?) -> Any {
    /**
     * The incoming state must match the kind, or the cast throws ClassCastException.
     */
    override fun invoke(p1: Any?): Any {
        return when (kind) {
            0 -> {
                p1 as OnboardingMeltaVioState
                p1.copy(user = user)
            }
            else -> {
                p1 as RecordState
                p1.copy(user = user)
            }
        }
    }
}
