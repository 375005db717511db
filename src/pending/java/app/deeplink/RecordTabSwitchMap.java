package app.deeplink;

/**
 * Ordinal-to-case table for MainTab; case numbers start at 1, and 0 means unmapped.
 */
public abstract class RecordTabSwitchMap {
    public static final int[] $SwitchMap$app$deeplink$MainTab;

    static {
        int[] iArr = new int[MainTab.values().length];
        try {
            iArr[MainTab.RECORD.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[MainTab.LOGBOOK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$deeplink$MainTab = iArr;
    }
}
