// kotlinx.serialization's SerialDescriptor under the short name the code uses (Hc.g); k_2.b is the
// enum kind. The descriptor's members called by short names: librarymembers/SerializationMembers.kt.
@file:Suppress("ClassName", "unused")

package Hc

typealias g = kotlinx.serialization.descriptors.SerialDescriptor

object k_2 {
    /** SerialKind.ENUM */
    @JvmField
    val b: kotlinx.serialization.descriptors.SerialKind = kotlinx.serialization.descriptors.SerialKind.ENUM
}
