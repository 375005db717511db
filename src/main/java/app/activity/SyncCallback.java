package app.activity;

/**
 * Declares nothing, so implementing it requires no methods.
 */
public interface SyncCallback {
}
