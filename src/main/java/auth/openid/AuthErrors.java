/*
 * Creates the numbered authorization-flow errors, codes 0 through 9, in a static initializer and
 * exposes the two cancellation errors, codes 1 and 2, as public constants.
 */
package auth.openid;

public abstract class AuthErrors {
    public static final AuthError USER_CANCELLED;
    public static final AuthError FLOW_CANCELLED;

    static {
        AuthError.create(0, "Invalid discovery document");
        // Code 1 marks cancellation by the user, which sets it apart from code 2, cancellation
        // made by the calling code.
        USER_CANCELLED = AuthError.create(1, "User cancelled flow");
        FLOW_CANCELLED = AuthError.create(2, "Flow cancelled programmatically");
        AuthError.create(3, "Network error");
        AuthError.create(4, "Server error");
        AuthError.create(5, "JSON deserialization error");
        AuthError.create(6, "Token response construction error");
        AuthError.create(7, "Invalid registration response");
        AuthError.create(8, "Unable to parse ID Token");
        AuthError.create(9, "Invalid ID Token");
    }
}
