/*
 * Exposes one shared function-reference object for the Activity constructor, identified by the
 * name "<init>" plus a JVM descriptor. Callers take INSTANCE instead of building a new reference
 * each time.
 */
package app.db

import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.FunctionReferenceImpl

/** Reference to the [Activity] constructor. */
class EntityConstructorRef(
  arity: Int,
  owner: Class<*>,
  name: String,
  signature: String,
  flags: Int,
) : FunctionReferenceImpl(arity, owner, name, signature, flags), FunctionBase<Any?> {
  /**
   * Arity 36 equals the parameter count in the descriptor, where each of Z, D and J and each L...;
   * type counts as one parameter. The trailing V marks a void-returning constructor. Both the
   * arity and the descriptor have to change together with the constructor.
   */
  companion object {
    @JvmField
    val INSTANCE: EntityConstructorRef = EntityConstructorRef(
      36,
      Activity::class.java,
      "<init>",
      "<init>(Ljava/lang/String;Lcom/zalmetix/slopes/vo/EquipmentType;ZZDZLcom/zalmetix/slopes/vo/ActivitySource;Ljava/time/ZoneOffset;JLjava/lang/String;DDDLjava/time/Instant;Ljava/time/Instant;Ljava/time/Instant;Ljava/time/Instant;DDJLjava/lang/String;Ljava/lang/String;Ljava/util/List;Ljava/util/List;Ljava/lang/String;Ljava/util/List;Ljava/lang/String;Ljava/util/List;Ljava/lang/String;Lcom/zalmetix/slopes/vo/SportType;DLjava/lang/String;Ljava/lang/String;Ljava/lang/String;DD)V",
      0,
    )
  }
}
