package app.feedback;

import model.TrackingState;

public abstract class RecordingStateSwitchMap {
    /**
     * Indexed by TrackingState ordinal. Only RECORDING, RECORDING_PAUSED and UNSAVED get 1 to 3;
     * every other state stays 0.
     */
    public static final /* synthetic */ int[] WhenMappings;

    static {
        int[] stateMap = new int[TrackingState.values().length];
        try {
            stateMap[TrackingState.RECORDING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            stateMap[TrackingState.RECORDING_PAUSED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            stateMap[TrackingState.UNSAVED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        WhenMappings = stateMap;
    }
}
