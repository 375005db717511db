/*
 * Returns the JVM name of klass each time it is invoked.
 */
package app.guide

import kotlin.reflect.KClass

class ClassNameProvider(val klass: KClass<*>, val type: Int) : () -> Any {

    override fun invoke(): Any = klass.java.getName()
}
