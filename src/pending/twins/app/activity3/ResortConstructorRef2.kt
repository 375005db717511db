/*
 * Wraps the MappingLiftStructure constructor as a singleton 12-argument function object that
 * forwards its arguments in constructor order.
 */
package app.activity3

import com.zalmetix.slopes.vo.DifficultyModel
import com.zalmetix.slopes.vo.LocalizedNames
import kotlin.jvm.functions.Function12
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The descriptor names the nested DifficultyModel$LiftType, with the dollar escaped for Kotlin.
 * Its parameter order must match both the constructor and the Function12 type list.
 */
object ResortConstructorRef2 : FunctionReferenceImpl(12, MappingLiftStructure::class.java,
    "<init>",
    "<init>(Ljava/lang/String;Ljava/lang/String;JLjava/lang/String;Lcom/zalmetix/slopes/vo/LocalizedNames;ILcom/zalmetix/slopes/vo/DifficultyModel\$LiftType;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/util/List;Ljava/util/List;)V",
    0
),
    Function12<String, String, Long, String, LocalizedNames, Int,
            DifficultyModel.LiftType?, String, String, String, List<ResortTrailMap>, List<ResortBounds>, MappingLiftStructure> {
    /**
     * p6 is the only nullable parameter, matching DifficultyModel.LiftType? in the type list;
     * every argument passes through unchanged.
     */
    override fun invoke(
        p0: String,
        p1: String,
        p2: Long,
        p3: String,
        p4: LocalizedNames,
        p5: Int,
        p6: DifficultyModel.LiftType?,
        p7: String,
        p8: String,
        p9: String,
        p10: List<ResortTrailMap>,
        p11: List<ResortBounds>
    ): MappingLiftStructure = MappingLiftStructure(p0, p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11)
}
