/*
 * An enum with a single sync state. It exposes its constants as a Kotlin EnumEntries list built
 * once from values().
 */
package app.trip.ui;

import androidx.annotation.NonNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SyncStatus {
    NOT_SYNCED;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<SyncStatus> getEntries() {
        return $ENTRIES;
    }
}
