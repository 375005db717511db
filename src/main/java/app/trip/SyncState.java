package app.trip;

/**
 * Has a single constant. Its ordinal, 0, is what SyncStateSwitchMap indexes.
 */
public enum SyncState {
    NOT_SYNCED;

    /**
     * The entries list is built once from values() during class initialisation.
     */
    private static final yb.a_2 $ENTRIES = o4.k_2.a(values());

    public static yb.a_2 getEntries() {
        return $ENTRIES;
    }
}
