/*
 * Navigation entry holding a filter option, with equality and hashing passed straight through to
 * that option.
 */
package app.filter

class TokenState(val token: FilterOption) : NavigationItem() {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is TokenState) {
            return false
        }
        // Delegates to the option's own equals, so identity-based tokens keep identity semantics
        // here too.
        if (token != other.token) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return token.hashCode()
    }

    override fun toString(): String {
        return "Token(token=" + token + ")"
    }
}
