/*
 * Wraps MappingNode's twelve-parameter constructor as a function object. The shared INSTANCE
 * carries arity 12, the owner class, the name <init> and a JVM descriptor, and invoke casts each
 * untyped argument into the matching constructor slot.
 */
package app.db

import com.zalmetix.slopes.vo.LocalizedNames
import app.resort.model.NodeType
import app.cancel.TwelveArgFunction
import kotlin.jvm.internal.FunctionReferenceImpl

/** Constructor reference to [MappingNode]. */
class ResortConstructorRef(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, owner, name, signature, flags),
    TwelveArgFunction {
    /**
     * Callers share this one instance. Arity 12 must equal the number of parameters invoke takes,
     * and only p8 and p9 may be null.
     */
    companion object {
        @JvmField
        val INSTANCE: ResortConstructorRef = ResortConstructorRef(
            12,
            MappingNode::class.java,
            "<init>",
            "<init>(Ljava/lang/String;Ljava/lang/String;JLcom/zalmetix/slopes/vo/LocalizedNames;Ljava/util/List;Ljava/util/List;Lcom/zalmetix/slopes/db/vo/RenriVia\$Node\$Type;Ljava/lang/String;Ljava/lang/String;Ljava/util/List;DD)V",
            0
        )
    }


    /** Builds the row from the values in constructor order. */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?, p5: Any?, p6: Any?, p7: Any?, p8: Any?, p9: Any?, p10: Any?, p11: Any?, p12: Any?): Any? = MappingNode(p1 as String, p2 as String, p3 as Long, p4 as LocalizedNames, p5 as List<*>, p6 as List<*>, p7 as NodeType, p8 as String?, p9 as String?, p10 as List<*>, p11 as Double, p12 as Double)
}
