package app.db

import com.zalmetix.slopes.vo.LocalizedNames
import app.resort.model.GateType
import app.cancel.NineArgFunction
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Refers to the nine-argument MappingGate constructor. The descriptor, including its long (J) and two
 * trailing doubles (DD), must track that constructor.
 */
class ResortConstructorReference(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
    FunctionReferenceImpl(arity, owner, name, signature, flags), NineArgFunction {

    companion object {
        @JvmField
        val INSTANCE = ResortConstructorReference(
            9, MappingGate::class.java, "<init>",
            "<init>(Ljava/lang/String;Ljava/lang/String;JLcom/zalmetix/slopes/vo/LocalizedNames;Lcom/zalmetix/slopes/db/vo/RenriVia\$Gate\$Type;Ljava/util/List;Ljava/util/List;DD)V",
            0
        )
    }


    /** Builds the row from the values in constructor order. */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?, p5: Any?, p6: Any?, p7: Any?, p8: Any?, p9: Any?): Any? = MappingGate(p1 as String, p2 as String, p3 as Long, p4 as LocalizedNames?, p5 as GateType, p6 as List<String>, p7 as List<String>, p8 as Double, p9 as Double)
}
