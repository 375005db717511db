/*
 * Holds a Kotlin function reference to the MappingTrail constructor, so the constructor can be
 * passed wherever a function value is expected. One shared instance is kept in the companion
 * object.
 */
package app.db

import app.cancel.MarkerF
import kotlin.jvm.internal.FunctionReferenceImpl

class ActivityConstructorRef(
  arity: Int,
  owner: Class<*>,
  name: String,
  signature: String,
  flags: Int
) : FunctionReferenceImpl(arity, owner, name, signature, flags),
  MarkerF {
  /**
   * The arity of 14 equals the parameter count in the JVM descriptor below: two Strings, a long, a
   * String, the names and difficulty objects, four Strings and four Lists.
   */
  companion object {
    // Shared reference to the MappingTrail constructor.
    @JvmField
    val reference: ActivityConstructorRef = ActivityConstructorRef(
      14,
      MappingTrail::class.java,
      "<init>",
      "<init>(Ljava/lang/String;Ljava/lang/String;JLjava/lang/String;Lcom/zalmetix/slopes/vo/LocalizedNames;Lcom/zalmetix/slopes/vo/DifficultyModel\$Difficulty;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/util/List;Ljava/util/List;Ljava/util/List;Ljava/util/List;)V",
      0
    )
  }
}
