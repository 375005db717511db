/*
 * Exposes the MappingBuilding constructor as an 11-argument function object. It is typed through
 * Function11, so its arguments need no casts. invoke passes p1 to p11 straight to the constructor
 * in order, and the companion's shared instance carries the arity, owner class and JVM descriptor
 * for the reference.
 */
package app.activity3

import app.resort.map.BuildingType
import com.zalmetix.slopes.vo.LocalizedNames
import kotlin.jvm.functions.Function11
import kotlin.jvm.internal.FunctionReferenceImpl

class MappingBuildingConstructorReference(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, owner, name, signature, flags),
    Function11<String, String, Long, String?, LocalizedNames?, BuildingType, List<BuildingAmenity?>?,
        List<BuildingShopType?>?, String?, List<BuildingRelation>?, List<Coordinate>, MappingBuilding> {
    /**
     * Of the four list parameters, only p11, the coordinate list, is non-null; p7, p8 and p10 may
     * be null and are passed on as they are.
     */
    override fun invoke(
        p1: String,
        p2: String,
        p3: Long,
        p4: String?,
        p5: LocalizedNames?,
        p6: BuildingType,
        p7: List<BuildingAmenity?>?,
        p8: List<BuildingShopType?>?,
        p9: String?,
        p10: List<BuildingRelation>?,
        p11: List<Coordinate>,
    ): MappingBuilding = MappingBuilding(p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11)

    companion object {
        // The backslash before the dollar sign keeps Kotlin from reading the nested-class
        // separator as a string template.
        @JvmField
        public val instance =
            MappingBuildingConstructorReference(
                11,
                MappingBuilding::class.java,
                "<init>",
                "<init>(Ljava/lang/String;Ljava/lang/String;JLjava/lang/String;Lcom/zalmetix/slopes/vo/LocalizedNames;Lcom/zalmetix/slopes/db/vo/RenriVia\$Building\$Type;Ljava/util/List;Ljava/util/List;Ljava/lang/String;Ljava/util/List;Ljava/util/List;)V",
                0,
            )
    }
}
