/*
 * Names seven recording states with no attached value, so code storing them relies on constant
 * names or ordinals; reordering the list changes every later ordinal.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum RecordingState {
    INACTIVE,
    INACTIVE_WITH_UNFINISHED,
    RECORDING,
    RECORDING_PAUSED,
    UNSAVED,
    STARTING,
    DISCARDING;

    private static final EnumEntries<RecordingState> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<RecordingState> getEntries() {
        return $ENTRIES;
    }
}
