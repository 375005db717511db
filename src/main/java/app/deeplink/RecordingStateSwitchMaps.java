/*
 * Two ordinal-to-case tables, built once when the class loads. The DeviceVendor table maps three
 * constants to 1 through 3. The RecordingState table maps six constants to 1 through 6, in the
 * order UNSAVED, STARTING, RECORDING, RECORDING_PAUSED, DISCARDING, INACTIVE. Each array is sized
 * to its enum's values(), so any constant not listed keeps 0. Each assignment has its own
 * NoSuchFieldError catch, so a constant missing at run time leaves only its own slot at 0.
 */
package app.deeplink;

import app.activity.DeviceVendor;
import app.records.RecordingState;

public abstract class RecordingStateSwitchMaps {
    public static final int[] $SwitchMap$app$activity$DeviceVendor;
    public static final int[] $SwitchMap$app$records$RecordingState;

    static {
        int[] iArr = new int[DeviceVendor.values().length];
        try {
            iArr[DeviceVendor.GARMIN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[DeviceVendor.STRAVA.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[DeviceVendor.INSTA360.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$activity$DeviceVendor = iArr;
        int[] iArr2 = new int[RecordingState.values().length];
        try {
            iArr2[RecordingState.UNSAVED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            iArr2[RecordingState.STARTING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            iArr2[RecordingState.RECORDING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            iArr2[RecordingState.RECORDING_PAUSED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            iArr2[RecordingState.DISCARDING.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            iArr2[RecordingState.INACTIVE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$records$RecordingState = iArr2;
    }
}
