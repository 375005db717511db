package app.profile;

import search.SearchGrouping;

/**
 * Maps each enum ordinal to a switch case number; unlisted constants stay 0.
 */
public abstract class ResortTypeSwitchMap {
    public static final int[] $SwitchMap$search$SearchGrouping;

    static {
        int[] iArr = new int[SearchGrouping.values().length];
        // A constant missing at runtime is skipped instead of failing class setup.
        try {
            iArr[SearchGrouping.RESORT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[SearchGrouping.AREA.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[SearchGrouping.DIFFICULTY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$search$SearchGrouping = iArr;
    }
}
