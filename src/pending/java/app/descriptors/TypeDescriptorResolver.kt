/*
 * Function object over a TypeDeserializer whose branch is fixed at construction. States 0 and 1
 * turn a numeric name index into an id through the context's b and then look it up. If id.c is
 * set, state 0 asks context.a.b and state 1 gives up. Otherwise both search the module with
 * FindClassInModuleKt.b. The last branch reads the deserializer context's d together with a proto
 * type.
 */
package app.descriptors

import librarymembers.*
import kotlin.reflect.jvm.internal.impl.descriptors.FindClassInModuleKt
import kotlin.reflect.jvm.internal.impl.descriptors.TypeAliasDescriptor
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.ProtoTypeTableUtilKt
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.NameResolverUtilKt
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.TypeDeserializer

/**
 * State 0 resolves a class by name index, state 1 a type alias by name index,
 * any other state maps a proto type through the type table.
 */
class TypeDescriptorResolver(
    val deserializer: TypeDeserializer,
    val state: Int,
): (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        return when (state) {
            0 -> {
                // Accepts any Number, truncated by toInt; anything else throws ClassCastException.
                val index = (value as Number).toInt()
                val context = deserializer.a
                val id = NameResolverUtilKt.a(context.b, index)
                if (id.c) {
                    context.a.b(id)
                } else {
                    FindClassInModuleKt.b(context.a.b, id)
                }
            }

            1 -> {
                val index = (value as Number).toInt()
                val context = deserializer.a
                val id = NameResolverUtilKt.a(context.b, index)
                if (id.c) {
                    // No lookup happens in this case, so the result is null even if a descriptor
                    // exists.
                    null
                } else {
                    // With as?, a found descriptor that is not a TypeAliasDescriptor yields null
                    // instead of throwing.
                    FindClassInModuleKt.b(context.a.b, id) as? TypeAliasDescriptor
                }
            }

            else -> {
                // Every state other than 0 and 1 lands here and needs a ProtoBuf.Type argument.
                val type = value as ProtoBuf.Type
                ProtoTypeTableUtilKt.h(type, deserializer.a.d)
            }
        }
    }
}
