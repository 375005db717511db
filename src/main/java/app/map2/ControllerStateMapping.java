/*
 * Static table from a ControllerState ordinal to a switch case number: STARTED maps to 1 and
 * STOPPED maps to 2, while any unset slot stays 0.
 */
package app.map2;

public abstract class ControllerStateMapping {

    public static final int[] $SwitchMap$app$map2$ControllerState;

    static {
        int[] mapping = new int[ControllerState.values().length];
        try {
            // Each assignment is guarded, so a constant missing at run time leaves its slot at 0
            // instead of failing class initialization.
            mapping[ControllerState.STARTED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ControllerState.STOPPED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$map2$ControllerState = mapping;
    }
}
