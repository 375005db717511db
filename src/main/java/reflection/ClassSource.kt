/*
 * Pairs a loaded Java class with its Kotlin class header. Equality and hashing use only the class,
 * and classFilePath turns the binary name into a resource path, so a.B$C becomes a/B$C.class.
 */
package reflection

import kotlin.reflect.jvm.internal.impl.load.kotlin.header.KotlinClassHeader
import util.ExceptionUtils

internal class ClassSource(
    val javaClass: Class<*>,
    val metadata: KotlinClassHeader,
) {
    val classFilePath: String
        get() = "${javaClass.name.replace('.', '/')}.class"

    override fun equals(other: Any?): Boolean {
        return other is ClassSource && javaClass == other.javaClass
    }

    override fun hashCode(): Int {
        return javaClass.hashCode()
    }

    override fun toString(): String {
        val builder = StringBuilder()
        ExceptionUtils.appendClass(ClassSource::class.java, builder, ": ")
        return builder.append(javaClass).toString()
    }
}
