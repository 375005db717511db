/*
 * A RecordingListener in the feedback package that declares no methods of its own.
 */
package app.feedback;

import app.beacon.RecordingListener;

public interface FeedbackTracker extends RecordingListener {
}
