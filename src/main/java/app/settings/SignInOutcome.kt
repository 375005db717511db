package app.settings

/**
 * How an integration's web sign-in ended, as the callback link's "status" tells it: success,
 * cancelled by the user, or failed with the server's message when it gave one.
 */
sealed class SignInOutcome {
    data object Success : SignInOutcome()

    data object Cancelled : SignInOutcome()

    data class Failed(val message: String?) : SignInOutcome()
}
