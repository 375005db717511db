package app.onboarding

import com.zalmetix.slopes.data.PassChange
import com.zalmetix.slopes.data.UserChange

// One class serves many single-argument callbacks; the variant picks which one runs.
class OnboardingStateReducer(private val variant: Int) : Function1<Any?, Any?> {
    /**
     * Each variant expects one argument type. A mismatched pairing fails with a ClassCastException
     * at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(state: Any?): Any? = when (variant) {
        3 -> (state as OnboardingRegistrationState).copy(allowEmailSuggestions = false)
        // Variants 14 and 22 return a Boolean, not a state: 14 tells whether a user change is one
        // of the account's passes (the premium sheet refreshes its access on those).
        14 -> (state as UserChange) is PassChange
        else -> throw IllegalArgumentException("OnboardingStateReducer variant $variant is not in the build")
    }
}
