/*
 * Maps RecordingState ordinals to 1 for INACTIVE and 2 for RECORDING_PAUSED. Every other state
 * keeps 0, since a new int array starts zeroed.
 */
package app.core2;

import app.model.RecordingState;

public abstract class RecordingStateMap {
    public static final int[] $SwitchMap$model$RecordingState;

    static {
        int[] map = new int[RecordingState.values().length];
        try {
            map[RecordingState.INACTIVE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[RecordingState.RECORDING_PAUSED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$model$RecordingState = map;
    }
}
