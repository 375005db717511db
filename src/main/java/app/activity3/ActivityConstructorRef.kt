/*
 * Wraps the seven-argument MappingWalkway constructor as a Function7 reference, so code that takes
 * a function value can build MappingWalkway instances from positional arguments.
 */
package app.activity3

import com.zalmetix.slopes.vo.LocalizedNames
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.functions.Function7

class ActivityConstructorRef : FunctionReferenceImpl(
        7, MappingWalkway::class.java,
        "<init>",
        "<init>(Ljava/lang/String;Ljava/lang/String;JLcom/zalmetix/slopes/vo/LocalizedNames;Ljava/lang/String;Ljava/util/List;Ljava/util/List;)V", 0),
Function7<String, String, Long, LocalizedNames?, String?, List<Any?>?, List<Any?>, Any?> {
  /**
   * Parameter order must match the JVM descriptor given to FunctionReferenceImpl, since both
   * describe the same constructor.
   */
  override fun invoke(
    name: String,
    key: String,
    updatedAt: Long,
    names: LocalizedNames?,
    code: String?,
    statementParams: List<Any?>?,
    payload: List<Any?>,
  ): MappingWalkway = MappingWalkway(name, key, updatedAt, names, code, statementParams, payload)

  companion object {
    const val ID: Int = 0
  }
}
