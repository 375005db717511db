/*
 * Reflective property reference to ClassId's outerClassId, usable wherever a KProperty1 or a
 * one-argument function is expected.
 */
package app.descriptors

import librarymembers.*
import kotlin.jvm.internal.PropertyReference1Impl
import kotlin.reflect.jvm.internal.impl.name.ClassId

class OuterClassIdReference(
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : PropertyReference1Impl(owner, name, signature, flags) {
    override fun get(receiver: Any?): Any? {
        // A receiver that is not a ClassId throws ClassCastException.
        return (receiver as ClassId).e()
    }

    companion object {
        /**
         * Single shared instance with flags 0.
         */
        @JvmField
        val OUTER_CLASS_ID = OuterClassIdReference(
            ClassId::class.java,
            "outerClassId",
            "getOuterClassId()Lorg/jetbrains/kotlin/name/ClassId;",
            0,
        )
    }
}
