/*
 * ApiException subtype with one shared instance, LOADING, that has no message.
 */
package app.activity;

public final class LoadingValue extends ApiException {
   public static final LoadingValue LOADING = new LoadingValue(null);

   public LoadingValue(String message) {
      super(message);
   }
}
