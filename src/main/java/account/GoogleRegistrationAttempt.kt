package account

/**
 * Registration attempt holding only the Google ID token; equal when the tokens match.
 */
public data class GoogleRegistrationAttempt(public val idToken: String) : RegistrationAttempt() {

    override fun toString(): String {
        return "Google(idToken=$idToken)"
    }

}
