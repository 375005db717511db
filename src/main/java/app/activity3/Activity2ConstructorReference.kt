/*
 * Wraps the Activity2 constructor as a function object that takes all 36 arguments as one untyped
 * array, because Kotlin's fixed-arity function interfaces stop at 22 parameters and larger arities
 * go through FunctionN. FunctionReferenceImpl holds the arity, owner class, the name "<init>" and
 * the JVM descriptor that describe the reference. invoke casts each array slot to the matching
 * constructor parameter and calls the constructor. One shared instance is published through the
 * companion object.
 */
package app.activity3

import com.zalmetix.slopes.vo.ActivitySource
import com.zalmetix.slopes.vo.EquipmentType
import com.zalmetix.slopes.vo.SportType
import java.time.Instant
import java.time.ZoneOffset
import kotlin.jvm.functions.FunctionN
import kotlin.jvm.internal.FunctionReferenceImpl

class Activity2ConstructorReference(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, owner, name, signature, flags),
    FunctionN<Any?> {
    /**
     * Slots must arrive in descriptor order: a slot of the wrong type fails its cast, and a
     * shorter array fails on indexing. The List<Nothing> casts check only that the value is a
     * List, not its elements.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(vararg args: Any?): Activity2 =
        Activity2(
            args[0] as String,
            args[1] as EquipmentType,
            args[2] as Boolean,
            args[3] as Boolean,
            args[4] as Double,
            args[5] as Boolean,
            args[6] as ActivitySource,
            args[7] as ZoneOffset,
            args[8] as Long,
            args[9] as String,
            args[10] as Double,
            args[11] as Double,
            args[12] as Double,
            args[13] as Instant,
            args[14] as Instant,
            args[15] as Instant,
            args[16] as Instant,
            args[17] as Double,
            args[18] as Double,
            args[19] as Long,
            args[20] as String,
            args[21] as String,
            args[22] as List<Nothing>,
            args[23] as List<Nothing>,
            args[24] as String,
            args[25] as List<Nothing>,
            args[26] as String,
            args[27] as List<Nothing>,
            args[28] as String,
            args[29] as SportType,
            args[30] as Double,
            args[31] as String,
            args[32] as String,
            args[33] as String,
            args[34] as Double,
            args[35] as Double,
        )

    companion object {
        // Arity 36 must equal the number of slots invoke reads. In the descriptor Z, D and J mean
        // boolean, double and long, and V marks the void constructor return.
        @JvmField
        public val instance =
            Activity2ConstructorReference(
                36,
                Activity2::class.java,
                "<init>",
                "<init>(Ljava/lang/String;Lcom/zalmetix/slopes/vo/EquipmentType;ZZDZLcom/zalmetix/slopes/vo/ActivitySource;Ljava/time/ZoneOffset;JLjava/lang/String;DDDLjava/time/Instant;Ljava/time/Instant;Ljava/time/Instant;Ljava/time/Instant;DDJLjava/lang/String;Ljava/lang/String;Ljava/util/List;Ljava/util/List;Ljava/lang/String;Ljava/util/List;Ljava/lang/String;Ljava/util/List;Ljava/lang/String;Lcom/zalmetix/slopes/vo/SportType;DLjava/lang/String;Ljava/lang/String;Ljava/lang/String;DD)V",
                0,
            )
    }
}
