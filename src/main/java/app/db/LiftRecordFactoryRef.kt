/*
 * Wraps the MappingLiftStructure constructor as a twelve-argument callable. The shared FACTORY
 * holds one reference. Invoking it casts each untyped argument to its constructor parameter type,
 * in order, and returns the new row.
 */
package app.db

import com.zalmetix.slopes.vo.LocalizedNames
import app.records.ResortRegion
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
     * Arity 12 matches the twelve parameters in the JVM signature. In invoke, p5, p9, p10 and p11
     * are cast as nullable; a null for any other argument fails its cast.
     */
    val FACTORY = LiftRecordFactoryRef(12, MappingLiftStructure::class.java, "<init>", "<init>(Ljava/lang/String;Ljava/lang/String;JLjava/lang/String;Lcom/zalmetix/slopes/vo/LocalizedNames;ILcom/zalmetix/slopes/vo/DifficultyModel\$LiftType;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/util/List;Ljava/util/List;)V", 0)
  }


    /** Builds the row from the values in constructor order. */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?, p5: Any?, p6: Any?, p7: Any?, p8: Any?, p9: Any?, p10: Any?, p11: Any?, p12: Any?): Any? = MappingLiftStructure(p1 as String, p2 as String, p3 as Long, p4 as String, p5 as LocalizedNames?, p6 as Int, p7 as ResortRegion.NamedLiftType, p8 as String, p9 as String?, p10 as String?, p11 as List<Any>?, p12 as List<Any>)
}
