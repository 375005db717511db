package app.library;

/**
 * Fixed case numbers for LibraryMode and ItemAction switches. Modes other than COLLECTIONS and
 * COLLECTION map to 0.
 */
public abstract class ModeSwitchMap {
    public static final int[] $SwitchMap$app$library$LibraryMode;
    public static final int[] $SwitchMap$app$library$ItemAction;

    static {
        int[] modeMap = new int[LibraryMode.values().length];
        try {
            modeMap[LibraryMode.COLLECTIONS.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            modeMap[LibraryMode.COLLECTION.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        $SwitchMap$app$library$LibraryMode = modeMap;
        // Uses the same action numbering as ActionSwitchMap.
        int[] actionMap = new int[ItemAction.values().length];
        try {
            actionMap[ItemAction.SELECT.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            actionMap[ItemAction.INCLUDE_IN.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            actionMap[ItemAction.HIDE.ordinal()] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            actionMap[ItemAction.DUPLICATE.ordinal()] = 4;
        } catch (NoSuchFieldError unused) {
        }
        try {
            actionMap[ItemAction.COPY_COORDINATE.ordinal()] = 5;
        } catch (NoSuchFieldError unused) {
        }
        try {
            actionMap[ItemAction.EXPORT.ordinal()] = 6;
        } catch (NoSuchFieldError unused) {
        }
        $SwitchMap$app$library$ItemAction = actionMap;
    }
}
