package app.solnenor;

import jvm.PrimitiveType;
import org.jetbrains.annotations.NotNull;

/**
 * These constants are subclass instances built while this class is initializing. The
 * PrimitiveDescriptor constructor must not read them, because later constants may still be null at
 * that point.
 */
public abstract class PrimitiveDescriptors {
    @NotNull
    public static final PrimitiveDescriptor BOOLEAN = new PrimitiveDescriptor(PrimitiveType.BOOLEAN);
    @NotNull
    public static final PrimitiveDescriptor CHAR = new PrimitiveDescriptor(PrimitiveType.CHAR);
    @NotNull
    public static final PrimitiveDescriptor BYTE = new PrimitiveDescriptor(PrimitiveType.BYTE);
    @NotNull
    public static final PrimitiveDescriptor SHORT = new PrimitiveDescriptor(PrimitiveType.SHORT);
    @NotNull
    public static final PrimitiveDescriptor INT = new PrimitiveDescriptor(PrimitiveType.INT);
    @NotNull
    public static final PrimitiveDescriptor FLOAT = new PrimitiveDescriptor(PrimitiveType.FLOAT);
    @NotNull
    public static final PrimitiveDescriptor LONG = new PrimitiveDescriptor(PrimitiveType.LONG);
    @NotNull
    public static final PrimitiveDescriptor DOUBLE = new PrimitiveDescriptor(PrimitiveType.DOUBLE);

    /**
     * Final, so every descriptor is shown through TypeFormatter.
     */
    @NotNull
    public final String toString() {
        return TypeFormatter.describe(this);
    }
}
