/*
 * ApiException subtype that takes its message from the caller and has no shared instance.
 */
package app.activity;

public final class NameValue extends ApiException {

    public NameValue(String message) {
        super(message);
    }
}
