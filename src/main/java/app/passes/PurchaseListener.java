package app.passes;

import app.beacon.RecordingListener;

/**
 * Declares no members; an implementation only has to satisfy RecordingListener.
 */
public interface PurchaseListener extends RecordingListener {
}
