/*
 * ApiException subtype with one shared instance, EMPTY, that has no message.
 */
package app.activity;

public final class EmptyValue extends ApiException {
    public static final EmptyValue EMPTY = new EmptyValue(null);

    public EmptyValue(String message) {
        super(message);
    }
}
