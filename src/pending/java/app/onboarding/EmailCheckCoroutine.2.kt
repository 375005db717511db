package app.onboarding

// The rest of EmailCheckCoroutine: the kind no caller in the build makes (only a parked
// DialogClickListener.2 piece builds kind 1). It goes back into the `when` once the account facade
// offers the request (its result is stored as OnboardingAuthState.authCode, a sign-in code: not
// the password reset, whose result is a Boolean in passwordResetRequest).
internal suspend fun EmailCheckCoroutine.rest(accountFacade: app.activity.AccountFacade, email: String): Any? =
            accountFacade.sendEmailRequest(email)
