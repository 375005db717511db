/*
 * A function object whose branch is fixed by the constructor used: the no-argument constructor
 * selects state 0 and the package-fragment constructor selects state 1. The argument of the second
 * constructor is never read.
 */
package app.descriptors

import librarymembers.*
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.DeserializedPackageFragmentImpl

/** State 0 counts a type's arguments; state 1 maps any class id to the empty source element. */
class DescriptorMapper : (Any?) -> Any {
    val state: Int

    constructor() {
        state = 0
    }

    constructor(@Suppress("UNUSED_PARAMETER") impl: DeserializedPackageFragmentImpl) {
        state = 1
    }

    companion object {
        /**
         * Shared state-0 instance, exposed to Java as a static field.
         */
        @JvmField
        val DEFAULT_MAPPER = DescriptorMapper()
    }

    override fun invoke(value: Any?): Any {
        return when (state) {
            0 -> {
                // In state 0 any argument other than a ProtoBuf.Type throws ClassCastException.
                val type = value as ProtoBuf.Type
                type.z.size
            }

            else -> SourceElement.NO_SOURCE
        }
    }
}
