package app.guide

import app.cancel.OneArgFunction
import app.onboarding.OnboardingMeltaVioState
import app.recording4.RecordState
import app.records.UserInfo

// State reducers that store the given user; kind selects the state type.
class TargetStateUpdater(val target: UserInfo, val kind: Int) : OneArgFunction {
    /**
     * Kind 0 targets GuideState, 1 targets OnboardingMeltaVioState, and every other kind
     * targets RecordState; a mismatched input type throws ClassCastException.
     */
    public override fun invoke(o: Any?): Any? {
        return when (kind) {
            0 -> run {
                val state = o as GuideState
                return state.copy(user = target)
            }
            1 -> run {
                val state = o as OnboardingMeltaVioState
                return state.copy(user = target)
            }
            else -> run {
                val state = o as RecordState
                return state.copy(user = target)
            }
        }
    }
}
