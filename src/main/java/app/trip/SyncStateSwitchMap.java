/*
 * Maps a SyncState ordinal to a switch case number. NOT_SYNCED maps to 1, and a constant missing
 * at run time leaves its slot at 0.
 */
package app.trip;

public abstract class SyncStateSwitchMap {
    public static final int[] $SwitchMap$app$trip$SyncState;

    static {
        int[] mapping = new int[SyncState.values().length];
        try {
            mapping[SyncState.NOT_SYNCED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$trip$SyncState = mapping;
    }
}
