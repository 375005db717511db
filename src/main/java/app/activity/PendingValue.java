/*
 * ApiException subtype with one shared instance, PENDING, that has no message.
 */
package app.activity;

public final class PendingValue extends ApiException {
   public static final PendingValue PENDING = new PendingValue(null);

   public PendingValue(String message) {
      super(message);
   }
}
