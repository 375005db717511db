/*
 * Suspending block that runs one account-facade call for the stored email: action 0 checks it, any
 * other value requests a password reset.
 */
package app.onboarding

import kotlinx.coroutines.CoroutineScope

class AccountSuspendLambda(
    private val viewModel: OnboardingAuthViewModel,
    private val email: String,
    // Selects which of the account calls this block performs.
    private val action: Int
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? = when (action) {
        0 -> viewModel.accountFacade.checkEmail(email)
        else -> viewModel.accountFacade.requestPasswordReset(email)
    }
}
