/*
 * ApiException subtype with one shared instance, IDLE, that has no message.
 */
package app.activity;

public final class IdleValue extends ApiException {
   public static final IdleValue IDLE = new IdleValue(null);

   public IdleValue(String message) {
      super(message);
   }
}
