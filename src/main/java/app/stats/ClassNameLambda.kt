package app.stats

import kotlin.reflect.KClass

/** Supplies the JVM class name of [kClass]. */
class ClassNameLambda(private val kClass: KClass<*>) :
    () -> String {
    override fun invoke(): String {
        // Nested classes give binary names with a dollar sign, such as Outer$Inner.
        return kClass.java.name
    }
}
