package app.onboarding

import kotlinx.coroutines.CoroutineScope

/**
 * Sends [email] to the account facade; [kind] 0 checks the email, any other value requests a
 * password reset for it.
 */
class EmailCheckCoroutine(
    private val viewModel: OnboardingAuthViewModel,
    private val email: String,
    private val kind: Int
) : suspend (CoroutineScope) -> Any? {

    /**
     * The scope is unused; the facade call's result becomes the async result, and kind 0 checks
     * the email.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? {
        val accountFacade = viewModel.accountFacade
        return when (kind) {
            0 -> accountFacade.checkEmail(email)
            // The other email request is the password reset, as in AccountSuspendLambda.
            else -> accountFacade.requestPasswordReset(email)
        }
    }
}
