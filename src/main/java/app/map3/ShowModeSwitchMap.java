package app.map3;

/**
 * Maps MapContentToggle ordinals to case numbers, SHOW_LIVE_STATUS to 1 and SHOW_USER_CONTENT to 2. Any
 * other slot stays 0.
 */
public abstract class ShowModeSwitchMap {
    public static final int[] $SwitchMap$app$map3$ShowMode;

    static {
        int[] iArr = new int[MapContentToggle.values().length];
        try {
            iArr[MapContentToggle.SHOW_LIVE_STATUS.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[MapContentToggle.SHOW_USER_CONTENT.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        $SwitchMap$app$map3$ShowMode = iArr;
    }
}
