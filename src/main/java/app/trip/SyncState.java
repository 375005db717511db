/*
 * Enum with the single constant NOT_SYNCED. getEntries returns a Collection2 that is built once
 * from values() when the class loads.
 */
package app.trip;

import app.ui.base.CoreUtils;
import enums.Collection2;

public enum SyncState {
    NOT_SYNCED;

    private static final Collection2 $ENTRIES = CoreUtils.createEnumEntries(values());

    public static Collection2 getEntries() {
        return $ENTRIES;
    }
}
