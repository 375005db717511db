/*
 * Maps ShareAction ordinals to case numbers 1 to 4 in declaration order for switches over the
 * action. ShareStepSwitchMap numbers the same enum differently, so CANCEL is 2 here but 1 there,
 * and the two tables can't be swapped.
 */
package app.sharing;

public abstract class ShareActionSwitchMap {
    public static final /* synthetic */ int[] WhenMappings;

    static {
        int[] actionMap = new int[ShareAction.values().length];
        try {
            actionMap[ShareAction.CREATE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            actionMap[ShareAction.CANCEL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            actionMap[ShareAction.SEND_TO_SOMEONE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            actionMap[ShareAction.TRY_AGAIN.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        WhenMappings = actionMap;
    }
}
