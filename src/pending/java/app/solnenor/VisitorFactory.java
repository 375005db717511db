/*
 * Single-method factory that builds a MemberVisitor from a class id entry and a context, or
 * returns null.
 */
package app.solnenor;

import names.ClassIdEntry;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import reflection.Context;

public interface VisitorFactory {
    @Nullable
    MemberVisitor createVisitor(@NotNull ClassIdEntry classIdEntry, @NotNull Context context);
}
