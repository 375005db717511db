/*
 * Wraps the 14-argument MappingTrail constructor as a reusable function object that also carries
 * reflection details: the owner class, the name <init> and the JVM descriptor of that constructor.
 */
package app.activity3

import com.zalmetix.slopes.vo.DifficultyModel
import com.zalmetix.slopes.vo.LocalizedNames
import kotlin.jvm.internal.FunctionReferenceImpl

class MappingTrailConstructorRef(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
    FunctionReferenceImpl(arity, owner, name, signature, flags),
    Function14<String, String, Long, String, LocalizedNames, DifficultyModel.Difficulty, String, String, String,
        String, List<*>, List<*>, List<*>, List<*>, MappingTrail> {

    /**
     * Passes p1 to p14 to MappingTrail unchanged and in order, so the Function14 type parameters
     * must stay in step with the MappingTrail constructor.
     */
    override fun invoke(
        p1: String,
        p2: String,
        p3: Long,
        p4: String,
        p5: LocalizedNames,
        p6: DifficultyModel.Difficulty,
        p7: String,
        p8: String,
        p9: String,
        p10: String,
        p11: List<*>,
        p12: List<*>,
        p13: List<*>,
        p14: List<*>,
    ): MappingTrail = MappingTrail(p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11, p12, p13, p14)

    companion object {
        // Shared instance; the arity 14 and the descriptor string must describe the same
        // constructor that invoke calls.
        @JvmField
        val INSTANCE = MappingTrailConstructorRef(
            14,
            MappingTrail::class.java,
            "<init>",
            "<init>(Ljava/lang/String;Ljava/lang/String;JLjava/lang/String;Lcom/zalmetix/slopes/vo/LocalizedNames;Lcom/zalmetix/slopes/vo/DifficultyModel\$Difficulty;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/util/List;Ljava/util/List;Ljava/util/List;Ljava/util/List;)V",
            0,
        )
    }
}
