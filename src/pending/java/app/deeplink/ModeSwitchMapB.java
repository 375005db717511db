package app.deeplink;

/**
 * Maps RECORD to 1 and LOGBOOK to 2; unmapped ordinals stay 0.
 */
public abstract class ModeSwitchMapB {
    public static final int[] $SwitchMap$app$deeplink$HomeTab;

    static {
        int[] iArr = new int[HomeTab.values().length];
        try {
            iArr[HomeTab.RECORD.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[HomeTab.LOGBOOK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$deeplink$HomeTab = iArr;
    }
}
