/*
 * AccountEvent that records whether the user is logged in; equality, the hash and the text form
 * all depend on that one flag alone.
 */
package app.activity;

public final class LoginChange extends AccountEvent {
    public final boolean loggedIn;

    public LoginChange(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof LoginChange)) {
            return false;
        }

        LoginChange loginChange = (LoginChange) other;

        if (this.loggedIn != loginChange.loggedIn) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // Boolean hash codes are 1231 for true and 1237 for false, so the two states never hash
        // alike.
        return Boolean.valueOf(this.loggedIn).hashCode();
    }

    @Override
    public final String toString() {
        return "LoginChange(loggedIn=" + this.loggedIn + ")";
    }
}
