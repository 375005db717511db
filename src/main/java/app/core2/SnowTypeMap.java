/*
 * Fills the $SwitchMap$model$ActivityType table by SportType ordinal: SNOW_DOWNHILL gives 1,
 * SNOW_CAT gives 2, and every other sport type reads as 0.
 */
package app.core2;

import com.zalmetix.slopes.vo.SportType;

public abstract class SnowTypeMap {
    public static final int[] $SwitchMap$model$ActivityType;

    static {
        int[] map = new int[SportType.values().length];
        try {
            map[SportType.SNOW_DOWNHILL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[SportType.SNOW_CAT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$model$ActivityType = map;
    }
}
