package auth.openid;

/**
 * A general error of the sign-in flow (AppAuth's general errors): its code and description.
 */
public final class AuthError extends Exception {
    public final int code;
    public final String description;

    private AuthError(int code, String description) {
        super(description);
        this.code = code;
        this.description = description;
    }

    public static AuthError create(int code, String description) {
        return new AuthError(code, description);
    }
}
