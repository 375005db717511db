/*
 * Builds a lookup from RecordingState ordinals to case numbers: RECORDING 1, RECORDING_PAUSED 2,
 * UNSAVED 3, and 0 for any other constant.
 */
package app.passes;

import app.model.RecordingState;

public abstract class RecordingStateMap {
    public static final int[] $SwitchMap$model$RecordingState;

    static {
        int[] stateOrdinals = new int[RecordingState.values().length];
        // If a constant is missing at run time, NoSuchFieldError is caught and its slot stays 0.
        try {
            stateOrdinals[RecordingState.RECORDING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            stateOrdinals[RecordingState.RECORDING_PAUSED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            stateOrdinals[RecordingState.UNSAVED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$model$RecordingState = stateOrdinals;
    }
}
