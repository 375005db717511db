package app.trip

import app.cancel.ZeroArgFunction
import com.google.android.gms.internal.measurement.C1_2
import kotlin.reflect.KClass

// Every kind resolves to the JVM name of the given class.
class SimpleNameLambda(private val kClass: KClass<*>, private val kind: Int) : kotlin.jvm.internal.Lambda<Any?>(0), ZeroArgFunction {
  /**
   * Built on each call rather than at construction, so nothing resolves until invoked.
   */
  override fun invoke(): String = C1_2.Q(kClass).name
}
