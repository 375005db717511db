/*
 * Seven recording lifecycle states, with entries built by Kotlin's enumEntries as an immutable
 * list in declaration order.
 */
package app.records;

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


    public static EnumEntries getEntries() {
        return entries;
    }

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
