/*
 * Tests a type against one of two descriptor checks, chosen by the integer kind each instance
 * holds. The two companion instances are ready-made predicates, usable anywhere a function from
 * UnwrappedType to Boolean is expected.
 */
package app.kotlin.types

import kotlin.reflect.jvm.internal.impl.descriptors.TypeAliasDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType

class TypeAliasPredicate(val kind: Int) : (UnwrappedType) -> Boolean {
    override fun invoke(type: UnwrappedType): Boolean {
        val declarationDescriptor = type.L0().a()
        return when (this.kind) {
            // A type parameter that belongs to a type alias
            KIND_CHECK_PARAMETER_FOR_ALIAS -> declarationDescriptor != null && declarationDescriptor is TypeParameterDescriptor && declarationDescriptor.f_3() is TypeAliasDescriptor
            // Any type alias or type parameter
            else -> declarationDescriptor != null && (declarationDescriptor is TypeAliasDescriptor || declarationDescriptor is TypeParameterDescriptor)
        }
    }

    companion object {
        private const val KIND_CHECK_PARAMETER_FOR_ALIAS = 0
        /**
         * Kind 0 matches the constant above, so this instance runs the alias-parameter branch.
         * Kind 1, like any other value, falls to the else branch.
         */
        val ALIAS_PARAMETER_CHECK = TypeAliasPredicate(0)
        val ALIAS_OR_PARAMETER_CHECK = TypeAliasPredicate(1)
    }
}
