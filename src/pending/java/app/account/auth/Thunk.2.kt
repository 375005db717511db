/*
 * Builds one value on demand for the given kind, by casting target to the type that kind expects
 * and then reading or wrapping it. Kinds 11 to 15 wrap a mutable or N-ary reflected property in
 * its Setter or Getter. Kind 16 lists a type parameter's upper bounds, and kinds 18 and 19 work on
 * built-ins. Any kind not listed falls to the else, which calls target's b with target.c and casts
 * the result to MemberScope. A target of the wrong type for its kind fails with
 * ClassCastException.
 */
package app.account.auth

import librarymembers.*
import kotlin.reflect.jvm.internal.KDeclarationContainerImpl
import kotlin.reflect.jvm.internal.KMutableProperty0Impl
import kotlin.reflect.jvm.internal.KMutableProperty1Impl
import kotlin.reflect.jvm.internal.KMutableProperty2Impl
import kotlin.reflect.jvm.internal.KMutablePropertyNImpl
import kotlin.reflect.jvm.internal.KPropertyNImpl
import kotlin.reflect.jvm.internal.KTypeImpl
import kotlin.reflect.jvm.internal.KTypeParameterImpl
import kotlin.reflect.jvm.internal.ModuleByClassLoaderKt
import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType
import kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltIns
import kotlin.reflect.jvm.internal.impl.descriptors.ScopesHolderForClass
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import kotlin.reflect.jvm.internal.impl.types.SimpleType
import kotlin.reflect.jvm.internal.impl.types.checker.NewCapturedTypeConstructor
import java.util.EnumMap
import java.util.HashMap
// Parked kinds 1, 5, 10-16, 18, 19 and else of Thunk (session 15, acc): no start-path file constructs them, and they
// name kotlin-reflect internals the served kotlin-reflect hides; verbatim, held under another name.
private class ThunkRest(val target: Any, val kind: Int) : () -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (kind) {

        // Yields null when b is null, without invoking anything.
        1 -> (target as NewCapturedTypeConstructor).b?.invoke() as List<*>?
        5 -> arrayOfNulls<n2.c_2>((target as Array<vc.i_2<*>>).size)
        10 -> ModuleByClassLoaderKt.a((target as KDeclarationContainerImpl).b())
        11 -> KMutableProperty0Impl.Setter(target as KMutableProperty0Impl<Any?>)
        12 -> KMutableProperty1Impl.Setter(target as KMutableProperty1Impl<Any?, Any?>)
        13 -> KMutableProperty2Impl.Setter(target as KMutableProperty2Impl<Any?, Any?, Any?>)
        14 -> KMutablePropertyNImpl.Setter(target as KMutablePropertyNImpl<Any?>)
        15 -> KPropertyNImpl.Getter(target as KPropertyNImpl<Any?>)
        // Each bound becomes a KTypeImpl with a null second argument, so a parameter with no
        // bounds gives an empty list.
        16 -> (target as KTypeParameterImpl).w.upperBounds.map { KTypeImpl(it, null) }
        18 -> {
            val builtIns = target as KotlinBuiltIns
            val map = EnumMap<PrimitiveType, SimpleType>(PrimitiveType::class.java)
            val primitiveTypeArrayToResultMap =
                HashMap<SimpleType, SimpleType>()
            val resultTypeToPrimitivePrimitiveTypeMap =
                HashMap<SimpleType, SimpleType>()
            // Each primitive type adds one entry to each map, so the array-to-primitive and
            // primitive-to-array maps stay exact inverses of each other.
            for (primitiveType in PrimitiveType.values()) {
                val arrayType = builtIns.k(
                    primitiveType.j().f()
                ).u()
                val primitiveNamedType = builtIns.k(
                    primitiveType.h().f()
                ).u()
                map.put(primitiveType, primitiveNamedType)
                primitiveTypeArrayToResultMap.put(arrayType, primitiveNamedType)
                resultTypeToPrimitivePrimitiveTypeMap.put(primitiveNamedType, arrayType)
            }
            // The three filled maps go to xb.b_2 together, and its result is this kind's value.
            xb.b_2(
                map,
                primitiveTypeArrayToResultMap,
                resultTypeToPrimitivePrimitiveTypeMap,
            )
        }

        19 -> {
            val jvmBuiltIns = target as JvmBuiltIns
            // Throws when f was never set or was already consumed by an earlier call.
            val fromCompatibleState =
                jvmBuiltIns.f ?: throw AssertionError("JvmBuiltins instance has not been initialized properly")
            val settings =
                fromCompatibleState.invoke() as JvmBuiltIns.Settings
            // f is cleared after its one read, so a second kind-19 call on the same JvmBuiltIns
            // throws the AssertionError above.
            jvmBuiltIns.f = null
            settings
        }

        else -> ((target as ScopesHolderForClass).b)(target.c) as MemberScope
    }
}
