/*
 * Exposes the five-argument MappingRelation constructor as a Kotlin function reference, so callers
 * can pass one shared object wherever a Function5 producing a MappingRelation is expected.
 */
package app.activity3

import com.zalmetix.slopes.vo.LocalizedNames
import kotlin.jvm.functions.Function5
import kotlin.jvm.internal.FunctionReferenceImpl

class MappingRopeCtorRef(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, owner, name, signature, flags),
    Function5<String, String, Long, LocalizedNames, List<String>, Any?> {
    override fun invoke(p1: String, p2: String, p3: Long, p4: LocalizedNames, p5: List<String>): MappingRelation =
        MappingRelation(p1, p2, p3, p4, p5)

    companion object {
        // The JVM descriptor lists String, String, long, LocalizedNames and List, matching the
        // parameter order of invoke.
        val constructorRef = MappingRopeCtorRef(
            5,
            MappingRelation::class.java,
            "<init>",
            "<init>(Ljava/lang/String;Ljava/lang/String;J" + "Lcom/zalmetix/slopes/vo/LocalizedNames;Ljava/util/List;)V",
            0
        )
    }
}
