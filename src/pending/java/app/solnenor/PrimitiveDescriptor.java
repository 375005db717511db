package app.solnenor;

import kotlin.reflect.jvm.internal.impl.resolve.jvm.JvmPrimitiveType;
import org.jetbrains.annotations.NotNull;

/**
 * The shared instance for each primitive type is a constant in PrimitiveDescriptors.
 */
public final class PrimitiveDescriptor extends PrimitiveDescriptors {
    @NotNull
    public final JvmPrimitiveType type;

    public PrimitiveDescriptor(@NotNull JvmPrimitiveType type) {
        this.type = type;
    }
}
