/*
 * Exposes one shared function-reference object for the Activity constructor. It is built from
 * exactly the same arity, owner, name, descriptor and flags as EntityConstructorRef, so the two
 * reference the same constructor.
 */
package app.db

import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.FunctionReferenceImpl

/** Reference to the [Activity] constructor. */
class EntityFactoryRef(
  arity: Int,
  owner: Class<*>,
  name: String,
  signature: String,
  flags: Int,
) : FunctionReferenceImpl(arity, owner, name, signature, flags), FunctionBase<Any?> {
  /**
   * The arity of 36 has to stay equal to the number of parameters in the descriptor string, and
   * both have to be updated whenever the Activity constructor's parameter list changes.
   */
  companion object {
    @JvmField
    val INSTANCE: EntityFactoryRef = EntityFactoryRef(
      36,
      Activity::class.java,
      "<init>",
      "<init>(Ljava/lang/String;Lcom/zalmetix/slopes/vo/EquipmentType;ZZDZLcom/zalmetix/slopes/vo/ActivitySource;Ljava/time/ZoneOffset;JLjava/lang/String;DDDLjava/time/Instant;Ljava/time/Instant;Ljava/time/Instant;Ljava/time/Instant;DDJLjava/lang/String;Ljava/lang/String;Ljava/util/List;Ljava/util/List;Ljava/lang/String;Ljava/util/List;Ljava/lang/String;Ljava/util/List;Ljava/lang/String;Lcom/zalmetix/slopes/vo/SportType;DLjava/lang/String;Ljava/lang/String;Ljava/lang/String;DD)V",
      0,
    )
  }
}
