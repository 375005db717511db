/*
 * Enum with three constants; ENTRIES is built once from values() when the enum class initializes.
 */
package app.solnenor;

import app.ui.base.CoreUtils;
import entries.Collection2;
import org.jetbrains.annotations.NotNull;

public enum AnnotationUseSite {
    PROPERTY,
    BACKING_FIELD,
    DELEGATE_FIELD;

    @NotNull
    private static final Collection2<AnnotationUseSite> ENTRIES = CoreUtils.createEnumEntries(values());
}
