/*
 * Describes the Lift constructor as a ten-argument Kotlin function reference and lets callers
 * invoke it with untyped values, each cast to the constructor's parameter type before the row is
 * built.
 */
package app.db

import app.records.LiftType
import app.cancel.TenArgFunction
import kotlin.jvm.internal.FunctionReferenceImpl

class LiftInitRef(
    arity: Int,
    owner: Class<*>,
    p2: String,
    p3: String,
    p4: Int
) : FunctionReferenceImpl(
    arity,
    owner,
    p2, p3, p4
),
    TenArgFunction
{
    companion object {
        /**
         * This is the shared instance. The arity of 10 and the JVM descriptor list the same ten
         * parameters (three Strings, LiftType, long, four doubles and List), matching the casts in
         * invoke, where an argument of the wrong type throws ClassCastException.
         */
        val REF = LiftInitRef(
            10,
            Lift::class.java,
            "<init>",
            "<init>(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Lcom/zalmetix/slopes/vo/LiftType;JDDDDLjava/util/List;)V",
            0
        )
    }


    /** Builds the row from the values in constructor order. */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?, p5: Any?, p6: Any?, p7: Any?, p8: Any?, p9: Any?, p10: Any?): Any? = Lift(p1 as String, p2 as String, p3 as String, p4 as LiftType, p5 as Long, p6 as Double, p7 as Double, p8 as Double, p9 as Double, p10 as List<*>?)
}
