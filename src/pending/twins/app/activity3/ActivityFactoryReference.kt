/*
 * Exposes the 19-argument constructor of ActionStats as a Kotlin function reference, and invoke
 * passes its arguments straight through to ActionStats in order. The JVM descriptor in INSTANCE
 * spells out that parameter list: nine doubles, three nullable Doubles, two longs and five
 * doubles. It must stay in step with the Function19 type arguments.
 */
package app.activity3

import kotlin.jvm.internal.FunctionReferenceImpl

class ActivityFactoryReference(
  arity: Int,
  owner: Class<*>,
  name: String,
  signature: String,
  flags: Int,
) : FunctionReferenceImpl(arity, owner, name, signature, flags),
    Function19<Double, Double, Double, Double, Double, Double, Double, Double, Double, Double?, Double?, Double?,
        Long, Long, Double, Double, Double, Double, Double, ActionStats> {
  override fun invoke(
    p0: Double,
    p1: Double,
    p2: Double,
    p3: Double,
    p4: Double,
    p5: Double,
    p6: Double,
    p7: Double,
    p8: Double,
    p9: Double?,
    p10: Double?,
    p11: Double?,
    p12: Long,
    p13: Long,
    p14: Double,
    p15: Double,
    p16: Double,
    p17: Double,
    p18: Double,
  ): ActionStats = ActionStats(p0, p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11, p12, p13, p14, p15, p16, p17, p18)

  companion object {
    // Single shared reference; arity 19 and the <init> name mark it as a constructor reference on
    // ActionStats.
    @JvmField
    val INSTANCE = ActivityFactoryReference(19, ActionStats::class.java, "<init>",
        "<init>(DDDDDDDDDLjava/lang/Double;Ljava/lang/Double;Ljava/lang/Double;JJDDDDD)V", 0)
  }
}
