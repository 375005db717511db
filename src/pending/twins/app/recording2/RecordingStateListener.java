/*
 * A callback interface for a recording session: a state transition with its old and new states,
 * service attachment, start, pause, resume, stop, discard and each new location point.
 */
package app.recording2;

import app.location.Location2;
import app.model.RecordingState;

import com.zalmetix.slopes.recording.RecordingService;

public interface RecordingStateListener {

    void onStateChanged(RecordingState from, RecordingState to);

    void onServiceAttached(RecordingService service);

    void onStart();

    void onPause();

    void onResume();

    void onStop();

    void onDiscard();

    void onPoint(Location2 point);
}
