/*
 * Builds an array at class load, indexed by RecordingState ordinal, that gives STARTING 1,
 * RECORDING 2 and RECORDING_PAUSED 3.
 */
package app.recording4;

import app.records.RecordingState;

// Maps recording-state ordinals to switch case indices.
public abstract class RecordingStateSwitchMap {
    public static final int[] $SwitchMap$recordingstate$RecordingState;

    static {
        // Other states keep 0, and each NoSuchFieldError catch lets a missing constant leave its
        // slot at 0 instead of failing.
        int[] map = new int[RecordingState.values().length];
        try {
            map[RecordingState.STARTING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[RecordingState.RECORDING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[RecordingState.RECORDING_PAUSED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$recordingstate$RecordingState = map;
    }
}
