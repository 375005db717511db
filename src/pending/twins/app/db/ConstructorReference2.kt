/*
 * Wraps the AggregateRow constructor as a 15-argument function: invoke casts each positional
 * argument to the matching constructor parameter type and builds the row, so a null or wrongly
 * boxed value makes a cast throw.
 */
package app.db

import app.cancel.FifteenArgFunction
import kotlin.jvm.internal.FunctionReferenceImpl

/** Reference to the 15-argument constructor of [AggregateRow]. */
class ConstructorReference2(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    start: Int,
) : FunctionReferenceImpl(
    arity,
    owner,
    name,
    signature,
    start,
), FifteenArgFunction {

    companion object {
        @JvmField
        val variant: Int = 0

        init {
            // The signature lists one double, three longs and eleven doubles, the same order as
            // the casts in invoke.
            ConstructorReference2(15, AggregateRow::class.java, "<init>", "<init>(DJJJDDDDDDDDDDD)V", 0)
        }
    }

    /** Builds the row from the values in constructor order. */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?, p5: Any?, p6: Any?, p7: Any?, p8: Any?, p9: Any?, p10: Any?, p11: Any?, p12: Any?, p13: Any?, p14: Any?, p15: Any?): Any? = AggregateRow(p1 as Double, p2 as Long, p3 as Long, p4 as Long, p5 as Double, p6 as Double, p7 as Double, p8 as Double, p9 as Double, p10 as Double, p11 as Double, p12 as Double, p13 as Double, p14 as Double, p15 as Double)
}
