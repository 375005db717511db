/*
 * ApiException subtype with one shared instance, ACTIVE, that has no message.
 */
package app.activity;

public final class ActiveValue extends ApiException {
    public static final ActiveValue ACTIVE = new ActiveValue(null);

    public ActiveValue(String message) {
        super(message);
    }
}
