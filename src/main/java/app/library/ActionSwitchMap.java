/*
 * Builds two lookup tables once, when the class initializes, that turn an enum constant's ordinal
 * into a small case number starting at 1 for switch statements. Each slot is set in its own try
 * block that catches NoSuchFieldError, so a constant absent at run time leaves its slot at 0 and
 * class initialization still finishes.
 */
package app.library;

public abstract class ActionSwitchMap {
    public static final int[] $SwitchMap$app$library$ItemAction;
    public static final int[] $SwitchMap$app$library$SortField;

    static {
        // Sized by the enum's constant count, so any constant not listed reads as 0; for example
        // SELECT maps to 1 and EXPORT to 6.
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
        int[] sortMap = new int[SortOrder.values().length];
        try {
            sortMap[SortOrder.NAME.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            sortMap[SortOrder.CREATED.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            sortMap[SortOrder.RECENT.ordinal()] = 3;
        } catch (NoSuchFieldError unused) {
        }
        $SwitchMap$app$library$SortField = sortMap;
    }
}
