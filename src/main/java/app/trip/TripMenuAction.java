package app.trip;

/**
 * Declaration order fixes ordinal() and the order of entries. Reordering changes any ordinal-based
 * lookup.
 */
public enum TripMenuAction {
    LOCATE,
    SEND_FRIEND_REQUEST,
    REMOVE;

    private static final yb.a_2 $ENTRIES = o4.k_2.a(values());

    public static yb.a_2 getEntries() {
        return $ENTRIES;
    }
}
