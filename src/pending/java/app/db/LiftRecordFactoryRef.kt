package app.db

import app.cancel.TwelveArgFunction
import kotlin.jvm.internal.FunctionReferenceImpl

internal class LiftRecordFactoryRef(
  arity: Int,
  owner: Class<*>,
  name: String,
  signature: String,
  flags: Int,
) : FunctionReferenceImpl(arity, owner, name, signature, flags), TwelveArgFunction {
  companion object {
    /**
     * Arity 12 must match the twelve descriptor parameters. LocalizedNames and LiftType are passed
     * as objects, not encoded strings.
     */
    val FACTORY = LiftRecordFactoryRef(12, MappingLiftStructure::class.java, "<init>", "<init>(Ljava/lang/String;Ljava/lang/String;JLjava/lang/String;Lcom/zalmetix/slopes/vo/LocalizedNames;ILcom/zalmetix/slopes/vo/DifficultyModel\$LiftType;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/util/List;Ljava/util/List;)V", 0)
  }
}
