/*
 * Builds one array, sized to ShareCardType.values(), mapping six card types by ordinal to the
 * numbers 1 through 6, from OVERVIEW_RUNS_LIFTS at 1 to FRIEND at 6. A missing constant's
 * NoSuchFieldError is caught so the remaining slots still load, and any type not listed reads 0,
 * which is outside the range 1 to 6.
 */
package app.map.data;

import app.share.ui.ShareCardType;

// Maps the enum ordinals to the case numbers used by switch statements.
public abstract class RunsLayerSwitchMap {
    public static final int[] $SwitchMap$sharemap$ShareMapType;

    static {
        int[] ordinals = new int[ShareCardType.values().length];
        try {
            ordinals[ShareCardType.OVERVIEW_RUNS_LIFTS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ShareCardType.DAY_RUNS_LIFTS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ShareCardType.TRANSPARENT_RUNS_LIFTS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ShareCardType.RESORT_PINS.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ShareCardType.RESORT_HEATMAP.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ShareCardType.FRIEND.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$sharemap$ShareMapType = ordinals;
    }
}
