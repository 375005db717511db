package app.map3;

/**
 * Maps ShowMode ordinals to case numbers, SHOW_LIVE_STATUS to 1 and SHOW_USER_CONTENT to 2. Any
 * other slot stays 0.
 */
public abstract class ShowModeSwitchMap {
    public static final int[] $SwitchMap$app$map3$ShowMode;

    static {
        int[] iArr = new int[ShowMode.values().length];
        try {
            iArr[ShowMode.SHOW_LIVE_STATUS.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[ShowMode.SHOW_USER_CONTENT.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        $SwitchMap$app$map3$ShowMode = iArr;
    }
}
