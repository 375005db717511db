/*
 * ApiException subtype with one shared instance, READY, that has no message.
 */
package app.activity;

public final class ReadyValue extends ApiException {
    public static final ReadyValue READY = new ReadyValue(null);

    public ReadyValue(String message) {
        super(message);
    }
}
