/*
 * Holds two ordinal-to-case-number tables built once at class initialization. One is for
 * SourceKind, with COLLECTIONS 1 and COLLECTION 2. The other is for LibraryMenuAction and uses the
 * same numbering as ActionSwitchMap, SELECT 1 through EXPORT 6. A constant missing at run time is
 * caught as NoSuchFieldError, and its slot stays 0.
 */
package app.library;

public abstract class ModeSwitchMap {
    public static final int[] $SwitchMap$app$library$LibraryMode;
    public static final int[] $SwitchMap$app$library$ItemAction;

    static {
        // Sized to every SourceKind constant, so kinds other than the two listed read as 0.
        int[] modeMap = new int[SourceKind.values().length];
        try {
            modeMap[SourceKind.COLLECTIONS.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            modeMap[SourceKind.COLLECTION.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        $SwitchMap$app$library$LibraryMode = modeMap;
        int[] actionMap = new int[LibraryMenuAction.values().length];
        try {
            actionMap[LibraryMenuAction.SELECT.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            actionMap[LibraryMenuAction.INCLUDE_IN.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            actionMap[LibraryMenuAction.HIDE.ordinal()] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            actionMap[LibraryMenuAction.DUPLICATE.ordinal()] = 4;
        } catch (NoSuchFieldError unused) {
        }
        try {
            actionMap[LibraryMenuAction.COPY_COORDINATE.ordinal()] = 5;
        } catch (NoSuchFieldError unused) {
        }
        try {
            actionMap[LibraryMenuAction.EXPORT.ordinal()] = 6;
        } catch (NoSuchFieldError unused) {
        }
        $SwitchMap$app$library$ItemAction = actionMap;
    }
}
