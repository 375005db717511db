/*
 * Acts as a callable reference to the 27-argument constructor of Action. Kotlin's fixed Function0
 * to Function22 interfaces stop at 22 parameters, so this object implements FunctionN instead.
 * invoke casts each array slot, by position, to the matching constructor parameter.
 */
package app.activity3

import com.zalmetix.slopes.vo.ActionTimeOfDay
import com.zalmetix.slopes.vo.ActionType
import java.time.Instant
import kotlin.jvm.functions.FunctionN
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Only slots 5, 6 and 8 may hold null. A null or wrongly typed value anywhere else, or fewer than
 * 27 arguments, makes invoke throw, while extra arguments are ignored. The two List casts check
 * only that the value is a List.
 */
internal object ActionConstructorRef2 :
    FunctionReferenceImpl(
        27,
        Action::class.java,
        "<init>",
        "<init>(JDDDJLcom/zalmetix/slopes/vo/ActionTimeOfDay;Ljava/lang/String;DLjava/lang/Double;DLjava/time/Instant;DDDDDLjava/time/Instant;DDDDDLjava/util/List;Lcom/zalmetix/slopes/vo/ActionType;Ljava/util/List;DD)V",
        0,
    ),
    FunctionN<Action> {
    // List<Nothing> fits any List<T> parameter of the constructor.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(vararg args: Any?): Action =
        Action(
            args[0] as Long,
            args[1] as Double,
            args[2] as Double,
            args[3] as Double,
            args[4] as Long,
            args[5] as ActionTimeOfDay?,
            args[6] as String?,
            args[7] as Double,
            args[8] as Double?,
            args[9] as Double,
            args[10] as Instant,
            args[11] as Double,
            args[12] as Double,
            args[13] as Double,
            args[14] as Double,
            args[15] as Double,
            args[16] as Instant,
            args[17] as Double,
            args[18] as Double,
            args[19] as Double,
            args[20] as Double,
            args[21] as Double,
            args[22] as List<Nothing>,
            args[23] as ActionType,
            args[24] as List<Nothing>,
            args[25] as Double,
            args[26] as Double,
        )
}
