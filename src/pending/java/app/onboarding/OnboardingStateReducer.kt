package app.onboarding

import app.activity.AccessState
import app.activity.GrantedAccess

// One class serves many single-argument callbacks; the variant picks which one runs.
class OnboardingStateReducer(private val variant: Int) : Function1<Any?, Any?> {
    /**
     * Each variant expects one argument type. A mismatched pairing fails with a ClassCastException
     * at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(state: Any?): Any? = when (variant) {
        3 -> (state as OnboardingRegistrationState).copy(allowEmailSuggestions = false)
        5 -> (state as OnboardingState).copy(startTrialRequest = M2.i0_2)
        // Variants 14 and 22 return a Boolean, not a state.
        14 -> (state as AccessState) is GrantedAccess
        else -> throw IllegalArgumentException("OnboardingStateReducer variant $variant is not in the build")
    }
}
