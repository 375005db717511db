package app.deeplink;

/**
 * Ordinal-to-case table for ShareTarget (MainTab in the field name); case numbers start at 1, and 0 means unmapped.
 */
public abstract class RecordTabSwitchMap {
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
