/*
 * Builds a lookup from each TransactionType ordinal to a switch case number: DEFERRED 1, IMMEDIATE
 * 2, EXCLUSIVE 3.
 */
package app.database2;

import app.room.TransactionType;

public abstract class TransactionModeMap {
    public static final int[] $SwitchMap$app$room$TransactionType;

    static {
        int[] map = new int[TransactionType.values().length];
        // Each assignment has its own try, so a constant missing at runtime (NoSuchFieldError)
        // leaves only its slot at 0 and the other slots are still filled.
        try {
            map[TransactionType.DEFERRED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[TransactionType.IMMEDIATE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[TransactionType.EXCLUSIVE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$room$TransactionType = map;
    }
}
