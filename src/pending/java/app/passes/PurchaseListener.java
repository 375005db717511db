package app.passes;

import app.recording2.RecordingStateListener;

/**
 * Declares no members; an implementation only has to satisfy RecordingStateListener.
 */
public interface PurchaseListener extends RecordingStateListener {
}
