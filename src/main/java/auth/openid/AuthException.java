/*
 * Checked exception that carries a message, plus a public mutable description field that the
 * constructor leaves null.
 */
package auth.openid;

public final class AuthException extends Exception {
    public String description;

    public AuthException(String message) {
        super(message);
    }
}
