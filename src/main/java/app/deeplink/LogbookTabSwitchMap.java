/*
 * Table from ShareTarget ordinals to switch case numbers: RECORD maps to 1, LOGBOOK maps to 2, and
 * any other ordinal keeps 0.
 */
package app.deeplink;

public abstract class LogbookTabSwitchMap {
    public static final int[] $SwitchMap$app$deeplink$MainTab;

    static {
        int[] iArr = new int[ShareTarget.values().length];
        try {
            iArr[ShareTarget.RECORD.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[ShareTarget.LOGBOOK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$deeplink$MainTab = iArr;
    }
}
