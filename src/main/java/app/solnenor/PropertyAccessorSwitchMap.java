/*
 * Maps AnnotatedCallableKind ordinals to 1 for PROPERTY_GETTER, 2 for PROPERTY_SETTER and 3 for
 * PROPERTY; every other kind keeps 0.
 */
package app.solnenor;

import kotlin.reflect.jvm.internal.impl.serialization.deserialization.AnnotatedCallableKind;
import org.jetbrains.annotations.NotNull;

public abstract class PropertyAccessorSwitchMap {
    @NotNull
    public static final int[] map;

    static {
        int[] values = new int[AnnotatedCallableKind.values().length];
        try {
            // A constant missing at run time throws NoSuchFieldError, which is caught so that only
            // that entry stays 0.
            values[AnnotatedCallableKind.PROPERTY_GETTER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            values[AnnotatedCallableKind.PROPERTY_SETTER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            values[AnnotatedCallableKind.PROPERTY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        map = values;
    }
}
