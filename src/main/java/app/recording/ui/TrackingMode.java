package app.recording.ui;

import app.ui.base.CoreUtils;

import enums.Collection2;

public enum TrackingMode {
    FOLLOWING,
    POINTING,
    DETACHED;

    /**
     * Built once from values(). getEntries returns this shared instance.
     */
    private static final Collection2<TrackingMode> $ENTRIES = CoreUtils.createEnumEntries(values());
    public static final TrackingModeCompanion Companion = new TrackingModeCompanion();

    public static Collection2<TrackingMode> getEntries() {
        return $ENTRIES;
    }

    /** The mode stored under [name] (as settings keep it), or null for none or an unknown name. */
    public static TrackingMode from(String name) {
        for (TrackingMode mode : values()) {
            if (mode.name().equals(name)) {
                return mode;
            }
        }
        return null;
    }
}
