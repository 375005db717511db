package app.db

import app.cancel.ThirteenArgFunction
import kotlin.jvm.internal.FunctionReferenceImpl

internal class StatsRecordFactoryRef(
  arity: Int,
  owner: Class<*>,
  name: String,
  signature: String,
  flags: Int,
) : FunctionReferenceImpl(arity, owner, name, signature, flags), ThirteenArgFunction {
  companion object {
    /**
     * Arity 13 must equal the number of parameters in the descriptor, or invoking with thirteen
     * arguments fails.
     */
    val FACTORY = StatsRecordFactoryRef(13, Trip::class.java, "<init>", "<init>(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/util/List;Ljava/util/List;Ljava/time/Instant;Ljava/time/Instant;Ljava/time/ZoneOffset;ZLjava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", 0)
  }
}
