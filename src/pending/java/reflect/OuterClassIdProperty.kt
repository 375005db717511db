/*
 * Exposes ClassIdEntry.outerClassId as a property reference that reads the value by casting the
 * receiver. The shared instance carries the owner class, property name and JVM getter signature.
 */
package reflect

import classids.ClassIdEntry
import kotlin.jvm.internal.o_2

class OuterClassIdProperty(
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : o_2(owner, name, signature, flags) {
    override fun get(receiver: Any?): Any? {
        return (receiver as ClassIdEntry).outerClassId
    }

    companion object {
        @JvmField
        val instance = OuterClassIdProperty(
            ClassIdEntry::class.java,
            "outerClassId",
            "getOuterClassId()Lorg/jetbrains/kotlin/name/ClassId;",
            0,
        )
    }
}
