/*
 * Wraps the LifetimeActionStats constructor as a nineteen-argument function object, so code that
 * expects a Function19 can build LifetimeActionStats from positional values. The superclass
 * receives the arity, the owner class, the constructor name and its JVM signature.
 */
package app.activity3

import kotlin.jvm.functions.Function19
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The descriptor must match the constructor: nine doubles, three nullable Double values, two
 * longs, then five doubles. The declared result type is Any?, and invoke narrows it to
 * LifetimeActionStats.
 */
internal object NineteenArgConstructorRef: FunctionReferenceImpl(
    19,
    LifetimeActionStats::class.java,
    "<init>",
    "<init>(DDDDDDDDDLjava/lang/Double;Ljava/lang/Double;Ljava/lang/Double;JJDDDDD)V",
    0
), Function19<Double, Double, Double, Double, Double, Double, Double, Double, Double, Double?, Double?, Double?, Long, Long, Double, Double, Double, Double, Double, Any?> {

    override fun invoke(
        p1: Double,
        p2: Double,
        p3: Double,
        p4: Double,
        p5: Double,
        p6: Double,
        p7: Double,
        p8: Double,
        p9: Double,
        p10: Double?,
        p11: Double?,
        p12: Double?,
        p13: Long,
        p14: Long,
        p15: Double,
        p16: Double,
        p17: Double,
        p18: Double,
        p19: Double,
    ): LifetimeActionStats {
        // Arguments pass by position, so a reordered constructor would silently swap neighbouring
        // values of the same type.
        return LifetimeActionStats(
            p1,
            p2,
            p3,
            p4,
            p5,
            p6,
            p7,
            p8,
            p9,
            p10,
            p11,
            p12,
            p13,
            p14,
            p15,
            p16,
            p17,
            p18,
            p19,
        )
    }
}
