package app.db

import app.cancel.TenArgFunction
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Ten-argument constructor reference, matching the TenArgFunction interface it implements.
 */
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
    // Built once and reused wherever the Lift constructor reference is needed.
    companion object {
        val REF = LiftInitRef(
            10,
            Lift::class.java,
            "<init>",
            "<init>(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Lcom/zalmetix/slopes/vo/LiftType;JDDDDLjava/util/List;)V",
            0
        )
    }
}
