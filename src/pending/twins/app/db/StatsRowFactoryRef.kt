/*
 * Names the LifetimeActionStats constructor as a nineteen-argument reference. Its signature takes
 * nine doubles, three nullable Doubles, two longs and five doubles, and FACTORY is the shared
 * instance.
 */
package app.db

import app.cancel.NineteenArgFunction
import kotlin.jvm.internal.FunctionReferenceImpl

internal class StatsRowFactoryRef(
  arity: Int,
  owner: Class<*>,
  name: String,
  signature: String,
  flags: Int,
) : FunctionReferenceImpl(arity, owner, name, signature, flags), NineteenArgFunction {
  companion object {
    val FACTORY = StatsRowFactoryRef(19, LifetimeActionStats::class.java, "<init>", "<init>(DDDDDDDDDLjava/lang/Double;Ljava/lang/Double;Ljava/lang/Double;JJDDDDD)V", 0)
  }
}
