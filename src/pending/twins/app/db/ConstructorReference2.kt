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
            // The JVM descriptor lists one double, three longs and eleven doubles, which is
            // fifteen parameters and matches arity 15.
            ConstructorReference2(15, AggregateRow::class.java, "<init>", "<init>(DJJJDDDDDDDDDDD)V", 0)
        }
    }
}
