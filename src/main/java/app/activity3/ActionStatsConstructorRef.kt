/*
 * Stands as a callable reference to the 19-argument constructor of SeasonActionStatsBeforeDate.
 * The base class receives the arity, the owner class and the JVM descriptor, and invoke forwards
 * its nineteen values unchanged and in order.
 */
package app.activity3

import kotlin.jvm.functions.Function19
import kotlin.jvm.internal.FunctionReferenceImpl

internal object ActionStatsConstructorRef :
    FunctionReferenceImpl(
        19,
        SeasonActionStatsBeforeDate::class.java,
        "<init>",
        "<init>(DDDDDDDDDLjava/lang/Double;Ljava/lang/Double;Ljava/lang/Double;JJDDDDD)V",
        0,
    ),
    Function19<Double,Double,Double,Double,Double,Double,Double,Double,Double,Double?,Double?,Double?,Long,Long,Double,Double,Double,Double,Double,Any?> {
    /**
     * Positions must match the descriptor: p10 to p12 are the only nullable values, and p13 and
     * p14 are the Long slots.
     */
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
    ): SeasonActionStatsBeforeDate = SeasonActionStatsBeforeDate(p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11, p12, p13, p14, p15, p16, p17, p18, p19)
}
