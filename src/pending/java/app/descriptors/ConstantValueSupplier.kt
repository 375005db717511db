/*
 * Produces a property's constant value, in one of two variants chosen by state. States 0 and 1
 * build a copy of themselves in state 2 or 3 and pass it, together with a storage manager taken
 * from the deserializer, to c_2. States 2 and 3 do the loading itself: each finds the property's
 * container through the deserializer and passes container, property proto and return type to the
 * context's loader. The two paths differ only in which loader method they call.
 */
package app.descriptors

import librarymembers.*
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.MemberDeserializer
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedPropertyDescriptor
import kotlin.reflect.jvm.internal.impl.storage.c_2

/**
 * States 0 and 1 wrap the loaders of states 2 and 3 in lazy values;
 * states 2 and 3 load the property's constant value from its container.
 */
class ConstantValueSupplier(
    val deserializer: MemberDeserializer,
    val property: ProtoBuf.Property,
    val descriptor: DeserializedPropertyDescriptor,
    val state: Int,
): () -> Any? {
    override fun invoke(): Any? {
        // Any state other than 0, 1 or 2 takes the state-3 branch.
        return when (this.state) {
            0 -> {
                val storageManager = deserializer.a.a.a
                // The copy shares the deserializer, property and descriptor; only the state
                // changes.
                val supplier = ConstantValueSupplier(deserializer, property, descriptor, 2)
                c_2(storageManager, supplier)
            }

            1 -> {
                val storageManager = deserializer.a.a.a
                val supplier = ConstantValueSupplier(deserializer, property, descriptor, 3)
                c_2(storageManager, supplier)
            }

            2 -> {
                val context = deserializer.a
                // A null container makes !! throw NullPointerException, so no loader call happens.
                val container = deserializer.a(context.c)!!
                val loader = context.a.e
                val returnType = descriptor.returnType
                // Differs from the state-3 branch only in calling f rather than l.
                loader.f(container, property, returnType)
            }

            else -> {
                val context = deserializer.a
                val container = deserializer.a(context.c)!!
                val loader = context.a.e
                val returnType = descriptor.returnType
                loader.l(container, property, returnType)
            }
        }
    }
}
