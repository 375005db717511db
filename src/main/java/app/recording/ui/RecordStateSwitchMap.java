/*
 * Maps RecordingState ordinals to case numbers, INACTIVE to 1 and STARTING to 2, leaving other
 * states at 0; a constant missing at run time is skipped.
 */
package app.recording.ui;

import app.model.RecordingState;

public abstract class RecordStateSwitchMap {
    public static final int[] $SwitchMap$state$RecordingState;

    static {
        int[] iArr = new int[RecordingState.values().length];
        try {
            iArr[RecordingState.INACTIVE.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[RecordingState.STARTING.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        $SwitchMap$state$RecordingState = iArr;
    }
}
