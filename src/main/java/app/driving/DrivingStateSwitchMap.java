package app.driving;

// Maps driving-state ordinals to switch case indices.
public abstract class DrivingStateSwitchMap {
    /**
     * Indexed by DrivingState ordinal. A value of 0 means the constant has no case, and
     * 1 to 3 select one.
     */
    public static final int[] $SwitchMap$driving$DrivingState;

    static {
        int[] map = new int[DrivingState.values().length];
        try {
            map[DrivingState.NOT_DRIVING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        // Each entry is caught on its own, so a constant missing at runtime leaves a 0 and the map
        // is still built.
        try {
            map[DrivingState.MAYBE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[DrivingState.LIKELY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$driving$DrivingState = map;
    }
}
