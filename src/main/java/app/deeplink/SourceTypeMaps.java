/*
 * Builds two lookup tables from enum ordinals to switch case numbers, one for DeviceVendor and one
 * for RecordingState. Each listed constant gets a fixed number in the order written here. Any
 * constant that is not listed, or is missing at runtime, reads as 0.
 */
package app.deeplink;

import app.activity.DeviceVendor;
import app.model.RecordingState;

public abstract class SourceTypeMaps {
    public static final int[] $SwitchMap$app$activity2$DeviceVendor;
    public static final int[] $SwitchMap$app$model$RecordingState;

    static {
        // GARMIN maps to 1, STRAVA to 2 and INSTA360 to 3; every other vendor reads as 0.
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
        $SwitchMap$app$activity2$DeviceVendor = iArr;
        // Six recording states map to 1 through 6, from UNSAVED to INACTIVE, so a switch on
        // INACTIVE takes case 6.
        int[] stateArr = new int[RecordingState.values().length];
        try {
            stateArr[RecordingState.UNSAVED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            stateArr[RecordingState.STARTING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            stateArr[RecordingState.RECORDING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            stateArr[RecordingState.RECORDING_PAUSED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            stateArr[RecordingState.DISCARDING.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            stateArr[RecordingState.INACTIVE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$model$RecordingState = stateArr;
    }
}
