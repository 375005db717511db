/*
 * Wraps the ActivityRecord constructor as a singleton 16-argument function object, so code
 * expecting a Function16 can build a record from sixteen values given in constructor order.
 */
package app.activity3

import java.time.Instant
import java.time.ZoneOffset
import com.zalmetix.slopes.vo.ActivitySource
import com.zalmetix.slopes.vo.EquipmentType
import com.zalmetix.slopes.vo.SportType
import kotlin.jvm.functions.Function16
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The arity 16, the <init> name and the JVM descriptor describe the referenced constructor; the
 * descriptor lists its parameter types in order, with D for primitive double, and must change
 * together with invoke if the constructor changes.
 */
object ActivityConstructorRef4 : FunctionReferenceImpl(16, ActivityRecord::class.java, "<init>",
    "<init>(Ljava/lang/String;DDLjava/time/ZoneOffset;Ljava/time/Instant;Ljava/time/Instant;Ljava/time/Instant;Ljava/time/Instant;Ljava/lang/String;Ljava/lang/String;Ljava/util/List;Ljava/util/List;Ljava/lang/String;Lcom/zalmetix/slopes/vo/EquipmentType;Lcom/zalmetix/slopes/vo/SportType;Lcom/zalmetix/slopes/vo/ActivitySource;)V",
    0),
    Function16<String, Double, Double, ZoneOffset, Instant, Instant, Instant, Instant, String, String,
            List<Double>, List<ActivityRecord.ExternalIds>, String, EquipmentType, SportType, ActivitySource, ActivityRecord> {
    /**
     * Forwards p0 through p15 positionally: p1 and p2 are the two doubles, and p4 to p7 are the
     * four Instants.
     */
    override fun invoke(
        p0: String,
        p1: Double,
        p2: Double,
        p3: ZoneOffset,
        p4: Instant,
        p5: Instant,
        p6: Instant,
        p7: Instant,
        p8: String,
        p9: String,
        p10: List<Double>,
        p11: List<ActivityRecord.ExternalIds>,
        p12: String,
        p13: EquipmentType,
        p14: SportType,
        p15: ActivitySource
    ): ActivityRecord = ActivityRecord(p0, p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11, p12, p13, p14, p15)
}
