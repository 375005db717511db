package app.solnenor;

import constants.Type;
import names.ClassIdEntry;
import names.Name;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * visitAnnotation and visitField may return null, so callers must check before descending.
 */
public interface MemberVisitor {
    void visitEnd();

    @Nullable
    MemberVisitor visitAnnotation(@NotNull ClassIdEntry entry, @NotNull Name name);

    @Nullable
    ClassVisitor visitField(@NotNull Name name);

    void visitType(@NotNull Name name, @NotNull Type type);

    void visitAccessor(@NotNull Name name, @NotNull ClassIdEntry entry, @NotNull Name name2);

    void visitValue(@NotNull Name name, @NotNull Object obj);
}
