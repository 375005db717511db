/*
 * Callable reference to the 27-parameter constructor of Action, declared with arity 27 and that
 * constructor's JVM descriptor. invoke reads every constructor argument by index from the single
 * vararg array p1.
 */
package app.activity3

import com.zalmetix.slopes.vo.ActionTimeOfDay
import com.zalmetix.slopes.vo.ActionType
import java.time.Instant
import kotlin.jvm.functions.FunctionN
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Indices 0 to 26 map one-to-one onto the descriptor, so slots 0 and 4 must be Long and slots 10
 * and 16 must be Instant. The nullable casts at 5, 6 and 8 let null through, and slots 22 and 24
 * accept any List because element types are erased.
 */
internal object ActionVarargsConstructorRef :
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
    override fun invoke(vararg p1: Any?): Action =
        Action(
            p1[0] as Long,
            p1[1] as Double,
            p1[2] as Double,
            p1[3] as Double,
            p1[4] as Long,
            p1[5] as ActionTimeOfDay?,
            p1[6] as String?,
            p1[7] as Double,
            p1[8] as Double?,
            p1[9] as Double,
            p1[10] as Instant,
            p1[11] as Double,
            p1[12] as Double,
            p1[13] as Double,
            p1[14] as Double,
            p1[15] as Double,
            p1[16] as Instant,
            p1[17] as Double,
            p1[18] as Double,
            p1[19] as Double,
            p1[20] as Double,
            p1[21] as Double,
            p1[22] as List<Nothing>,
            p1[23] as ActionType,
            p1[24] as List<Nothing>,
            p1[25] as Double,
            p1[26] as Double,
        )
}
