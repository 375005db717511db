/*
 * Exposes the SeasonActionStats constructor as a 19-argument function object, so code holding
 * untyped column values can build a row by passing them to invoke in constructor order.
 */
package app.db

import app.cancel.NineteenArgFunction
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The descriptor gives the layout: nine doubles, three nullable doubles, two longs, then five
 * doubles; a value of another type makes its cast throw.
 */
@Suppress("KotlinInternalInJava")
internal object AccumulatorConstructorRef : FunctionReferenceImpl(19,
    SeasonActionStats::class.java, "<init>",
    "<init>(DDDDDDDDDLjava/lang/Double;Ljava/lang/Double;Ljava/lang/Double;JJDDDDD)V", 0), NineteenArgFunction {

    /** Builds the row from the values in constructor order. */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?, p5: Any?, p6: Any?, p7: Any?, p8: Any?, p9: Any?, p10: Any?, p11: Any?, p12: Any?, p13: Any?, p14: Any?, p15: Any?, p16: Any?, p17: Any?, p18: Any?, p19: Any?): Any? = SeasonActionStats(p1 as Double, p2 as Double, p3 as Double, p4 as Double, p5 as Double, p6 as Double, p7 as Double, p8 as Double, p9 as Double, p10 as Double?, p11 as Double?, p12 as Double?, p13 as Long, p14 as Long, p15 as Double, p16 as Double, p17 as Double, p18 as Double, p19 as Double)
}
