/*
 * Callback that receives a reported exception through onError.
 */
package app.billing4;

public interface ErrorCallback {
    void onError(Exception exc);
}
