package app.solnenor;

import kotlin.reflect.jvm.internal.impl.resolve.constants.ClassLiteralValue;
import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.name.Name;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ClassVisitor {
    void visitProperty(@NotNull ClassId entry, @NotNull Name name);

    void visitSupertype(@NotNull ClassLiteralValue type);

    /**
     * May return null, so callers must check before using the result.
     */
    @Nullable
    MemberVisitor visitSetter(@NotNull ClassId entry);

    void visitEnd();

    void visitDefault(@NotNull Object obj);
}
