package app.dispatch3

import kotlin.reflect.KClass

/**
 * The kind is stored but never changes the result.
 */
class ClassNameLambda(private val kClass: KClass<*>, private val kind: Int) : Function0<String> {
  // Every kind yields the class name
  override fun invoke(): String {
    return kClass.java.name
  }
}
