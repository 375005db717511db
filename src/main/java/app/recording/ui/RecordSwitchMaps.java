/*
 * Builds three lookup tables from enum ordinals to small case numbers, for RecordingState,
 * RecordingService.Issue and TrackingMode. Each table is sized to its enum's current values, and
 * every slot not assigned stays 0. Each assignment sits in its own try block catching
 * NoSuchFieldError, so a constant absent at run time only leaves its slot unset instead of failing
 * class loading.
 */
package app.recording.ui;

import com.zalmetix.slopes.recording.RecordingService;

import app.model.RecordingState;

public abstract class RecordSwitchMaps {
    public static final int[] $SwitchMap$state$RecordingState;
    public static final int[] $SwitchMap$com$zalmetix$slopes$recording$RecordingService$Issue;
    public static final int[] $SwitchMap$app$recording$ui$TrackingMode;

    static {
        // STARTING maps to 1, RECORDING_PAUSED to 2, RECORDING to 3 and INACTIVE to 4, in the
        // order of the assignments below.
        int[] iArr = new int[RecordingState.values().length];
        try {
            iArr[RecordingState.STARTING.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[RecordingState.RECORDING_PAUSED.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[RecordingState.RECORDING.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            iArr[RecordingState.INACTIVE.ordinal()] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        $SwitchMap$state$RecordingState = iArr;
        int[] iArr2 = new int[RecordingService.Issue.values().length];
        try {
            iArr2[RecordingService.Issue.BACKGROUND_LOCATION.ordinal()] = 1;
        } catch (NoSuchFieldError unused5) {
        }
        try {
            iArr2[RecordingService.Issue.BATTERY_OPTIMIZATION.ordinal()] = 2;
        } catch (NoSuchFieldError unused6) {
        }
        try {
            iArr2[RecordingService.Issue.POWER_SAVE_MODE.ordinal()] = 3;
        } catch (NoSuchFieldError unused7) {
        }
        try {
            iArr2[RecordingService.Issue.GPS_HARDWARE.ordinal()] = 4;
        } catch (NoSuchFieldError unused8) {
        }
        $SwitchMap$com$zalmetix$slopes$recording$RecordingService$Issue = iArr2;
        // DETACHED maps to 1, FOLLOWING to 2 and POINTING to 3; any other TrackingMode reads as 0.
        int[] iArr3 = new int[TrackingMode.values().length];
        try {
            iArr3[TrackingMode.DETACHED.ordinal()] = 1;
        } catch (NoSuchFieldError unused9) {
        }
        try {
            iArr3[TrackingMode.FOLLOWING.ordinal()] = 2;
        } catch (NoSuchFieldError unused10) {
        }
        try {
            iArr3[TrackingMode.POINTING.ordinal()] = 3;
        } catch (NoSuchFieldError unused11) {
        }
        $SwitchMap$app$recording$ui$TrackingMode = iArr3;
    }
}
