/*
 * Exposes the six-argument Zone constructor as a Function6, with reference metadata of arity 6
 * that names the constructor and its JVM signature.
 */
package app.activity3

import app.resort.map.ZoneType
import kotlin.jvm.functions.Function6
import kotlin.jvm.internal.FunctionReferenceImpl

class ZoneTypeConstructorReference : FunctionReferenceImpl(
    6,
    Zone::class.java,
    "<init>",
    "<init>(Ljava/lang/String;Ljava/lang/String;JLcom/zalmetix/slopes/db/vo/RenriVia\$Zone\$Type;Ljava/util/List;Ljava/util/List;)V",
    0,
), Function6<String, String, Long, ZoneType, List<String>?, List<FeatureType>, Zone> {
    /**
     * Passes the six arguments to Zone unchanged and in order, so the argument order must match
     * the constructor's.
     */
    override fun invoke(
        p1: String,
        p2: String,
        p3: Long,
        p4: ZoneType,
        p5: List<String>?,
        p6: List<FeatureType>,
    ): Zone = Zone(p1, p2, p3, p4, p5, p6)
}
