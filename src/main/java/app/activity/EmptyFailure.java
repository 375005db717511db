/*
 * An ApiException that carries only a message, with a shared INSTANCE whose message is null.
 */
package app.activity;

public final class EmptyFailure extends ApiException {

    public static final EmptyFailure INSTANCE = new EmptyFailure(null);

    public EmptyFailure(String message) {
        super(message);
    }
}
