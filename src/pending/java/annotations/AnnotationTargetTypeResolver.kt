/*
 * Resolves, for a given module, the type of the value descriptor that DescriptorResolverUtils.b
 * finds through JavaAnnotationMapper.c in the class looked up by FqNames.u, and falls back to an
 * error type.
 */
package annotations

import librarymembers.*
import kotlin.reflect.jvm.internal.impl.builtins.StandardNames
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ValueDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.components.DescriptorResolverUtils
import kotlin.reflect.jvm.internal.impl.load.java.components.JavaAnnotationMapper
import kotlin.reflect.jvm.internal.impl.load.java.components.JavaAnnotationTargetMapper
import kotlin.reflect.jvm.internal.impl.types.error.ErrorTypeKind
import kotlin.reflect.jvm.internal.impl.types.error.ErrorUtils

object AnnotationTargetTypeResolver : Function1<Any?, Any?> {
    override fun invoke(p: Any?): Any? {
        // Any argument that is not a ModuleDescriptor, null included, makes this cast throw.
        val module = p as ModuleDescriptor
        val mapper = JavaAnnotationTargetMapper.a
        JavaAnnotationMapper.a.javaClass
        val kotlinName = StandardNames.FqNames.u
        val classDescriptor: ValueDescriptor? = DescriptorResolverUtils.b(JavaAnnotationMapper.c, module.i().j(kotlinName))
        // Null is never returned: a failed lookup yields an error type of the unmapped annotation
        // target kind.
        return classDescriptor?.type ?: ErrorUtils.c(ErrorTypeKind.UNMAPPED_ANNOTATION_TARGET_TYPE)
    }
}
