package app.feedback;

import app.model.RecordingState;

public abstract class RecordingStateSwitchMap {
    /**
     * Indexed by RecordingState ordinal. Only RECORDING, RECORDING_PAUSED and UNSAVED get 1 to 3;
     * every other state stays 0.
     */
    public static final /* synthetic */ int[] WhenMappings;

    static {
        int[] stateMap = new int[RecordingState.values().length];
        try {
            stateMap[RecordingState.RECORDING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            stateMap[RecordingState.RECORDING_PAUSED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            stateMap[RecordingState.UNSAVED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        WhenMappings = stateMap;
    }
}
