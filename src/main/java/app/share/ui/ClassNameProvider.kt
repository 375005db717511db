/*
 * Acts as a no-argument function that returns the wrapped class's JVM name.
 */
package app.share.ui

import kotlin.reflect.KClass

class ClassNameProvider(val kClass: KClass<*>, val index: Int) : () -> String {

    override fun invoke(): String {
        return kClass.java.name
    }
}
