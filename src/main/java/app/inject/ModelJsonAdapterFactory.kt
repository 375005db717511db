/*
 * Maps three model types to Moshi JSON adapters by exact equality with the requested Type,
 * ignoring annotations. AccountBody and ActionResponse get their generated adapters passed to o_2,
 * and GeoJsonGeometry gets GeoJsonGeometryAdapter directly. Anything else, including subclasses or
 * parameterized types, yields null.
 */
package app.inject

import com.zalmetix.slopes.vo.AccountBody
import com.zalmetix.slopes.vo.AccountBodyJsonAdapter
import com.zalmetix.slopes.vo.ActionResponse
import com.zalmetix.slopes.vo.ActionResponseJsonAdapter
import com.zalmetix.slopes.vo.GeoJsonGeometry
import app.util7.GeoJsonGeometryAdapter
import com.squareup.moshi.Moshi
import X9.o_2
import X9.q_2
import X9.r_2
import java.lang.reflect.Type

class ModelJsonAdapterFactory : q_2 {
    override fun a(
        type: Type,
        annotations: MutableSet<out Annotation>,
        moshi: Moshi
    ): r_2<*>? {
        return when (type) {
            AccountBody::class.java -> o_2(AccountBodyJsonAdapter(moshi))
            ActionResponse::class.java -> o_2(ActionResponseJsonAdapter(moshi))
            GeoJsonGeometry::class.java -> GeoJsonGeometryAdapter(moshi)
            else -> null
        }
    }
}
