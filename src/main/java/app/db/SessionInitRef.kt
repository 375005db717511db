/*
 * Describes the Activity2 constructor as a Kotlin function reference built on
 * FunctionReferenceImpl and exposes it through the shared REF instance.
 */
package app.db

import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.FunctionReferenceImpl

class SessionInitRef(
    arity: Int,
    owner: Class<*>,
    p2: String,
    p3: String,
    p4: Int
) : FunctionReferenceImpl(
    arity,
    owner,
    p2, p3, p4
), FunctionBase<Any?>
{
    companion object {
        /**
         * The arity of 36 equals the parameter count in the JVM descriptor, so both must change
         * together whenever the Activity2 constructor's parameter list changes.
         */
        val REF = SessionInitRef(
            36,
            Activity2::class.java,
                "<init>",
                "<init>(Ljava/lang/String;Lcom/zalmetix/slopes/vo/EquipmentType;ZZDZLcom/zalmetix/slopes/vo/ActivitySource;Ljava/time/ZoneOffset;JLjava/lang/String;DDDLjava/time/Instant;Ljava/time/Instant;Ljava/time/Instant;Ljava/time/Instant;DDJLjava/lang/String;Ljava/lang/String;Ljava/util/List;Ljava/util/List;Ljava/lang/String;Ljava/util/List;Ljava/lang/String;Ljava/util/List;Ljava/lang/String;Lcom/zalmetix/slopes/vo/SportType;DLjava/lang/String;Ljava/lang/String;Ljava/lang/String;DD)V",
                0
        )
    }
}
