/*
 * Builds a SnowCondition table indexed by ordinal, numbering DUMPING through THIN as 1 to 8 in the
 * order written here. A constant that is not listed, or is absent when the class loads, keeps 0.
 */
package app.core2;

import app.model.SnowCondition;

public abstract class SnowConditionMap {
    public static final int[] $SwitchMap$model$SnowCondition;

    static {
        // Sizing the array by values().length keeps every ordinal in range, so looking up an
        // unlisted constant returns 0 instead of throwing.
        int[] map = new int[SnowCondition.values().length];
        try {
            map[SnowCondition.DUMPING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[SnowCondition.FRESH_POWDER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[SnowCondition.PACKED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[SnowCondition.GROOMED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[SnowCondition.GRANULAR.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[SnowCondition.WET.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[SnowCondition.ICY.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[SnowCondition.THIN.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$model$SnowCondition = map;
    }
}
