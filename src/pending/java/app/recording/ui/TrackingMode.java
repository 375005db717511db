package app.recording.ui;

import app.ui.base.CoreUtils;

import kotlin.enums.EnumEntries;

public enum TrackingMode {
    FOLLOWING,
    POINTING,
    DETACHED;

    /**
     * Built once from values(). getEntries returns this shared instance.
     */
    private static final EnumEntries $ENTRIES = CoreUtils.createEnumEntries(values());
    public static final TrackingModeCompanion Companion = new TrackingModeCompanion();

    public static EnumEntries<TrackingMode> getEntries() {
        return $ENTRIES;
    }
}
