/*
 * Wraps the nine-argument Season constructor as a function value: invoke passes its parameters to
 * Season unchanged and in order, while the companion's single shared instance carries arity 9, the
 * owner class, the name and the JVM descriptor for that constructor.
 */
package app.db

import com.zalmetix.slopes.vo.SeasonType
import com.zalmetix.slopes.db.Season
import java.time.LocalDate
import kotlin.jvm.internal.FunctionReferenceImpl

// Reference to the Season constructor.
class SeasonConstructorReference(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, owner, name, signature, flags),
    (Long, Long, SeasonType, Double, LocalDate, LocalDate, Double, Double, Double) -> Any? {

    override fun invoke(
        p1: Long,
        p2: Long,
        p3: SeasonType,
        p4: Double,
        p5: LocalDate,
        p6: LocalDate,
        p7: Double,
        p8: Double,
        p9: Double
    ): Season = Season(p1, p2, p3, p4, p5, p6, p7, p8, p9)

    companion object {
        // The descriptor must list the same nine types, in the same order, as invoke.
        @JvmField
        val ACTIVITY_STATS_FUNCTION = SeasonConstructorReference(9, Season::class.java, "<init>", "<init>(JJLcom/zalmetix/slopes/vo/SeasonType;DLjava/time/LocalDate;Ljava/time/LocalDate;DDD)V", 0)
    }
}
