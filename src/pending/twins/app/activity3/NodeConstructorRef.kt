/*
 * Adapts the MappingNode constructor into a twelve-argument function reference, so generic mapping
 * code can build MappingNode values. invoke accepts untyped lists and casts them before it calls
 * the constructor.
 */
package app.activity3

import com.zalmetix.slopes.db.vo.RenriVia
import com.zalmetix.slopes.vo.LocalizedNames
import kotlin.jvm.functions.Function12
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * trailId and label are nullable, and labelAngle and labelPriority are the two trailing doubles in
 * the descriptor.
 */
internal object NodeConstructorRef: FunctionReferenceImpl(
    12,
    MappingNode::class.java,
    "<init>",
    "<init>(Ljava/lang/String;Ljava/lang/String;JLcom/zalmetix/slopes/vo/LocalizedNames;Ljava/util/List;Ljava/util/List;Lcom/zalmetix/slopes/db/vo/RenriVia\$Node\$Type;Ljava/lang/String;Ljava/lang/String;Ljava/util/List;DD)V",
    0
), Function12<String, String, Long, LocalizedNames, List<*>, List<*>, RenriVia.Node.Type, String?, String?, List<*>, Double, Double, MappingNode> {

    /**
     * The List<*> casts are unchecked because of erasure. A list holding other element types
     * passes here and fails only when an element is later read as Vector2D or String.
     */
    override fun invoke(
        resortId: String,
        nodeId: String,
        version: Long,
        name: LocalizedNames,
        points: List<*>,
        adjacentNodes: List<*>,
        type: RenriVia.Node.Type,
        trailId: String?,
        label: String?,
        labelPoints: List<*>,
        labelAngle: Double,
        labelPriority: Double,
    ): MappingNode = MappingNode(
        resortId,
        nodeId,
        version,
        name,
        points as List<Vector2D>,
        adjacentNodes as List<String>,
        type,
        trailId,
        label,
        labelPoints as List<Vector2D>,
        labelAngle,
        labelPriority,
    )
}
