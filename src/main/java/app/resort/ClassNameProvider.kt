/*
 * Wraps a Kotlin class as a no-argument function returning its JVM class name; every variant
 * returns the same name.
 */
package app.resort

import kotlin.reflect.KClass

class ClassNameProvider(kClass: KClass<*>, private val variant: Int) : () -> String {
    private val kClass: KClass<*> = kClass
    override fun invoke(): String {
        return when (variant) {
            0 -> this.kClass.java.getName()
            else -> this.kClass.java.getName()
        }
    }
}
