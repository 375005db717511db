/*
 * Enum with three constants, LOCATE, SEND_FRIEND_REQUEST and REMOVE. getEntries returns a
 * Collection2 that is built once from values().
 */
package app.trip;

import app.ui.base.CoreUtils;
import enums.Collection2;

public enum TripMenuAction {
    LOCATE,
    SEND_FRIEND_REQUEST,
    REMOVE;

    private static final Collection2 $ENTRIES = CoreUtils.createEnumEntries(values());

    public static Collection2 getEntries() {
        return $ENTRIES;
    }
}
