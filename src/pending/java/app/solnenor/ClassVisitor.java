package app.solnenor;

import constants.Type;
import names.ClassIdEntry;
import names.Name;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ClassVisitor {
    void visitProperty(@NotNull ClassIdEntry entry, @NotNull Name name);

    void visitSupertype(@NotNull Type type);

    /**
     * May return null, so callers must check before using the result.
     */
    @Nullable
    MemberVisitor visitSetter(@NotNull ClassIdEntry entry);

    void visitEnd();

    void visitDefault(@NotNull Object obj);
}
