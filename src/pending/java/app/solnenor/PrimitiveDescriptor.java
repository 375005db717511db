package app.solnenor;

import jvm.PrimitiveType;
import org.jetbrains.annotations.NotNull;

/**
 * The shared instance for each primitive type is a constant in PrimitiveDescriptors.
 */
public final class PrimitiveDescriptor extends PrimitiveDescriptors {
    @NotNull
    public final PrimitiveType type;

    public PrimitiveDescriptor(@NotNull PrimitiveType type) {
        this.type = type;
    }
}
