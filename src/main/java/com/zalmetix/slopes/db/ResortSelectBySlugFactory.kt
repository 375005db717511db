/*
 * Exposes the Resort constructor as a 57-argument function object, so code that holds only a
 * generic function can build a Resort from a positional array of values. The superclass receives
 * the arity, the owning class, the constructor name and its JVM descriptor, which identify the
 * referenced callable. The typed invoke does the construction. The vararg invoke checks the count,
 * casts each slot and forwards to the typed invoke, which passes all 57 values to Resort in the
 * same order, so that order must match the constructor exactly.
 */
package com.zalmetix.slopes.db

import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.vo.DifficultyModel
import com.zalmetix.slopes.vo.FeatureStatus
import com.zalmetix.slopes.vo.Forecast
import com.zalmetix.slopes.vo.LocalizedNames
import com.zalmetix.slopes.vo.SnowConditionValue
import com.zalmetix.slopes.vo.TrailMap
import java.time.Instant
import kotlin.jvm.functions.FunctionN
import kotlin.jvm.internal.FunctionReferenceImpl

// Reference to the Resort constructor, used to map selectBySlug rows.
internal object ResortSelectBySlugFactory : FunctionReferenceImpl(
    57,
    Resort::class.java,
    "<init>",
    "<init>(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;DDLjava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/Long;Ljava/lang/Long;Ljava/lang/Long;Ljava/lang/Long;Ljava/lang/Long;Ljava/lang/Double;Ljava/lang/Double;Ljava/lang/Double;Ljava/lang/Double;Ljava/lang/Double;Ljava/lang/Double;Ljava/lang/Double;Ljava/lang/Double;Ljava/lang/Double;Ljava/lang/String;Ljava/time/Instant;Ljava/util/List;Ljava/util/List;Ljava/util/List;Ljava/util/List;Ljava/lang/String;Ljava/util/List;Ljava/lang/String;Ljava/util/List;Ljava/time/Instant;Ljava/util/List;ZLcom/zalmetix/slopes/vo/DifficultyModel;ZLjava/util/List;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;DLjava/lang/String;Ljava/lang/String;ZZZLcom/zalmetix/slopes/vo/LocalizedNames;ZLcom/zalmetix/slopes/vo/FeatureStatus;Ljava/lang/String;Ljava/time/Instant;)V",
    0
), FunctionN<Any?> {
    /**
     * Each parameter pN maps one-to-one onto the Nth Resort constructor argument. The nullability
     * declared here decides what the vararg path accepts: the non-null slots (p1, p6, p7, p39,
     * p41, p42, p45, p47, p50 to p54) throw on a null value when cast there.
     */
    operator fun invoke(
        p1: String,
        p2: String?,
        p3: String?,
        p4: String?,
        p5: String?,
        p6: Double,
        p7: Double,
        p8: String?,
        p9: String?,
        p10: String?,
        p11: String?,
        p12: String?,
        p13: Long?,
        p14: Long?,
        p15: Long?,
        p16: Long?,
        p17: Long?,
        p18: Double?,
        p19: Double?,
        p20: Double?,
        p21: Double?,
        p22: Double?,
        p23: Double?,
        p24: Double?,
        p25: Double?,
        p26: Double?,
        p27: String?,
        p28: Instant?,
        p29: List<SnowConditionValue>?,
        p30: List<SnowConditionValue>?,
        p31: List<SnowConditionValue>?,
        p32: List<SnowConditionValue>?,
        p33: String?,
        p34: List<String>?,
        p35: String?,
        p36: List<TrailMap>?,
        p37: Instant?,
        p38: List<Forecast>?,
        p39: Boolean,
        p40: DifficultyModel?,
        p41: Boolean,
        p42: List<LocationCoordinate2D>,
        p43: String?,
        p44: String?,
        p45: String,
        p46: String?,
        p47: Double,
        p48: String?,
        p49: String?,
        p50: Boolean,
        p51: Boolean,
        p52: Boolean,
        p53: LocalizedNames,
        p54: Boolean,
        p55: FeatureStatus?,
        p56: String?,
        p57: Instant?
    ): Resort =
        Resort(p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11, p12, p13, p14, p15, p16, p17, p18,
            p19, p20, p21, p22, p23, p24, p25, p26, p27, p28, p29, p30, p31, p32, p33, p34, p35, p36, p37, p38, p39,
            p40, p41, p42, p43, p44, p45, p46, p47, p48, p49, p50, p51, p52, p53, p54, p55, p56, p57)

    /**
     * Generic FunctionN entry point: array slot i becomes parameter p(i+1), so p1[44] lands in
     * p45. A value of the wrong type makes its cast throw ClassCastException. The list casts are
     * unchecked, so their element types are not verified here.
     */
    override fun invoke(vararg p1: Any?): Resort {
        // A wrong count, such as 56 values, fails here with IllegalArgumentException before any
        // cast runs, rather than with an index error partway through.
        require(p1.size == 57) { "Expected 57 arguments" }
        return invoke(p1[0] as String, p1[1] as String?, p1[2] as String?, p1[3] as String?, p1[4] as String?, (p1[5] as Number).toDouble(), (p1[6] as Number).toDouble(), p1[7] as String?, p1[8] as String?, p1[9] as String?, p1[10] as String?, p1[11] as String?, p1[12] as Long?, p1[13] as Long?, p1[14] as Long?, p1[15] as Long?, p1[16] as Long?, p1[17] as Double?, p1[18] as Double?, p1[19] as Double?, p1[20] as Double?, p1[21] as Double?, p1[22] as Double?, p1[23] as Double?, p1[24] as Double?, p1[25] as Double?, p1[26] as String?, p1[27] as Instant?, p1[28] as List<SnowConditionValue>?, p1[29] as List<SnowConditionValue>?, p1[30] as List<SnowConditionValue>?, p1[31] as List<SnowConditionValue>?, p1[32] as String?, p1[33] as List<String>?, p1[34] as String?, p1[35] as List<TrailMap>?, p1[36] as Instant?, p1[37] as List<Forecast>?, p1[38] as Boolean, p1[39] as DifficultyModel?, p1[40] as Boolean, p1[41] as List<LocationCoordinate2D>, p1[42] as String?, p1[43] as String?, p1[44] as String, p1[45] as String?, (p1[46] as Number).toDouble(), p1[47] as String?, p1[48] as String?, p1[49] as Boolean, p1[50] as Boolean, p1[51] as Boolean, p1[52] as LocalizedNames, p1[53] as Boolean, p1[54] as FeatureStatus?, p1[55] as String?, p1[56] as Instant?)
    }
}
