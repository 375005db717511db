package app.onboarding

/**
 * Both requests start as C2.v0_2, which falls through the observer's when blocks without action.
 */
data class OnboardingLoginState(
    val hasSetOriginalEmail: Boolean = false,
    val originalEmail: String = "",
    val authRequest: C2.b_2<Unit> = C2.v0_2,
    val passwordResetRequest: C2.b_2<Boolean> = C2.v0_2
) : C2.N_2
