/*
 * Describes the RunCountSelection constructor as a Kotlin function reference and publishes it as
 * the single REF instance.
 */
package app.db

import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.FunctionReferenceImpl

class ActivityInitRef(
    arity: Int,
    owner: Class<*>,
    p2: String,
    p3: String,
    p4: Int
) : FunctionReferenceImpl(
    arity,
    owner,
    p2,
    p3, p4
),
    FunctionBase<Any?>
{
    companion object {
        /**
         * The arity of 28 matches the 28 parameters in the descriptor, from the leading String
         * through the trailing double. Keep the two in step whenever the RunCountSelection
         * constructor changes.
         */
        val REF = ActivityInitRef(
            28,
            RunCountSelection::class.java,
                "<init>",
                    "<init>(Ljava/lang/String;Ljava/util/List;Ljava/time/Instant;Ljava/time/Instant;DLjava/time/Instant;Ljava/time/Instant;Ljava/time/ZoneOffset;Ljava/util/List;Lcom/zalmetix/slopes/vo/EquipmentType;Lcom/zalmetix/slopes/vo/SportType;Ljava/util/List;Ljava/util/List;Ljava/time/ZoneOffset;ZJLjava/lang/String;Ljava/lang/String;Ljava/lang/String;DLjava/lang/String;Ljava/lang/String;Lcom/zalmetix/slopes/vo/ActivitySource;DJDJD)V",
                    0
        )
    }
}
