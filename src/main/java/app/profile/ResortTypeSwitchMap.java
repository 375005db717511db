/*
 * Maps each SearchSectionType to a small case number for switch use: RESORT is 1, AREA is 2 and
 * DIFFICULTY is 3.
 */
package app.profile;

import app.map.search.SearchSectionType;

public abstract class ResortTypeSwitchMap {
    public static final int[] $SwitchMap$search$SearchGrouping;

    static {
        int[] iArr = new int[SearchSectionType.values().length];
        try {
            iArr[SearchSectionType.RESORT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[SearchSectionType.AREA.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[SearchSectionType.DIFFICULTY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$search$SearchGrouping = iArr;
    }
}
