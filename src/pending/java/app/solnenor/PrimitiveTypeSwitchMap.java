package app.solnenor;

import builtins.PrimitiveKind;
import org.jetbrains.annotations.NotNull;

/**
 * Case numbers run 1 to 8 in the order below, so INT reads 5 and DOUBLE reads 8. Unlisted kinds
 * stay 0. A constant missing at run time leaves its slot 0 and does not fail initialization.
 */
public abstract class PrimitiveTypeSwitchMap {
    @NotNull
    public static final int[] map;

    static {
        int[] values = new int[PrimitiveKind.values().length];
        try {
            values[PrimitiveKind.BOOLEAN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            values[PrimitiveKind.CHAR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            values[PrimitiveKind.BYTE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            values[PrimitiveKind.SHORT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            values[PrimitiveKind.INT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            values[PrimitiveKind.FLOAT.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            values[PrimitiveKind.LONG.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            values[PrimitiveKind.DOUBLE.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        map = values;
    }
}
