package app.activity;

/**
 * Declares no methods, so implementing it adds no obligations.
 */
public interface SyncListener {}
