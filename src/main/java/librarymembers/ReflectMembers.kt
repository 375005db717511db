// Members of kotlin-reflect's classes that the code calls by their short names: on a ClassId e is
// its outer class id, on a loaded class's annotations container c the property constants and b the
// annotation parameters' default values; on a ProtoBuf.Type z is its argument list.
@file:Suppress("unused")
@file:JvmName("ReflectMembers")

package librarymembers

import kotlin.reflect.jvm.internal.impl.load.kotlin.AnnotationsContainerWithConstants
import kotlin.reflect.jvm.internal.impl.load.kotlin.MemberSignature
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.name.ClassId

fun ClassId.e(): ClassId? = outerClassId

val <C> AnnotationsContainerWithConstants<*, C>.c: Map<MemberSignature, C>
    get() = propertyConstants

val <C> AnnotationsContainerWithConstants<*, C>.b: Map<MemberSignature, C>
    get() = annotationParametersDefaultValues

val ProtoBuf.Type.z: List<ProtoBuf.Type.Argument>
    get() = argumentList
