/*
 * Fills, when the class loads, an ordinal-indexed array that maps the only SyncStatus constant to
 * case 1. A slot left at 0 means that constant was absent at run time.
 */
package app.trip.ui;

// Ordinal lookup table for switches over SyncStatus.
public abstract class SyncStatusSwitchMap {
    public static final int[] $SwitchMap$app$trip$ui$SyncStatus;

    static {
        int[] mapping = new int[SyncStatus.values().length];
        try {
            mapping[SyncStatus.NOT_SYNCED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$trip$ui$SyncStatus = mapping;
    }
}
