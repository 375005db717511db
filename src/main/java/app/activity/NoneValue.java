/*
 * ApiException subtype with one shared instance, NONE, that has no message.
 */
package app.activity;

public final class NoneValue extends ApiException {
    public static final NoneValue NONE = new NoneValue(null);

    public NoneValue(String message) {
        super(message);
    }
}
