/*
 * Maps each DownloadOverCellular ordinal to a case number, UNMETERED 1, ALWAYS 2, NEVER 3, filled
 * once at class initialization; slots not set stay 0.
 */
package app.account;

import app.records.DownloadOverCellular;

public abstract class MeteredStateSwitchMap {
    public static final int[] $SwitchMap$app$records$NetworkPolicy;

    static {
        // Sized by values() so every ordinal is in range.
        int[] map = new int[DownloadOverCellular.values().length];
        try {
            map[DownloadOverCellular.UNMETERED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[DownloadOverCellular.ALWAYS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[DownloadOverCellular.NEVER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$records$NetworkPolicy = map;
    }
}
