package app.solnenor;

import kotlin.reflect.jvm.internal.impl.resolve.constants.ClassLiteralValue;
import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.name.Name;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * visitAnnotation and visitField may return null, so callers must check before descending.
 */
public interface MemberVisitor {
    void visitEnd();

    @Nullable
    MemberVisitor visitAnnotation(@NotNull ClassId entry, @NotNull Name name);

    @Nullable
    ClassVisitor visitField(@NotNull Name name);

    void visitType(@NotNull Name name, @NotNull ClassLiteralValue type);

    void visitAccessor(@NotNull Name name, @NotNull ClassId entry, @NotNull Name name2);

    void visitValue(@NotNull Name name, @NotNull Object obj);
}
