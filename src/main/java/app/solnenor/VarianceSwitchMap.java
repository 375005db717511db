/*
 * Maps Variance ordinals to 1 for IN_VARIANCE and 2 for INVARIANT; any other constant keeps 0, and
 * a missing constant is skipped through the caught NoSuchFieldError.
 */
package app.solnenor;

import org.jetbrains.annotations.NotNull;
import kotlin.reflect.jvm.internal.impl.types.Variance;

public abstract class VarianceSwitchMap {
    @NotNull
    public static final int[] map;

    static {
        int[] values = new int[Variance.values().length];
        try {
            values[Variance.IN_VARIANCE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            values[Variance.INVARIANT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        map = values;
    }
}
