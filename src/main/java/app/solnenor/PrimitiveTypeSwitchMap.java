/*
 * Builds a lookup at class load from each PrimitiveType ordinal to the numbers 1 through 8, in the
 * order BOOLEAN, CHAR, BYTE, SHORT, INT, FLOAT, LONG, DOUBLE.
 */
package app.solnenor;

import kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType;
import org.jetbrains.annotations.NotNull;

public abstract class PrimitiveTypeSwitchMap {
    @NotNull
    public static final int[] map;

    static {
        // Sized from values() at run time; any constant left unassigned keeps 0.
        int[] values = new int[PrimitiveType.values().length];
        try {
            // Each try isolates one constant, so a NoSuchFieldError for it leaves only that slot
            // at 0 and the rest of the table still builds.
            values[PrimitiveType.BOOLEAN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            values[PrimitiveType.CHAR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            values[PrimitiveType.BYTE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            values[PrimitiveType.SHORT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            values[PrimitiveType.INT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            values[PrimitiveType.FLOAT.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            values[PrimitiveType.LONG.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            values[PrimitiveType.DOUBLE.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        map = values;
    }
}
