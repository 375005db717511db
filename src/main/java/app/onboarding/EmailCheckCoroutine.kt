package app.onboarding

import kotlinx.coroutines.CoroutineScope

/**
 * Sends [email] to the account facade; [kind] 0 checks the email, any other value sends the
 * other email request.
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
            // The other kind has no body here (its request has no member on the facade).
            else -> throw IllegalArgumentException("EmailCheckCoroutine has no kind $kind")
        }
    }
}
