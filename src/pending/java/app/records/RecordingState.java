package app.records;

import app.ui.base.CoreUtils;
import enums.Collection2;

/**
 * Carries no raw value, so only the constant name and ordinal identify a state.
 */
public enum RecordingState {
    INACTIVE,
    INACTIVE_WITH_UNFINISHED,
    RECORDING,
    RECORDING_PAUSED,
    UNSAVED,
    STARTING,
    DISCARDING;


    public static Collection2 getEntries() {
        return entries;
    }

    private static final Collection2 entries = CoreUtils.createEnumEntries(values());
}
