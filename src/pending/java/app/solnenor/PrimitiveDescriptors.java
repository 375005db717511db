package app.solnenor;

import kotlin.reflect.jvm.internal.impl.resolve.jvm.JvmPrimitiveType;
import org.jetbrains.annotations.NotNull;

/**
 * These constants are subclass instances built while this class is initializing. The
 * PrimitiveDescriptor constructor must not read them, because later constants may still be null at
 * that point.
 */
public abstract class PrimitiveDescriptors {
    @NotNull
    public static final PrimitiveDescriptor BOOLEAN = new PrimitiveDescriptor(JvmPrimitiveType.BOOLEAN);
    @NotNull
    public static final PrimitiveDescriptor CHAR = new PrimitiveDescriptor(JvmPrimitiveType.CHAR);
    @NotNull
    public static final PrimitiveDescriptor BYTE = new PrimitiveDescriptor(JvmPrimitiveType.BYTE);
    @NotNull
    public static final PrimitiveDescriptor SHORT = new PrimitiveDescriptor(JvmPrimitiveType.SHORT);
    @NotNull
    public static final PrimitiveDescriptor INT = new PrimitiveDescriptor(JvmPrimitiveType.INT);
    @NotNull
    public static final PrimitiveDescriptor FLOAT = new PrimitiveDescriptor(JvmPrimitiveType.FLOAT);
    @NotNull
    public static final PrimitiveDescriptor LONG = new PrimitiveDescriptor(JvmPrimitiveType.LONG);
    @NotNull
    public static final PrimitiveDescriptor DOUBLE = new PrimitiveDescriptor(JvmPrimitiveType.DOUBLE);

    /**
     * Final, so every descriptor is shown through TypeFormatter.
     */
    @NotNull
    public final String toString() {
        return TypeFormatter.describe(this);
    }
}
