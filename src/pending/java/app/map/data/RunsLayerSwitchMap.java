package app.map.data;

import sharemap.ShareMapType;

// Maps the enum ordinals to the case numbers used by switch statements.
public abstract class RunsLayerSwitchMap {
    /**
     * Entries run from 1 to 6. Each try skips a constant missing at run time and leaves its entry
     * at 0, which matches no case.
     */
    public static final int[] $SwitchMap$sharemap$ShareMapType;

    static {
        int[] ordinals = new int[ShareMapType.values().length];
        try {
            ordinals[ShareMapType.OVERVIEW_RUNS_LIFTS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ShareMapType.DAY_RUNS_LIFTS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ShareMapType.TRANSPARENT_RUNS_LIFTS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ShareMapType.RESORT_PINS.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ShareMapType.RESORT_HEATMAP.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ShareMapType.FRIEND.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$sharemap$ShareMapType = ordinals;
    }
}
