/*
 * Maps ShareAction ordinals to its own case order: CANCEL 1, SEND_TO_SOMEONE 2, CREATE 3,
 * TRY_AGAIN 4. A switch that reads this table must use these numbers, because in
 * ShareActionSwitchMap CREATE is 1 rather than 3.
 */
package app.sharing;

public abstract class ShareStepSwitchMap {
    public static final /* synthetic */ int[] WhenMappings;

    static {
        int[] actionMap = new int[ShareAction.values().length];
        try {
            actionMap[ShareAction.CANCEL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            actionMap[ShareAction.SEND_TO_SOMEONE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            actionMap[ShareAction.CREATE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            actionMap[ShareAction.TRY_AGAIN.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        WhenMappings = actionMap;
    }
}
