package app.onboarding

import account.RegistrationAttempt
import app.bridge2.EmptyOptional
import app.bridge2.OptionalValue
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

    val authRequest: OptionalValue<*> = EmptyOptional,

    val emailError: OptionalValue<Boolean> = EmptyOptional
): MavericksState
