/*
 * Two curried factories turn a JvmBuiltInsCustomizer into zero-argument providers: one returns the
 * any type, the other an Annotations set holding one deprecation. Values are built from
 * customizer.a.z only when a provider is invoked, and each invocation builds them again rather
 * than reusing an earlier result.
 */
package app.builtins

import librarymembers.*
import kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltInsCustomizer
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.createDeprecatedAnnotation
import kotlin.reflect.jvm.internal.impl.types.SimpleType

/**
 * The outer call only captures the customizer, so nothing is read from it until the returned
 * function runs.
 */
@JvmField
internal val BUILT_INS_LAZY_VALUE: (JvmBuiltInsCustomizer) -> () -> SimpleType = { customizer ->
    {
        customizer.a.z.anyType
    }
}

/**
 * The provider wraps a one-element list, so the resulting Annotations always holds exactly this
 * annotation.
 */
@JvmField
internal val ANNOTATION_DEPRECATED_ALL_SOURCE: (JvmBuiltInsCustomizer) -> () -> Annotations = { customizer ->
    {
        // Builds one deprecation annotation at WARNING level with an empty replacement, so uses
        // compile with a warning and no suggested replacement.
        Annotations.create(
            listOf(
                createDeprecatedAnnotation(
                    customizer.a.z,
                    "This member is not fully supported by Kotlin compiler, " +
                        "so it may be absent or have different signature in next major version",
                    replaceWith = "",
                    level = "WARNING"
                )
            )
        )
    }
}
