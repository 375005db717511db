package app.onboarding

import app.account.auth.EmailCredentials
import app.account.auth.RegistrationState
import sql.SqlStatement

// variant 0 and 1 update a registration state with new email credentials,
// any other variant binds the four strings to a statement.
class UpdateRegistrationAttempt(
    val variant: Int,
    val email: String,
    val username: String,
    val password: String,
    val code: String,
) : (Any?) -> Any? {
    /**
     * The receiver's type is chosen only by variant; a receiver that does not match the variant
     * fails the cast with ClassCastException.
     */
    override fun invoke(receiver: Any?): Any? = when (variant) {
        0 -> (receiver as OnboardingRegistrationState).copy(
            registrationAttempt = EmailCredentials(email, username, password, code)
        )

        1 -> (receiver as RegistrationState).copy(
            registrationAttempt = EmailCredentials(email, username, password, code)
        )

        else -> {
            val statement = receiver as SqlStatement
            // Binds at indices 0 to 3 in the order email, username, password, code; the
            // statement's placeholders must follow that order.
            statement.bindString(0, email)
            statement.bindString(1, username)
            statement.bindString(2, password)
            statement.bindString(3, code)
            Unit
        }
    }
}
