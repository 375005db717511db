/*
 * Wraps the ActivityWithRunCount constructor as a 24-argument function object. Above 22 parameters
 * it has to implement FunctionN and receive its arguments as one untyped array. invoke casts each
 * slot to the constructor's parameter type in order, and the companion exposes one shared instance
 * whose arity and descriptor describe the same constructor.
 */
package app.activity3

import com.zalmetix.slopes.vo.EquipmentType
import com.zalmetix.slopes.vo.SportType
import java.time.Instant
import java.time.ZoneOffset
import kotlin.jvm.functions.FunctionN
import kotlin.jvm.internal.FunctionReferenceImpl

class ActivityWithRunCountConstructorReference(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, owner, name, signature, flags),
    FunctionN<Any?> {
    /**
     * Slots 7 and 13 are both ZoneOffset, and several Double and Instant slots sit side by side,
     * so a swapped argument passes every cast and only shows up as a wrong field.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(vararg args: Any?): ActivityWithRunCount =
        ActivityWithRunCount(
            args[0] as String,
            args[1] as List<Nothing>,
            args[2] as Instant,
            args[3] as Instant,
            args[4] as Double,
            args[5] as Instant,
            args[6] as Instant,
            args[7] as ZoneOffset,
            args[8] as List<Nothing>,
            args[9] as EquipmentType,
            args[10] as SportType,
            args[11] as List<Nothing>,
            args[12] as List<Nothing>,
            args[13] as ZoneOffset,
            args[14] as Boolean,
            args[15] as Long,
            args[16] as String,
            args[17] as String,
            args[18] as String,
            args[19] as Double,
            args[20] as Double,
            args[21] as Double,
            args[22] as Long,
            args[23] as Double,
        )

    companion object {
        // The arity 24 matches slots 0 to 23, which are the slots read in invoke.
        @JvmField
        public val instance =
            ActivityWithRunCountConstructorReference(
                24,
                ActivityWithRunCount::class.java,
                "<init>",
                "<init>(Ljava/lang/String;Ljava/util/List;Ljava/time/Instant;Ljava/time/Instant;DLjava/time/Instant;Ljava/time/Instant;Ljava/time/ZoneOffset;Ljava/util/List;Lcom/zalmetix/slopes/vo/EquipmentType;Lcom/zalmetix/slopes/vo/SportType;Ljava/util/List;Ljava/util/List;Ljava/time/ZoneOffset;ZJLjava/lang/String;Ljava/lang/String;Ljava/lang/String;DDDJD)V",
                0,
            )
    }
}
