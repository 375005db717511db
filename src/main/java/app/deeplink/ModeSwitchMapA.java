/*
 * Builds a lookup from ShareTarget ordinal to a switch case number: RECORD gives 1, LOGBOOK gives
 * 2, and any other target stays 0.
 */
package app.deeplink;

public abstract class ModeSwitchMapA {
    public static final int[] $SwitchMap$app$deeplink$HomeTab;

    static {
        int[] iArr = new int[ShareTarget.values().length];
        try {
            iArr[ShareTarget.RECORD.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[ShareTarget.LOGBOOK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$deeplink$HomeTab = iArr;
    }
}
