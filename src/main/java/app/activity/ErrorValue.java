/*
 * ApiException subtype with one shared instance, ERROR, that has no message.
 */
package app.activity;

public final class ErrorValue extends ApiException {
    public static final ErrorValue ERROR = new ErrorValue(null);

    public ErrorValue(String message) {
        super(message);
    }
}
