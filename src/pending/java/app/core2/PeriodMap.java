package app.core2;

import model.Period;

/**
 * Maps Period ordinals to case numbers 1 to 4, DAY through YEAR.
 */
public abstract class PeriodMap {
    public static final int[] $SwitchMap$model$Period;

    static {
        // A Period constant absent from this list stays 0 and matches no case.
        int[] map = new int[Period.values().length];
        try {
            map[Period.DAY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[Period.WEEK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[Period.MONTH.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[Period.YEAR.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$model$Period = map;
    }
}
