/*
 * Wraps Trip's thirteen-parameter constructor as a function object through a shared INSTANCE, so
 * code holding thirteen untyped values can build a Trip with one call.
 */
package app.db

import java.time.ZoneOffset
import java.time.Instant
import app.cancel.ThirteenArgFunction
import kotlin.jvm.internal.FunctionReferenceImpl

/** Constructor reference to [Trip]. */
class TripConstructorRef(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, owner, name, signature, flags),
    ThirteenArgFunction {
    /**
     * Arity 13 matches invoke's parameter count. invoke accepts null only at positions 2, 11 and
     * 12; a null or wrongly typed value at any other position fails at its cast before Trip is
     * created.
     */
    companion object {
        @JvmField
        val INSTANCE: TripConstructorRef = TripConstructorRef(
            13,
            Trip::class.java,
            "<init>",
            "<init>(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/util/List;Ljava/util/List;Ljava/time/Instant;Ljava/time/Instant;Ljava/time/ZoneOffset;ZLjava/lang/String;Ljava/lang/String;Ljava/lang/String;)V",
            0
        )
    }


    /** Builds the row from the values in constructor order. */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?, p5: Any?, p6: Any?, p7: Any?, p8: Any?, p9: Any?, p10: Any?, p11: Any?, p12: Any?, p13: Any?): Any? = Trip(p1 as String, p2 as String?, p3 as String, p4 as String, p5 as List<Any>, p6 as List<Any>, p7 as Instant, p8 as Instant, p9 as ZoneOffset, p10 as Boolean, p11 as String?, p12 as String?, p13 as String)
}
