/*
 * Wraps the ActivityEntry constructor as a sixteen-argument function object, so it can be passed
 * wherever a Function16 producing an ActivityEntry is expected. The companion keeps one shared
 * instance, described by its JVM constructor descriptor.
 */
package app.db

import com.zalmetix.slopes.vo.ActivitySource
import com.zalmetix.slopes.vo.EquipmentType
import app.records.SportType
import java.time.Instant
import java.time.ZoneOffset
import kotlin.jvm.internal.FunctionReferenceImpl

/** Constructor reference to [ActivityEntry]. */
class EntryConstructorRef(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
  FunctionReferenceImpl(arity, owner, name, signature, flags),
  Function16<String, Double, Double, ZoneOffset, Instant, Instant, Instant, Instant, String, String,
    List<String>, List<String>, String, EquipmentType, SportType, ActivitySource, ActivityEntry> {

  /**
   * Forwards p1 to p16 in the same order; several parameters share a type (four Instants, four
   * Strings), so a swapped argument would still compile.
   */
  override fun invoke(
    p1: String,
    p2: Double,
    p3: Double,
    p4: ZoneOffset,
    p5: Instant,
    p6: Instant,
    p7: Instant,
    p8: Instant,
    p9: String,
    p10: String,
    p11: List<String>,
    p12: List<String>,
    p13: String,
    p14: EquipmentType,
    p15: SportType,
    p16: ActivitySource
  ): ActivityEntry = ActivityEntry(p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11, p12, p13, p14, p15, p16)

  companion object {
    // The descriptor lists the parameter types in the same order as the Function16 type arguments.
    @JvmField
    val instance: EntryConstructorRef = EntryConstructorRef(
      16,
      ActivityEntry::class.java,
      "<init>",
      "<init>(Ljava/lang/String;DDLjava/time/ZoneOffset;Ljava/time/Instant;Ljava/time/Instant;Ljava/time/Instant;Ljava/time/Instant;Ljava/lang/String;Ljava/lang/String;Ljava/util/List;Ljava/util/List;Ljava/lang/String;Lcom/zalmetix/slopes/vo/EquipmentType;Lapp/records/SportType;Lcom/zalmetix/slopes/vo/ActivitySource;)V",
      0
    )
  }
}
