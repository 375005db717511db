// kotlinx.serialization under the short name the code uses: k_2.b is the enum kind.
@file:Suppress("ClassName", "unused")

package Hc

object k_2 {
    /** SerialKind.ENUM */
    @JvmField
    val b: kotlinx.serialization.descriptors.SerialKind = kotlinx.serialization.descriptors.SerialKind.ENUM
}
