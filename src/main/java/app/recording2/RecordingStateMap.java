/*
 * Builds two lookup tables from enum ordinals to switch case numbers. The first covers
 * RecordingState: RECORDING 1, RECORDING_PAUSED 2, UNSAVED 3 and DISCARDING 4. The second covers
 * LifecycleTracker.State: FOREGROUND 1 and BACKGROUND 2. Slots for any other constants stay 0.
 */
package app.recording2;

import app.lifecycle.LifecycleTracker;
import app.model.RecordingState;

public abstract class RecordingStateMap {
    public static final int[] $SwitchMap$app$model$RecordingState;
    public static final int[] $SwitchMap$app$lifecycle$AppVisibility;

    static {
        // Sized by values().length so every ordinal indexes in range; RECORDING_PAUSED maps to 2
        // wherever it sits in the enum.
        int[] states = new int[RecordingState.values().length];
        // Each entry has its own try, so a constant missing at runtime leaves just that slot at 0.
        try {
            states[RecordingState.RECORDING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            states[RecordingState.RECORDING_PAUSED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            states[RecordingState.UNSAVED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            states[RecordingState.DISCARDING.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$model$RecordingState = states;
        // Built and published the same way as the table above, but for app visibility.
        int[] visibilities = new int[LifecycleTracker.State.values().length];
        try {
            visibilities[LifecycleTracker.State.FOREGROUND.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            visibilities[LifecycleTracker.State.BACKGROUND.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$lifecycle$AppVisibility = visibilities;
    }
}
