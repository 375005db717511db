package app.onboarding

import account.RegistrationAttempt
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState

/**
 * Every field has a default, so this can be built with no arguments; the registration view model
 * replaces originalEmail and includeNewsletter with navigation arguments.
 */
data class OnboardingRegistrationState(

    /** If this is set, [originalEmail] contains the first email they input.
     */
    val hasSetOriginalEmail: Boolean = false,

    val originalEmail: String = "",

    /**
     * Whether the user has checked box to be subscribed to the newsletter
     */
    val includeNewsletter: Boolean = false,

    /**
     * An attempt to register the user
     */
    val registrationAttempt: RegistrationAttempt? = null,

    /**
     * Whether or not to allow email suggestions
     */
    val allowEmailSuggestions: Boolean = true,

    val authRequest: Async<*> = Uninitialized,

    val emailError: Async<Boolean> = Uninitialized
): MavericksState
