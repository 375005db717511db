package account

/**
 * One registration attempt made with email and password; equality compares all four fields.
 */
public data class EmailRegistrationAttempt(public val firstName: String, public val lastName: String, public val email: String, public val password: String) : RegistrationAttempt() {

    override fun toString(): String {
        return "Email(firstName=$firstName, lastName=$lastName, email=$email, password=$password)"
    }

}
