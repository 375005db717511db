package app.library;

/**
 * Gives each enum constant a fixed case number starting at 1, so switches keep working if
 * constants are reordered. Constants not listed stay 0.
 */
public abstract class ActionSwitchMap {
    public static final int[] $SwitchMap$app$library$ItemAction;
    public static final int[] $SwitchMap$app$library$SortField;

    static {
        int[] actionMap = new int[ItemAction.values().length];
        // A constant that no longer exists leaves its slot at 0 instead of failing class
        // initialisation.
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
        int[] sortMap = new int[SortField.values().length];
        try {
            sortMap[SortField.NAME.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            sortMap[SortField.CREATED.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            sortMap[SortField.RECENT.ordinal()] = 3;
        } catch (NoSuchFieldError unused) {
        }
        $SwitchMap$app$library$SortField = sortMap;
    }
}
